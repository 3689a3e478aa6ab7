/*
 * Callers start it through startActivityForResult with a list of permissions. The screen shows a
 * tip, asks for all of them at once, and finishes with RESULT_OK only when every answer is a
 * grant. Below Android 6 it asks nothing and returns RESULT_OK at once.
 */
package com.yb.adsdk.polyactivity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.yb.adsdk.R;

/**
 * The permission screen: asks for the permissions it is given and returns RESULT_OK when all are
 * granted, RESULT_CANCELED otherwise.
 */
public class PermissionsActivity extends Activity {
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 0;

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
        // Zero resources turn off the open animation.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tip = new TextView(this);
        tip.setText(R.string.permission_tip);
        setContentView(tip);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The answer arrives in onRequestPermissionsResult under REQUEST_CODE.
            requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
        } else {
            finishWith(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts true and is ANDed with each answer, so {0, -1} ends false; an empty result array
        // leaves it true.
        boolean granted = true;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        finishWith(granted);
    }

    private void finishWith(boolean granted) {
        setResult(granted ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
