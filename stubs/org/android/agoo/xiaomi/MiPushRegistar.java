// Stand-in for Umeng's xiaomi push channel (not served by any registry here): it keeps the
// registration it is given.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static String appId;
    public static String appKey;

    public static void register(Context context, String xiaomiId, String xiaomiKey) {
        appId = xiaomiId;
        appKey = xiaomiKey;
    }
}
