/*
 * Builds and drives a hand-wriggle guide view for an ad. The constructor stores its inputs and
 * calls initGuide. initGuide inflates a WriggleView from the tt_hand_wriggle_guide layout, places
 * it bottom-centre with a bottom margin from the config, and sets its shake text. Style "18" also
 * connects the wriggle layout to the ad's dynamic click listener and sets a top text. For any
 * style, a shake starts the progress view; when that finishes, the guide view gets the click
 * listener and performs a click.
 */
package ybad;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.widget.WriggleGuideView;

public class WriggleGuide implements InteractionGuide {

    public Context context;

    public AdInfo adInfo;

    public AdConfig config;

    public String style;

    public int guideType;

    public WriggleView guideView;

    public WriggleGuide(Context context, AdInfo variation, AdConfig config, String style, int guideType) {
        this.context = context;
        this.adInfo = variation;
        this.config = config;
        this.style = style;
        this.guideType = guideType;
        // initGuide must run last, because it reads config, adInfo, style and guideType.
        initGuide();
    }

    public static AdInfo getAdInfo(WriggleGuide guide) {
        return guide.adInfo;
    }

    public static WriggleView getWriggleView(WriggleGuide guide) {
        return guide.guideView;
    }

    public WriggleView getGuideView() {
        return guideView;
    }

    @Override
    public ViewGroup getContainer() {
        return getGuideView();
    }

    public final void initGuide(){
        // Despite its name, this value is used only as the bottom margin, in dp, and is converted
        // to pixels below.
        int guideHeight = config.getBottomMargin();
        if ("18".equals(style)) {
            // Both branches inflate the same layout with the same guideType. Only style 18 adds
            // the layout's click listener and the top text.
            this.guideView = new WriggleView(context, ResourceUtils.getLayoutId(context, "tt_hand_wriggle_guide"), guideType);
            // The inflated layout may not contain these children, so each one is checked for null
            // before use.
            if (guideView.getWriggleLayout() != null) {
                guideView.getWriggleLayout().setOnClickListener(adInfo.getDynamicClickListener());
            }
            if (guideView.getTopTextView() != null) {
                guideView.getTopTextView().setText(ResourceUtils.getString(context, "tt_splash_wriggle_top_text_style_17"));
            }
        } else {
            this.guideView = new WriggleView(context, ResourceUtils.getLayoutId(context, "tt_hand_wriggle_guide"), guideType);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.bottomMargin = (int) DimenUtils.dpToPx(context,guideHeight);
        guideView.setLayoutParams(layoutParams);
        guideView.setShakeText(config.getGuideText());
        // Clipping is turned off so that children can draw outside the guide's bounds.
        guideView.setClipChildren(false);
        // The progress view is read once and captured here; if it is null, a shake does nothing.
        final WriggleGuideView progressIv = guideView.getWriggleProgressIv();
        guideView.setOnShakeViewListener(new WriggleView.OnShakeViewListener() {
            @Override
            public void onShake() {
                if (progressIv != null) {
                    progressIv.a(new WriggleGuideView.a_2() {

                        @Override
                        public void a() {
                            // The listener is attached just before performClick, so the synthetic
                            // click reaches adInfo's dynamic click listener.
                            guideView.setOnClickListener(adInfo.getDynamicClickListener());
                            guideView.performClick();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void show() {
        guideView.playAnimation();
    }

    @Override
    public void hide() {
        guideView.clearAnimation();
    }

}
