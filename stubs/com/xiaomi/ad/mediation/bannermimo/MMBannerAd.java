// Stand-in for the xiaomi mediation ad SDK's loaded banner: show adds a plain ad view into the
// container and reports show, click and dismiss as the view is used.
package com.xiaomi.ad.mediation.bannermimo;

import android.view.ViewGroup;

import com.xiaomi.ad.mediation.StandInAd;

public class MMBannerAd {
    private final ViewGroup container;

    MMBannerAd(ViewGroup container) {
        this.container = container;
    }

    public void show(AdBannerActionListener listener) {
        if (container == null) {
            listener.onAdRenderFail(-1, "no banner container");
            return;
        }
        StandInAd.show(container, listener::onAdClicked, listener::onAdDismissed);
        listener.onAdShow();
    }

    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int status, String message);

        void onAdShow();
    }
}
