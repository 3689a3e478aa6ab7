/*
 * Enums naming the ad formats, ad networks and anti-addiction levels the SDK uses.
 */
package com.yb.adsdk.polyutils;

public class EnumUtil {
    public enum AdType {InterVideo, RewardVideo, Banner, Native, InterImage, Splash}

    public enum NetWork {bytedance, qq, oppo, topon, mobrain, two, xiaomi}

    public enum AntiAddictLv {High, Low}
}
