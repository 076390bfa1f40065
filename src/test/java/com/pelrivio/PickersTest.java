/*
 * Tests the screens that pick a contact picture, ringtone or voice clip, and the screen that
 * records a voice, all under Robolectric. Build.VERSION.SDK_INT is overwritten by reflection to
 * choose which storage or media permission each screen asks for, and an @After hook sets it back.
 * Every permission request is expected to use request code 1, and each denial is answered with
 * either a settings dialog or a toast. Results reach AppPrefs, so tests start from a contact saved
 * by FakeCallTest.saveContact and then read the stored URIs back. A custom MediaRecorder shadow
 * covers a microphone whose prepare fails.
 */
package com.pelrivio;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_MEDIA_AUDIO;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import prefs.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    /**
     * Fixed content URI passed back as the picked audio item in the ringtone and voice tests.
     */
    private static final Uri AUDIO = Uri.parse("content://media/external/audio/media/9");
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restoreSdk() {
        // SDK_INT is a static field, so a level set by one test would carry into the next; the
        // tests assume 35 as their starting level.
        sdk(35);
    }

    private static void sdk(int level) {
        // Only code that reads Build.VERSION.SDK_INT after this call sees the new level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", level);
    }

    private static <T extends Activity> T open(Class<T> type) {
        // Because setup() runs through resume, any permission request or picker launch made while
        // the screen starts is already recorded when this returns.
        return Robolectric.buildActivity(type).setup().get();
    }

    private static String[] requested(Activity activity) {
        // Throws NullPointerException if the screen requested nothing.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        return request.requestedPermissions;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Answers a denial: the settings dialog when Android won't ask again, else the toast. */
    private void assertDenialAnswers(Activity activity, String permission, Runnable deny) {
        deny.run();
        // By default the package manager reports no rationale, which makes the screen show the
        // dialog; its positive button opens this app's details page in Settings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.pelrivio", settings.getDataString());

        // Reporting a rationale for the same permission makes the next denial take the toast
        // branch instead.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        deny.run();
        assertEquals("Permission denied! This feature requires access to continue.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addPictureOpensPictureScreenForResult() {
        MainActivity main = MainActivityTest.start();
        MainActivityTest.bridge(main).addPicture("0");

        ShadowActivity.IntentForResult browse = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BrowsePictureActivity.class.getName(), browse.intent.getComponent().getClassName());
        // Request code 5 is what MainActivity.onActivityResult answers by refreshing the picture.
        assertEquals(5, browse.requestCode);
        assertEquals("0", browse.intent.getStringExtra("item_id"));
    }

    @Test
    public void pictureScreenAsksForItsSdksPermissionOrOpensPicker() {
        // At 35 the screen asks for READ_MEDIA_IMAGES, at 29 for READ_EXTERNAL_STORAGE, and at 23
        // for read and write storage together. At 21, before runtime permissions, it asks for
        // nothing and opens the picker at once.
        assertArrayEquals(new String[]{READ_MEDIA_IMAGES}, requested(open(BrowsePictureActivity.class)));
        sdk(29);
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE}, requested(open(BrowsePictureActivity.class)));
        sdk(23);
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, requested(open(BrowsePictureActivity.class)));
        sdk(21);
        assertEquals(Crop.REQUEST_PICK, shadowOf(open(BrowsePictureActivity.class)).getNextStartedActivityForResult().requestCode);

        sdk(35);
        // With the permission already granted at 35, no request is made and the image picker opens
        // directly.
        shadowOf(app).grantPermissions(READ_MEDIA_IMAGES);
        ShadowActivity.IntentForResult picker = shadowOf(open(BrowsePictureActivity.class)).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        assertEquals(Crop.REQUEST_PICK, picker.requestCode);
    }

    @Test
    public void pickedPictureIsCroppedThenSavedAsContactsPicture() throws IOException {
        // Stores a contact first; as the ringtone tests show, the first argument is what
        // ringtoneUri later reads back.
        FakeCallTest.saveContact("", "");
        BrowsePictureActivity browse = open(BrowsePictureActivity.class);
        Uri picked = Uri.parse("content://media/external/images/media/3");

        // A picked image goes on to the crop screen with the same URI and a 1:1 aspect.
        browse.onActivityResult(Crop.REQUEST_PICK, RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(browse).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(Crop.REQUEST_CROP, crop.requestCode);
        assertEquals(picked, crop.intent.getData());
        assertEquals(1, crop.intent.getIntExtra("aspect_x", 0));

        // A real 4x4 PNG stands as the crop output, so the screen has an image to decode and save.
        File cropped = new File(app.getCacheDir(), "cropped");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The cropped image is inserted into MediaStore as contact_0.jpg under
        // Pictures/com.pelrivio, its images URI is stored as the contact's path, and the screen
        // finishes.
        browse.onActivityResult(Crop.REQUEST_CROP, RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropped)));
        assertTrue(AppPrefs.load(app).path.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        ContentValues saved = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("contact_0.jpg", saved.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertEquals("Pictures/com.pelrivio", saved.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertTrue(browse.isFinishing());

        // RELATIVE_PATH only exists from API 29, so at 28 the second insert leaves it out.
        sdk(28);
        browse.onActivityResult(Crop.REQUEST_CROP, RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropped)));
        assertFalse(shadowOf(app.getContentResolver()).getInsertStatements().get(1).getContentValues().containsKey(MediaStore.Images.Media.RELATIVE_PATH));
    }

    @Test
    public void cropErrorShowsItsMessage() {
        BrowsePictureActivity browse = open(BrowsePictureActivity.class);
        // A crop error carries a Throwable under "error"; its message is shown, and the screen
        // stays open so the user can try again.
        browse.onActivityResult(Crop.REQUEST_CROP, Crop.RESULT_ERROR, new Intent().putExtra("error", new RuntimeException("Image too small")));

        assertEquals("Image too small", ShadowToast.getTextOfLatestToast());
        assertFalse(browse.isFinishing());
    }

    @Test
    public void pictureAccessAnswerOpensPickerOrExplainsDenial() {
        BrowsePictureActivity browse = open(BrowsePictureActivity.class);
        // A granted answer opens the picker just as a pre-granted permission does.
        browse.onRequestPermissionsResult(1, new String[]{READ_MEDIA_IMAGES}, new int[]{PERMISSION_GRANTED});
        assertEquals(Crop.REQUEST_PICK, shadowOf(browse).getNextStartedActivityForResult().requestCode);

        assertDenialAnswers(browse, READ_MEDIA_IMAGES,
                () -> browse.onRequestPermissionsResult(1, new String[]{READ_MEDIA_IMAGES}, new int[]{PERMISSION_DENIED}));
    }

    @Test
    public void ringtonePickIsStoredWithToastAndClosesScreen() {
        FakeCallTest.saveContact("", "");
        SelectRingtoneActivity ringtone = open(SelectRingtoneActivity.class);

        click(ringtone, R.id.addSpeakButton);
        // The audio pick is wrapped in a chooser, so the real ACTION_PICK intent sits in its
        // EXTRA_INTENT.
        ShadowActivity.IntentForResult chooser = shadowOf(ringtone).getNextStartedActivityForResult();
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(1, chooser.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, pick.getData());

        ringtone.onActivityResult(1, RESULT_OK, new Intent().setData(AUDIO));
        assertEquals(AUDIO.toString(), AppPrefs.load(app).ringtoneUri);
        // Only the end of the toast is checked, because its start varies with the chosen ringtone.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("' ringtone was successfully set."));
        assertTrue(ringtone.isFinishing());
    }

    @Test
    public void ringtoneRemoveResetsToDefault() {
        FakeCallTest.saveContact(AUDIO.toString(), "");
        SelectRingtoneActivity ringtone = open(SelectRingtoneActivity.class);
        // Removing stores an empty ringtone URI, which means the default ringtone.
        click(ringtone, R.id.removeSpeakButton);

        assertEquals("", AppPrefs.load(app).ringtoneUri);
        assertEquals("Default ringtone was successfully set.", ShadowToast.getTextOfLatestToast());
        assertTrue(ringtone.isFinishing());
    }

    @Test
    public void cancelledRingtonePickChangesNothingAndExitCloses() {
        FakeCallTest.saveContact(AUDIO.toString(), "");
        SelectRingtoneActivity ringtone = open(SelectRingtoneActivity.class);
        // A cancelled pick leaves the stored URI alone and keeps the screen open.
        ringtone.onActivityResult(1, RESULT_CANCELED, null);
        assertEquals(AUDIO.toString(), AppPrefs.load(app).ringtoneUri);
        assertFalse(ringtone.isFinishing());

        click(ringtone, R.id.exitButton);
        assertTrue(ringtone.isFinishing());
    }

    @Test
    public void voiceAddIsEnabledOnlyWithItsSdksAudioPermission() {
        SelectVoiceActivity voice = open(SelectVoiceActivity.class);
        // The add button stays disabled until audio access is granted.
        assertFalse(voice.addSpeakButton.isEnabled());
        assertArrayEquals(new String[]{READ_MEDIA_AUDIO}, requested(voice));
        voice.onRequestPermissionsResult(1, new String[]{READ_MEDIA_AUDIO}, new int[]{PERMISSION_GRANTED});
        assertTrue(voice.addSpeakButton.isEnabled());

        // READ_MEDIA_AUDIO only exists from API 33, so at 32 the screen asks for
        // READ_EXTERNAL_STORAGE.
        sdk(32);
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE}, requested(open(SelectVoiceActivity.class)));
        sdk(35);
        // A permission granted before the screen opens enables the button at start, with no
        // request.
        shadowOf(app).grantPermissions(READ_MEDIA_AUDIO);
        assertTrue(open(SelectVoiceActivity.class).addSpeakButton.isEnabled());
    }

    @Test
    public void voicePickIsStoredAndRemoveClearsIt() {
        FakeCallTest.saveContact("", "");
        shadowOf(app).grantPermissions(READ_MEDIA_AUDIO);
        SelectVoiceActivity voice = open(SelectVoiceActivity.class);
        voice.addSpeakButton.performClick();
        assertEquals(1, shadowOf(voice).getNextStartedActivityForResult().requestCode);
        voice.onActivityResult(1, RESULT_OK, new Intent().setData(AUDIO));
        assertEquals(AUDIO.toString(), AppPrefs.load(app).voiceUri);
        assertTrue(voice.isFinishing());

        // Each pass opens a fresh screen, because the last one finished after its action.
        SelectVoiceActivity again = open(SelectVoiceActivity.class);
        click(again, R.id.removeSpeakButton);
        assertEquals("", AppPrefs.load(app).voiceUri);
        assertTrue(again.isFinishing());

        SelectVoiceActivity exit = open(SelectVoiceActivity.class);
        click(exit, R.id.exitButton);
        assertTrue(exit.isFinishing());
    }

    @Test
    public void deniedAudioAccessKeepsAddDisabledAndExplains() {
        SelectVoiceActivity voice = open(SelectVoiceActivity.class);
        assertDenialAnswers(voice, READ_MEDIA_AUDIO,
                () -> voice.onRequestPermissionsResult(1, new String[]{READ_MEDIA_AUDIO}, new int[]{PERMISSION_DENIED}));
        assertFalse(voice.addSpeakButton.isEnabled());
    }

    @Test
    public void recordVoiceOpensFromMainPageAndClosesWhenMicrophoneIsDenied() {
        MainActivity main = MainActivityTest.start();
        // With false, the main page stays open beneath the recording screen.
        MainActivityTest.bridge(main).openActivity("RecordVoice", false);
        assertEquals(RecordVoice.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(main.isFinishing());

        RecordVoice record = open(RecordVoice.class);
        assertArrayEquals(new String[]{RECORD_AUDIO, WRITE_EXTERNAL_STORAGE}, requested(record));
        // Without the microphone the screen can't work, so a denial closes it.
        record.onRequestPermissionsResult(1, new String[]{RECORD_AUDIO}, new int[]{PERMISSION_DENIED});
        assertTrue(record.isFinishing());
    }

    private RecordVoice recordOnce() {
        FakeCallTest.saveContact("", "");
        // Granting both permissions before opening means no request is made; the assertion below
        // checks for that.
        shadowOf(app).grantPermissions(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE);
        RecordVoice record = open(RecordVoice.class);
        assertNull(shadowOf(record).getLastRequestedPermission());
        record.recordButton.performClick();
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(record.recorder).getState());
        assertEquals("Stop recording", record.recordButton.getText().toString());
        return record;
    }

    /** A microphone that can't be prepared. */
    @Implements(MediaRecorder.class)
    public static class UnpreparedRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void prepare() {
            throw new IllegalStateException("microphone busy");
        }
    }

    @Test
    @Config(shadows = UnpreparedRecorder.class)
    public void failedPrepareRecordsNothing() {
        shadowOf(app).grantPermissions(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE);
        RecordVoice record = open(RecordVoice.class);
        record.recordButton.performClick();
        // After a failed prepare the recorder is dropped and the button keeps its start label.
        assertNull(record.recorder);
        assertEquals("Start recording", record.recordButton.getText().toString());
    }

    @Test
    public void recordingBecomesCallsVoiceAndPlaysUntilScreenRestarts() {
        RecordVoice record = recordOnce();
        // The second click stops recording, releases the recorder, stores the shared outputPath as
        // the contact's voice and shows the play button.
        record.recordButton.performClick();
        assertNull(record.recorder);
        assertEquals(RecordVoice.outputPath, AppPrefs.load(app).voiceUri);
        assertEquals(View.VISIBLE, record.playButton.getVisibility());
        assertEquals("Start recording", record.recordButton.getText().toString());

        // ShadowMediaPlayer needs media info registered for a data source before it can play it;
        // here that is a 1000 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RecordVoice.outputPath), new ShadowMediaPlayer.MediaInfo(1000, 0));
        record.playButton.performClick();
        assertTrue(record.player.isPlaying());
        // Recording is disabled while playback runs.
        assertFalse(record.recordButton.isEnabled());
        assertEquals("Stop", record.playButton.getText().toString());
        // One second reaches the end of the 1000 ms clip, and completion finishes the screen and
        // starts a new RecordVoice.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(record.isFinishing());
        assertEquals(RecordVoice.class.getName(), shadowOf(record).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stopEndsPlaybackAndExitStopsRecordingAndCloses() {
        RecordVoice record = recordOnce();
        // Exit while recording still stops and saves the clip before closing.
        click(record, R.id.exitButton);
        assertNull(record.recorder);
        assertEquals(RecordVoice.outputPath, AppPrefs.load(app).voiceUri);
        assertTrue(record.isFinishing());

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RecordVoice.outputPath), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Button play = record.playButton;
        // The first click starts playback and the second stops it, which releases the player,
        // enables recording again and restores the "Play" label.
        play.performClick();
        play.performClick();
        assertNull(record.player);
        assertTrue(record.recordButton.isEnabled());
        assertEquals("Play", play.getText().toString());
    }
}
