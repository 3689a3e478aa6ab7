/*
 * Groups a client object, an Android Context and a name in public fields, with a getter only for
 * the context.
 */
package ybad;

import android.content.Context;

public class AppContextHolder {
    public com.bytedance.sdk.component.a.x client;
    public Context context;
    public String name;


    public Context getContext() {
        return this.context;
    }
}
