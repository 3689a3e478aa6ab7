package ybad;

/** A view the user drags about the activity's content: a FloatButton that is always draggable. */
public class DragView extends FloatButton {

    DragView(Options<?> options) {
        super(options);
    }

    public static class Builder extends Options<Builder> {
        public DragView build() {
            return new DragView(this);
        }
    }
}
