/*
 * Drives SDK startup around the host activity. startInitActivity records the activity, checks the
 * city on a background thread and opens ExcuteInitActivity. start begins location lookup and runs
 * InitStepRunner from the PermissionChecker step. startPermissionChecker adds the age-tip overlay
 * and either shows the permission screen or advances the runner. needActivityInit binds the
 * activity, starts the waterfall and preloading, and advances again. Analytics and ad-network
 * setup run either through the callbacks from genInitListener or once through normalInit. All of
 * these share state through static fields of InitManager, RemoteConfig and SDKBridge.
 */
package com.yb.adsdk.core;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.yb.adsdk.R;
import com.yb.adsdk.listener.InitListener;
import com.yb.adsdk.listener.LifeCycleListener;
import com.yb.adsdk.plugin.PermissionsChecker;
import com.yb.adsdk.polyactivity.ExcuteInitActivity;
import com.yb.adsdk.polyactivity.PermissionsActivity;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polybridge.WJADSBridge;
import com.yb.adsdk.polysdk.AdTimerManager;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polysdk.PrivacyEnter;
import com.yb.adsdk.polysdk.RemoteConfig;
import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.polyutils.LogUtil;
import com.yb.adsdk.process.InitType;
import com.yb.adsdk.push.UMPushConfig;
import com.yb.core.AppMonitor;
import com.yb.ysdk.ysdkAntiAddictActivity;

import ybad.GbAnalysisInit;
import ybad.SplashLauncher;
import ybad.InitStepRunner;
import ybad.AppLifecycleHelper;
import ybad.ActivityPolicyHelper;
import ybad.AntiAddictListener;
import ybad.SdkConfigManager;
import ybad.CityLocator;
import ybad.AppIdResolver;

@Keep
public class InitUtils {

