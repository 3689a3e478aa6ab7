package ybad;

import android.app.Activity;
import android.app.AlertDialog;

import com.tencent.ysdk.api.AntiAddictionListener;
import com.tencent.ysdk.api.UserListener;
import com.tencent.ysdk.framework.common.ePlatform;
import com.yb.adsdk.R;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polyutils.LogUtil;
import com.yb.core.AppMonitor;

/**
 * Hears YSDK's guest login and anti-addiction answer: a guest who may play goes on to the next
 * start-up step; otherwise the message shows and its button ends the game.
 */
public class AntiAddictListener implements UserListener, AntiAddictionListener {

    @Override
    public void onLoginNotify(boolean success, ePlatform platform) {
        LogUtil.d("YSDK登录:" + platform + " " + success);
    }

    @Override
    public void onAntiAddictNotify(boolean mayPlay, String message) {
        if (mayPlay) {
            InitStepRunner.next();
            return;
        }
        Activity activity = SDKBridge.getActivity();
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.anti_addict_exit, (dialog, which) -> AppMonitor.get().exit())
                .show());
    }
}
