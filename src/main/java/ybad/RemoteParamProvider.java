package ybad;

import java.util.Map;

public class RemoteParamProvider {
    /** The remote params by name, from the loaded SDK settings; empty until they load. */
    public static Map<String, RemoteParam> getParams() {
        return SdkConfigManager.getInstance().getConfig().params;
    }
}
