package ybad;

import android.text.TextUtils;

/** Response wrapper for adding custom fields to JSON. */
public class ResponseWrapper {

    /**
     * Static flag shared by every caller in the process.
     */
    public static boolean wrapEnabled = false;

    /**
     * Wrap response JSON with additional fields.
     *
     * @param responseText the original response text
     * @return wrapped JSON string
     */
    public static String wrapResponse(String responseText) {
        // Null or empty text gives only the code field.
        if (TextUtils.isEmpty(responseText)) {
            return "{\"code\":1}";
        }

        // With wrapping on, the text must be a JSON object: its outer braces are stripped and its
        // fields are repeated at top level. For example, {"a":1} gives
        // {"code":1,"__data":{"a":1},"a":1}, while {} adds nothing.
        String extra = wrapEnabled ? responseText.substring(1, responseText.length() - 1) : "";
        String result = "{\"code\":1,\"__data\":" + responseText;

        if (!extra.isEmpty()) {
            result += "," + extra + "}";
        } else {
            result += "}";
        }
        return result;
    }

    /**
     * Build error response JSON.
     *
     * @param error the error
     * @return error JSON string
     */
    public static String buildErrorJson(Throwable error) {
        // The code comes from field a of that exception type, otherwise 0.
        int code = (error instanceof com.bytedance.sdk.component.a.s) ? ((com.bytedance.sdk.component.a.s) error).a : 0;
        return "{\"code\":" + code + "}";
    }

    /**
     * Enable or disable response wrapping.
     *
     * @param enabled whether wrapping is enabled
     */
    public static void setWrapEnabled(boolean enabled) {
        wrapEnabled = enabled;
    }

    /**
     * Returns an empty string.
     *
     * @return empty string
     */
    public static String getEmptyText() {
        return "";
    }
}
