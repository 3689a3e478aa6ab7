/*
 * Fans analytics events out to a static list of tracking providers. init stores the application
 * and the channel strings. The init methods (initUM, initReyun, initTT and initGB) each start one
 * tracker and append its provider to list. Every tracking method loops over that list in insertion
 * order, so an event sent before a provider is added never reaches it. checkRegister and
 * checkDeepActive fire one-time activations that are gated by flags held in InitManager.
 * initUMPush dereferences mConfig, so setPushConfig must run first.
 */
package com.yb.adsdk.analysis;

import android.app.Application;
import android.util.Log;

import androidx.annotation.Keep;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.reyun.tracking.sdk.Tracking;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.polyutils.LogUtil;
import com.yb.adsdk.push.UMPushConfig;

import java.util.ArrayList;
import java.util.List;

import ybad.EventReporter;
import ybad.PayInfo;
import ybad.ReyunAnalytics;
import ybad.SdkConfigManager;
import ybad.TtAnalytics;
import ybad.UmengTracker;
import ybad.AnalyticsProvider;

@Keep
public class AnalysisManager {
    /**
     * Push settings read only by initUMPush; null until setPushConfig is called.
     */
    public static UMPushConfig mConfig;
    /**
     * Providers in the order their init methods ran. Each init call appends a new entry and
     * nothing removes one, so calling an init twice sends every later event to that tracker twice.
     */
    private static List<AnalyticsProvider> list = new ArrayList<>();
    /**
     * Read by every init method, so init must run before any of them.
     */
    private static Application mContext;
    public static String Channel;
    public static String AppName;
    public static String Platform;

    /**
     * Only stores values and starts nothing. Channel is passed to the Umeng, Reyun and Toutiao
     * initialisers.
     */
    public static void init(Application context, String appName, String channel, String platform) {
        mContext = context;
        Channel = channel;
        AppName = appName;
        Platform = platform;
    }

    public static void setPushConfig(UMPushConfig config) {
        mConfig = config;
    }

    /**
     * 注册用户激活
     */
    public static void checkRegister(AdUnitProp adUnitProp) {
        // Only interstitial video, reward video and interstitial image scenes can trigger
        // registration; every other scene returns without effect.
        if (adUnitProp.adScene == EnumUtil.AdType.InterVideo || adUnitProp.adScene == EnumUtil.AdType.RewardVideo
                || adUnitProp.adScene == EnumUtil.AdType.InterImage ) {
            // register runs before the flag is set, and it reaches only the providers already in
            // list at that moment.
            if (!InitManager.isRegisterUser()) {
                register();
                InitManager.registerUser();
                LogUtil.d("注册用户激活");
            }
        }
    }

    /**
     * 深度用户激活/关键行为激活
     */
    public static void checkDeepActive() {
        // Deep activation is one-time: once InitManager reports a deep user, later calls do
        // nothing.
        if (InitManager.isDeepUser()) {
            return;
        }
        //以下条件达到其一则成为深度用户
        if (InitManager.getLifeMvpAdShowCount() >= SdkConfigManager.getInstance().getConfig().deepActiveAdShowCount ||
                InitManager.getLifeHighEcpm() >= SdkConfigManager.getInstance().getConfig().deepActiveEcpm ||
                InitManager.getLifeLTV() >= SdkConfigManager.getInstance().getConfig().deepActiveLtv ||
                InitManager.isPayUser()) {
            // Example: with deepActiveAdShowCount at 5 and a lifetime MVP ad show count of 5, the
            // first test passes and the user becomes deep even if the eCPM and LTV thresholds are
            // unmet.
            InitManager.activeDeepUser();
            // In custom mode InitUtils.initAnalytics skips Umeng and Reyun for non-deep users, so
            // they are started here instead.
            if (InitManager.CUSTOM_DEEP_ACTIVE) {
                SDKBridge.initUMAnalysis(InitManager.um_app_key, InitManager.um_message_secret);
                SDKBridge.initReyunAnalysis(SDKBridge.getActivity().getApplication(), InitManager.REYUN_KEY);
                if (InitManager.AQY_ENABLE) {
                    LogUtil.d("爱奇艺激活中");
                    // The OAID arrives asynchronously. It is stored even when null or empty, and
                    // only the log line differs.
                    UMConfigure.getOaid(SDKBridge.getActivity().getApplicationContext(), new OnGetOaidListener() {
                        @Override
                        public void onGetOaid(String oaid) {
                            InitManager.AQY_OAID = oaid;
                            if( null != oaid && !oaid.isEmpty() ) {
                                LogUtil.d("爱奇艺激活成功oaid="+InitManager.AQY_OAID);
                            } else {
                                LogUtil.d("爱奇艺激活失败");
                            }
                        }
                    });
                }
            }
            // trackActive reaches the providers in list, so it runs after the init calls above
            // have added theirs.
            coreMonoActive();
            LogUtil.d("深度用户/关键行为激活");
        }
    }

