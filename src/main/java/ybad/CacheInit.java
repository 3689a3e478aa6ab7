package ybad;

import android.content.Context;

/**
 * Keeps the application context that MultiProcessSp opens its preference files with.
 */
public class CacheInit {
    public static volatile Context appContext;

    public static void init(Context context) {
        appContext = context;
    }
}
