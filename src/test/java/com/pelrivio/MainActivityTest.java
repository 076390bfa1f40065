/*
 * Exercises MainActivity under Robolectric against the app's real private files, so successive
 * start() calls behave like successive launches that share the launch counter, settings and
 * contact prefs. Tests reach the page bridge through the WebView's JavaScript interface and
 * inspect stored state through Gson, PrivateFile and AppPrefs. Shadow dialogs, toasts and started
 * intents stand in for what a user would see. Some tests drive the activity lifecycle through an
 * ActivityController to cover resume, pause, configuration change and destroy. PickersTest reuses
 * the start and bridge helpers.
 */
package com.pelrivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import prefs.PrivateFile;
import com.google.android.gms.internal.measurement.b1_2;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import ads.AdManager;
import app.callscreen.CallViewVisibility;
import app.callscreen.MainActivityBridge;
import prefs.AppPrefs;
import prefs.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Application context, so files written here are the same ones the activities under test read
     * and write.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start and resume, so anything done on resume has already happened when
     * this returns. Each call builds a new activity over the same files, which advances the launch
     * count.
     */
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static MainActivityBridge bridge(MainActivity activity) {
        // The bridge is the object the activity registered under the JavaScript name "android";
        // the cast fails if another type is registered there.
        return (MainActivityBridge) shadowOf(activity.webView).getJavascriptInterface("android");
    }

    /**
     * MODE_PRIVATE replaces the file's whole content, so each call fully sets the stored text.
     */
    static void write(Context context, String file, String text) throws IOException {
        try (FileOutputStream out = context.openFileOutput(file, Context.MODE_PRIVATE)) {
            out.write(text.getBytes());
        }
    }

    private String read(String file) {
        return new PrivateFile(context, file).read();
    }

    /**
     * Fails with IndexOutOfBoundsException if no event has been recorded yet.
     */
    private static b1_2 lastEvent(MainActivity activity) {
        List<b1_2> events = activity.analytics.a_2.events;
        return events.get(events.size() - 1);
    }

    @Test
    public void firstStartLoadsMainPageAndSavesDefaults() {
        // Only create() runs here, unlike start(), so the last loaded URL is still the main page
        // rather than the JavaScript call made on resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();

        assertEquals("file:///android_asset/main.html", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("s0", new Gson().fromJson(read("settings"), AppSettings.class).getSchedule());
        assertEquals(0, AppPrefs.load(context).id);
        assertEquals("1", read("app_launch_count.txt"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void onlySecondStartShowsRatingDialogWhoseRateButtonOpensStorePage() {
        // The first launch sets the count to 1 and shows no dialog; the second launch, count 2,
        // shows the rating dialog.
        start();
        MainActivity activity = start();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Click handlers and dismissal are posted to the main looper, so it is drained before the
        // results are checked.
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.pelrivio", store.getDataString());

        // A third launch writes count 3, and the latest dialog is still the one from launch two,
        // so no new rating dialog appears.
        start();
        assertEquals("3", read("app_launch_count.txt"));
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void noThanksOnlyClosesRatingDialog() {
        start();
        MainActivity activity = start();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void launchCountRestartsWhenStoredCountIsNotDigitsAndIsNotKeptOffline() throws IOException {
        // "-4" holds a non-digit character, so the count starts over at 1.
        write(context, "app_launch_count.txt", "-4");
        start();
        assertEquals("1", read("app_launch_count.txt"));

        // 99999999999 exceeds int's maximum of 2147483647; the test expects this value to restart
        // the count at 1 as well.
        write(context, "app_launch_count.txt", "99999999999");
        start();
        assertEquals("1", read("app_launch_count.txt"));

        // With no active network, the count stays at 1 rather than advancing to 2.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start();
        assertEquals("1", read("app_launch_count.txt"));
    }

    @Test
    public void backShowsExitDialogWhereNoStaysAndYesFinishes() {
        MainActivity activity = start();

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bridgeRoundTripsContactSettingsAndOldJson() {
        MainActivity activity = start();
        MainActivityBridge bridge = bridge(activity);

        bridge.saveContact("{\"name\":\"Ann\",\"number\":\"555 0101\"}");
        AppPrefs contact = new Gson().fromJson(bridge.getContact(), AppPrefs.class);
        assertEquals("Ann", contact.name);
        assertEquals("555 0101", contact.number);

        bridge.saveSettings("{\"schedule\":\"s3\"}");
        assertEquals("s3", new Gson().fromJson(bridge.getSettings(), AppSettings.class).getSchedule());

        // With nothing stored, the old JSON reads back as "{}".
        assertEquals("{}", bridge.getJsonOld());
        // A raw newline reads back as the two characters backslash and n.
        bridge.setJsonOld("a\nb");
        assertEquals("a\\nb", bridge.getJsonOld());
    }

    @Test
    public void bridgeAnswersDeviceQuestionsToastsAndSetsFlags() {
        MainActivityBridge bridge = bridge(start());

        assertTrue(bridge.getBasePath().startsWith("file:///"));
        assertTrue(bridge.getBasePath().endsWith("/com.pelrivio/"));
        bridge.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        bridge.openItem("7");
        assertEquals("id: 7", ShadowToast.getTextOfLatestToast());
        // These flags are static, so they outlive this bridge and activity; isAreYou is left true
        // when this test ends.
        bridge.setEditState(true);
        bridge.setAreYouState(true);
        assertTrue(MainActivityBridge.isEdit);
        assertTrue(MainActivityBridge.isAreYou);
        bridge.setEditState(false);
        assertFalse(MainActivityBridge.isEdit);
    }

    @Test
    public void bridgeLogsPageEventsThroughAnalytics() {
        MainActivity activity = start();
        MainActivityBridge bridge = bridge(activity);

        bridge.sendFirebaseEvent("1", "call", "call_scheduled");
        assertEquals("call_scheduled", lastEvent(activity).name);
        assertEquals("1", lastEvent(activity).params.getString("item_id"));
        assertEquals("call", lastEvent(activity).params.getString("item_name"));

        bridge.sendFirebaseEventSelectContent("ringtone", "button");
        assertEquals("select_content", lastEvent(activity).name);
        assertEquals("button", lastEvent(activity).params.getString("content_type"));

        bridge.sendFirebaseEventLevelUp("caller", 4);
        Bundle params = lastEvent(activity).params;
        assertEquals("level_up", lastEvent(activity).name);
        assertEquals("caller", params.getString("character"));
        assertEquals(4, params.getLong("level"));
    }

    @Test
    public void visitCounterReadsDigitsOnlyAndFallsBackToCachedCount() throws IOException {
        MainActivity activity = start();
        MainActivityBridge bridge = bridge(activity);
        // A fresh install reports one visit.
        assertEquals(1, bridge.getVisitCounter());

        write(context, "visit_counter.txt", "7");
        assertEquals(7, bridge.getVisitCounter());
        // A successful read is also cached in updateHelper.visitCount, which serves as the
        // fallback for the bad reads below.
        assertEquals(7, activity.updateHelper.visitCount);
        // A non-numeric value, a value beyond int range and a missing file each fall back to the
        // cached 7.
        write(context, "visit_counter.txt", "seven");
        assertEquals(7, bridge.getVisitCounter());
        write(context, "visit_counter.txt", "99999999999");
        assertEquals(7, bridge.getVisitCounter());
        context.deleteFile("visit_counter.txt");
        assertEquals(7, bridge.getVisitCounter());

        // Without updateHelper the cached 7 is gone, and the test expects 2.
        activity.updateHelper = null;
        assertEquals(2, bridge.getVisitCounter());
    }

    @Test
    public void pageFunctionsRunOnPictureResultAndOnResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // After resume, the page is told to refresh the picture, show the contact and show the
        // well-done message in one javascript: URL.
        assertEquals("javascript:refreshEditPicture(); displayContact(); showWellDone();", shadowOf(activity.webView).getLastLoadedUrl());

        // Request code 5 is the one addPicture uses to start the picture screen, as PickersTest
        // asserts. A successful result clears the WebView cache so the new picture replaces the
        // old one, then refreshes only the picture.
        activity.onActivityResult(5, MainActivity.RESULT_OK, null);
        assertTrue(shadowOf(activity.webView).wasClearCacheCalled());
        assertEquals("javascript:refreshEditPicture();", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void bannerLoadsIntoContainerAndShowsItOnlyWhenLoaded() {
        MainActivity activity = start();
        // Banner setup is posted, so the looper is drained before the container is inspected.
        ShadowLooper.idleMainLooper();

        AdManager banner = activity.adManager;
        assertSame(banner, activity.adContainer.getChildAt(0));
        assertTrue(banner.listener instanceof CallViewVisibility);
        // The container stays hidden until the banner's listener is called.
        assertEquals(View.GONE, activity.adContainer.getVisibility());
        banner.listener.e();
        assertEquals(View.VISIBLE, activity.adContainer.getVisibility());
    }

    @Test
    public void bannerPausesReloadsOnConfigurationChangeAndIsDestroyed() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        MainActivity activity = controller.get();
        AdManager first = activity.adManager;

        // Pausing the activity must pause the banner.
        controller.pause();
        assertTrue(first.paused);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The configuration change replaces the banner with a new AdManager, while the container
        // still holds exactly one child, so the old view has been removed.
        controller.configurationChange(landscape);
        ShadowLooper.idleMainLooper();
        assertNotSame(first, activity.adManager);
        assertEquals(1, activity.adContainer.getChildCount());

        controller.destroy();
        assertTrue(activity.adManager.destroyed);
    }
}
