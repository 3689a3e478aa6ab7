package com.yb.adsdk.plugin;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/** Checks which of the given permissions the app has not been granted. */
public class PermissionsChecker {
    private final Activity activity;

    public PermissionsChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * With any true, whether one of the permissions lacks; with any false, whether all of them
     * lack. Before Android 6 install-time grants cover them all.
     */
    public boolean lacksPermissions(boolean any, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        for (String permission : permissions) {
            boolean lacks = activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED;
            if (lacks == any) {
                return any;
            }
        }
        return !any;
    }
}
