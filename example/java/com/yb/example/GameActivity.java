package com.yb.example;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.yb.adsdk.analysis.AnalysisManager;
import com.yb.adsdk.core.InitUtils;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polysdk.PayBtnManager;
import com.yb.adsdk.polyutils.EnumUtil.AdType;
import com.yb.adsdk.xiaomi.Interface;

import ybad.PolyManager;

/** The Unity player's stand-in: a plain game screen that runs the SDK's part of a game. */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView game = new TextView(this);
        game.setText("Game");
        game.setTextSize(40);
        game.setGravity(Gravity.CENTER);
        game.setBackgroundColor(Color.rgb(30, 90, 60));
        setContentView(game);

        // Also adds the privacy buttons (PrivacyEnter.init) when the settings ask.
        InitUtils.needActivityInit(this);
        PayBtnManager.init(this);
        Interface.initPlatform(this, true, InitManager.mi_app_id, InitManager.mi_app_key, "", "");
        AnalysisManager.trackGame("level_1", "start");
        AnalysisManager.customEvent("example_open", "launcher");

        // The first level ends: the game loads and shows its ads.
        PolyManager ads = PolyManager.getInstance();
        ads.registerFirstLaunch(); // later launches may skip the permission screen
        game.postDelayed(() -> {
            ads.loadBannerAd();
            ads.loadAdOfType(AdType.Native);
        }, 1000);
        game.postDelayed(() -> {
            ads.showBannerAd();
            ads.showNativeAd();
            AnalysisManager.trackGame("level_1", "end");
        }, 2000);
    }
}
