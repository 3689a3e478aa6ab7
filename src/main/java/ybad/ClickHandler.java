/*
 * Callbacks for a click on an AdView, its showing and its closing.
 */
package ybad;

public interface ClickHandler {
    void onClick(AdView adView);

    void onShow(AdView adView);

    void onClose(AdView adView);
}
