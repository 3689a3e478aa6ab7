package ybad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polyutils.EnumUtil.AdType;

/**
 * Shows the splash ad over the activity: the splash agents load into SDKBridge's splash container,
 * and when the splash is over the container goes and start-up moves on.
 */
public class SplashLauncher {
    public static void show(Activity activity, final boolean moveOn) {
        final FrameLayout container = SDKBridge.getSplashContainer();
        PolyManager polyManager = PolyManager.getInstance();
        polyManager.setChannelListener(new ChannelSDKListener() {
            @Override
            public void onChannelRewarded(boolean rewarded) {
            }

            @Override
            public void onChannelShowSplashFinished() {
                if (container.getParent() != null) {
                    ((ViewGroup) container.getParent()).removeView(container);
                }
                if (moveOn) {
                    InitStepRunner.next();
                }
            }
        }, AdType.Splash);
        polyManager.initSplash(activity);
        polyManager.loadSplash();
    }
}