    /**
     * Set only by normalInit; the listener callbacks neither read nor set it.
     */
    public static boolean isInit = false;
    /**
     * Request code used both for PermissionsActivity and for ExcuteInitActivity.
     */
    private final static int PERMISSIONS_ACTIVITY_CODE = 0;
    /**
     * Default request list, including fine location. startPermissionChecker replaces it when
     * HAS_FILTER_PERMISSION is set, and the replacement then holds for the rest of the process.
     */
    private static String[] PERMISSIONS = {
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    private static LifeCycleListener mLifeCycleListener;

    public static InitListener genInitListener(Application application) {
        return new InitListener() {
            @Override
            public void OnInitEnd() {
                LogUtil.d("MainApplication:" + RemoteConfig.dumpParam());
                LogUtil.d("===================MainApplication:Init Complete===================");
            }

            @Override
            public void OnLoadedRemoteConfig() {
                // Ad properties are set up only once remote config has loaded, because NETWORK
                // decides which ad setup SDKBridge performs.
                initAdProp(application);
                LogUtil.d("首次开关:" + RemoteConfig.WJ_ENABLE);
                // WJ ads are turned off when remote config disables them or the user is VIP. The
                // callback never turns them back on.
                if (!RemoteConfig.WJ_ENABLE || InitManager.isVIPUser()) {
                    WJADSBridge.setEnable(false);
                    LogUtil.d("关了");
                }
            }

            @Override
            public void OnInitAnalytics() {
                initAnalytics(application);
            }
        };
    }


    /**
     * Shares the class lock with initAnalytics and normalInit, so these never run at the same
     * time.
     */
    public synchronized static void initAdProp(Context application) {
        //初始化广告
        SDKBridge.initPolyAdProp(InitManager.NETWORK);
    }

    public synchronized static void initAnalytics(Application application) {
        // The push config must be stored before initUMPush runs further down, because that method
        // reads it.
        SDKBridge.setPushConfig(new UMPushConfig().setXiaomiPushConfig(InitManager.mi_app_id, InitManager.mi_app_key));
        // Stores name, channel and platform before any tracker init, since each init reads them.
        SDKBridge.initAnalysisManager(application, InitManager.PROJECT_NAME, InitManager.um_app_channel, InitManager.PLATFORM);
        // Otherwise Umeng and Reyun are started later by AnalysisManager.checkDeepActive.
        if (!InitManager.CUSTOM_DEEP_ACTIVE || InitManager.isDeepUser()) {
            SDKBridge.initUMAnalysis(InitManager.um_app_key, InitManager.um_message_secret);
            SDKBridge.initReyunAnalysis(application, InitManager.REYUN_KEY);
            // Same OAID lookup as in AnalysisManager.checkDeepActive; the value is stored in
            // InitManager.AQY_OAID whether or not the lookup succeeds.
            if (InitManager.AQY_ENABLE) {
                LogUtil.d("爱奇艺激活中");
                UMConfigure.getOaid(application.getApplicationContext(), new OnGetOaidListener() {
                    @Override
                    public void onGetOaid(String oaid) {
                        InitManager.AQY_OAID = oaid;
                        if (null != oaid && !oaid.isEmpty()) {
                            LogUtil.d("爱奇艺激活成功oaid=" + InitManager.AQY_OAID);
                        } else {
                            LogUtil.d("爱奇艺激活失败");
                        }
                    }
                });
            }
        }
        if (InitManager.IS_NEED_TT_ANALYSIS) {
            SDKBridge.initTTAnalysis(InitManager.TT_TRACK_APP_KEY);
        }
        if (InitManager.IS_NEED_GB_ANALYSIS) {
            SDKBridge.initGBAnalysis();
        }
        if (InitManager.PUSH_ENABLE) {
            SDKBridge.initUMPush();
        }
        // The network checks below are independent ifs compared against enum names, and NETWORK
        // must be non-null. For NETWORK "oppo", both initOppoPlatform and initOppo run.
        SDKBridge.initPolySDK(application.getApplicationContext(), InitManager.PROJECT_NAME, InitManager.um_app_channel);
        if (InitManager.NETWORK.equals(EnumUtil.NetWork.oppo.name())) {
            SDKBridge.initOppoPlatform(InitManager.APP_SECRET);
        }
        if (InitManager.NETWORK.equals(EnumUtil.NetWork.topon.name())) {
            SDKBridge.initTopon(RemoteConfig.NAK, InitManager.TOPON_APP_KEY);
        }
        if (InitManager.NETWORK.equals(EnumUtil.NetWork.mobrain.name())) {
            SDKBridge.initMobrain(RemoteConfig.NAK);
        }
        if (InitManager.NETWORK.equals(EnumUtil.NetWork.oppo.name())) {
            SDKBridge.initOppo(RemoteConfig.NAK);
        }
        if (InitManager.NETWORK.equals(EnumUtil.NetWork.two.name())) {
            SDKBridge.init233(RemoteConfig.NAK);
        }
        if (InitManager.NETWORK.equals(EnumUtil.NetWork.xiaomi.name())) {
            SDKBridge.initxiaomi(RemoteConfig.NAK);
        }
        // normalInit reaches this point without the OnLoadedRemoteConfig callback, so the WJ
        // switch below is applied here as well.
        RemoteConfig.initData();
        LogUtil.d("多次执行");
        if (!RemoteConfig.WJ_ENABLE || InitManager.isVIPUser()) {
            WJADSBridge.setEnable(false);
            LogUtil.d("关了");
        }
        // Runs after every enabled tracker has been added, so each one gets a retention check.
        SDKBridge.retention();
    }

    private static void initPolyAndWaterFall() {
        // The flag is set only after both calls return, and both need SDKBridge's activity to be
        // set already.
        if (InitManager.isInitWaterfall) {
            return; //避免重复初始化
        }
        LogUtil.d("initUtils  initPolyAndWaterFall");
        SDKBridge.initWaterFall(SDKBridge.getActivity());
        SDKBridge.preloadAd(SDKBridge.getActivity());
        InitManager.isInitWaterfall = true;
    }

    public synchronized static void normalInit(Application application) {
        // Repeat calls only log. The order here is analytics first and ad properties second, the
        // reverse of the listener path.
        if (isInit) {
            Log.i("InitUtils", "twice init!!!");
            return;
        }
        initAnalytics(application);
        initAdProp(application);
        isInit = true;
    }


    /*进行检查，如果检查未通过需要弹出弹窗*/
    public static void startPermissionChecker() {
        // The app key is resolved from the package name, and the config is keyed by the channel
        // with the plan id appended.
        final String appkey = AppIdResolver.getAppKey(SDKBridge.getActivity().getPackageName());
        SdkConfigManager.getInstance().init(appkey, InitManager.um_app_channel + InitManager.GB_PLAN_ID);

        /*年龄提示*/
        View view = SDKBridge.getActivity().getLayoutInflater().inflate(R.layout.hf_age_tip, null);
        // FrameLayout.LayoutParams takes raw pixels, so the icon is 70 by 95 px, pinned
        // bottom-right with a 20 px right margin and a 23 px bottom margin.
        ViewGroup.MarginLayoutParams layoutParams = new FrameLayout.LayoutParams(70, 95, Gravity.BOTTOM | Gravity.RIGHT);
        layoutParams.setMargins(0, 0, 20, 23);
        ImageView ivAgeTip = view.findViewById(R.id.age_tip_imageView);
        // Tapping the icon opens the URL from the age_tip_url string resource with an ACTION_VIEW
        // intent.
        ivAgeTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(SDKBridge.getActivity().getString(R.string.age_tip_url));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                SDKBridge.getActivity().startActivity(intent);
            }
        });
        SDKBridge.getActivity().addContentView(view, layoutParams);

        if (InitManager.HAS_FILTER_PERMISSION) {
            PERMISSIONS = new String[]{
                    Manifest.permission.INTERNET,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.READ_PHONE_STATE,
            };
        }

        // On the first launch this test fails, and the check below is true anyway, so the
        // permission screen is always shown. On later launches it is skipped only if the config
        // allows it.
        if (!InitManager.isFirstBlood() && SdkConfigManager.getInstance().getConfig().skipPermissionCheck) {
            InitStepRunner.next();  //直接走下一步
        } else {
            PermissionsChecker permissionsChecker = new PermissionsChecker(SDKBridge.getActivity());
            if (permissionsChecker.lacksPermissions(true, PERMISSIONS)
                    || InitManager.isFirstBlood()) {//缺少权限或首次启动时弹出权限框
                // The runner is not advanced here; the flow continues from the permission screen's
                // result.
                PermissionsActivity.startActivityForResult(SDKBridge.getActivity(), PERMISSIONS_ACTIVITY_CODE, PERMISSIONS);
            } else {
                InitStepRunner.next();  //权限已经ok了，直接走下一步
            }
        }
    }


    public static void start() {
        // Location is requested off the main thread so the step runner starts without waiting.
        new Thread(() -> {
            CityLocator.requestLocation(SDKBridge.getActivity(), 0);
        }).start();

        InitManager.isAdUser();
        InitStepRunner.run(InitType.PermissionChecker);
    }

    public static void needActivityInit(Activity activity) {
        // The same activity serves as both the SDK activity and the Unity player activity.
        SDKBridge.setActivity(activity);
        SDKBridge.setUnitPlayerActivity(activity);

        ActivityPolicyHelper.apply(activity);
        AppLifecycleHelper.attach(activity);

        PrivacyEnter.init(activity);
        AdTimerManager.start();

        if (InitManager.IS_NEED_GB_ANALYSIS) {
            GbAnalysisInit.init();
        }

        // Must follow setActivity, because the waterfall and the preload read
        // SDKBridge.getActivity.
        initPolyAndWaterFall(); //需要在拿到activity后调用

        SDKBridge.preloadAd(activity); //预加载
        // Advances the runner only after the activity-bound setup above has run.
        InitStepRunner.next();
    }

    //启动下一个Activity
    public static void onActivityResult(Activity nowActivity, Class<?> nextActivityClass) {
        Intent intent = new Intent(nowActivity, nextActivityClass);
        nowActivity.startActivity(intent);
        // Passing 0 for both animations makes the switch happen without a transition.
        nowActivity.overridePendingTransition(0, 0);
    }


    /**
     * 展示开屏
     */
    public static void showSplash() {
        SplashLauncher.show(SDKBridge.getActivity(), true);
    }

    /**
     * 退出游戏
     */
    @Deprecated
    public static void exit() {
        AppMonitor.get().exit();
    }

    /**
     * 启动防沉迷
     */
    public static void startAntiAddict() {
        // Only the High level with custom anti-addiction enabled opens the custom activity; every
        // other case, including custom mode being off, goes to the YSDK guest login.
        if (SdkConfigManager.getInstance().getConfig().customAntiAddictEnabled) {
            if (SdkConfigManager.getInstance().getConfig().getAntiAddictLv() == EnumUtil.AntiAddictLv.High) {
                Intent intent = new Intent(SDKBridge.getActivity(), ysdkAntiAddictActivity.class);
                SDKBridge.getActivity().startActivity(intent);
            } else {
                startYSDKAntiAddict();
            }
        } else {
            startYSDKAntiAddict();
        }


    }

    /**
     * 启动YSDK防沉迷，只完成游客登录
     */
    public static void startYSDKAntiAddict() {
        YSDKApi.init(false);
        // One listener object receives both the user callbacks and the anti-addiction callbacks.
        AntiAddictListener listener = new AntiAddictListener();
        YSDKApi.setUserListener(listener);
        YSDKApi.setAntiAddictListener(listener);
        YSDKApi.login(ePlatform.Guest);
    }

    /**
     * 启动初始化Activity
     *
     * @param nowActivity       :当前Activity
     * @param nextActivityClass : 目标Activity的类名
     */
    public static void startInitActivity(Activity nowActivity, String nextActivityClass) {
        SDKBridge.setActivity(nowActivity);
        // A misconfigured first-splash network only shows a toast, and startup continues.
        if (InitManager.HAS_FIRST_SPLASH_AD && InitManager.HAS_SPLASH_AD) {//首次开屏仅支持bytedance/qq
            if (!InitManager.FIRST_SPLASH_NET_WORK.equals(EnumUtil.NetWork.bytedance.name()) &&
                    !InitManager.FIRST_SPLASH_NET_WORK.equals(EnumUtil.NetWork.qq.name())) {
                LogUtil.exShowToast(nowActivity, "首次开屏广告平台配置错误");
            }
        }
        // The city check runs off the main thread. Its result is stored and saved before
        // haveGetCityMsg is set, and the policy and lifecycle hooks are then posted back to the UI
        // thread.
        new Thread(() -> {
            InitManager.SAFE_CITY = CityLocator.checkSafeCity(nowActivity);
            InitManager.saveCityStatus(InitManager.SAFE_CITY);
            LogUtil.d("安全城市:" + InitManager.SAFE_CITY);
            InitManager.haveGetCityMsg = true;
            // 在主线程中更新UI
            SDKBridge.getActivity().runOnUiThread(() -> {
                ActivityPolicyHelper.apply(SDKBridge.getUnityPlayerActivity());
            });

            SDKBridge.getActivity().runOnUiThread(() -> {
                AppLifecycleHelper.attach(SDKBridge.getUnityPlayerActivity());
            });
        }).start();

        Intent intent = new Intent(nowActivity, ExcuteInitActivity.class);
        // ExcuteInitActivity receives the target class name under the "name" extra.
        intent.putExtra("name", nextActivityClass);
        nowActivity.startActivityForResult(intent, PERMISSIONS_ACTIVITY_CODE);
        nowActivity.overridePendingTransition(0, 0);
    }
}
