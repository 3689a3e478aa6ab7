package ybad;

import android.view.ViewGroup;

/**
 * A guide shown over an ad; getContainer is the view to add to the ad's layout.
 */
public interface InteractionGuide {
    void show();

    void hide();

    ViewGroup getContainer();
}
