/*
 * Shows a banner ad from the mediation SDK inside a full-screen overlay added to the Unity player
 * activity. loadAd builds the overlay on its first successful call through initBanner, then loads
 * an ad into bannerContainer with this agent as listener. onBannerAdLoaded keeps the first ad and
 * either shows it or hides the overlay, depending on AdTimerManager.isAutoBanner. Load failures
 * and a missing activity both hand the agent to SDKBridge.delayLoadBanner with 5. Closing hides
 * the overlay and passes 30 to AdTimerManager.delayLoadBanner. The initialized flag holds back
 * show and close until the overlay exists.
 */
package com.yb.adsdk.xiaomi;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.sdk.R;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polysdk.AdTimerManager;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polyutils.LogUtil;
import com.yb.adsdk.polyutils.MetaValueUtils;

import java.util.List;

public class BannerAdAgent extends AdAgent implements MMAdBanner.BannerAdListener, MMBannerAd.AdBannerActionListener {
    private MMAdBanner mimoBanner;
    private MMBannerAd bannerAd;
    private FrameLayout bannerRoot;
    private FrameLayout bannerContainer;
    private int bannerWidth;
    private FrameLayout.LayoutParams layoutParams;
    /**
     * Set only after addBannerView has run; while false, showBannerView and closeAd return early
     * and loadAd calls initBanner again.
     */
    private boolean initialized = false;

    private void initBanner() {
        AdTimerManager.initOrigin(this);
        // Without the Unity activity there is nowhere to add the overlay, so initialized stays
        // false and the next loadAd tries again.
        if (SDKBridge.getUnityPlayerActivity() == null) {
            Log.e("BannerAdActivity", "init failed, unityActivity is null");
            SDKBridge.delayLoadBanner(this, 5);
            return;
        }

        addBannerView();
        initialized = true;
    }

