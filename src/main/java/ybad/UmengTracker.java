/*
 * Sends app events to Umeng analytics through MobclickAgent, each as an event id with a string map
 * of attributes. init registers the device id under __register. trackAd sends a track_ad event,
 * and for show, click, download-finished and installed events it also sends one of four custom
 * event ids. trackGame, trackPay, trackGamePay, trackActive and trackEvent each send one event.
 * The constructor sets the context that every call uses.
 */
package ybad;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polysdk.InitManager;

import java.util.HashMap;
import java.util.Map;

public class UmengTracker extends AnalyticsProvider {
    public UmengTracker(Context context) {
        this.context = context;
    }


    @Override
    public void init() {

        // The device id from DeviceConfig is both sent as userid and logged.
        String deviceId = DeviceConfig.getDeviceId(context);
        Map<String, String> data=new HashMap<>();
        data.put("userid", deviceId);
        MobclickAgent.onEvent(context, "__register", data);

        Log.d("Init","UMAnalysis深度激活成功:" +deviceId);

    }

    @Override
    public void trackAd(AdUnitProp prop, String event, String msg) {
        // trackLoadAd returns here before anything is sent. event must be non-null, since equals
        // and the switch below are both applied to it.
        if (event.equals("trackLoadAd")){
            return;
        }
        Map<String, String> data = new HashMap<>();
        // prop.adType must be non-null because toString is called on it; the other string fields
        // go into the map as they are.
        data.put("ad_type",prop.adType.toString());
        data.put("ad_id", prop.adKey);
        data.put("ad_ecpm", String.valueOf(prop.adECPM));
        data.put("ad_source_id", prop.adsourceId);
        data.put("ad_platform", prop.adPlatform);
        data.put("track_type", event);
        data.put("param", msg);
        MobclickAgent.onEvent(context,"track_ad",data);

        switch (event){
            case "trackShowAd":
                // For trackShowAd, only msg "start" or "complete" adds __cust_event_1, so a show
                // with msg "end" sends track_ad alone.
                if ("complete".equals(msg) || "start".equals(msg)) {
                    MobclickAgent.onEvent(context, "__cust_event_1");
                }
                break;
            case "trackClickAd":
                MobclickAgent.onEvent(context, "__cust_event_2");
                break;
            case "trackDownloadFinished":
                MobclickAgent.onEvent(context, "__cust_event_3");
                break;
            case "trackInstalled":
                MobclickAgent.onEvent(context, "__cust_event_4");
                break;
            default:
                break;
        }
    }

    @Override
    public void trackGame(String level, String msg) {
        Map<String, String> data = new HashMap<>();
        data.put("trackType", level);
        data.put("param", msg);
        MobclickAgent.onEvent(context, "track_game",data);
    }

    @Override
    public void trackPay(String state, PayInfo info) {
        Map<String, String> data = new HashMap<>();
        data.put("track_type", state);
        data.put("pay_channel", info.channel);
        data.put("product_name", info.productName);
        data.put("product_id", info.productId);
        data.put("product_amount", String.valueOf(info.amount));
        data.put("msg", info.message);
        // The suffix repeats every field under a key tied to the channel and product. For channel
        // c and product p, track_type becomes track_type_c_p, so one map carries both the plain
        // keys and the per-product keys.
        String eventSuffix = "_" + InitManager.um_app_channel + "_" + info.productId;
        data.put("track_type"+eventSuffix, state);
        data.put("pay_channel"+eventSuffix, info.channel);
        data.put("product_name"+eventSuffix, info.productName);
        data.put("product_id"+eventSuffix, info.productId);
        data.put("product_amount"+eventSuffix, String.valueOf(info.amount));
        data.put("msg"+eventSuffix, info.message);
        MobclickAgent.onEvent(context,"track_pay",data);
    }

    @Override
    public void trackGamePay(PayInfo info) {
        Map<String, String> data = new HashMap<>();
        // price and amount are converted with String.valueOf; channel and productName go into the
        // map unchanged.
        data.put("game_cash", String.valueOf(info.price));
        data.put("game_source", info.channel);
        data.put("game_item", info.productName);
        data.put("game_amount", String.valueOf(info.amount));
        MobclickAgent.onEvent(context,"um_plus_game_pay",data);
    }

    @Override
    public void trackActive() {
        MobclickAgent.onEvent(context, "mono_active");
    }

    @Override
    public void trackEvent(String event, String msg){
        // event is used as the event id itself, and msg is sent under label.
        Map<String, String> data = new HashMap<>();
        data.put("label", msg);
        MobclickAgent.onEvent(context,event,data);
    }
}
