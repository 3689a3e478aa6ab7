/*
 * Returns the WebView default user agent, or the JVM http.agent property, or an empty string, when
 * that lookup throws.
 */
package ybad;

import android.content.Context;
import android.webkit.WebSettings;

public class UserAgentUtil {
    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            return System.getProperty("http.agent", "");
        }
    }
}
