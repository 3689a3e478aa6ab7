package com.yb.adsdk.polyactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yb.adsdk.core.InitUtils;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polyutils.LogUtil;

import ybad.InitStepRunner;

/**
 * The init screen: runs the permission step, then opens the game activity named in the "name"
 * extra and closes.
 */
public class ExcuteInitActivity extends Activity {
    private static final int PERMISSIONS_ACTIVITY_CODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKBridge.setActivity(this);
        InitUtils.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERMISSIONS_ACTIVITY_CODE) {
            InitStepRunner.next();
        }
    }

    /** The Enter step: opens the game activity and finishes this screen. */
    public void enter() {
        String name = getIntent().getStringExtra("name");
        try {
            InitUtils.onActivityResult(this, Class.forName(name));
        } catch (ClassNotFoundException e) {
            LogUtil.e("game activity not found: " + name, e);
        }
        finish();
    }
}
