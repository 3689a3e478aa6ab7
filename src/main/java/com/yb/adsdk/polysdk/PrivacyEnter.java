/*
 * When permanent privacy buttons are enabled, init places two draggable buttons: one opens the
 * privacy policy page and one opens the user agreement page in a viewing app. If the config's
 * privacyBtnShowTime is positive, a one-second timer calls destoryPrivacyBtnCountDown on each
 * tick. That call advances the static currTime and, once it passes the show time in whole seconds,
 * blanks both images and disables their clicks; the timer then cancels itself. init does not reset
 * currTime.
 */
package com.yb.adsdk.polysdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.yb.adsdk.R;

import ybad.DragView;
import ybad.SdkConfigManager;

@Keep
public class PrivacyEnter {

    private static DragView mSonnyJackDragView;
    private static DragView mSonnyJackDragView2;

    /**
     * Seconds counted by the hide timer. Because it is static, the count carries over between init
     * calls.
     */
    private static int currTime = 0;

    public static void ClickAgreement(Activity context)
    {
        Uri uri = Uri.parse("https://docs.example/web/PrivacyPolicy/UserProtocal.html");
        // ACTION_VIEW lets the system pick an app that can show the page.
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(it);
    }


    public static void ClickPrivacy(Activity context)
    {
        Uri uri = Uri.parse("https://docs.example/web/PrivacyPolicy/PrivacyPolicy.html");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(it);
    }

    public static void init(Activity activity) {

        if (RemoteConfig.NEED_PERMANENT_PRIVACY) {
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(R.drawable.privacy_btn);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickPrivacy(activity);
                }
            });

            mSonnyJackDragView = new DragView.Builder()
                    .setActivity(activity)
                    .setDefaultLeft(InitManager.PRIVACY_BTN_POS_LEFT)
                    .setDefaultTop(InitManager.PRIVACY_BTN_POS_TOP)
                    .setNeedNearEdge(false)
                    .setSize(InitManager.PRIVACY_BTN_PIXEL)
                    .setView(imageView)
                    .build();


            ImageView imageView2 = new ImageView(activity);
            imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView2.setImageResource(R.drawable.agreement_btn);
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickAgreement(activity);
                }
            });

            mSonnyJackDragView2 = new DragView.Builder()
                    .setActivity(activity)
                    .setDefaultLeft(InitManager.AGREEMENT_BTN_POS_LEFT)
                    .setDefaultTop(InitManager.AGREEMENT_BTN_POS_TOP)
                    .setNeedNearEdge(false)
                    .setSize(InitManager.AGREEMENT_BTN_PIXEL)
                    .setView(imageView2)
                    .build();

            // A zero or negative show time starts no timer, so the buttons keep their images and
            // clicks.
            if (SdkConfigManager.getInstance().getConfig().privacyBtnShowTime>0) {
                // Ticks once a second with no end until the buttons are hidden. Every tick advances
                // currTime and repeats the check.
                CountDownTimer countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        destoryPrivacyBtnCountDown(imageView,imageView2);
                        // Repeats the hide check after the call, so the timer stops on the same
                        // tick that blanks the buttons.
                        if (currTime > SdkConfigManager.getInstance().getConfig().privacyBtnShowTime / 1000) {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                };
                countDownTimer.start();
            }
        }
    }

    public static void destoryPrivacyBtnCountDown( ImageView imageView1,ImageView imageView2 ) {

        // For example, privacyBtnShowTime 5000 gives 5000 / 1000 = 5, so the sixth call (currTime
        // 6) blanks the buttons. A value of 5999 also gives 5, and 999 gives 0, so the first call
        // blanks them.
        currTime++;

        // show time is in milliseconds, the countdown ticks once per second
        if (currTime > SdkConfigManager.getInstance().getConfig().privacyBtnShowTime / 1000) {

            // Only the images and clicks are removed; nothing here removes the DragViews.
            imageView1.setImageDrawable(null);
            imageView1.setClickable(false);

            imageView2.setImageDrawable(null);
            imageView2.setClickable(false);

        }

    }


}
