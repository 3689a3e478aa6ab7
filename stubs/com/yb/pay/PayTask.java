// Stand-in for the billing SDK's pay task: opens PayActivity for the product. No billing is done;
// the screen answers unpaid unless a test calls setAnswerPaid.
package com.yb.pay;

import android.content.Context;
import android.content.Intent;

import com.yb.pay.listener.PayListener;

import ybad.PayInfo;
import ybad.PayTaskBase;

public class PayTask extends PayTaskBase {
    static PayTask current;
    private static boolean answerPaid;
    private final Context context;

    public PayTask(Context context) {
        this.context = context;
    }

    /** For tests only: makes the pay screen answer paid. */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    @Override
    public void startPay(int payType, PayInfo payInfo, PayListener listener) {
        payRequest = payInfo != null ? payInfo : new PayInfo();
        payListener = listener;
        current = this;
        context.startActivity(new Intent(context, PayActivity.class));
    }

    @Override
    public void cancel() {
        current = null;
    }

    void answer() {
        cancel();
        payListener.onPayResult(answerPaid, payRequest);
    }
}
