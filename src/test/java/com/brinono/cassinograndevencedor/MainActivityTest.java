/*
 * Robolectric tests of MainActivity that launch it, take its WebView as the last child of the
 * container, and call the bridge object registered under "android" directly. They cover the loaded
 * URL and JavaScript settings, the clipboard, page logging, external links, back handling,
 * orientation locks, lifecycle forwarding, the ad id lookup and installed-app checks. Private
 * fields are read by reflection. await and bridge are shared with AdjustEventTest. Static switches
 * such as Logger.setShowLog and MainActivity.canOrientation outlive a test, so tests leave them
 * off.
 */
package com.brinono.cassinograndevencedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Idles the main looper until work on other threads (Adjust's) has made {@code done} true. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The limit is 200 rounds of 50 ms, about ten seconds. Idling the main looper each round
        // runs callbacks that other threads posted to it, so a check that turns true after the
        // third sleep ends the loop at i = 3.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // This fails the test when the time runs out, so callers need no check of their own.
        assertTrue(done.getAsBoolean());
    }

    static WebView webView(MainActivity activity) {
        ViewGroup container = activity.findViewById(R.id.container);
        // With the AgentWeb stub, a progress bar, if any, is added to the container before the
        // WebView, so the WebView is always the last child.
        return (WebView) container.getChildAt(container.getChildCount() - 1);
    }

    static AndroidInterface bridge(MainActivity activity) {
        // The name must match the one the activity registers. Otherwise this returns null and
        // later calls on it throw.
        return (AndroidInterface) shadowOf(webView(activity)).getJavascriptInterface("android");
    }

    private static MainActivity launch() {
        // setup() drives the activity through create, start, resume and visible, the same as a
        // normal launch.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void pressBack(MainActivity activity) {
        // Down then up mirrors a real key press, so back handling reached on either phase runs.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void startLoadsThePageWithTheBridge() {
        Context app = RuntimeEnvironment.getApplication();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("invite", "code-42"));

        MainActivity activity = launch();
        WebView webView = webView(activity);

        assertEquals((String) ReflectionHelpers.getField(activity, "url"), shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(webView).getJavascriptInterface("android") instanceof AndroidInterface);
        assertEquals("code-42", (String) ReflectionHelpers.getField(activity, "copyText"));
        assertEquals(R.style.Theme_CassinoGrandeVencedor, (int) shadowOf(activity).callGetThemeResId());
    }

    @Test
    public void finishedPageIsToldItRunsInTheApp() {
        WebView webView = webView(launch());
        // Robolectric's WebView loads nothing, so the client's onPageFinished is called by hand.
        // Through the stub's quickCallJs, the name and the single argument '1' become
        // SetisApk('1').
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        assertEquals("SetisApk('1')", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void clipboardTextOrNullWhenEmpty() {
        MainActivity activity = launch();
        // With nothing on the clipboard the bridge gives null, not an empty string.
        assertNull(bridge(activity).getClipboardText());
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("label", "copied"));
        assertEquals("copied", bridge(activity).getClipboardText());
    }

    @Test
    public void pageLogShowsOnlyWhenLoggingIsOn() {
        AndroidInterface android = bridge(launch());
        // The switch is static, so it is set on, then off, which also leaves it off for later
        // tests.
        Logger.setShowLog(true);
        android.ShowLog("shown");
        Logger.setShowLog(false);
        android.ShowLog("hidden");

        StringBuilder logged = new StringBuilder();
        // The messages are joined with '|' so that a failed assertion prints everything that was
        // logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Logger")) {
            logged.append(item.msg).append('|');
        }
        // Page messages are logged with a WEB: prefix under the Logger tag.
        assertTrue(logged.toString(), logged.toString().contains("WEB:shown"));
        assertFalse(logged.toString(), logged.toString().contains("hidden"));
    }

    @Test
    public void outsideLinkOpensInAViewActivity() {
        MainActivity activity = launch();
        bridge(activity).JumpToUrl("https://promo.example/offer");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://promo.example/offer"), started.getData());
    }

    @Test
    public void backGoesBackInThePageThenFinishes() {
        MainActivity activity = launch();
        WebView webView = webView(activity);
        // With two entries the WebView can go back once. After the first press only one entry is
        // left, so the second press finishes the activity instead and the goBack count stays at 1.
        shadowOf(webView).pushEntryToHistory(shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).pushEntryToHistory("https://h5.game-portal.example/lobby.html");

        pressBack(activity);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        pressBack(activity);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void orientationLocksFollowTheAngle() {
        MainActivity activity = launch();
        OrientationEventListener listener = ReflectionHelpers.getField(activity, "orientationEventListener");
        try {
            // With canOrientation false, an unknown angle (-1) leaves the orientation unspecified
            // and any angle locks portrait.
            MainActivity.canOrientation = false;
            listener.onOrientationChanged(-1);
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
            listener.onOrientationChanged(90);
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

            MainActivity.canOrientation = true;
            // An angle of -1 keeps the previous lock, landscape from 270. An angle of 355 lies
            // near 0 and locks portrait.
            int[][] angleThenLock = {
                    {90, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE},
                    {180, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT},
                    {270, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE},
                    {-1, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE},
                    {355, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT},
            };
            for (int[] c : angleThenLock) {
                listener.onOrientationChanged(c[0]);
                assertEquals("angle " + c[0], c[1], activity.getRequestedOrientation());
            }
        } finally {
            // canOrientation is static, so it is reset even when an assertion fails.
            MainActivity.canOrientation = false;
        }
    }

    @Test
    public void lifecyclePausesResumesAndDestroysTheWebView() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // An orientation listener registers only when an accelerometer exists, so without this
        // sensor the listener checks before and after destroy would prove nothing.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // The controller stops at start, so the test can show that the WebView's onResume runs
        // only on resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
        WebView webView = webView(controller.get());
        assertFalse(shadowOf(webView).wasOnResumeCalled());
        controller.resume();
        assertTrue(shadowOf(webView).wasOnResumeCalled());
        assertFalse(shadowOf(webView).wasOnPauseCalled());
        controller.pause();
        assertTrue(shadowOf(webView).wasOnPauseCalled());
        controller.stop().destroy();
        assertTrue(shadowOf(webView).wasDestroyCalled());
        // No listeners after destroy means the orientation listener was turned off.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void googleAdIdIsReadThroughAdjust() throws InterruptedException {
        MainActivity activity = launch();
        WebView first = webView(activity);
        // Here no ad id comes back: the field stays null, and the page is loaded again with the
        // same URL in a new WebView, which is what the wait looks for.
        activity.getGoogleAdId(activity);
        await(() -> webView(activity) != first);
        assertNull(ReflectionHelpers.getField(activity, "adid"));
        assertEquals(shadowOf(first).getLastLoadedUrl(), shadowOf(webView(activity)).getLastLoadedUrl());

        GaidUtil gaidUtil = new GaidUtil();
        gaidUtil.getGoogleAdId(activity);
        await(() -> gaidUtil.adid == null);
    }

    @Test
    public void installedAppsAreFound() {
        MainActivity activity = launch();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Only WeChat's package is registered with the shadow package manager, so the Alipay check
        // and the made-up package both report not installed.
        shadowOf(activity.getPackageManager()).installPackage(weChat);

        assertTrue(AppChecker.isWeChatInstalled(activity));
        assertFalse(AppChecker.isAlipayInstalled(activity));
        assertFalse(AppChecker.isAppInstalled(activity, "com.example.missing"));
    }
}
