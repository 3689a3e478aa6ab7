package ybad;

import android.content.pm.PackageManager;

import com.market.sdk.MarketFeatures;

/**
 * Tells whether the installed market app has a feature, from the version code the package
 * manager gives for it. No market app means no feature.
 */
public class MarketFeatureSupport {
    private static final String MARKET_PACKAGE = "com.xiaomi.market";
    private static final MarketFeatureSupport instance = new MarketFeatureSupport();

    public static MarketFeatureSupport getInstance() {
        return instance;
    }

    public boolean isSupported(MarketFeatures feature) {
        try {
            return AppContextProvider.getContext().getPackageManager().getPackageInfo(MARKET_PACKAGE, 0).versionCode >= feature.minVersionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
