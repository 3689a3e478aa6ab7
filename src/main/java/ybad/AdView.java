package ybad;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/**
 * A view rendered from a template node, with its size in pixels (or MATCH_PARENT / WRAP_CONTENT)
 * and the view made for each node, which bindData and bindEvents fill by the nodes' keys.
 */
public class AdView<T extends View> {
    private final T view;
    private final int width;
    private final int height;
    final Map<ViewTemplate.Node, View> views;

    public AdView(T view, int width, int height, Map<ViewTemplate.Node, View> views) {
        this.view = view;
        this.width = width;
        this.height = height;
        this.views = views;
    }

    public T getView() {
        return view;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        view.setLayoutParams(params);
    }
}
