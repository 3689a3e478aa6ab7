// Stand-in for the xiaomi market SDK's feature list: each feature with the first market app
// version code that has it.
package com.market.sdk;

public enum MarketFeatures {
    FLOAT_CARD(1000);

    public final int minVersionCode;

    MarketFeatures(int minVersionCode) {
        this.minVersionCode = minVersionCode;
    }
}
