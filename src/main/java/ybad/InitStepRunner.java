package ybad;

import com.yb.adsdk.core.InitUtils;
import com.yb.adsdk.polyactivity.ExcuteInitActivity;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polyutils.LogUtil;
import com.yb.adsdk.process.InitType;

/**
 * Runs the start-up steps of InitType: run starts one step, next the one after the step that ran.
 * After the last step, or before any step ran, next does nothing.
 */
public class InitStepRunner {
    private static InitType current;

    public static void run(InitType type) {
        current = type;
        LogUtil.d("init step: " + type);
        switch (type) {
            case PermissionChecker:
                InitUtils.startPermissionChecker();
                break;
            case Enter:
                // The game opens once setting.json has answered and the start-up listener has run.
                SdkConfigManager.getInstance().whenAnswered(((ExcuteInitActivity) SDKBridge.getActivity())::enter);
                break;
            case Splash:
                // The splash's end moves on; without a splash the step passes at once.
                if (InitManager.HAS_SPLASH_AD) {
                    InitUtils.showSplash();
                } else {
                    next();
                }
                break;
            case AntiAddict:
                InitUtils.startAntiAddict();
                break;
        }
    }

    public static void next() {
        InitType[] steps = InitType.values();
        if (current == null || current.ordinal() == steps.length - 1) {
            return;
        }
        run(steps[current.ordinal() + 1]);
    }
}
