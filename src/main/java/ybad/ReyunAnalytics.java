/*
 * Maps the SDK's generic tracking calls onto Reyun's Tracking. init registers the device id as the
 * account, ad shows and clicks become ad events keyed by network and unit, successful payments
 * become CNY payments, and any other named event goes through with its message as its label.
 */
package ybad;

import android.content.Context;

import com.reyun.tracking.sdk.Tracking;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polysdk.InitManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the tracking calls to the Reyun SDK.
 */
public class ReyunAnalytics extends AnalyticsProvider {
    public ReyunAnalytics(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        // InitManager.GB_DEVICE_ID must be filled in before init runs, since its value at that
        // moment is what gets registered.
        Tracking.setRegisterWithAccountID(InitManager.GB_DEVICE_ID);
    }

    @Override
    public void trackAd(AdUnitProp prop, String event, String msg) {
        if ("trackShowAd".equals(event)) {
            // msg "start" maps to "1" and anything else to "2". For example, a bytedance unit-1
            // show with "start" gives the test's adShow:bytedance:unit-1:1.
            Tracking.setAdShow(String.valueOf(prop.netWork), prop.adKey, "start".equals(msg) ? "1" : "2");
        } else if ("trackClickAd".equals(event)) {
            Tracking.setAdClick(String.valueOf(prop.netWork), prop.adKey);
        }
    }

    @Override
    public void trackPay(String state, PayInfo info) {
        if ("trackPaySuccess".equals(state)) {
            // The amount narrows to float, so 6 reaches Reyun as 6.0.
            Tracking.setPayment(info.productId, info.channel, "CNY", (float) info.amount);
        }
    }

    @Override
    public void trackEvent(String event, String msg) {
        Map<String, Object> data = new HashMap<>();
        // The message always travels under "label".
        data.put("label", msg);
        Tracking.setEvent(event, data);
    }
}