    public static void initUM(String appKey, String messageSecret) {
        UMConfigure.init(mContext, appKey, Channel, 1, messageSecret);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // Umeng is configured before its provider is added, so any event that reaches the provider
        // finds the SDK already initialised.
        list.add(new UmengTracker(mContext));
        LogUtil.d("友盟监测初始化完成");
    }

    public static void initReyun(Application application, String key) {
        Tracking.initWithKeyAndChannelId(application, key, Channel);
        // The Reyun SDK is started with the application argument, but the provider is built with
        // the stored mContext.
        list.add(new ReyunAnalytics(mContext));
        LogUtil.d("热云监测初始化完成");
    }

    public static void initTT(String trackAppKey) {
        LogUtil.d("");
        InitConfig initConfig = new InitConfig(trackAppKey, Channel);
        initConfig.setUriConfig(0);
        // Routes the Toutiao SDK's own log output through LogUtil.tt_d.
        initConfig.setLogger((s, throwable) -> {
            LogUtil.tt_d(s);
        });

        initConfig.setEnablePlay(true);
        initConfig.setAutoStart(true);
        AppLog.init(mContext, initConfig);
        list.add(new TtAnalytics());
        LogUtil.d("头条监测初始化完成");
    }

    public static void initGB() {
        EventReporter gb = new EventReporter(mContext);
        // The reporter is started before it joins list, so it is running by the time any event
        // reaches it.
        gb.start();
        list.add(gb);
    }

    public static void initUMPush() {
        PushAgent mPushAgent = PushAgent.getInstance(mContext);
        mPushAgent.setResourcePackageName("com.yb.adsdk");
        // Registration completes asynchronously, and both callbacks only log the result.
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                Log.i("ContentValues", "注册成功：deviceToken：-------->  " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {

                Log.e("ContentValues", "注册失败：-------->  " + "s:" + s + ",s1:" + s1);

            }
        });
        // The vendor push registrations start straight after the Umeng register call and do not
        // wait for its callback. They throw if setPushConfig was never called.
        mConfig.miPushRegister(mContext);
        mConfig.hwPushRegister(mContext);
        mConfig.oppoPushRegister(mContext);
        mConfig.vivoPushRegister(mContext);
        LogUtil.d("友盟推送初始化完成");
    }

    /**
     * 留存
     */
    public static void retention() {
        for (AnalyticsProvider analyticsProvider : list
        ) {
            // Each provider decides for itself whether a retention event is due.
            analyticsProvider.checkRetention();
        }
    }

    public static void coreMonoActive() {//激活
        for (AnalyticsProvider analyticsProvider : list
        ) {
            analyticsProvider.trackActive();
        }
    }

    /**
     * 注册平台用户
     */
    public static void register() {
        // Calls init on each provider; checkRegister uses this as the one-time user registration.
        for (AnalyticsProvider analyticsProvider : list
        ) {
            analyticsProvider.init();
        }
    }

    public static void trackGame(String level, String info) {//游戏关卡
        for (AnalyticsProvider analyticsProvider : list
        ) {
            analyticsProvider.trackGame(level, info);
        }

    }

    public static void trackAd(AdUnitProp adInfo, String eventKey, String eventValue ) {
        for (AnalyticsProvider analyticsProvider : list
        ) {
            analyticsProvider.trackAd(adInfo, eventKey, eventValue);
        }
    }

    /**
     * 自定义事件
     */
    public static void customEvent(String eventName, String msg) {
        for (AnalyticsProvider analyticsProvider : list
        ) {
            analyticsProvider.trackEvent(eventName, msg);
        }
    }

    public static void trackPay(String product,PayInfo payInfo) {//订单信息
        for (AnalyticsProvider analyticsProvider : list
        ) {
            analyticsProvider.trackPay(product,payInfo);
        }
    }

    public static void errorRetry() {
        for (AnalyticsProvider analyticsProvider : list
        ) {
            // Asks each provider to resend whatever it recorded as failed.
            analyticsProvider.retryFailedEvents();
        }
    }

    public static void purchase(PayInfo payInfo) {
        for (AnalyticsProvider analyticsProvider : list
        ) {
            // Sends trackGamePay, while trackPay above sends trackPay together with a product
            // name; these are separate provider calls.
            analyticsProvider.trackGamePay(payInfo);
        }
        LogUtil.d("用户付费");
    }
}
