package ybad;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A button that floats over the activity's content at the given place and size. A draggable one
 * follows the finger and, when it needs to be near an edge, settles at the nearest side edge on
 * release.
 */
public class FloatButton {

    /** Where the button rests: at a side edge of the screen, or anywhere else. */
    public enum State {
        edge, free
    }

    private final View view;
    private final int size;
    private final boolean needNearEdge;

    FloatButton(Options<?> options) {
        view = options.view;
        size = options.size;
        needNearEdge = options.needNearEdge;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.leftMargin = (int) options.left;
        params.topMargin = (int) options.top;
        ViewGroup content = options.activity.findViewById(android.R.id.content);
        content.addView(view, params);
        if (options.draggable) {
            view.setOnTouchListener(new DragListener());
        }
    }

    public View getView() {
        return view;
    }

    public State getState() {
        int left = params().leftMargin;
        int right = parentWidth() - size;
        return left <= 0 || (right > 0 && left >= right) ? State.edge : State.free;
    }

    /** The pay button gives way to the show button, which rests half out past the nearer side edge. */
    public void hideHalf(FloatButton payBtn, FloatButton showBtn) {
        FrameLayout.LayoutParams at = payBtn.params();
        boolean right = payBtn.nearerRight();
        showBtn.moveTo(right ? payBtn.parentWidth() - showBtn.size : 0, at.topMargin);
        showBtn.view.setTranslationX(right ? showBtn.size / 2f : -showBtn.size / 2f);
        payBtn.view.setVisibility(View.GONE);
        showBtn.view.setVisibility(View.VISIBLE);
    }

    /** The show button goes and the pay button comes back whole where the show button was. */
    public void showFull(FloatButton payBtn, FloatButton showBtn) {
        FrameLayout.LayoutParams at = showBtn.params();
        payBtn.moveTo(at.leftMargin, at.topMargin);
        showBtn.view.setVisibility(View.GONE);
        payBtn.view.setVisibility(View.VISIBLE);
    }

    private FrameLayout.LayoutParams params() {
        return (FrameLayout.LayoutParams) view.getLayoutParams();
    }

    /** Whether the button's centre is in the right half, so the right edge is the nearer one. */
    private boolean nearerRight() {
        return params().leftMargin + size / 2 > parentWidth() / 2;
    }

    private int parentWidth() {
        return ((View) view.getParent()).getWidth();
    }

    private void moveTo(int left, int top) {
        FrameLayout.LayoutParams params = params();
        View parent = (View) view.getParent();
        params.leftMargin = Math.max(0, Math.min(left, parent.getWidth() - size));
        params.topMargin = Math.max(0, Math.min(top, parent.getHeight() - size));
        view.setLayoutParams(params);
    }

    /** Moves the button with the finger once it passes the touch slop; a touch that doesn't is a click. */
    private class DragListener implements View.OnTouchListener {
        private float downX;
        private float downY;
        private int startLeft;
        private int startTop;
        private boolean moved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startLeft = params().leftMargin;
                    startTop = params().topMargin;
                    moved = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    if (!moved && Math.hypot(dx, dy) < ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                        return false;
                    }
                    moved = true;
                    moveTo(startLeft + (int) dx, startTop + (int) dy);
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!moved) {
                        return false;
                    }
                    if (needNearEdge) {
                        moveTo(nearerRight() ? parentWidth() - size : 0, params().topMargin);
                    }
                    v.setPressed(false);
                    return true;
                default:
                    return false;
            }
        }
    }

    /** The settings both builders share: FloatButton.Builder and DragView.Builder. */
    public abstract static class Options<B extends Options<B>> {
        Activity activity;
        boolean draggable = true;
        float left;
        float top;
        boolean needNearEdge;
        int size;
        View view;

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }

        public B setActivity(Activity activity) {
            this.activity = activity;
            return self();
        }

        public B setDefaultLeft(float left) {
            this.left = left;
            return self();
        }

        public B setDefaultTop(float top) {
            this.top = top;
            return self();
        }

        public B setNeedNearEdge(boolean needNearEdge) {
            this.needNearEdge = needNearEdge;
            return self();
        }

        public B setSize(int size) {
            this.size = size;
            return self();
        }

        public B setView(View view) {
            this.view = view;
            return self();
        }
    }

    public static class Builder extends Options<Builder> {
        public Builder setDraggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        public FloatButton build() {
            return new FloatButton(this);
        }
    }
}
