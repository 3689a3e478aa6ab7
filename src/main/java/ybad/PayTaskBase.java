/*
 * Abstract payment task: subclasses start and cancel a payment, while this base holds the
 * listener, the request, and the app info set through setAppInfo.
 */
package ybad;

import com.yb.pay.listener.PayListener;

/**
 * 内部支付抽象类
 */
public abstract class PayTaskBase {

    /**
     * Neither field is assigned in this class, so both getters return null until a subclass sets
     * them.
     */
    protected PayListener payListener;
    protected PayInfo payRequest;
    public abstract void startPay(int payType, PayInfo payInfo, PayListener listener);
    public abstract void cancel();

    protected String appName;
    protected String channel;
    protected String platform;

    public PayListener getPayListener() {
        return payListener;
    }

    public void setAppInfo(String appName, String channel, String platform) {
        this.appName = appName;
        this.channel = channel;
        this.platform = platform;
    }

    public PayInfo getPayRequest() {
        return payRequest;
    }
}
