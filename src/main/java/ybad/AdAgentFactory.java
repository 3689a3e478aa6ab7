package ybad;

import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polyutils.EnumUtil.NetWork;
import com.yb.adsdk.xiaomi.BannerAdAgent;
import com.yb.adsdk.xiaomi.NativeAdAgent;
import com.yb.adsdk.xiaomi.SplashAdAgent;

/**
 * The agent that serves an ad unit: the xiaomi banner, native and splash agents. Any other unit
 * gets null, which PolyManager skips.
 */
public class AdAgentFactory {
    public static AdAgent create(AdUnitProp prop) {
        if (prop.netWork != NetWork.xiaomi || prop.adType == null) {
            return null;
        }
        switch (prop.adType) {
            case Banner:
                return new BannerAdAgent();
            case Native:
                return new NativeAdAgent();
            case Splash:
                return new SplashAdAgent();
            default:
                return null;
        }
    }
}
