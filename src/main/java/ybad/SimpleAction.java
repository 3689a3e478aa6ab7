package ybad;

/** Simple action interface. */
public interface SimpleAction {

    /** Run the action. */
    void run();
}
