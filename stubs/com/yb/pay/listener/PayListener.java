// Stand-in for the billing SDK's pay listener: the answer of a pay task.
package com.yb.pay.listener;

import ybad.PayInfo;

public interface PayListener {
    void onPayResult(boolean paid, PayInfo payInfo);
}
