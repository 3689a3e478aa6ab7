/*
 * A renderer reports the view type it produces as an int.
 */
package ybad;

public interface ViewRenderer {
    int getViewType();
}
