/*
 * Robolectric tests of the whole fake call flow: scheduling from the main page's bridge,
 * AlarmService's delay, the call screen's ringtone and voice services, the contact and settings
 * JSON, and the status screen. Each test starts activities and services through Robolectric
 * controllers, then reads what they started or stopped from ShadowApplication's queues, which
 * return intents in order and drop each one once read. The helpers save a contact, fetch a
 * screen's "android" bridge and start a player service with a registered media source.
 */
package com.pelrivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;

import prefs.PrivateFile;
import com.google.gson.Gson;
import com.services.AlarmService;
import com.services.RingtonePlayingService;
import com.services.SpeakPlayingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import app.callscreen.CallJsInterface;
import app.callscreen.MainActivityBridge;
import app.callscreen.StatusJsBridge;
import prefs.AppPrefs;
import prefs.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class FakeCallTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Records every activity and service the app starts or stops, in order, for the tests to read
     * back.
     */
    private final ShadowApplication shadowApp = shadowOf(app);

    /**
     * Starts MainActivity through MainActivityTest's helpers, saves the given settings JSON
     * through its bridge and asks for the call, so the caller can check what that request started.
     */
    private MainActivityBridge scheduleWith(String settingsJson) {
        MainActivityBridge bridge = MainActivityTest.bridge(MainActivityTest.start());
        bridge.saveSettings(settingsJson);
        bridge.goToCallActivity();
        return bridge;
    }

    /**
     * Throws a NullPointerException for an intent that names no component.
     */
    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Saves a contact with id 0 and the name "Ann". An empty uri means nothing is chosen, so the
     * services fall back to the default or do nothing.
     */
    static void saveContact(String ringtoneUri, String voiceUri) {
        AppPrefs contact = new AppPrefs(0);
        contact.name = "Ann";
        contact.ringtoneUri = ringtoneUri;
        contact.voiceUri = voiceUri;
        AppPrefs.save(RuntimeEnvironment.getApplication(), contact);
    }

    /**
     * The call screen registers its bridge as "android", so this returns the object its page
     * scripts call.
     */
    private static CallJsInterface bridge(CallActivity call) {
        return (CallJsInterface) shadowOf(call.webView).getJavascriptInterface("android");
    }

    /**
     * Registers a 1000 ms clip with no preparation delay for the expected source, so the shadow
     * player can load it. It then creates and starts the service with start id 1 and checks that
     * it plays exactly that source.
     */
    private RingtonePlayingService play(Class<? extends RingtonePlayingService> type, Intent intent, Uri expected) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, expected), new ShadowMediaPlayer.MediaInfo(1000, 0));
        RingtonePlayingService service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        assertEquals(DataSource.toDataSource(app, expected), shadowOf(service.player).getDataSource());
        assertTrue(service.player.isPlaying());
        return service;
    }

    @Test
    public void delayS0OrNoSettingsOpensCallAtOnce() {
        // With s0 the call opens directly: CallActivity is started with REORDER_TO_FRONT set, and
        // no AlarmService is started.
        scheduleWith("{\"schedule\":\"s0\"}");

        Intent call = shadowApp.getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), className(call));
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, call.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        assertNull(shadowApp.getNextStartedService());

        // Settings JSON of null behaves like s0, and CallActivity opens at once.
        scheduleWith("null");
        assertEquals(CallActivity.class.getName(), className(shadowApp.getNextStartedActivity()));
    }

    @Test
    public void delayedCallRestartsAlarmServiceAndOpensStatusScreen() {
        // Any delay first stops a running AlarmService, so an earlier countdown is dropped. It
        // then starts the service again and shows the status screen.
        scheduleWith("{\"schedule\":\"s3\"}");

        assertEquals(AlarmService.class.getName(), className(shadowApp.getNextStoppedService()));
        assertEquals(AlarmService.class.getName(), className(shadowApp.getNextStartedService()));
        assertEquals(StatusActivity.class.getName(), className(shadowApp.getNextStartedActivity()));
    }

    @Test
    public void eachDelayKeyGivesItsSeconds() {
        // The expected seconds for keys s1 to s8 in order. For example, s4 is 300 seconds (five
        // minutes) and s8 is 7200 seconds (two hours).
        int[] seconds = {10, 30, 60, 300, 600, 1800, 3600, 7200};
        MainActivityBridge bridge = MainActivityTest.bridge(MainActivityTest.start());
        // Reuses one screen and one bridge. Each round reads the next started service, which is
        // the AlarmService started for that key.
        for (int key = 1; key <= seconds.length; key++) {
            bridge.saveSettings("{\"schedule\":\"s" + key + "\"}");
            bridge.goToCallActivity();
            // The key serves as the failure message, so a mismatch names the key.
            assertEquals("s" + key, seconds[key - 1], shadowApp.getNextStartedService().getIntExtra("seconds", -1));
        }
    }

    @Test
    public void unknownDelayKeyRingsAfterNoSecondsWithoutStatusScreen() {
        // s9 is past the known keys: the alarm still starts, but with 0 seconds, and no status
        // screen opens.
        scheduleWith("{\"schedule\":\"s9\"}");
        assertEquals(0, shadowApp.getNextStartedService().getIntExtra("seconds", -1));
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void alarmServiceOpensCallOnlyOnceItsSecondsHavePassed() {
        // Starts the service directly with a 10 second delay, without going through the main page.
        Robolectric.buildService(AlarmService.class, new Intent(app, AlarmService.class).putExtra("seconds", 10)).create().startCommand(0, 1);

        // Nine seconds of main-looper time are not enough; the tenth second runs the posted
        // openCall.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertNull(shadowApp.getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent call = shadowApp.getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), className(call));
        // Checks only the NEW_TASK bit, which a start from a service needs.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, call.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void stoppedAlarmServiceOpensNoCall() {
        ServiceController<AlarmService> alarm = Robolectric.buildService(AlarmService.class, new Intent().putExtra("seconds", 10));
        // Destroying the service before the delay ends removes the pending callback, so nothing
        // opens even 20 seconds later.
        alarm.create().startCommand(0, 1).destroy();

        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void callScreenLoadsPageAndRingsUntilAnswered() {
        // setup drives the activity through create, start, resume and visible, so the screen is
        // fully shown.
        ActivityController<CallActivity> controller = Robolectric.buildActivity(CallActivity.class).setup();
        CallActivity call = controller.get();
        assertEquals("file:///android_asset/call_samsung_android_9.html", shadowOf(call.webView).getLastLoadedUrl());
        assertTrue(call.webView.getSettings().getJavaScriptEnabled());
        // Showing the call screen starts the ringtone service.
        assertEquals(RingtonePlayingService.class.getName(), className(shadowApp.getNextStartedService()));

        // Answering through the page's bridge marks the call stopped and stops the ringtone
        // service.
        bridge(call).stopRingtonePlayingService();
        assertTrue(call.stopped);
        assertEquals(RingtonePlayingService.class.getName(), className(shadowApp.getNextStoppedService()));
        // A pause and resume after answering must not start the ringtone again; this is the
        // stopped check in UiTask kind 10.
        controller.pause().resume();
        assertNull(shadowApp.getNextStartedService());
    }

    @Test
    public void ringtoneServicePlaysChosenRingtoneInLoopUntilStopped() {
        Uri chosen = Uri.parse("content://media/external/audio/media/7");
        // The voice is left empty because the ringtone service reads only ringtoneUri.
        saveContact(chosen.toString(), "");

        // The service plays the contact's own ringtone and loops it until it is stopped.
        RingtonePlayingService service = play(RingtonePlayingService.class, new Intent(), chosen);
        MediaPlayer player = service.player;
        assertTrue(player.isLooping());

        // onDestroy is called directly and releases the player: the field becomes null and the
        // shadow player reaches its END state.
        service.onDestroy();
        assertNull(service.player);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void ringtoneServicePlaysDefaultRingtoneWhenNoneIsChosen() {
        // An empty ringtone field falls back to the default ringtone.
        saveContact("", "");
        play(RingtonePlayingService.class, new Intent(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));

        // With the contact file deleted, load returns null and the same default is used.
        // Settings.System.DEFAULT_RINGTONE_URI is the uri RingtoneManager returns for the default
        // ringtone.
        app.deleteFile(AppPrefs.FILE);
        play(RingtonePlayingService.class, new Intent(), Settings.System.DEFAULT_RINGTONE_URI);
    }

    @Test
    public void answeredCallPlaysContactsVoiceUntilStopped() {
        Uri voice = Uri.parse("content://media/external/audio/media/9");
        saveContact("", voice.toString());
        // Setup starts the ringtone service; clearing the queue leaves only what the voice request
        // starts.
        CallActivity call = Robolectric.buildActivity(CallActivity.class).setup().get();
        shadowApp.clearStartedServices();

        // Asking for the voice starts SpeakPlayingService with the contact's voice uri in the
        // speakUri extra.
        bridge(call).playVoiceService();
        Intent speak = shadowApp.getNextStartedService();
        assertEquals(SpeakPlayingService.class.getName(), className(speak));
        assertEquals(voice.toString(), speak.getStringExtra("speakUri"));
        // The same intent then starts the service itself, which plays the voice once, not looped.
        assertFalse(play(SpeakPlayingService.class, speak, voice).player.isLooping());

        // Stopping the voice through the bridge stops SpeakPlayingService.
        bridge(call).stopVoiceService();
        assertEquals(SpeakPlayingService.class.getName(), className(shadowApp.getNextStoppedService()));
    }

    @Test
    public void noVoiceStartsNoSpeakService() {
        // With no voice saved, asking for the voice starts nothing at all.
        saveContact("", "");
        CallActivity call = Robolectric.buildActivity(CallActivity.class).setup().get();
        shadowApp.clearStartedServices();

        bridge(call).playVoiceService();
        assertNull(shadowApp.getNextStartedService());
    }

    @Test
    public void endedCallBringsMainForwardAndClosesCall() {
        CallActivity call = Robolectric.buildActivity(CallActivity.class).setup().get();

        // Ending the call starts MainActivity with REORDER_TO_FRONT as its only flag, which brings
        // an existing main screen forward instead of making a new one. It also finishes the call
        // screen.
        bridge(call).whenCallEnded();
        Intent main = shadowOf(call).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), className(main));
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, main.getFlags());
        assertTrue(call.isFinishing());
    }

    @Test
    public void backClosesCallAndLeavingStopsBothServices() {
        ActivityController<CallActivity> controller = Robolectric.buildActivity(CallActivity.class).setup();
        // The page's back action finishes the call screen.
        bridge(controller.get()).back();
        assertTrue(controller.get().isFinishing());

        // Pausing stops the ringtone service and then the voice service, in that order, but keeps
        // the wake lock held.
        controller.pause();
        assertEquals(RingtonePlayingService.class.getName(), className(shadowApp.getNextStoppedService()));
        assertEquals(SpeakPlayingService.class.getName(), className(shadowApp.getNextStoppedService()));
        assertTrue(controller.get().wakeLock.isHeld());
        // Stop and destroy stop the ringtone service once more and release the wake lock, and
        // afterwards key's shadow reports it enabled.
        controller.stop().destroy();
        assertEquals(RingtonePlayingService.class.getName(), className(shadowApp.getNextStoppedService()));
        assertFalse(controller.get().wakeLock.isHeld());
        assertTrue(shadowOf(controller.get().key).isEnabled());
    }

    @Test
    public void callBridgeServesContact() {
        // The call page receives the saved contact as JSON, and its name reads back as "Ann".
        saveContact("", "");
        CallJsInterface bridge = bridge(Robolectric.buildActivity(CallActivity.class).setup().get());

        assertEquals("Ann", new Gson().fromJson(bridge.getContact(), AppPrefs.class).name);
    }

    @Test
    public void statusScreenLoadsPageSavesDefaultsAndReportsMissingOverlayPermission() {
        // Setup alone loads status.html with JavaScript on, saves default settings with delay s0,
        // and stores a contact with id 0.
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class).setup().get();
        assertEquals("file:///android_asset/status.html", shadowOf(status.webView).getLastLoadedUrl());
        assertTrue(status.webView.getSettings().getJavaScriptEnabled());
        assertEquals("s0", savedSettings(app).getSchedule());
        assertEquals(0, AppPrefs.load(app).id);

        // At setup the screen also asks for the draw-over-other-apps permission for this package,
        // with request code 5.
        ShadowActivity.IntentForResult overlay = shadowOf(status).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals("package:com.pelrivio", overlay.intent.getDataString());
        assertEquals(5, overlay.requestCode);
        // A cancelled result under code 5 runs overlayPermissionRequired() in the page through a
        // javascript: URL.
        status.onActivityResult(5, StatusActivity.RESULT_CANCELED, null);
        assertEquals("javascript:overlayPermissionRequired();", shadowOf(status.webView).getLastLoadedUrl());
    }

    /**
     * Reads the settings file the same way the app does, through PrivateFile and Gson.
     */
    private static AppSettings savedSettings(Context context) {
        return new Gson().fromJson(new PrivateFile(context, "settings").read(), AppSettings.class);
    }

    @Test
    public void statusBridgeServesContactSettingsAndSchedule() {
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class).setup().get();
        StatusJsBridge bridge = (StatusJsBridge) shadowOf(status.webView).getJavascriptInterface("android");

        // Contact JSON holding only a name is saved and reads back with that name.
        bridge.saveContact("{\"name\":\"Bob\"}");
        assertEquals("Bob", new Gson().fromJson(bridge.getContact(), AppPrefs.class).name);
        bridge.saveSettings("{\"schedule\":\"s5\"}");
        assertEquals("s5", new Gson().fromJson(bridge.getSettings(), AppSettings.class).getSchedule());
        assertEquals("s5", bridge.getScheduleFromSettings());
        // Without a settings file the schedule is null, not the default s0.
        app.deleteFile("settings");
        assertNull(bridge.getScheduleFromSettings());

        // Drops the overlay request made at setup, so the next request found is the bridge's own,
        // again with code 5.
        shadowOf(status).getNextStartedActivityForResult();
        bridge.checkOverlayPermission();
        assertEquals(5, shadowOf(status).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void statusBridgeOpensMainOrHomeAndClosesWhenAsked() {
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class).setup().get();
        StatusJsBridge bridge = (StatusJsBridge) shadowOf(status.webView).getJavascriptInterface("android");

        // With false the status screen stays open, and MainActivity is started with SINGLE_TOP and
        // CLEAR_TOP, so an existing main screen is reused.
        bridge.openMainActivity(false);
        Intent main = shadowOf(status).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), className(main));
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
        assertFalse(status.isFinishing());

        // Got it sends the user to the home screen and finishes the status screen.
        bridge.gotItClick();
        assertTrue(shadowOf(status).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(status.isFinishing());
    }

    @Test
    public void backOnStatusOpensMainAndCloses() {
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class).setup().get();
        // Back opens the main screen and finishes the status screen.
        status.onBackPressed();

        assertEquals(MainActivity.class.getName(), className(shadowOf(status).getNextStartedActivity()));
        assertTrue(status.isFinishing());
    }
}
