/*
 * Tests `ConfigDownloader`, which fetches setting and waterfall files from an HTTPS server on port
 * 443 and answers through `ConfigListener` on its own thread. Each test waits up to 20 s on a
 * latch, then reads the outcome and the response its listener recorded. Only `game/n_setting.json`
 * is served, so `downloadSetting` succeeds with that JSON, `downloadWf` fails with a 404 response,
 * and with no server at all the failure carries null.
 */
package ybad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.settings.SettingsServer;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs against the settings stand-in on settings.example:443 (sdk.xml's surefire argLine). */
@RunWith(RobolectricTestRunner.class)
public class ConfigDownloaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The listener counts this latch down once. Its `await` makes the `outcome` and `response`
     * written on the downloader thread visible to the test thread.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    private HttpsServer server;
    private String outcome;
    private HttpResponse response;

    private final ConfigListener listener = new ConfigListener() {
        @Override
        public void onSuccess(HttpResponse response) {
            finish("success", response);
        }

        @Override
        public void onFailed(HttpResponse response) {
            finish("failed", response);
        }
    };

    private void finish(String outcome, HttpResponse response) {
        this.outcome = outcome;
        this.response = response;
        done.countDown();
    }

    private void startServer() throws Exception {
        File game = folder.newFolder("game");
        // `downloadSetting("game", "n")` fetches this file: the folder is the first argument, and
        // the name is the second plus `"_setting.json"`.
        Files.write(new File(game, "n_setting.json").toPath(), "{\"ad\":3}".getBytes(StandardCharsets.UTF_8));
        server = SettingsServer.start(folder.getRoot(), 443, new File(System.getProperty("javax.net.ssl.trustStore")),
                System.getProperty("javax.net.ssl.trustStorePassword").toCharArray());
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void downloadSettingPassesFileJsonToOnSuccess() throws Exception {
        startServer();
        ConfigDownloader.getInstance().downloadSetting("game", "n", listener);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals("success", outcome);
        assertEquals(3, response.json().getInt("ad"));
    }

    @Test
    public void missingWfFileGoesToOnFailedWithResponse() throws Exception {
        startServer();
        ConfigDownloader.getInstance().downloadWf("game", "n", listener);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals("failed", outcome);
        assertEquals(404, response.code());
    }

    @Test
    public void unreachableServerGivesOnFailedNull() throws Exception {
        // `startServer` is not called, so nothing listens on 443 and `onFailed` receives null
        // instead of a response.
        ConfigDownloader.getInstance().downloadSetting("game", "n", listener);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals("failed", outcome);
        assertNull(response);
    }

    @Test
    public void overlappingDownloadsEachAnswerTheirOwnListener() throws Exception {
        // The two requests overlap with different listeners. The waterfall one must fail, since no
        // file exists for it, while the setting one succeeds, which shows the answers are not
        // crossed.
        startServer();
        CountDownLatch wfFailed = new CountDownLatch(1);
        ConfigDownloader.getInstance().downloadSetting("game", "n", listener);
        ConfigDownloader.getInstance().downloadWf("game", "n", new ConfigListener() {
            @Override
            public void onSuccess(HttpResponse response) {
            }

            @Override
            public void onFailed(HttpResponse response) {
                wfFailed.countDown();
            }
        });
        assertTrue(wfFailed.await(20, TimeUnit.SECONDS) && done.await(20, TimeUnit.SECONDS));
        assertEquals("success", outcome);
    }
}
