/*
 * Keeps one shared manager that turns ad-unit descriptions into AdAgent lists, grouped by ad scene
 * in three maps (main, splash, banner), and routes load, show and close requests to them on the
 * ads activity's UI thread. Unit descriptions come from setupAdUnits, with keys passed in or read
 * from RemoteConfig, or from a JSON list parsed with Gson that falls back to the default list.
 * initAgents must fill a map before any request on it finds an agent. For the main map,
 * getCurrentAgent picks the ready agent with the highest eCPM and starts loads for idle agents,
 * while each agent's load-end callback moves the chain on through loadNextVideo. Plain load, show
 * and close requests, including splash and banner ones, use the first agent of the matching list.
 */
package ybad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.umeng.umcrash.UMCrash;
import com.yb.adsdk.listener.BannerCloseListener;
import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polysdk.AdPauseActivity;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polysdk.RemoteConfig;
import com.yb.adsdk.polyutils.EnumUtil.AdType;
import com.yb.adsdk.polyutils.EnumUtil.NetWork;
import com.yb.adsdk.polyutils.LogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PolyManager {
    /**
     * Created lazily by getInstance; the constructor is public, so other instances can exist, but
     * all of them share the static activity and context fields.
     */
    private static PolyManager instance;
    private String tag = "PolyManager";

    private static Context appContext;
    private static Activity unityActivity;
    /**
     * Set by setAdsActivity and by every initAgents call, and replaced by unityActivity inside
     * getAdsActivity; every UI-thread post in this class goes through it, so it must be set before
     * any load, show or close request.
     */
    private static Activity adsActivity;
    private FrameLayout container;
    private FrameLayout.LayoutParams nativeLayoutParams;
    private Activity activity;
    private final int maxRetries = 2;
    public BannerCloseListener bannerCloseListener;
    /**
     * Banner units built from bannerLoadKey only and loaded into bannerAgents by initBanners; the
     * other banner key goes into defaultProps instead.
     */
    private List<AdUnitProp> bannerProps;

    /**
     * Fallback unit list used by initWithDefaults and when JSON parsing gives nothing; init resets
     * it to empty and setupAdUnits rebuilds it.
     */
    private List<AdUnitProp> defaultProps;
    private List<AdUnitProp> splashProps;
    public boolean testMode = false;
    private boolean enabled = true;
    public String channel = "default";
    public String appKey;
    private boolean initialized = false;
    /**
     * Three separate maps keyed by ad scene: splashAgents and bannerAgents are reached only
     * through the splash and banner-agent methods, agents through everything else, including
     * getCurrentAgent and loadNextVideo.
     */
    private EnumMap<AdType, List<AdAgent>> splashAgents = new EnumMap<>(AdType.class);
    private EnumMap<AdType, List<AdAgent>> bannerAgents = new EnumMap<>(AdType.class);
    private EnumMap<AdType, List<AdAgent>> agents = new EnumMap<>(AdType.class);
    /**
     * Listener per ad type handed to an agent before it is loaded or shown; a type with no entry
     * hands over null.
     */
    private EnumMap<AdType, ChannelSDKListener> channelListeners = new EnumMap<>(AdType.class);
    // Number of loads started per ad type, indexed by ordinal
    private int[] loadingCounts = new int[6];

    public PolyManager() {
    }

    public static void setAdsActivity(Activity activity) {
        adsActivity = activity;
    }

    // Prefers the Unity activity once it is set
    public static Activity getAdsActivity() {
        if (unityActivity != null && adsActivity != unityActivity) {
            adsActivity = unityActivity;
        }
        return adsActivity;
    }
    public static Context getAppContext() {
        return appContext;
    }
    public static void setAppContext(Context context) {
        appContext=context;
    }
    public static Activity getUnityActivity() {
        return unityActivity;
    }
    public static void setUnityActivity(Activity activity) {
        unityActivity = activity;
    }

    /**
     * Synchronized so that two threads asking for the first time get the same object.
     */
    public static synchronized PolyManager getInstance() {
        if (instance == null) {
            instance = new PolyManager();
        }
        return instance;
    }
    /**
     * Keeps the application context rather than the passed one, so the static field holds no
     * activity. Also empties defaultProps, so a JSON fallback before setupAdUnits yields an empty
     * list.
     */
    public void init(Context context, String appKey, String channel) {
        appContext = context.getApplicationContext();
        this.appKey = appKey;
        this.channel = channel;
        defaultProps = new ArrayList<>();
    }
    /**
     * Builds up to five main units, one banner-load unit and one splash unit, all on the single
     * network named by adcName and sharing anKey. An empty key skips its unit; a null key throws
     * on equals, and an adcName naming no NetWork constant makes valueOf throw, so the call stops
     * partway. Example: with only rewardKey and splashKey non-empty, defaultProps holds one
     * RewardVideo unit, bannerProps is empty and splashProps holds one Splash unit.
     */
    public void setupAdUnits(String adcName, String anKey, String interVideoKey, String rewardKey, String bannerKey, String bannerLoadKey, String splashKey, String nativeKey, String interImage) {
        defaultProps = new ArrayList<>();
        if (!interVideoKey.equals("")) {
            defaultProps.add(new AdUnitProp(1, 0, NetWork.valueOf(adcName), anKey, interVideoKey, AdType.InterVideo, AdType.InterVideo));
        }

        if (!rewardKey.equals("")) {
            defaultProps.add(new AdUnitProp(1, 0, NetWork.valueOf(adcName), anKey, rewardKey, AdType.RewardVideo, AdType.RewardVideo));
        }

        if (!bannerKey.equals("")) {
            defaultProps.add(new AdUnitProp(1, 0, NetWork.valueOf(adcName), anKey, bannerKey, AdType.Banner, AdType.Banner));
        }

        if (!nativeKey.equals("")) {
            defaultProps.add(new AdUnitProp(1, 0, NetWork.valueOf(adcName), anKey, nativeKey, AdType.Native, AdType.Native));
        }

        if (!interImage.equals("")) {
            defaultProps.add(new AdUnitProp(1, 0, NetWork.valueOf(adcName), anKey, interImage, AdType.InterImage, AdType.InterImage));
        }

        // Rebuilt on every call, so earlier banner-load units are dropped; the same holds for
        // splashProps below.
        bannerProps = new ArrayList<>();
        if (!bannerLoadKey.equals("")) {
            bannerProps.add(new AdUnitProp(1, 0, NetWork.valueOf(adcName), anKey, bannerLoadKey, AdType.Banner, AdType.Banner));
        }

        splashProps = new ArrayList<>();
        if (!splashKey.equals("")) {
            splashProps.add(new AdUnitProp(1, 0, NetWork.valueOf(adcName), anKey, splashKey, AdType.Splash, AdType.Splash));
        }

    }

    public void initFromRemoteConfig(String adcName) {
        // An empty NAK is taken to mean the remote values are not there yet; nothing is built and
        // earlier props stay as they were.
        if (RemoteConfig.NAK.isEmpty()) {
            Log.e("PolyManager", "RemoteConfig not init");
        } else {
            setupAdUnits(adcName, RemoteConfig.NAK, RemoteConfig.IVK, RemoteConfig.RVK, RemoteConfig.BK, RemoteConfig.BSK, RemoteConfig.SK, RemoteConfig.NK,RemoteConfig.IMK);
        }
    }

    /**
     * Agents go into the main map only; splash and banner agents need initSplash and initBanners.
     */
    public void initWithJson(Activity activity, String jsonData) {
        initMainAgents(activity, parseAdUnits(jsonData));
    }

    /**
     * An empty array and any exception both return defaultProps and send the raw JSON to the
     * analytics error report. A null result from Gson throws on size() and so also takes the catch
     * path. The fallback is null if neither init nor setupAdUnits has run.
     */
    private List<AdUnitProp> parseAdUnits(String jsonData) {
        List<AdUnitProp> itemList = null;
        try {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<AdUnitProp>>() {
            }.getType();
            itemList = gson.fromJson(jsonData, listType);
            if (itemList.size() == 0) {
                itemList = this.defaultProps;
                MobclickAgent.reportError(getAppContext(), "parseJson failed , is null !!!!!|" + jsonData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("\"h--initWaterFall,json化初始失败，使用默认初始");
            itemList = this.defaultProps;
            MobclickAgent.reportError(getAppContext(), "parseJson failed, error !!!!!|" + jsonData);
        }
        return itemList;
    }

    public void initMainAgents(Activity activity, List<AdUnitProp> adUnitPropList) {
        initAgents(activity, agents, adUnitPropList);
    }

    /**
     * Needs setupAdUnits or initFromRemoteConfig first; otherwise the list is empty or null.
     */
    public void initWithDefaults(Activity activity) {
        initAgents(activity, agents, defaultProps);
    }

    /**
     * Adds one freshly built agent per prop to the list for the prop's adScene, creating that list
     * on first use; nothing clears existing lists, so repeating a call duplicates agents. A prop
     * whose agent cannot be built is skipped, though its list is still created. Each list is then
     * sorted by AdAgent's natural order, which decides which agent sits first. Any exception, such
     * as a null prop list, is reported and leaves initialized unchanged.
     */
    public void initAgents(Activity activity, EnumMap<AdType, List<AdAgent>> eMap, List<AdUnitProp> adUnitPropList) {
        try {
            // Set before the loop because createAgent and agent.init both read it.
            adsActivity = activity;
            for (int i = 0; i < adUnitPropList.size(); i++) {
                AdUnitProp prop = adUnitPropList.get(i);
                List<AdAgent> list = eMap.get(prop.adScene);
                if (list == null) {
                    list = new ArrayList<>();
                    eMap.put(prop.adScene, list);
                }
                AdAgent agent = createAgent(prop);
                if (agent != null) {
                    agent.init(adsActivity);
                    list.add(agent);
                }
            }
            Iterator<Map.Entry<AdType, List<AdAgent>>> iterator = eMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<AdType, List<AdAgent>> entry = iterator.next();
                Collections.sort(entry.getValue());
            }

            // Set by success on any of the three maps, so it does not tell which maps hold agents.
            initialized = true;
        } catch (Exception e) {
            MobclickAgent.reportError(appContext, e);
        }
    }

    /**
     * Returns null, after dumping the prop to the log, when the factory has no agent for it.
     * Otherwise wires in the prop, both activities and the eCPM, and builds a TAG such as <class
     * name>3|<hash code> for index 3. The load-end callback ignores success and resumes the chain
     * at the prop's index for its adType.
     */
    private AdAgent createAgent(final AdUnitProp unitProp) {
        final AdAgent agent = AdAgentFactory.create(unitProp);
        if (agent == null) {
            Log.e(this.tag, "AdAgent is null");
            unitProp.dump(this.tag);
            return null;
        } else {
            agent.index = unitProp.index;
            agent.TAG = agent.getClass().getName() + unitProp.index + "|" + agent.hashCode();
            agent.mAdUnitProp = unitProp;
            agent.setAdsActivity(adsActivity);
            agent.setUnityActivity(unityActivity);
            agent.mContext = adsActivity;
            agent.ECPM = unitProp.ECPM;
            agent.onLoadEnd = new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean success) {
                    postLoadNext(unitProp.index, unitProp.adType);
                }
            };
            return agent;
        }
    }

    /**
     * Clears InitManager's first-launch flag when it is set; otherwise does nothing.
     */
    public void registerFirstLaunch() {
        if (InitManager.isFirstBlood()) {
            InitManager.lostFirstBlood();
            Log.d("MainActivity", "register!!");
        }

    }

    /**
     * Runs the next step on the ads activity's UI thread, whatever thread the caller is on;
     * adsActivity must be non-null.
     */
    private void postLoadNext(final int currentIndex, final AdType adType) {
        adsActivity.runOnUiThread(new Runnable() {
            public void run() {
                loadNextVideo(currentIndex, adType);
            }
        });
    }

    /**
     * Scans the main map's list for adType from currentIndex on and starts the first agent that is
     * idle and not both ready and cached, one load per call; that agent's own load-end callback
     * then calls back here. Example: with three agents and currentIndex 1, agent 0 is never
     * checked; if agent 1 is loading and agent 2 is ready but not cached, agent 2 loads. A
     * currentIndex at or past the list size goes straight to the decrement.
     */
    private void loadNextVideo(int currentIndex, AdType adType) {
        this.logDebug("AdAgent.loadNextVideo:" + currentIndex + "|" + adType);
        List<AdAgent> list = this.agents.get(adType);
        if (list != null && list.size() != 0) {
            for (int i = currentIndex; i < list.size(); ++i) {
                AdAgent agent = list.get(i);
                this.logDebug("isLoading:" + agent.isLoading() + " isReady:" + agent.isReady() + " isCached:" + agent.isCached());
                // Ready and cached together is the only state treated as filled; an agent that is
                // ready but not cached still gets a new load.
                if (!agent.isLoading() && (!agent.isReady() || !agent.isCached())) {
                    agent.loadAd();
                    return;
                }
            }
            // Reached only when every agent from currentIndex on is busy or filled, which ends the
            // chain. A null or empty list returns without changing the count, and the count stays
            // at zero or above.
            decrementLoading(adType);
        }
    }

    private void logDebug(String text) {
        Log.d(this.tag, text);
    }

    // Picks the ready agent with the highest eCPM, starting loads for idle ones; falls back to the first agent
    private synchronized AdAgent getCurrentAgent(AdType adType) {
        List<AdAgent> list = this.agents.get(adType);
        if (list != null && list.size() != 0) {
            // Starting max at zero means a ready agent must report an eCPM above zero to be
            // picked, and a tie keeps the earlier agent. Example: ready eCPMs 0.0, 2.1 and 2.1
            // pick the second agent; only 0.0 values fall through to list.get(0), which may not be
            // ready, so callers still check isReady.
            double max = 0.0D;
            AdAgent currentAgent = null;
            for (int i = 0; i < list.size(); ++i) {
                AdAgent agent = list.get(i);
                double currentEcpm;
                if (agent != null && agent.isReady()) {
                    currentEcpm = agent.getTopEcpm();
                    LogUtil.d("h--getCurrAgentadgent", "广告场景：" + adType + "|广告类型：" + agent.mAdUnitProp.adType + "|calECPM：" + currentEcpm);

                    if (currentEcpm > max) {
                        max = currentEcpm;
                        currentAgent = agent;
                    }
                } else if (!agent.isLoading() && (!agent.isReady() || !agent.isCached())) {
                    // Loads start here only while fewer than maxRetries (2) are counted for this
                    // type. The count is raised before the UI post, so with a count of 0 one pass
                    // can start at most two idle agents. Only loadNextVideo lowers it, when it
                    // finds nothing left to load, and never below zero.
                    if (this.loadingCounts[adType.ordinal()] < maxRetries) {
                        this.logDebug("refreshCurrAgent adagent load:" + agent.mAdUnitProp.dump());
                        this.incrementLoading(adType);
                        adsActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                loadAgent(agent);
                            }
                        });
                    }
                }
            }

            if (currentAgent == null) {
                currentAgent = list.get(0);
            }

            LogUtil.d("h--getCurrAgentadgent 展示广告的基本信息", "广告场景：" + adType + "|广告类型：" + currentAgent.mAdUnitProp.adType + "|calECPM：" + max);
            // The chosen agent gets the listener registered for its adScene before being returned,
            // so its callbacks reach the current listener.
            this.applyChannelListener(currentAgent);
            return currentAgent;
        } else {
            // A missing or empty list is logged, written to the crash log and toasted, then null
            // is returned; callers that use the result check for null.
            String msg = "广告场景：" + adType + " mManagerList is empty";
            Log.e(this.tag, msg);
            UMCrash.generateCustomLog(msg, msg);
            LogUtil.showToast(getAppContext(), msg);
            return null;
        }
    }

    private static void loadAgent(AdAgent adAgent) {
        adAgent.loadAd();
    }

    private void applyChannelListener(AdAgent adAgent) {
        adAgent.setChannelSDKListener(this.channelListeners.get(adAgent.mAdUnitProp.adScene));
    }

    /**
     * Waits five seconds on a new thread, then restarts the main-map chain for adType from
     * position 0 on the UI thread. An interrupt only prints its stack trace and the load goes
     * ahead early.
     */
    public void loadVideoDelayed(final AdType adType) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(5000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                logDebug("delayStartLoadVideo");
                postLoadNext(0, adType);
            }
        }).start();
    }

    /**
     * Converts the dp size to pixels, centres it, and loads rather than shows a native ad with it
     * on the UI thread.
     */
    public void showNativeSize(int width, int height) {
        // The size is then replaced by the given dp values.
        final LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.width = this.dpToPx(width);
        params.height = this.dpToPx(height);
        adsActivity.runOnUiThread(new Runnable() {
            public void run() {
                loadNativeWithParams(params);
            }
        });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return this.activity;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    /**
     * Uses the system display density and rounds to nearest: 100 dp at density 2.75 gives 275 px,
     * and 1 dp at 1.5 gives 2 px.
     */
    private int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Runs on the UI thread through showRewardVideo. The pause activity starts just before showAd;
     * a not-ready agent only gets a short toast, after getCurrentAgent has already started loads
     * for idle agents.
     */
    private void showRewardVideoNow() {
        this.logDebug("showRewardVideo");
        AdAgent adAgent = this.getCurrentAgent(AdType.RewardVideo);
        if (adAgent == null) {
            UMCrash.generateCustomLog("Reward AdAgent is null", "Reward AdAgent is null");
            LogUtil.showToast(appContext, "Reward AdAgent is null");
            Log.e(this.tag, "Reward AdAgent is null");
        } else if (adAgent.isReady()) {
            this.startPauseActivity();
            adAgent.showAd();
        } else {
            Toast.makeText(appContext, "广告未加载完成", Toast.LENGTH_SHORT).show();
            logDebug("我还没有准备好");
        }

    }

    /**
     * Passes true to the RewardVideo listener's onChannelRewarded; without a registered listener
     * only a log line is written.
     */
    public void grantRewardVideo() {
        ChannelSDKListener listener = this.channelListeners.get(AdType.RewardVideo);
        if (listener != null) {
            LogUtil.d("开始获取奖励");
            listener.onChannelRewarded(true);
        } else {
            LogUtil.d("获取失败,listener为空");
        }
    }

    public void showRewardVideo() {
        adsActivity.runOnUiThread(new Runnable() {
            public void run() {
                showRewardVideoNow();
            }
        });
    }

    /**
     * Shows the first native agent of the main map, not the eCPM pick from getCurrentAgent.
     */
    private void showNativeNow() {
        this.showAdOfType(AdType.Native);
    }

    public void showNativeAd() {
        adsActivity.runOnUiThread(new Runnable() {
            public void run() {
                showNativeNow();
            }
        });
    }

    /**
     * Calls getCurrentAgent only for its side effect of starting loads on idle InterImage agents
     * and ignores the returned agent, as loadInterVideo and loadRewardVideo do for their types.
     */
    public void preloadInterImage() {
        this.logDebug("loadInterImage");
        this.getCurrentAgent(AdType.InterImage);
    }

    /**
     * Same steps as showRewardVideoNow for InterImage, but a not-ready agent gets a log line and
     * no toast.
     */
    public void showInterImage() {
        adsActivity.runOnUiThread(new Runnable() {
            public void run() {
                logDebug("showInterImage");
                AdAgent currAdAgent = getCurrentAgent(AdType.InterImage);
                if (currAdAgent == null) {
                    UMCrash.generateCustomLog("InterImage AdAgent is null", "InterImage AdAgent is null");
                    Log.e(tag, "InterImage AdAgent is null");
                    LogUtil.showToast(appContext, "InterImage AdAgent is null");
                } else {
                    if (currAdAgent.isReady()) {
                        startPauseActivity();
                        currAdAgent.showAd();
                        return;
                    }

                    logDebug("我还没有准备好");
                }

            }
        });
    }

    /**
     * Asking also runs getCurrentAgent's load starts, so polling can trigger loads. The answer is
     * the picked agent's readiness, so a ready agent whose eCPM is not above zero counts only when
     * it is first in the list; isInterVideoReady, isRewardVideoReady and isNativeAdReady work the
     * same way.
     */
    public boolean isInterImageReady() {
        AdAgent currAdAgent = this.getCurrentAgent(AdType.InterImage);
        if (currAdAgent == null) {
            Log.e("AdAgent", "isInterImageReady currAdAgent is null");
            return false;
        } else {
            this.logDebug("isInterImageReady:" + currAdAgent.isReady());
            return currAdAgent.isReady();
        }
    }

    public void loadInterVideo() {
        this.logDebug("loadInterVideo");
        this.getCurrentAgent(AdType.InterVideo);
    }

    public void showInterVideo() {
        adsActivity.runOnUiThread(new Runnable() {
            public void run() {
                logDebug("showInterVideo");
                AdAgent currAdAgent = getCurrentAgent(AdType.InterVideo);
                if (currAdAgent == null) {
                    UMCrash.generateCustomLog("Inter AdAgent is null", "Inter AdAgent is null");
                    Log.e(tag, "Inter AdAgent is null");
                    LogUtil.showToast(appContext, "Inter AdAgent is null");
                } else {
                    if (currAdAgent.isReady()) {
                        startPauseActivity();
                        currAdAgent.showAd();
                        return;
                    }

                    logDebug("我还没有准备好");
                }

            }
        });
    }

    public boolean isInterVideoReady() {
        AdAgent currAdAgent = this.getCurrentAgent(AdType.InterVideo);
        if (currAdAgent == null) {
            Log.e("AdAgent", "isInterVideoReady currAdAgent is null");
            return false;
        } else {
            this.logDebug("isInterVideoReady:" + currAdAgent.isReady());
            return currAdAgent.isReady();
        }
    }

    public void loadRewardVideo() {
        this.logDebug("loadRewardVideo");
        this.getCurrentAgent(AdType.RewardVideo);
    }

    public boolean isRewardVideoReady() {
        AdAgent currAdAgent = this.getCurrentAgent(AdType.RewardVideo);
        if (currAdAgent == null) {
            Log.e("AdAgent", "isRewardVideoReady currAdAgent is null");
            return false;
        } else {
            this.logDebug("isRewardVideoReady:" + currAdAgent.isReady());
            return currAdAgent.isReady();
        }
    }


    /**
     * Loads the first Banner agent of the main map; agents in bannerAgents are reached through
     * loadBannerAgent instead.
     */
    public void loadBannerAd() {
        this.loadAdOfType(AdType.Banner);
    }

    public void showBannerAd() {
        this.showAdOfType(AdType.Banner);
    }

    public void closeBannerAd() {
        this.closeAdOfType(AdType.Banner);
    }
    /**
     * Splash requests use splashAgents only, which initSplash fills.
     */
    public void loadSplash() {
        loadFromMap(splashAgents, AdType.Splash);
    }

    public void showSplash() {
        showOnUi(splashAgents, AdType.Splash);
    }

    /**
     * True as soon as any splash agent is ready, not only the first one that showSplash uses; a
     * missing or empty list gives false.
     */
    public boolean isSplashReady() {
        List<AdAgent> managerList = splashAgents.get(AdType.Splash);
        if (managerList != null && managerList.size() != 0) {
            Iterator<AdAgent> iterator = managerList.iterator();

            AdAgent agent;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                agent = iterator.next();
            } while (!agent.isReady());

            return true;
        } else {
            return false;
        }
    }

    public void showBannerAgent() {
        showOnUi(this.bannerAgents, AdType.Banner);
    }

    public void loadBannerAgent() {
        loadFromMap(this.bannerAgents, AdType.Banner);
    }

    public void loadBannerAgentWithParams(LayoutParams params) {
        loadOnUi(this.bannerAgents, AdType.Banner, params);
    }

    public void closeBannerAgent() {
        closeOnUi(this.bannerAgents, AdType.Banner);
    }

    /**
     * Loads with params from the main map's banner list, while loadBannerAgentWithParams targets
     * bannerAgents.
     */
    public void loadBannerWithParams(LayoutParams params) {
        loadAdWithParams(AdType.Banner, params);
    }

    public void setNativeLayoutParams(LayoutParams params) {
        this.nativeLayoutParams = params;
    }

    private void loadNativeWithParams(LayoutParams params) {
        loadAdWithParams(AdType.Native, params);
    }

    /**
     * Needs setNativeLayoutParams first; without params it only logs an error and loads nothing.
     */
    public void loadNativeAd() {
        if (nativeLayoutParams == null) {
            Log.e("NativeAdagent", "infoFlowConfig is null");
        } else {
            adsActivity.runOnUiThread(new Runnable() {
                public void run() {
                    loadNativeWithConfig();
                }
            });
        }
    }

    private void loadNativeWithConfig() {
        loadAdWithParams(AdType.Native, nativeLayoutParams);
    }

    public LayoutParams getNativeLayoutParams() {
        return nativeLayoutParams;
    }

    public void closeNativeAd() {
        closeAdOfType(AdType.Native);
    }

    public boolean isNativeAdReady() {
        AdAgent currAdAgent = this.getCurrentAgent(AdType.Native);
        if (currAdAgent == null) {
            Log.e("AdAgent", "isNativeAdIsReady currAdAgent is null");
            return false;
        } else {
            this.logDebug("isNativeAdIsReady:" + currAdAgent.isReady());
            return currAdAgent.isReady();
        }
    }

    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    public FrameLayout getContainer() {
        return this.container;
    }

    public void setChannelListener(ChannelSDKListener channelSDKListener, AdType adType) {
        this.channelListeners.put(adType, channelSDKListener);
    }

    /**
     * Launches AdPauseActivity over the Unity player activity taken from SDKBridge, not over
     * adsActivity, with the transition animation turned off.
     */
    public void startPauseActivity() {
        SDKBridge.getUnityPlayerActivity().startActivity(new Intent(SDKBridge.getUnityPlayerActivity(), AdPauseActivity.class));
        SDKBridge.getUnityPlayerActivity().overridePendingTransition(0, 0);
    }

    public void loadAdOfType(AdType adType) {
        loadOnUi(this.agents, adType, null);
    }

    public void loadAdWithParams(AdType adType, LayoutParams params) {
        loadOnUi(this.agents, adType, params);
    }

    public void showAdOfType(AdType adType) {
        this.showOnUi(this.agents, adType);
    }

    public void closeAdOfType(AdType adType) {
        this.closeOnUi(this.agents, adType);
    }

    /**
     * This public two-argument form posts through loadOnUi; the private three-argument overload
     * below does the load on the UI thread.
     */
    public void loadFromMap(EnumMap<AdType, List<AdAgent>> map, AdType adType) {
        loadOnUi(map, adType, null);
    }

    /**
     * Works on the list's first agent only: it gets the listener for adType, then loads with
     * params when they are given or with the plain loadAd otherwise. The loading count is not
     * touched here.
     */
    private void loadFromMap(EnumMap<AdType, List<AdAgent>> map, AdType adType, LayoutParams params) {
        List<AdAgent> list = map.get(adType);
        if (list != null && list.size() > 0) {
            this.logDebug("load " + adType);
            list.get(0).setChannelSDKListener(this.channelListeners.get(adType));
            if (params != null) {
                list.get(0).loadAd(params);
            } else {
                list.get(0).loadAd();
            }
        } else {
            Log.e(this.tag, adType + " List is null");
        }

    }

    /**
     * Drops the request without a log when adsActivity is null, while showOnUi and closeOnUi post
     * without checking.
     */
    public void loadOnUi(final EnumMap<AdType, List<AdAgent>> map, final AdType adType, final LayoutParams params) {
        if (adsActivity != null) {
            adsActivity.runOnUiThread(new Runnable() {
                public void run() {
                    loadFromMap(map, adType, params);
                }
            });
        }

    }

    /**
     * Like loadFromMap, the first agent gets the listener for adType and is shown, with no
     * readiness check here; callers do that.
     */
    private void showFromMap(EnumMap<AdType, List<AdAgent>> map, AdType adType) {
        List<AdAgent> list = map.get(adType);
        if (list != null && list.size() > 0) {
            this.logDebug("show " + adType);
            list.get(0).setChannelSDKListener(this.channelListeners.get(adType));
            list.get(0).showAd();
        } else {
            Log.e(this.tag, adType + " List is null");
        }

    }

    public void showOnUi(final EnumMap<AdType, List<AdAgent>> map, final AdType adType) {
        adsActivity.runOnUiThread(new Runnable() {
            public void run() {
                showFromMap(map, adType);
            }
        });
    }

    /**
     * Closes only the first agent and leaves its listener as it was.
     */
    private void closeFromMap(EnumMap<AdType, List<AdAgent>> map, AdType adType) {
        List<AdAgent> list = map.get(adType);
        if (list != null && list.size() > 0) {
            this.logDebug("close " + adType);
            list.get(0).closeAd();
        } else {
            Log.e(this.tag, adType + " List is null");
        }

    }

    public void closeOnUi(final EnumMap<AdType, List<AdAgent>> map, final AdType adType) {
        adsActivity.runOnUiThread(new Runnable() {
            public void run() {
                closeFromMap(map, adType);
            }
        });
    }

    /**
     * Needs setupAdUnits first; with splashProps still null the loop throws, the error is reported
     * and no splash agent is made. initBanners depends on bannerProps the same way.
     */
    public void initSplash(Activity activity) {
        this.initAgents(activity, this.splashAgents, this.splashProps);
    }

    public void initBanners(Activity activity) {
        this.initAgents(activity, this.bannerAgents, this.bannerProps);
    }

    public synchronized void decrementLoading(AdType adType) {
        // Callers change the count from the UI thread and from getCurrentAgent. A chain that no
        // increment started, such as one from loadFromMap or loadVideoDelayed, ends at zero.
        if (this.loadingCounts[adType.ordinal()] > 0) {
            this.loadingCounts[adType.ordinal()]--;
        }
    }

    /**
     * Synchronized on this, the lock getCurrentAgent already holds, so its check and increment
     * cannot interleave with another thread's change.
     */
    public synchronized void incrementLoading(AdType adType) {
        this.loadingCounts[adType.ordinal()]++;
    }

    public boolean isInitialized() {
        return this.initialized;
    }


}