    private void addBannerView() {
        // The inflated root fills the activity with MATCH_PARENT, while the ad sits in the inner
        // container whose size and gravity are set below.
        bannerRoot = (FrameLayout) SDKBridge.getUnityPlayerActivity().getLayoutInflater().inflate(R.layout.hf_activity_banner, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        SDKBridge.getUnityPlayerActivity().addContentView(bannerRoot, params);
        bannerContainer = bannerRoot.findViewById(R.id.hf_activity_banner_container);

        //计算横幅宽度
        bannerWidth = getUnityActivity().getResources().getDisplayMetrics().widthPixels;

        //判断当前屏幕旋转状态，如果是横屏状态，则调整横幅的宽度
        if (getUnityActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the full screen width is scaled by InitManager.T_BANNER_WIDTH and
            // rounded; for example, 2400 px with a factor of 0.5 gives 1200 px. This width is also
            // given to the SDK as viewWidth in loadAd.
            bannerWidth = Math.round(bannerWidth * InitManager.T_BANNER_WIDTH);
        }

        //修改宽度
        bannerContainer = bannerRoot.findViewById(R.id.hf_activity_banner_container);
        String gvStr = MetaValueUtils.getMetaValue(SDKBridge.getUnityPlayerActivity(), "sdk.banner.gravity");
        //默认在底部
        bannerContainer.setLayoutParams(new FrameLayout.LayoutParams(bannerWidth, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER));
        // Only the exact, case-sensitive meta value "TOP" moves the banner up; a missing or
        // different value leaves it at the bottom.
        if ("TOP".equals(gvStr)) {
            //修改在顶部
            bannerContainer.setLayoutParams(new FrameLayout.LayoutParams(bannerWidth, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER));
        }
    }

    private boolean hasBannerView() {
        return bannerRoot != null;
    }

    private void showBannerView() {

        if (!this.initialized){
            LogUtil.e("横幅没有初始化!!!");
            return;
        }

        if (SDKBridge.getUnityPlayerActivity() != null && !hasBannerView()) {
            addBannerView();
        }
        //显示视图
        if (bannerRoot.getVisibility() == View.INVISIBLE) {
            bannerRoot.setVisibility(View.VISIBLE);
        }

        if (SDKBridge.getUnityPlayerActivity() != null && hasBannerView()) {
            //修改为包裹内容大小
            bannerContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER));
            String gvStr = MetaValueUtils.getMetaValue(SDKBridge.getUnityPlayerActivity(), "sdk.banner.gravity");
            if ("TOP".equals(gvStr)) {
                //修改在顶部
                bannerContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER));
            }
            if (bannerAd != null) {
                bannerAd.show(this);
            }
        }
    }

    @Override
    public void init(Activity activity) {

    }

    @Override
    public void closeAd() {
        LogUtil.d("关闭横幅");


        if (!this.initialized){
            return;
        }

        if (bannerRoot != null) {
            bannerRoot.setVisibility(View.INVISIBLE);
        }
        setAdStatusChange(AdStatus.onCloseAd);
        AdTimerManager.delayLoadBanner(this, 30 );

    }

    @Override
    public boolean isReady() {
        return isCached();
    }

    @Override
    public void loadAd() {
        if (! initialized) {
            initBanner();
        }

        // mimoBanner is created only while no ad has been loaded yet; once bannerAd is set, later
        // loads reuse the same loader.
        if (initialized && bannerAd == null ){
            mimoBanner = new MMAdBanner(SDKBridge.getUnityPlayerActivity().getApplicationContext(), mAdUnitProp.adKey);
        }

        if (initialized) {
            setAdStatusChange(AdStatus.onLoadAdStart);
            // Previous ad views are cleared before each load so the container holds only the new
            // ad.
            bannerContainer.removeAllViews();
            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            adConfig.viewWidth = bannerWidth;
            adConfig.setBannerContainer(bannerContainer);
            adConfig.setBannerActivity(SDKBridge.getUnityPlayerActivity());
            mimoBanner.load(adConfig, this);
        }
    }

    @Override
    public void onAdClicked() {
        Log.i("BannerAdActivity", "onBannerClicked:");
        setAdStatusChange(AdStatus.onClickAd);
    }

    @Override
    public void onAdDismissed() {
        Log.i("BannerAdActivity", "onBannerClose:");
        // A dismissal from the SDK takes the same path as a manual close: the overlay is hidden
        // and the agent is passed to AdTimerManager.delayLoadBanner with 30.
        closeAd();
    }


    @Override
    public void onAdRenderFail(int status, String message) {
        setAdStatusChange(AdStatus.onShowAdError);
        LogUtil.d("onRenderFail errorCode " + status + " errorMsg " + message);
    }

    @Override
    public void onAdShow() {
        Log.i("BannerAdActivity", "onBannerShow:");
        // After each display the agent goes to AdTimerManager.delayLoadBanner with no count,
        // unlike closeAd, which passes 30.
        setAdStatusChange(AdStatus.onShowAd);
        //启动定时器
        AdTimerManager.delayLoadBanner(this);


    }

    @Override
    public void onBannerAdLoadError(MMAdError mmAdError) {
        Log.e("BannerAdAgent", "errorCode " + mmAdError.errorCode + " errorMsg " + mmAdError.errorMessage);
        setAdStatusChange(AdStatus.onLoadAdError);
        SDKBridge.delayLoadBanner(this, 5);
    }

    @Override
    public void onBannerAdLoaded(List<MMBannerAd> list) {
        // Only the first ad in the list is kept. A null or empty list becomes an error with code
        // -1000, so it follows the same path as a real load failure.
        if (list != null && list.size() > 0) {
            bannerAd = list.get(0);
            setAdStatusChange(AdStatus.onLoadAdFinished);
            //判断是否要自动显示横幅
            if (!AdTimerManager.isAutoBanner()){
                bannerRoot.setVisibility(View.INVISIBLE);
            }else{
                showAd();
            }


        } else {
            onBannerAdLoadError(new MMAdError(-1000, "", "mimo的onBannerAdLoaded返回list为null或者长度为0"));
        }
    }

    @Override
    public void showAd() {
        // AdTimerManager.startAutoBanner is called before each show; onBannerAdLoaded checks
        // AdTimerManager.isAutoBanner to choose between showing and hiding.
        AdTimerManager.startAutoBanner();

        showBannerView();
    }

    @Override
    public void loadAd(FrameLayout.LayoutParams adUILayout) {
        this.layoutParams = adUILayout;
        this.loadAd();
    }

    @Override
    public double getTopEcpm() {
        return 0;
    }

}
