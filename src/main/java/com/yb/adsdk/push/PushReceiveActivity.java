/*
 * Handles a push notification click: the base class passes the message Intent to onMessage, which
 * logs its "body" extra and, when that text is non-empty, shows it as a toast and a debug log.
 */
package com.yb.adsdk.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.message.UmengNotifyClickActivity;
import com.yb.adsdk.polyutils.LogUtil;

public class PushReceiveActivity extends UmengNotifyClickActivity  {
    private static String activityName = "com.yb.adsdk.push.PushReceiveActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        final String body = intent.getStringExtra("body");
        Log.i(activityName, String.valueOf(body));
        if (!TextUtils.isEmpty(body)) {
            // The toast is posted through runOnUiThread so it is shown on the UI thread whichever
            // thread calls onMessage.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.exShowToast(PushReceiveActivity.this,body);
                    LogUtil.d("pushReceive:" + body);
                }
            });
        }
    }

}
