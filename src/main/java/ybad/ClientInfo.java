/*
 * Builds a small JSON string holding the OS name, release, SDK level and manufacturer.
 */
package ybad;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientInfo {
    /** Device facts as JSON text, for an event's extra field. */
    public static String collect() {
        JSONObject info = new JSONObject();
        try {
            info.put("os", "android");
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("sdkInt", Build.VERSION.SDK_INT);
            info.put("manufacturer", Build.MANUFACTURER);
        } catch (JSONException e) {
            // If any put fails, an empty JSON object is returned instead of a partial one, so
            // callers still get valid JSON.
            return "{}";
        }
        return info.toString();
    }
}
