/*
 * Loads and shows a template native ad from the mediation SDK in a container overlaid on the Unity
 * player activity. loadAd starts a TemplateAd load whose result reaches loadListener. showAd
 * inflates and sizes the container when none exists and renders the ad there; clicks, shows,
 * dismissals and render failures are reported through interactionListener. closeAd detaches and
 * clears the container, so the next load creates a fresh TemplateAd and the next show builds a new
 * container.
 */
package com.yb.adsdk.xiaomi;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.TemplateAd;
import com.yb.adsdk.R;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polyutils.LogUtil;

public class NativeAdAgent extends AdAgent {
    /**
     * Points at the container last used by showAd, so closeAd can detach it from its parent.
     */
    public View adView;
    DisplayMetrics displayMetrics;
    private TemplateAd templateAd;
    private FrameLayout nativeContainer;
    private TemplateAd.TemplateAdLoadListener loadListener = new TemplateAd.TemplateAdLoadListener() {
        @Override
        public void onAdLoadFailed(int errorCode, String msg) {
            LogUtil.d("信息流加载失败...");
            LogUtil.d("加载失败：" + errorCode + " - " + msg);
            // The failure code and message are passed on joined as "code - message".
            setAdStatusChange(AdStatus.onLoadAdError, errorCode + " - " + msg);

        }

        @Override
        public void onAdLoaded() {
            setAdStatusChange(AdStatus.onLoadAdFinished);
            // Besides the status change, every successful load shows a toast through
            // LogUtil.showToast.
            LogUtil.showToast(mContext, "信息流加载成功");
            LogUtil.d("信息流加载成功");
        }
    };

    private void addNativeView() {
        nativeContainer = (FrameLayout) SDKBridge.getUnityPlayerActivity().getLayoutInflater().inflate(R.layout.hf_activity_native, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        SDKBridge.getUnityPlayerActivity().addContentView(nativeContainer, params);
        DisplayMetrics displayMetrics = SDKBridge.getUnityPlayerActivity().getResources().getDisplayMetrics();
        // Size and padding are fractions of the screen, cut toward zero by the int cast; for
        // example, widthPixels 1080 with WIDTH_NATIVE 0.5 gives 540 px. Horizontal values scale
        // with width and vertical ones with height.
        int width = (int) (displayMetrics.widthPixels * InitManager.WIDTH_NATIVE);
        int height = (int) (displayMetrics.heightPixels * InitManager.HEIGHT_NATIVE);
        int paddingLeft = (int) (displayMetrics.widthPixels * InitManager.LEFT_PADDING_NATIVE);
        int paddingTop = (int) (displayMetrics.heightPixels * InitManager.TOP_PADDING_NATIVE);
        int paddingRight = (int) (displayMetrics.widthPixels * InitManager.RIGHT_PADDING_NATIVE);
        int paddingBottom = (int) (displayMetrics.heightPixels * InitManager.BOTTOM_PADDING_NATIVE);
        //根据InitManager的比例设置padding
        nativeContainer.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        Log.d("adsdkdev", "initView: " + paddingLeft + "|");
        // The container is pinned to the top-left, so where the ad lands on screen depends on
        // these sizes and paddings.
        nativeContainer.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.LEFT));
    }

    private boolean hasNativeView() {
        return nativeContainer != null;
    }

    @Override
    public void init(Activity activity) {

    }

    private TemplateAd.TemplateAdInteractionListener interactionListener = new TemplateAd.TemplateAdInteractionListener() {

        @Override
        public void onAdClick() {
            //用户点击广告后回调
            setAdStatusChange(AdStatus.onClickAd);
        }

        @Override
        public void onAdDismissed() {
            //当用户关闭广告后回调
            setAdStatusChange(AdStatus.onCloseAd);
        }

        @Override
        public void onAdRenderFailed(int errorCode, String msg) {
            //广告渲染失败回调，errorCode 为错误码，msg 为错误信息
            setAdStatusChange(AdStatus.onShowAdError, errorCode + " - " + msg);
        }

        @Override
        public void onAdShow() {
            //广告展示后回调
            setAdStatusChange(AdStatus.onShowAd);
        }
    };

    @Override
    public void closeAd() {
        // Only a view that is still attached is removed. Clearing nativeContainer afterwards makes
        // showAd inflate a new container and loadAd create a new TemplateAd.
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        nativeContainer = null;

        setAdStatusChange(AdStatus.onCloseAd);
        LogUtil.d("信息流关闭");
    }

    @Override
    public boolean isReady() {
        return isCached();
    }

    @Override
    public void loadAd() {
        //nativeContainer为空时，创建一个新的TemplateAd
        if (nativeContainer == null) {
            templateAd = new TemplateAd();
        }
        //如果正在加载，那么直接返回
        if (isLoading()) {
            return;
        }

        templateAd.load(mAdUnitProp.adKey, loadListener);
        //开始加载
        setAdStatusChange(AdStatus.onLoadAdStart);

    }

    @Override
    public void showAd() {
        // The container is built only when it is missing, that is, before the first show or after
        // closeAd has cleared it.
        if (SDKBridge.getUnityPlayerActivity() != null && !hasNativeView()) {
            displayMetrics = SDKBridge.getUnityPlayerActivity().getResources().getDisplayMetrics();
            addNativeView();
        }
        // The container is stored before rendering, so closeAd can detach it even if the template
        // ad never reports a show.
        adView = nativeContainer;
        templateAd.show(nativeContainer, interactionListener);
    }

    @Override
    public void loadAd(FrameLayout.LayoutParams adUILayout) {
        loadAd();
    }


    @Override
    public double getTopEcpm() {
        return 0;
    }

}
