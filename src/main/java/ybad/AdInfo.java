package ybad;

import android.view.View;

/**
 * The ad a guide belongs to, with the listener that a click on the ad runs.
 */
public class AdInfo {
    private final View.OnClickListener dynamicClickListener;

    public AdInfo(View.OnClickListener dynamicClickListener) {
        this.dynamicClickListener = dynamicClickListener;
    }

    public View.OnClickListener getDynamicClickListener() {
        return dynamicClickListener;
    }
}
