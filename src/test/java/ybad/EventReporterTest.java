/*
 * Exercises EventReporter against a local MonitorServer, whose received events the tests count by
 * eventType: 1 for registration, 1001 for an ad show and 3 for retention. Before each test the
 * server starts on a free port and MonitorApi.BASE_URL is pointed at it. After each test the
 * server stops and the static URL and InitManager fields are restored, because those statics
 * outlive a single test. Results arrive asynchronously, so assertions go through waitFor. The
 * AdEventStore shows which ad events are still kept after a send.
 */
package ybad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.example.monitor.MonitorServer;
import com.google.gson.JsonObject;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polyutils.EnumUtil.AdType;
import com.yb.adsdk.polyutils.EnumUtil.NetWork;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Runs against the monitor stand-in on localhost, started on a free port for each test. */
@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final AdEventStore store = new AdEventStore(context);
    private MonitorServer server;

    @Before
    public void startServer() throws Exception {
        // Reads the persisted InitManager fields before each test so the statics start from what
        // is stored.
        InitManager.load(context);
        // Port 0 lets the server take any free port; port() reports the one it got, and the URL is
        // built from it.
        server = MonitorServer.start(0);
        MonitorApi.BASE_URL = "http://localhost:" + server.port();
    }

    @After
    public void stopServer() {
        server.stop();
        // Resets every static a test may have changed, so the next test starts unregistered, with
        // no device id and no retention sent.
        MonitorApi.BASE_URL = "https://monitor.example";
        InitManager.GB_DEVICE_ID = "";
        InitManager.IS_MONITER_REGISTER = false;
        InitManager.IS_SEND_RETENTION = false;
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 s in all, then asserts the condition once more so a
     * timeout fails instead of passing silently.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Used to see which ad records the store still keeps: an empty list means the event was
     * delivered and removed.
     */
    private List<AdEventRecord> stored() {
        return store.query(String.valueOf(Long.MAX_VALUE), "3");
    }

    /**
     * Counts the server's received events whose eventType field equals the given value.
     */
    private long received(int eventType) {
        return server.events.stream().filter(e -> e.get("eventType").getAsInt() == eventType).count();
    }

    /**
     * A reward-video unit with adsourceId "source1" and eCPM 12.5; the show test expects revenue
     * 0.0125, which is 12.5 / 1000.
     */
    private static AdUnitProp shownAd() {
        AdUnitProp prop = new AdUnitProp(0, 10, NetWork.bytedance, "app", "key", AdType.RewardVideo, AdType.RewardVideo);
        prop.adsourceId = "source1";
        prop.adECPM = 12.5;
        return prop;
    }

    @Test
    public void initializeRegistersAndSavesDeviceIdAndFlag() throws Exception {
        new EventReporter(context);
        GbAnalysisInit.init();
        // Registration is awaited through the flag, after which exactly one eventType 1 event must
        // have reached the server.
        waitFor(() -> InitManager.IS_MONITER_REGISTER);
        String deviceId = InitManager.GB_DEVICE_ID;
        assertFalse(deviceId.isEmpty());
        assertEquals(1, received(1));

        // Clears the statics and loads them again, which proves the device id and the registered
        // flag were persisted and not only held in memory.
        InitManager.GB_DEVICE_ID = "";
        InitManager.IS_MONITER_REGISTER = false;
        InitManager.load(context);
        assertEquals(deviceId, InitManager.GB_DEVICE_ID);
        assertTrue(InitManager.IS_MONITER_REGISTER);
    }

    @Test
    public void adShowIsSentAndDeletedOn200() throws Exception {
        // Sets the device id directly, so the event carries a known deviceId without a
        // registration round trip.
        InitManager.GB_DEVICE_ID = "device1";
        new EventReporter(context).trackAdEvent(shownAd(), "trackShowAd", "reward");
        waitFor(() -> received(1001) == 1);
        JsonObject event = server.events.get(0);
        assertEquals("source1", event.get("adSourceId").getAsString());
        assertEquals("device1", event.get("deviceId").getAsString());
        assertEquals(0.0125, event.get("revenue").getAsDouble(), 1e-6);
        // Removal from the store is checked separately from delivery, so the test also waits for
        // the store to empty.
        waitFor(() -> stored().isEmpty());
    }

    @Test
    public void failedAdSendIsKeptAndRetriedWhenServerIsBack() throws Exception {
        InitManager.GB_DEVICE_ID = "device1";
        int port = server.port();
        // Keeps the port before stopping, because BASE_URL still names it and the restarted server
        // must listen there for the retry to reach it.
        server.stop();
        EventReporter reporter = new EventReporter(context);
        reporter.trackAdEvent(shownAd(), "trackShowAd", "reward");
        // The failure is detected through the reporter's log message, which has to match exactly.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("广告事件同步失败")));
        List<AdEventRecord> kept = stored();
        assertEquals(1, kept.size());

        // Only records last sent over 30 s ago are retried.
        store.updateSendTime(String.valueOf(kept.get(0).getEvent().getEventTime()), "source1",
                String.valueOf(System.currentTimeMillis() - 60000));
        // The server comes back only now, so the earlier send could not have succeeded; the retry
        // must then deliver exactly one event and empty the store.
        server = MonitorServer.start(port);
        reporter.retryFailedEvents();
        waitFor(() -> stored().isEmpty());
        assertEquals(1, received(1001));
    }

    @Test
    public void retentionIsSentOnceAfterADay() throws Exception {
        SharedPreferences prefs = context.getSharedPreferences("user_config", Context.MODE_PRIVATE);
        // One second before today's start, so the saved play time falls on the previous day.
        long yesterday = TimeUtil.todayStart() - 1000;
        prefs.edit().putLong("playGameTime", yesterday).commit();
        EventReporter reporter = new EventReporter(context);
        reporter.checkRetention();
        waitFor(() -> InitManager.IS_SEND_RETENTION);
        // Exactly one retention event, sent once the flag turned true.
        assertEquals(1, received(3));

        // With the flag set it returns before sending, and leaves the play time as it was.
        prefs.edit().putLong("playGameTime", yesterday).commit();
        reporter.checkRetention();
        assertEquals(yesterday, prefs.getLong("playGameTime", -1));
        assertEquals(1, received(3));
    }
}
