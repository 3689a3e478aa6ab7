/*
 * Reports device lifecycle and ad events to a monitoring service and starts AppLog analytics once.
 * Device identifiers are copied into InitManager statics, and each life event is built from them.
 * On success, the callbacks store the returned device_id and persisted flags. Ad show events are
 * first saved to a local AdEventStore and deleted only after a 200 response, so retryFailedEvents
 * can resend those older than 30 seconds. AppLog starts at most once: either when the OAID
 * observer fires or after a 15-second fallback, guarded by the synchronized reported flag.
 */
package ybad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IOaidObserver;
import com.google.gson.Gson;
import com.yb.adsdk.analysis.AnalysisManager;
import com.yb.adsdk.polynet.AdMonitorEvent;
import com.yb.adsdk.polynet.LifeMonitorEvent;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polyutils.LogUtil;

import java.util.List;

import org.json.JSONException;

public class EventReporter extends AnalysisAgent {
    private final String eventFileName = "adEventSend.json";
    /**
     * Passed as the second argument of eventStore.query when retryFailedEvents selects records to
     * resend.
     */
    private final String eventType = "3";
    /**
     * Static, so the user agent read in initialize is shared by all instances and goes into every
     * life event built afterwards; it stays empty until initialize runs.
     */
    private static String eventUa = "";
    private final long retryWindowMillis = 30000;
    /**
     * Set only inside startAnalysis under the instance lock; both the OAID observer and the
     * fallback thread check it, so AppLog starts only once.
     */
    private boolean reported;
    private AdEventStore eventStore;
    Gson gson = new Gson();

    public EventReporter(Context context) {
        this.context = context;
        eventStore = new AdEventStore(context);
    }

    private static void onPayEventSynced(HttpResponse response) {
        if (response.code() != 200) {
            LogUtil.d("支付事件同步失败");
        } else {
            LogUtil.d("支付事件同步成功");
        }
    }

    private static void onKeyBehaviorSynced(HttpResponse response) {
        if (response.code() != 200) {
            LogUtil.d("关键行为事件同步失败");
        } else {
            LogUtil.d("关键行为事件同步成功");
        }
    }

    /**
     * On a 200 response, reads device_id from the JSON body, persists it and marks activation as
     * registered, so registerMonitor stops resending. A missing key throws JSONException, which is
     * only logged and leaves both the id and the flag unchanged.
     */
    private static void onActivateRegistered(HttpResponse response) {
        if (response.code() != 200) {
            LogUtil.d("激活事件注册失败" + ":" + response.message());
        } else {
            try {
                InitManager.GB_DEVICE_ID = response.json().getString("device_id");
                InitManager.saveGBDeviceID();
                InitManager.IS_MONITER_REGISTER = true;
                InitManager.saveMonitorRegister();
                LogUtil.d("激活事件注册成功，设备id：" + InitManager.GB_DEVICE_ID + "|oaid：" + InitManager.OAID);
            } catch (JSONException e) {
                LogUtil.e(e.getMessage(), e);
            }
        }
    }

    /**
     * Same handling as activation, but it only stores the device id and leaves the activation flag
     * untouched.
     */
    private static void onRegisterResult(HttpResponse response) {
        if (response.code() != 200) {
            LogUtil.d("注册事件注册失败" + ":" + response.message());
        } else {
            try {
                InitManager.GB_DEVICE_ID = response.json().getString("device_id");
                InitManager.saveGBDeviceID();
                LogUtil.d("注册事件注册成功，设备id：" + InitManager.GB_DEVICE_ID + "|oaid：" +  InitManager.OAID);
            } catch (JSONException e) {
                LogUtil.e(e.getMessage(), e);
            }
        }
    }

    private synchronized boolean isReported() {
        return reported;
    }

