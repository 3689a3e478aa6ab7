// Stand-in for the Reyun tracking SDK (not served by any registry here): it keeps what it is
// given, the app key and channel and each tracked event, so the SDK's calls can be seen.
package com.reyun.tracking.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracking {
    public static String appKey;
    public static String channelId;
    public static final List<String> events = new ArrayList<>();

    public static void initWithKeyAndChannelId(Context context, String key, String channel) {
        appKey = key;
        channelId = channel;
    }

    public static void setRegisterWithAccountID(String accountId) {
        events.add("register:" + accountId);
    }

    public static void setAdShow(String platform, String adId, String result) {
        events.add("adShow:" + platform + ":" + adId + ":" + result);
    }

    public static void setAdClick(String platform, String adId) {
        events.add("adClick:" + platform + ":" + adId);
    }

    public static void setPayment(String transactionId, String paymentType, String currency, float amount) {
        events.add("payment:" + transactionId + ":" + paymentType + ":" + currency + ":" + amount);
    }

    public static void setEvent(String name, Map<String, Object> data) {
        events.add("event:" + name + ":" + data);
    }
}
