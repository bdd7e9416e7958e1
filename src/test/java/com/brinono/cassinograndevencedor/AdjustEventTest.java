/*
 * Checks that the web page's bridge method sendAdjustEvent reaches a real Adjust SDK, by polling
 * Adjust's log output after each call. Adjust is started offline with verbose logging before the
 * activity is built, and each wait must succeed before the next step runs.
 */
package com.brinono.cassinograndevencedor;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdjustEventTest {

    /**
     * Matches the text against any Adjust-tagged log entry so far, earlier ones included, so each
     * wait needs text unique to its step; it fails after about ten seconds through
     * MainActivityTest.await.
     */
    private static void awaitAdjustLog(String part) throws InterruptedException {
        MainActivityTest.await(() -> ShadowLog.getLogsForTag("Adjust").stream().anyMatch(item -> item.msg.contains(part)));
    }

    @Test
    public void pageEventsReachAdjustWithTheChannelsTokens() throws InterruptedException {
        // The app's own token is a placeholder that Adjust refuses: start it first with a well-formed one, offline.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // Set before onCreate, so the SDK queues packages instead of sending them while still
        // logging them.
        Adjust.setOfflineMode(true);
        AdjustConfig config = new AdjustConfig(app, "abcdefghijkl", AdjustConfig.ENVIRONMENT_SANDBOX);
        config.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(config);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Events are only sent once the session has started, so the test waits for it first.
        awaitAdjustLog("Subsession start");
        AndroidInterface android = MainActivityTest.bridge(controller.get());

        android.sendAdjustEvent("Purchase");
        awaitAdjustLog("(event'EVENT_TOKEN_E1')");
        android.sendAdjustEvent("FirstRecharge", "9.99", "BRL");
        // Adjust logs the revenue with five decimals, so 9.99 appears as 9.99000 next to the
        // currency and the token.
        awaitAdjustLog("(event(9.99000 BRL, 'EVENT_TOKEN_E5'))");
        android.sendAdjustEvent("NoSuchEvent");
        // A name with no token only produces an Adjust log line and must not finish the activity.
        awaitAdjustLog("Missing Event Token");
        assertFalse(controller.get().isFinishing());

        // The test passes only if pausing the activity makes Adjust end its subsession.
        controller.pause();
        awaitAdjustLog("Subsession end");
    }
}
