/*
 * Wraps a BannerView as an interaction guide. The constructor builds the banner straight away, and
 * show and hide start and stop its animation. The banner fills the parent's width and is 250 dp
 * tall. It is centred at the bottom, 120 dp above the edge, and its text comes from the config.
 */
package ybad;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BannerGuideView implements InteractionGuide {

    public Context context;

    public AdConfig config;

    public BannerView banner;

    public BannerGuideView(Context context, AdInfo variation, AdConfig config) {
        this.context = context;
        this.config = config;
        // initView must run after config is assigned, because it reads the guide text from config.
        initView();
    }

    @Override
    public void show() {
        banner.playAnimation();
    }

    @Override
    public void hide() {
        banner.stopAnimation();
    }

    public void initView() {
        banner = new BannerView(context);
        // Both sizes are converted from dp to pixels and truncated to int, so the layout scales
        // with screen density.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) DimenUtils.dpToPx(context,250.0F));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.bottomMargin = (int) DimenUtils.dpToPx(context,120.0F);
        banner.setLayoutParams(layoutParams);
        banner.setGuideText(config.getGuideText());
    }

    @Override
    public ViewGroup getContainer() {
        return getGuideView();
    }

    public BannerView getGuideView() {
        return banner;
    }
}
