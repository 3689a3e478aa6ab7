/*
 * Shows a draggable floating pay button after a configured delay, paired with a second button.
 * When the pay icon is enabled, init's one-second ticker counts second_count up to the delay and
 * calls CreatBtn once. CreatBtn builds both FloatButtons and starts a 500 ms watch that calls
 * hideHalf on the pair once the pay button has rested unmoved at the edge for 14 ticks. Tapping
 * the pay button calls hideHalf and opens the pay screen, and tapping the second button calls
 * payBtnTip. All state is static.
 */
package com.yb.adsdk.polysdk;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.yb.adsdk.R;
import com.yb.adsdk.polybridge.SDKBridge;

import ybad.FloatButton;

@Keep
public class PayBtnManager {

    private  static FloatButton mShowBtn;

    public static  FloatButton  mPayBtn;

    static ImageView imageView;

    static ImageView show_img;

    private static CountDownTimer countDownTimer;

    private static CountDownTimer countDownTimer_hidehalf;

    static int second_count=0;

    public static int change_status_count=0;

    /**
     * Top of the pay button as recorded on the last tick it moved, left the edge or was hidden.
     * The watch counts only while the current top still equals it.
     */
    private static int  endTopPos=0;

    private static  int  time;

    static void CreatBtn(Activity activity) {
        imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.yl_pay_icon);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clickAction();

            }
        });

        mPayBtn = new FloatButton.Builder()
                .setActivity(activity)
                .setDraggable(true)
                .setDefaultLeft(0f)
                .setDefaultTop(InitManager.PAY_BTN_POS_TOP)
                .setNeedNearEdge(false)
                .setSize(InitManager.PAY_BTN_SIZE)
                .setView(imageView)
                .build();

		// Seeds the baseline that the watch compares against before the watch starts.
		endTopPos = mPayBtn.getView().getTop();

        // CountDownTimer posts its ticks to a handler instead of running them here, so mShowBtn
        // below is assigned before the first watch tick can pass it to hideHalf.
        changeStatus();

        show_img = new ImageView(activity);
        show_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Starts hidden, and no code in this class sets it visible.
        show_img.setVisibility(View.GONE);
        show_img.setImageResource(R.drawable.bg_jt2);
        show_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showBtnClickAction();

            }
        });

        mShowBtn  = new FloatButton.Builder()
                .setActivity(activity)
                .setDraggable(true)
                .setDefaultLeft(0f)
                .setDefaultTop(InitManager.PAY_BTN_POS_TOP)
                .setNeedNearEdge(false)
                .setSize(InitManager.PAY_BTN_SIZE)
                .setView(show_img)
                .build();

    }



    /**
     * Cancels the pending show and the edge watch first so no later tick builds or reaches the
     * buttons being released here.
     */
    public static void DelPayBtn()
    {
       if (null!=countDownTimer)
       {
           countDownTimer.cancel();
       }

       if (null!=countDownTimer_hidehalf)
       {
           countDownTimer_hidehalf.cancel();
       }

        if (null!=mPayBtn)
        {
            imageView.setImageDrawable(null);
            imageView.setClickable(false);
            imageView = null;
            mPayBtn = null;
        }

        if (null!=show_img)
        {
            show_img.setImageDrawable(null);
            show_img.setClickable(false);
            show_img = null;
            mShowBtn = null;
        }
    }

    static void changeStatus(){

        // Long.MAX_VALUE keeps this 500 ms ticker running until it is cancelled, so onFinish is
        // not reached in practice. A watch left from buttons built before is cancelled first.
        if (null!=countDownTimer_hidehalf)
        {
            countDownTimer_hidehalf.cancel();
        }
        countDownTimer_hidehalf = new CountDownTimer( Long.MAX_VALUE, 500L) {
            @Override
            public void onTick(long millisUntilFinished) {

               // Counts only while all four conditions hold: the button exists, its state is edge,
               // it is visible, and its top has not changed since the last recorded value.
               if (null!=mPayBtn&&mPayBtn.getState()== FloatButton.State.edge&&mPayBtn.getView().getVisibility()==View.VISIBLE&&endTopPos==mPayBtn.getView().getTop()) {

                    change_status_count++;

                    // after 14 ticks resting at the edge, swap to the small show button
                    if (change_status_count==14)
                    {

                        change_status_count =0;

                        mPayBtn.hideHalf(mPayBtn,mShowBtn);

                    }

                }
                else if (null!=mPayBtn){

                    // Any move, hide or departure from the edge records the top again and restarts
                    // the count. The 14 ticks, about seven seconds at 500 ms, must therefore come
                    // in a row.
                    endTopPos = mPayBtn.getView().getTop();

                    change_status_count=0;

                }


            }
            @Override
            public void onFinish() {

            }
        };

        countDownTimer_hidehalf.start();
    }

    private static void clickAction() {

        mPayBtn.hideHalf(mPayBtn, mShowBtn);

        openPay();

    }


    static void showBtnClickAction() {

        payBtnTip();


    }


    /**
     * time is clamped to at least 1, so a zero or negative PAYBTN_START_SHOW builds the buttons on
     * the first tick, and a value of 3 builds them on the third tick. second_count is not reset
     * here, only by resetPaybtnShowSecond.
     */
    public static void init(Activity activity)
    {
        if (!InitManager.PAY_ICON_ENABLE)
        {
            return;
        }
        time = InitManager.PAYBTN_START_SHOW;

        if (time<=0)
        {
            time = 1;
        }

        final int startShow =time;

        // A show timer left from an earlier init is cancelled so only this one counts.
        if (null!=countDownTimer)
        {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer( Long.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                second_count++;

                if (second_count==startShow) {

                    CreatBtn(activity);

                    // Stops the ticker so that CreatBtn runs once per init.
                    countDownTimer.cancel();

                }


            }
            @Override
            public void onFinish() {

            }
        };

        countDownTimer.start();

    }

    static void openPay(){

        SDKBridge.openPayActivity(null);

    }

    public static void payBtnTip()
   {
       if (null!=mPayBtn) {

           // Records the top again before showFull and zeroes the count, so the edge watch starts
           // its 14 ticks afresh. The null check makes the call do nothing before CreatBtn or
           // after DelPayBtn.
           endTopPos = mPayBtn.getView().getTop();

           mPayBtn.showFull(mPayBtn, mShowBtn);

           change_status_count=0;

       }

    }

    public static void resetPaybtnShowSecond()
    {
        // Lets the next init wait its full delay again, because the show ticker only adds to this
        // count and never clears it.
        second_count=0;
    }


}
