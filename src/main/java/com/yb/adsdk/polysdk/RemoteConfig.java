/*
 * Holds SDK-wide settings as public static fields with defaults: ad slot keys, further SDK keys,
 * free interstitial counts, cooldowns, countdowns and on/off switches. initData overwrites any
 * field whose name matches a remote parameter, using the parameter's declared type. dumpParam
 * renders the channel and four ad keys as one string for logging.
 */
package com.yb.adsdk.polysdk;

import android.util.Log;

import androidx.annotation.Keep;

import com.yb.adsdk.analysis.AnalysisManager;
import com.yb.adsdk.listener.RemoteConfigChangeListener;

import java.lang.reflect.Field;
import java.util.Map;

import ybad.RemoteParam;
import ybad.RemoteParamProvider;

@Keep
public class RemoteConfig {

    public static final int FLAG_NON_EMPTY = 1;

    public static final int FLAG_NON_ZERO = 16;

    private static RemoteConfigChangeListener listener;

    public static String IVK = "";
    public static String RVK = "";
    public static String BK = "";
    public static String SK = "";


    //聚合SDK配置

    public static String NK = "";

    public static String BSK = "";

    public static String IMK = "";

    public static String NAK = "";

    public static String Xiaomi_AppKey="";


    //开关配置

    //插屏免广告次数
    public static int  DAILY_FREE_INTER = 0;
    //新增用户免广告次数
    public static int  NOVICE_FREE_INTER = 0;
    //应用启动免广告次数
    public static int  LAUNCH_FREE_INTER = 0;

    //二次激励视频缓存冷却
    public static int  EX_REWARD_COOL_DOWN = 180000;

    //插屏自动关闭图片广告读秒
    public static int  INTERIMAGAE_COUNT_DOWN = Integer.MAX_VALUE;

    //常驻隐私政策与用户协议按钮
    public static boolean NEED_PERMANENT_PRIVACY = false;

    //疯狂检测网络
    public static boolean CRAZY_NETWORK_CHECKER = false;

    public static boolean WJ_ENABLE = true;

    //调试模式
    public static boolean DEBUG_MODE = false;

    public static int INTER_AD_GAP = Integer.MAX_VALUE;

    public static String dumpParam(){
        // With channel c1, IVK k1 and the other keys empty, it returns
        // [um_app_channel:c1][INTER_VIDEO_KEY:k1][REWARD_VIDEO_KEY:][BANNER_KEY:][SPLASH_KEY:].
        return ""+
                "[um_app_channel:"
                +InitManager.um_app_channel
                +"][INTER_VIDEO_KEY:"+IVK+"]"+
                "[REWARD_VIDEO_KEY:"+RVK+"]"+
                "[BANNER_KEY:"+BK+"]"+
                "[SPLASH_KEY:"+SK+"]"+
                "";
    }

    public static void setListener(RemoteConfigChangeListener listener) {
        RemoteConfig.listener = listener;
    }

    // copies remote parameters into the static fields of the same name
    public static void initData() {
        Map<String, RemoteParam> cmap = RemoteParamProvider.getParams();
        try {
            // The declared fields include the constants and listener, so a parameter sharing one
            // of their names is tried too. Any exception other than the number parse lands in the
            // outer catch and ends the loop, leaving later fields unchanged. Examples are writing
            // a final field or a declared type that does not match the field.
            Field[] fields = RemoteConfig.class.getDeclaredFields();
            for (Field f : fields) {
                if (cmap.containsKey(f.getName())) {
                    RemoteParam v = cmap.get(f.getName());
                    // Type names must match exactly, including case, and any type other than int,
                    // String or boolean is skipped.
                    if (v.type.equals("int")) {
                        // parseInt throws on non-numeric text, which leaves this field alone only.
                        try {
                            f.setInt(RemoteConfig.class, Integer.parseInt(v.value));
                        } catch (NumberFormatException e) {
                            AnalysisManager.customEvent("RemoteConfigError",e.getMessage());
                            Log.e("RemoteConfig","RemoteConfigError:",e);
                        }
                    }
                    if (v.type.equals("String")) {
                        f.set(RemoteConfig.class, v.value);
                    }
                    if (v.type.equals("boolean")) {
                        // Only the exact text true or false is applied, so TRUE or 1 leaves the
                        // field as it was.
                        if (v.value.equals("true"))
                            f.set(RemoteConfig.class, true);
                        if (v.value.equals("false"))
                            f.set(RemoteConfig.class, false);
                    }
                }
            }
        } catch (Exception e) {
            AnalysisManager.customEvent("RemoteConfigError",e.getMessage());
            Log.e("RemoteConfig","RemoteConfigError:",e);
        }


    }

}
