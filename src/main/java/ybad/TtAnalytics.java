/*
 * Turns each tracking call into one AppLog event whose params form a flat JSON object of string
 * pairs. Ads go under track_ad, game progress under track_game, payments under track_pay, and
 * other events keep their own name with the message as label. send builds the object from
 * alternating key and value arguments.
 */
package ybad;

import com.bytedance.applog.AppLog;
import com.yb.adsdk.polysdk.AdUnitProp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the tracking calls to AppLog as events.
 */
public class TtAnalytics extends AnalyticsProvider {
    @Override
    public void trackAd(AdUnitProp prop, String event, String msg) {
        send("track_ad", "ad_type", String.valueOf(prop.adType), "ad_id", prop.adKey, "track_type", event, "param", msg);
    }

    @Override
    public void trackGame(String level, String msg) {
        send("track_game", "track_type", level, "param", msg);
    }

    @Override
    public void trackPay(String state, PayInfo info) {
        // The amount is sent as text, so 6 becomes "6.0".
        send("track_pay", "track_type", state, "pay_channel", info.channel, "product_id", info.productId,
                "product_amount", String.valueOf(info.amount));
    }

    @Override
    public void trackEvent(String event, String msg) {
        send(event, "label", msg);
    }

    private static void send(String event, String... keyValues) {
        JSONObject params = new JSONObject();
        try {
            // Reads the arguments as key, value pairs and drops an odd trailing key. For example,
            // five arguments give two pairs.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                params.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            // A JSONException drops the whole event instead of sending part of it.
            return;
        }
        AppLog.onEventV3(event, params);
    }
}
