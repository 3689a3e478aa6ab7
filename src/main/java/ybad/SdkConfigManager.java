package ybad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.yb.adsdk.listener.InitListener;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.RemoteConfig;
import com.yb.adsdk.polyutils.EnumUtil.AntiAddictLv;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's settings from setting.json. getConfig gives the defaults until the file loads.
 */
public class SdkConfigManager {
    private static SdkConfigManager instance;
    private volatile Config config = new Config();
    private static InitListener initListener;
    /** Whether this launch's setting.json has answered and the listener has run; main thread only. */
    private boolean answered;
    private Runnable pending;

    public static class Config {
        /** How long the privacy buttons show, in ms; 0 or less keeps them. */
        public long privacyBtnShowTime = 0;
        public boolean skipPermissionCheck = false;
        public boolean customAntiAddictEnabled = false;
        public AntiAddictLv antiAddictLv = AntiAddictLv.Low;
        public int deepActiveAdShowCount = 10;
        public double deepActiveEcpm = 100;
        public double deepActiveLtv = 1;
        public Map<String, RemoteParam> params = new HashMap<>();

        public AntiAddictLv getAntiAddictLv() {
            return antiAddictLv;
        }
    }

    public static synchronized SdkConfigManager getInstance() {
        if (instance == null) {
            instance = new SdkConfigManager();
        }
        return instance;
    }

    /** The host's start-up listener (InitUtils.genInitListener), called once the settings load. */
    public static void setInitListener(InitListener listener) {
        initListener = listener;
    }

    /**
     * Runs the action on the main thread once setting.json has answered and the listener has run
     * for it; at once when it has. Only the last action given waits.
     */
    public void whenAnswered(Runnable action) {
        if (answered) {
            action.run();
        } else {
            pending = action;
        }
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Loads setting.json. The settings of the last launch that loaded them, RemoteConfig's
     * included, serve until the download answers, so a later launch reads them at once. When the
     * download fails, the listener runs on those, else on the defaults.
     */
    public void init(String appKey, String channel) {
        answered = false;
        pending = null;
        final SharedPreferences sp = SDKBridge.getContext().getSharedPreferences("sdk_config", Context.MODE_PRIVATE);
        String saved = sp.getString("setting", null);
        if (saved != null) {
            config = parse(saved);
            RemoteConfig.initData();
        }
        ConfigDownloader.getInstance().downloadSetting(appKey, channel, new ConfigListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                config = parse(response.body());
                sp.edit().putString("setting", response.body()).apply();
                RemoteConfig.initData();
                answer();
            }

            @Override
            public void onFailed(HttpResponse response) {
                Log.e("SdkConfigManager", "setting.json not loaded, defaults stay");
                answer();
            }
        });
    }

    /** On the main thread: runs the listener on the settings loaded so far, then the waiting action. */
    private void answer() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (initListener != null) {
                initListener.OnInitAnalytics();
                initListener.OnLoadedRemoteConfig();
                initListener.OnInitEnd();
            }
            answered = true;
            if (pending != null) {
                pending.run();
                pending = null;
            }
        });
    }

    private static Config parse(String json) {
        Config loaded = new Gson().fromJson(json, Config.class);
        if (loaded.params == null) {
            loaded.params = new HashMap<>();
        }
        return loaded;
    }
}