    /**
     * The background thread sleeps 15 seconds, then starts analysis with an empty OAID if the
     * observer has not already done so. An interrupt is only printed, and the check still runs.
     */
    private void scheduleFallbackInit() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(15 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!isReported()) {
                    Log.d("MainActivity", "faster!!");
                    startAnalysis("");
                }
            }
        }).start();
    }

    /**
     * startAnalysis re-checks reported under the lock, so a race between this callback and the
     * fallback thread still starts AppLog once.
     */
    private void registerOaidObserver() {
        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(@NonNull Oaid oaid) {
                Log.d("MainActivity", "oaid!!!:" + oaid.id);
                if (!isReported()) {
                    startAnalysis(oaid.id);
                }
            }
        });
    }

    /**
     * Returns true when a non-empty device id is already known. Otherwise it reloads identifiers,
     * sends a type 0 registration event whose callback stores the id, and returns false so the
     * caller skips sending for now. A null id also takes this path.
     */
    private boolean ensureDeviceId() {
        String gbDeviceId = InitManager.GB_DEVICE_ID;
        if (gbDeviceId != null && !gbDeviceId.equals("")) {
            return true;
        }

        loadDeviceIdentifiers();
        LifeMonitorEvent event = buildLifeEvent(0, 0);
        MonitorApi.sendLifeEvent(event, response -> onReRegisterResult(response));
        return false;
    }

    private void loadDeviceIdentifiers() {
        String imei = DeviceIds.getImei(context);
        String oaid = DeviceIds.getOaid(context);
        String androidId = DeviceIds.getAndroidId(context);
        String normalizedOaid = oaid;
        if (oaid.equals("00000000-0000-0000-0000-000000000000")) {
            normalizedOaid = "";
        }
        InitManager.IMEI = imei;
        InitManager.OAID = normalizedOaid;
        InitManager.ANDROIDID = androidId;
    }

    /**
     * lType becomes the event type code: callers pass 0 for registration, 1 for activation, 2 for
     * key behaviour, 3 for retention and 4 for pay success. Identifier fields are read from
     * InitManager at call time, so they reflect whatever loadDeviceIdentifiers last stored.
     */
    private LifeMonitorEvent buildLifeEvent(int lType, int openType) {
        return LifeMonitorEvent.builder()
                .imei(InitManager.IMEI)
                .androidId(InitManager.ANDROIDID)
                .oaid(InitManager.OAID)
                .eventTime(System.currentTimeMillis())
                .eventType(lType)
                .brand(Build.BRAND)
                .model(Build.MODEL)
                .openType(openType)
                .deviceId(InitManager.GB_DEVICE_ID)
                .appId(InitManager.GB_APP_ID)
                .packageName(InitManager.packageName)
                .versionName(InitManager.versionName)
                .userAgent(eventUa)
                .extra(ClientInfo.collect())
                .build();
    }

    /**
     * Synchronized together with isReported, so the check and the set of reported happen
     * atomically. Any later call, even one carrying a real OAID, returns without restarting
     * AppLog.
     */
    private synchronized void startAnalysis(String oaid) {
        if (reported) {
            return;
        }
        reported = true;
        AppLogStarter.start(context, oaid, AnalysisManager.AppName, AnalysisManager.Channel, AnalysisManager.Platform);
    }

    /**
     * On a 200 response, the stored copy is deleted by its event time and ad source id, the same
     * key retryFailedEvents updates. On failure, the record stays stored for a later retry.
     */
    private void onAdEventSynced(AdEventRecord record, String event, AdUnitProp adUnitProp, HttpResponse response) {
        if (response.code() != 200) {
            LogUtil.d("广告事件同步失败");
            return;
        }

        eventStore.delete(String.valueOf(record.getEvent().getEventTime()), record.getEvent().getAdSourceId());
        LogUtil.d("广告事件同步成功 trackAd: " + event + "|" + adUnitProp.adType.toString() + "|" + adUnitProp.adPlatform + "|" + adUnitProp.adsourceId + "|" + adUnitProp.adECPM);
    }

    private void onAdEventRetried(AdEventRecord record, HttpResponse response) {
        if (response.code() != 200) {
            LogUtil.d("h--GBAnalysisAgent", "重发广告事件同步失败");
            return;
        }

        eventStore.delete(String.valueOf(record.getEvent().getEventTime()), record.getEvent().getAdSourceId());
        LogUtil.d("h--GBAnalysisAgent", "重发广告事件成功 trackAd: ");
    }

    private static void onReRegisterResult(HttpResponse response) {
        if (response.code() != 200) {
            LogUtil.d("再次注册事件注册失败" + ":" + response.message());
        } else {
            try {
                InitManager.GB_DEVICE_ID = response.json().getString("device_id");
                InitManager.saveGBDeviceID();
                LogUtil.d("再次注册事件注册成功，设备id：" + InitManager.GB_DEVICE_ID + "|oaid：" +  InitManager.OAID);
            } catch (JSONException e) {
                LogUtil.e(e.getMessage(), e);
            }
        }
    }

    /**
     * IS_SEND_RETENTION is set and persisted only on success, so checkRetention keeps trying on
     * later calls until one succeeds.
     */
    private static void onRetentionSynced(HttpResponse response) {
        if (response.code() != 200) {
            LogUtil.d("次留事件同步失败");
        } else {
            InitManager.IS_SEND_RETENTION = true;
            InitManager.saveIsSendRetention();
            LogUtil.d("次留事件同步成功");
        }
    }

    /**
     * Identifiers and the user agent are loaded before any event is built. IS_D_PACKAGE then
     * chooses plain registration over activation with open type 0.
     */
    public void initialize() {
        loadDeviceIdentifiers();
        eventUa = UserAgentUtil.getUserAgent(context);
        LogUtil.d("事件ua:" + eventUa);

        if (InitManager.IS_D_PACKAGE) {
            registerDeviceIfNeeded();
        } else {
            registerMonitor(0);
        }
    }

    /**
     * GB_DEVICE_ID must be non-null here, because equals is called on it. Registration is sent
     * only while the stored id is empty.
     */
    public void registerDeviceIfNeeded() {
        if (!InitManager.GB_DEVICE_ID.equals("")) {
            return;
        }
        LifeMonitorEvent event = buildLifeEvent(0, 0);
        MonitorApi.sendLifeEvent(event, response -> onRegisterResult(response));
    }

    @Override
    public void onStart() {
        // The observer is registered before the fallback timer starts, so whichever fires first
        // starts AppLog.
        registerOaidObserver();
        scheduleFallbackInit();
    }

    @Override
    public void trackAdEvent(AdUnitProp adUnitProp, String event, String adtype) {
        // Only show events that carry an ad source id are recorded. Revenue is eCPM divided by
        // 1000; for example, an eCPM of 25.0 gives 0.025.
        if ("trackShowAd".equals(event) && adUnitProp.adsourceId != null) {
            AdMonitorEvent.Builder adMonitorEventBuilder = AdMonitorEvent.builder()
                    .appId(InitManager.GB_APP_ID)
                    .deviceId(InitManager.GB_DEVICE_ID)
                    .eventType(1001)
                    .eventTime(System.currentTimeMillis())
                    .date(TimeUtil.today())
                    .network(adUnitProp.netWork.ordinal())
                    .adSourceId(adUnitProp.adsourceId)
                    .ecpm((float) adUnitProp.adECPM)
                    .revenue((float) (adUnitProp.adECPM / 1000.0))
                    .packageName(InitManager.packageName)
                    .versionName(InitManager.versionName);

            // The record is persisted before any network call, so when no device id exists yet it
            // stays stored for retryFailedEvents.
            AdEventRecord record = new AdEventRecord(adMonitorEventBuilder.build(), System.currentTimeMillis());
            eventStore.save(record);

            if (!ensureDeviceId()) {
                return;
            }
            // Building again from the same builder reuses the eventTime already set, so the key
            // used by the success callback's delete matches the saved record.
            MonitorApi.sendAdEvent(adMonitorEventBuilder.build(), response -> onAdEventSynced(record, event, adUnitProp, response));
        }
    }

    @Override
    public void trackEvent(String event, PayInfo payInfo) {
        // Only trackPaySuccess is reported, as a type 4 life event; payInfo is not included in it.
        if (!event.equals("trackPaySuccess")) {
            return;
        }
        LifeMonitorEvent paySuccessEvent = buildLifeEvent(4, 0);
        MonitorApi.sendLifeEvent(paySuccessEvent, response -> onPayEventSynced(response));
    }

    @Override
    public void onForeground() {
        // For D packages, this path also retries registration and then activation with open type
        // 1. Otherwise, a type 2 key-behaviour event is sent.
        if (InitManager.IS_D_PACKAGE) {
            ensureDeviceId();
            registerMonitor(1);
        } else {
            LifeMonitorEvent behaviorEvent = buildLifeEvent(2, 0);
            MonitorApi.sendLifeEvent(behaviorEvent, response -> onKeyBehaviorSynced(response));
        }
    }

    @Override
    public void checkRetention() {
        if (InitManager.IS_SEND_RETENTION) {
            return;
        }
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("user_config", Context.MODE_PRIVATE);
        long lastSavedTime = sp.getLong("playGameTime", -1);
        long todayTime = TimeUtil.currentTime();
        long todayStart = TimeUtil.todayStart();

        // A retention event is sent only when a play time was saved before today's start. A first
        // run (-1) or a save made earlier today sends nothing.
        if (lastSavedTime != -1 && lastSavedTime < todayStart) {
            LifeMonitorEvent stayEvent = buildLifeEvent(3, 0);
            MonitorApi.sendLifeEvent(stayEvent, response -> onRetentionSynced(response));
        }

        // The current time is saved on every call, so a call on a later day sees it as an earlier
        // day's play.
        InitManager.saveLong("playGameTime", todayTime);
    }

    @Override
    public synchronized void retryFailedEvents() {
        LogUtil.d("h--GBAnalysisAgent", "errorRetry");
        if (!ensureDeviceId()) {
            return;
        }

        // The cutoff is now minus 30 seconds; at 100000 ms it is "70000".
        String currentTime = String.valueOf(System.currentTimeMillis() - retryWindowMillis);
        List<AdEventRecord> events = eventStore.query(currentTime, eventType);
        if (!events.isEmpty()) {
            for (AdEventRecord event : events) {
                String eventTime = String.valueOf(System.currentTimeMillis());
                // Each record's send time is set to now before it is resent. Records stay stored
                // until onAdEventRetried receives a 200.
                eventStore.updateSendTime(String.valueOf(event.getEvent().getEventTime()), event.getEvent().getAdSourceId(), eventTime);
                MonitorApi.sendAdEvent(event.getEvent(), response -> onAdEventRetried(event, response));
            }
        }
        LogUtil.d("h--GBAnalysisAgent", "事件重发");
    }

    /**
     * Activation is re-sent on each call until a successful response sets IS_MONITER_REGISTER.
     */
    public void registerMonitor(int openType) {
        if (InitManager.IS_MONITER_REGISTER) return;

        LifeMonitorEvent event = buildLifeEvent(1, openType);
        MonitorApi.sendLifeEvent(event, response -> onActivateRegistered(response));
    }

    /**
     * Pay, scene and custom events are not reported by this class; these hooks do nothing.
     */
    @Override
    public void onPayEvent(PayInfo payInfo) {

    }

    @Override
    public void onSceneEvent(String userScene, String popup) {

    }

    @Override
    public void onCustomEvent(String tag, String param) {

    }
}
