package ybad;

import android.app.Activity;
import android.view.WindowManager;

import com.yb.adsdk.polysdk.InitManager;

/** Applies the screen policy for InitManager.SAFE_CITY: outside a safe city the screen is secure. */
public class ActivityPolicyHelper {

    public static void apply(Activity activity) {
        if (activity == null) {
            return;
        }
        if (InitManager.SAFE_CITY) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
