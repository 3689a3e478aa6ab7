package com.yb.ysdk;

import android.app.Activity;
import android.os.Bundle;

import com.yb.adsdk.R;

import ybad.InitStepRunner;

/** The custom anti-addiction screen at level High: its message, and a button that goes on. */
public class ysdkAntiAddictActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hf_anti_addict);
        findViewById(R.id.anti_addict_button).setOnClickListener(v -> {
            finish();
            InitStepRunner.next();
        });
    }
}
