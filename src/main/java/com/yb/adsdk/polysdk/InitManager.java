package com.yb.adsdk.polysdk;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

/**
 * The SDK's settings, which the host sets before it starts the SDK, and the user's state. The
 * state that the save* methods and the user flags write lives in the "user_config" preferences and
 * is read back by load when the SDK gets its context.
 */
@Keep
public class InitManager {
    private static final String PREFS = "user_config";
    private static SharedPreferences sp;

    public static String NETWORK = "";
    public static String PROJECT_NAME = "";
    public static String PLATFORM = "";
    public static String packageName = "";
    public static String versionName = "";
    public static String um_app_key = "";
    public static String um_app_channel = "";
    public static String um_message_secret = "";
    public static String REYUN_KEY = "";
    public static String TT_TRACK_APP_KEY = "";
    public static String TOPON_APP_KEY = "";
    public static String APP_SECRET = "";
    public static String mi_app_id = "";
    public static String mi_app_key = "";
    public static String GB_APP_ID = "";
    public static String GB_PLAN_ID = "";
    public static String FIRST_SPLASH_NET_WORK = "";

    public static boolean AQY_ENABLE = false;
    public static boolean CUSTOM_DEEP_ACTIVE = false;
    public static boolean IS_NEED_TT_ANALYSIS = false;
    public static boolean IS_NEED_GB_ANALYSIS = false;
    public static boolean IS_D_PACKAGE = false;
    public static boolean PUSH_ENABLE = false;
    public static boolean HAS_SPLASH_AD = false;
    public static boolean HAS_FIRST_SPLASH_AD = false;
    public static boolean HAS_FILTER_PERMISSION = false;
    public static boolean PAY_ICON_ENABLE = false;

    /** Seconds before the pay button shows, and its place and size in pixels. */
    public static int PAYBTN_START_SHOW = 5;
    public static int PAY_BTN_POS_TOP = 300;
    public static int PAY_BTN_SIZE = 150;
    public static int PRIVACY_BTN_POS_LEFT = 0;
    public static int PRIVACY_BTN_POS_TOP = 200;
    public static int PRIVACY_BTN_PIXEL = 120;
    public static int AGREEMENT_BTN_POS_LEFT = 0;
    public static int AGREEMENT_BTN_POS_TOP = 350;
    public static int AGREEMENT_BTN_PIXEL = 120;

    /** The native ad's frame and the paddings inside it, as fractions of the screen. */
    public static float WIDTH_NATIVE = 1f;
    public static float HEIGHT_NATIVE = 1f;
    public static float LEFT_PADDING_NATIVE = 0.1f;
    public static float TOP_PADDING_NATIVE = 0.6f;
    public static float RIGHT_PADDING_NATIVE = 0.1f;
    public static float BOTTOM_PADDING_NATIVE = 0.15f;
    /** Landscape banner width as a fraction of the screen width. */
    public static float T_BANNER_WIDTH = 1f;

    public static String GB_DEVICE_ID = "";
    public static String IMEI = "";
    public static String OAID = "";
    public static String ANDROIDID = "";
    public static String AQY_OAID = "";
    public static boolean IS_MONITER_REGISTER = false;
    public static boolean IS_SEND_RETENTION = false;
    public static boolean SAFE_CITY = false;
    public static boolean haveGetCityMsg = false;
    public static boolean isInitWaterfall = false;

    /** Reads the saved state back; the SDK calls it once it has the application context. */
    public static void load(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        GB_DEVICE_ID = sp.getString("GB_DEVICE_ID", GB_DEVICE_ID);
        IS_MONITER_REGISTER = sp.getBoolean("IS_MONITER_REGISTER", IS_MONITER_REGISTER);
        IS_SEND_RETENTION = sp.getBoolean("IS_SEND_RETENTION", IS_SEND_RETENTION);
        SAFE_CITY = sp.getBoolean("SAFE_CITY", SAFE_CITY);
    }

    public static void saveGBDeviceID() {
        edit().putString("GB_DEVICE_ID", GB_DEVICE_ID).apply();
    }

    public static void saveMonitorRegister() {
        edit().putBoolean("IS_MONITER_REGISTER", IS_MONITER_REGISTER).apply();
    }

    public static void saveIsSendRetention() {
        edit().putBoolean("IS_SEND_RETENTION", IS_SEND_RETENTION).apply();
    }

    public static void saveCityStatus(boolean safeCity) {
        edit().putBoolean("SAFE_CITY", safeCity).apply();
    }

    public static void saveLong(String key, long value) {
        edit().putLong(key, value).apply();
    }

    /** True until lostFirstBlood marks the first launch as over. */
    public static boolean isFirstBlood() {
        return sp.getBoolean("first_blood", true);
    }

    public static void lostFirstBlood() {
        edit().putBoolean("first_blood", false).apply();
    }

    public static boolean isRegisterUser() {
        return sp.getBoolean("register_user", false);
    }

    public static void registerUser() {
        edit().putBoolean("register_user", true).apply();
    }

    public static boolean isDeepUser() {
        return sp.getBoolean("deep_user", false);
    }

    public static void activeDeepUser() {
        edit().putBoolean("deep_user", true).apply();
    }

    public static boolean isPayUser() {
        return sp.getBoolean("pay_user", false);
    }

    public static void payUser() {
        edit().putBoolean("pay_user", true).apply();
    }

    public static boolean isVIPUser() {
        return sp.getBoolean("vip_user", false);
    }

    /** A user who has been shown an ad. */
    public static boolean isAdUser() {
        return getLifeMvpAdShowCount() > 0;
    }

    public static int getLifeMvpAdShowCount() {
        return sp.getInt("life_ad_show_count", 0);
    }

    public static double getLifeHighEcpm() {
        return sp.getFloat("life_high_ecpm", 0f);
    }

    public static double getLifeLTV() {
        return sp.getFloat("life_ltv", 0f);
    }

    /** Raises the lifetime figures by one ad shown at this eCPM (revenue is eCPM / 1000). */
    public static void addAdShow(double ecpm) {
        edit().putInt("life_ad_show_count", getLifeMvpAdShowCount() + 1)
                .putFloat("life_high_ecpm", (float) Math.max(getLifeHighEcpm(), ecpm))
                .putFloat("life_ltv", (float) (getLifeLTV() + ecpm / 1000.0))
                .apply();
    }

    private static SharedPreferences.Editor edit() {
        return sp.edit();
    }
}
