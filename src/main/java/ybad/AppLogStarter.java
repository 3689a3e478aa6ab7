package ybad;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.yb.adsdk.polysdk.InitManager;

import java.util.HashMap;

public class AppLogStarter {
    /** Keeps the OAID and starts AppLog with it, under the app's name, channel and platform. */
    public static void start(Context context, String oaid, String appName, String channel, String platform) {
        InitManager.OAID = oaid;
        InitConfig config = new InitConfig(appName, channel);
        config.setAutoStart(true);
        AppLog.init(context, config);
        HashMap<String, Object> header = new HashMap<>();
        header.put("oaid", oaid);
        header.put("platform", platform);
        AppLog.setHeaderInfo(header);
    }
}
