// Stand-in for the xiaomi ad SDK's template (native) ad: load answers after a short delay (an error
// when the unit id is empty); show adds a plain ad view into the container and reports show, click
// and dismiss as the view is used.
package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

import com.xiaomi.ad.mediation.StandInAd;

public class TemplateAd {
    private boolean loaded;

    public void load(final String adKey, final TemplateAdLoadListener listener) {
        StandInAd.later(() -> {
            if (adKey == null || adKey.isEmpty()) {
                listener.onAdLoadFailed(-1, "empty ad unit id");
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public void show(ViewGroup container, TemplateAdInteractionListener listener) {
        if (!loaded || container == null) {
            listener.onAdRenderFailed(-1, "no ad loaded or no container");
            return;
        }
        loaded = false;
        StandInAd.show(container, listener::onAdClick, listener::onAdDismissed);
        listener.onAdShow();
    }

    public interface TemplateAdLoadListener {
        void onAdLoadFailed(int errorCode, String msg);

        void onAdLoaded();
    }

    public interface TemplateAdInteractionListener {
        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed(int errorCode, String msg);

        void onAdShow();
    }
}
