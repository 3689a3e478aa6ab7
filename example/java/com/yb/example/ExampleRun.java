/*
 * Drives the example app end to end under Robolectric; main runs the single test through JUnit and
 * exits with the result. The Runner points Robolectric at the example's merged manifest and
 * resource package. The test starts the local monitor and settings servers and fires the app's
 * launch intent. It then follows each activity started in turn, granting any permission a screen
 * asks for and handing finished screens' results back to their starters. settle() pumps the main
 * looper between steps, and when no further activity starts, the top screen is saved as a PNG.
 */
package com.yb.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.example.monitor.MonitorServer;
import com.example.settings.SettingsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import ybad.MonitorApi;

/** Runs the example game under Robolectric (README, Example); not a test, main starts it. */
@RunWith(ExampleRun.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExampleRun {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(ExampleRun.class);
        // Each failure's stack trace goes to standard output before exiting.
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Exit code 0 when every test passed, 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Robolectric with the example's manifest and resources. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> type) throws InitializationError {
            super(type);
        }

        @Override
        protected Properties getBuildSystemApiProperties() {
            Properties properties = super.getBuildSystemApiProperties();
            // Both paths are relative, so main must run from the project root.
            properties.setProperty("android_merged_manifest", "example/AndroidManifest.xml");
            properties.setProperty("android_resource_apk", "target/example.ap_");
            return properties;
        }
    }

    @Test
    public void run() throws Exception {
        // Robolectric's log output goes straight to the console.
        ShadowLog.stream = System.out;
        // The monitor server's port is read back after start, so the SDK's monitor calls reach
        // this local server.
        MonitorApi.BASE_URL = "http://localhost:" + MonitorServer.start(0).port();
        // Both trust store properties must be set; a missing one gives a null and this line
        // throws.
        SettingsServer.start(new File("example/settings"), 443, new File(System.getProperty("javax.net.ssl.trustStore")),
                System.getProperty("javax.net.ssl.trustStorePassword").toCharArray());
        Application app = RuntimeEnvironment.getApplication();
        ArrayDeque<Activity> screens = new ArrayDeque<>();
        // The launcher intent starts the chain; each later step takes whatever the last screen
        // started.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The loop ends once an iteration starts no new activity.
        for (; next != null; next = shadowOf(app).getNextStartedActivity()) {
            if (next.getComponent() == null) {
                continue; // the permission dialog, answered below
            }
            // setup() takes the activity through create, start and resume before it is inspected.
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // A stack with the newest screen on top, so the top is always the screen that started
            // last.
            screens.push(activity);
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            if (asked != null) {
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                // new int[n] is all zeros, and 0 is PERMISSION_GRANTED, so for two permissions the
                // screen sees {0, 0}, a full grant.
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                        new int[asked.requestedPermissions.length]);
            }
            settle();
            // A finished screen hands its result to the one that started it.
            while (screens.size() > 1 && screens.peek().isFinishing()) {
                Activity done = screens.pop();
                // The finished screen's own intent, result code and result intent are delivered to
                // the screen below, as its onActivityResult.
                shadowOf(screens.peek()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
                        shadowOf(done).getResultIntent());
                settle();
            }
        }
        // Gives delayed posts, such as the game screen's ad loads at 1 and 2 seconds, time to run
        // before the screenshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        View window = screens.peek().getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/example-screenshot.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Runs the main looper for 3 s while background threads (HTTP, city check) answer. */
    private static void settle() throws InterruptedException {
        // 30 rounds of 100 ms give 3 s of real time; the sleep lets other threads work, and idle
        // runs whatever they posted.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
