/*
 * Static entry points for the mediation ad SDK and the game-center SDK. init stores logEnable in
 * testMode and starts the ad SDK, whose init callbacks only log success or the failure code.
 * initPlatform leads to xiaomiLogin, which records the user's privacy agreement and starts a
 * login. The login result arrives in the shared OnLoginProcessListener, where failures other than
 * the listed codes start another login.
 */
package com.yb.adsdk.xiaomi;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polyutils.LogUtil;

@Keep
public class Interface {
    /**
     * Holds the logEnable value from the last init call, the same value the ad SDK receives as its
     * debug flag.
     */
    public static boolean testMode;

    public static void init(Context context, boolean logEnable, String appid, String appkey, String tokenKey) {
        LogUtil.d("小米广告 appid："+appid + "| logEnable:" + logEnable );
        testMode = logEnable;

        // Staging is fixed off, while debug output follows logEnable; success and failure are only
        // logged.
        MiMoNewSdk.init(context, appid, tokenKey, new MIMOAdSdkConfig.Builder()
                        .setDebug(logEnable)
                        .setStaging(false)
                        .build(), new IMediationConfigInitListener() {
                    @Override
                    public void onFailed(int i) {
                        LogUtil.d("小米广告初始化失败,错误信息 i :" + i);
                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.d("小米广告初始化成功");
                    }
                }
        );
    }



    /**
     * Shared login callback; retryLogin passes it again so retries report here. Codes -12, -18006
     * and -102 are only logged, and 0 logs uid and session. Any other code starts a new login
     * attempt on a thread of its own, so its wait holds no UI thread.
     */
    public static OnLoginProcessListener OnLoginProcessListener = new OnLoginProcessListener() {
        public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
            switch (code) {
                case -12:
                    LogUtil.d("小米：MI_XIAOMI_PAYMENT_ERROR_CANCEL");
                    break;
                case 0:
                    // For code 0, accountInfo is read without a null check, so the SDK must supply
                    // it on success.
                    String uid = accountInfo.getUid(); //uid,str
                    String sessionId = accountInfo.getSessionId();  //sessionId,str
                    LogUtil.d("小米 登录成功!" + "\nuid:" + uid + "\nsessionId:" + sessionId);
                    break;
                case -18006:
                    LogUtil.d("小米：MI_XIAOMI_PAYMENT_ERROR_ACTION_EXECUTED");
                    break;
                case -102:
                    LogUtil.d("小米：MI_XIAOMI_PAYMENT_ERROR_LOGIN_FAIL");
                    break;
                default:
                    LogUtil.d("小米：default");
                    new Thread(() -> {
                        retryLogin();
                    }).start();
            }
        }

        private void retryLogin() {
            try {
                // The 5000 given to sleep makes each retry wait five seconds. An interrupt during
                // the wait prints the trace and drops this attempt, which ends the retry chain.
                Thread.sleep(5000);
                // Passing Interface.OnLoginProcessListener again means any further unlisted
                // failure schedules yet another retry, with no limit on attempts.
                MiCommplatform.getInstance().miLogin(SDKBridge.getUnityPlayerActivity(), Interface.OnLoginProcessListener);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    public static void initPlatform(Context context, boolean logEnable, String appid, String appkey, String extraInfo, String switchReaderMode)  {
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(appid);
        appInfo.setAppKey(appkey);
        LogUtil.d("小米appid："+ appid + "小米appkey：" + appkey);
        LogUtil.d("小米appid" + context );
        xiaomiLogin();
        LogUtil.d("小米初始化调用");
    }
    public static void xiaomiLogin() {
        // With no Unity activity nothing happens: neither the agreement nor the login is
        // attempted.
        if (SDKBridge.getUnityPlayerActivity() != null) {
            // runOnUiThread runs the agreement step at once when called on the UI thread and
            // queues it otherwise, so from another thread miLogin below may start before
            // onUserAgreed has run.
            SDKBridge.getUnityPlayerActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The agreement flag is stored as true in the private "userAgreementResult"
                    // preferences before the SDK is told that the user agreed.
                    SharedPreferences userAgreementResult = SDKBridge.getUnityPlayerActivity().getSharedPreferences("userAgreementResult",Context.MODE_PRIVATE);
                    userAgreementResult.edit().putBoolean("userAgreementResult", true).apply();
                    MiCommplatform.getInstance().onUserAgreed(SDKBridge.getUnityPlayerActivity());
                    LogUtil.d("小米：用户同意隐私协议");
                }
            });
            MiCommplatform.getInstance().miLogin(SDKBridge.getUnityPlayerActivity(), OnLoginProcessListener);
        }
    }
}
