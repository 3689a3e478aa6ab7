/*
 * Abstract renderer base that reports view type 1; subclasses implement bind to fill their views.
 */
package ybad;

import android.view.View;

public abstract class BaseViewRenderer<T extends View> implements ViewRenderer {

    @Override
    public int getViewType() {
        return 1;
    }

    public abstract void bind(RenderData adItem);
}
