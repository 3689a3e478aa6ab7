/*
 * Registers activity lifecycle callbacks once and counts started activities. When the count falls
 * to zero the app is marked as in the background. The next start then calls
 * AnalysisManager.errorRetry to resend failed events. Shared static state means only the first
 * non-null activity passed to attach has any effect.
 */
package ybad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.yb.adsdk.analysis.AnalysisManager;

/**
 * Follows the app between foreground and background: back from the background failed events are
 * sent again.
 */
public class AppLifecycleHelper {
    private static boolean attached;
    private static int started;
    private static boolean background;

    /**
     * Later calls return at once, so callbacks are never registered twice.
     */
    public static synchronized void attach(Activity activity) {
        if (attached || activity == null) {
            return;
        }
        attached = true;
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity a) {
                // The count is checked before it is raised. For example, if A stops (1 to 0,
                // background set) and then A starts (0, background), errorRetry runs once. The
                // first start after attach does not retry, because background begins false.
                if (started++ == 0 && background) {
                    background = false;
                    AnalysisManager.errorRetry();
                }
            }

            @Override
            public void onActivityStopped(Activity a) {
                // An activity started before attach stops without a count.
                if (started > 0 && --started == 0) {
                    background = true;
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
    }
}
