package com.yb.adsdk.polysdk;

import android.util.Log;

import androidx.annotation.Keep;

import com.yb.adsdk.polyutils.EnumUtil.AdType;
import com.yb.adsdk.polyutils.EnumUtil.NetWork;

/**
 * One ad unit of the waterfall. The field names are the keys of wf.json's entries.
 */
@Keep
public class AdUnitProp {
    public int index;
    public int ECPM;
    public NetWork netWork;
    /** The ad network's app key. */
    public String appKey;
    public String adKey;
    public AdType adType;
    public AdType adScene;
    /** What a shown ad reports: its eCPM, source id and platform. */
    public double adECPM;
    public String adsourceId;
    public String adPlatform;

    public AdUnitProp(int index, int ECPM, NetWork netWork, String appKey, String adKey, AdType adType, AdType adScene) {
        this.index = index;
        this.ECPM = ECPM;
        this.netWork = netWork;
        this.appKey = appKey;
        this.adKey = adKey;
        this.adType = adType;
        this.adScene = adScene;
    }

    public String dump() {
        return "[index:" + index + "][ECPM:" + ECPM + "][netWork:" + netWork + "][adKey:" + adKey
                + "][adType:" + adType + "][adScene:" + adScene + "]";
    }

    public void dump(String tag) {
        Log.d(tag, dump());
    }
}
