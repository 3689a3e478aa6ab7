// Stand-in for the AppLog analytics SDK (not served by any registry here): it keeps its config,
// header and events, and hands an OAID to the observer when setOaid is called.
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppLog {
    public static InitConfig config;
    public static final Map<String, Object> header = new HashMap<>();
    public static final List<String> events = new ArrayList<>();
    private static IOaidObserver oaidObserver;

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }

    public static void setOaidObserver(IOaidObserver observer) {
        oaidObserver = observer;
    }

    /** Where the device has an OAID (a test's own call), the observer gets it. */
    public static void setOaid(String id) {
        if (oaidObserver != null) {
            oaidObserver.onOaidLoaded(new IOaidObserver.Oaid(id));
        }
    }

    public static void setHeaderInfo(HashMap<String, Object> info) {
        header.putAll(info);
    }

    public static void onEventV3(String event, JSONObject params) {
        events.add(event + ":" + params);
    }
}
