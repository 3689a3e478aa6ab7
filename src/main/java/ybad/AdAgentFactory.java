package ybad;

import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polyutils.EnumUtil.NetWork;
import com.yb.adsdk.xiaomi.BannerAdAgent;
import com.yb.adsdk.xiaomi.InterstitialAdAgent;
import com.yb.adsdk.xiaomi.NativeAdAgent;
import com.yb.adsdk.xiaomi.RewardVideoAdAgent;
import com.yb.adsdk.xiaomi.SplashAdAgent;

/**
 * The agent that serves an ad unit: the xiaomi banner, native, splash, interstitial (video and
 * image) and reward video agents. Any other unit gets null, which PolyManager skips.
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
            case InterVideo:
            case InterImage:
                return new InterstitialAdAgent();
            case RewardVideo:
                return new RewardVideoAdAgent();
            default:
                return null;
        }
    }
}
