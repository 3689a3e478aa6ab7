/*
 * Reads the IMEI, the OAID and the Android ID, and returns an empty string instead of null
 * wherever a value is absent.
 */
package ybad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.yb.adsdk.polysdk.InitManager;

/**
 * The device's identifiers; each is empty where the device gives none.
 */
public class DeviceIds {
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        // Any exception is caught and gives an empty string. This includes a SecurityException
        // when phone permission is missing.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /** The OAID that AppLog delivered, empty until then. */
    public static String getOaid(Context context) {
        // Reads InitManager's static field on every call, so the result changes once that field is
        // set. The context is not used.
        return InitManager.OAID == null ? "" : InitManager.OAID;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
