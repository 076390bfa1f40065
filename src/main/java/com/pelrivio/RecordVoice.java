/*
 * Records a voice clip from the microphone into a 3GP file on external storage and remembers the
 * file path in AppPrefs. onCreate builds the output path, adds a record button and a hidden play
 * button to the layout, sets up a PermissionRequest whose denial runs ResultTask 1, and on Android
 * 6 and later requests microphone and storage access when any is missing. stopRecording ends the
 * MediaRecorder, saves the path as AppPrefs.voiceUri and shows the play button; stopPlayback frees
 * the MediaPlayer and re-enables recording. onPause stops and frees both, so nothing keeps running
 * once the screen is left.
 */
package com.pelrivio;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import permission.PermissionRequest;

import infrastructure.firebase.FirebaseAnalyticsActivity;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import app.callscreen.ClickHandler;
import app.callscreen.RecordButton;

import checks.PermissionChecker;

import tasks.ResultTask;

import activitycompat.PermissionRequester;

import prefs.AppPrefs;

public class RecordVoice extends FirebaseAnalyticsActivity {

    @Override
    public final
    void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_record_voice);
        this.activity = this;
        // outputPath is static, so every instance shares it and the newest onCreate decides where
        // the next recording goes.
        this.outputPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        final String packageName = this.activity.getPackageName();
        File folder = new File((Environment.getExternalStorageDirectory() + "/" + packageName));
        // A millisecond timestamp makes each name new, in the form voice_<millis>_recordvoice.3gp.
        String date = "" + System.currentTimeMillis();
        String outputFile = "voice_" + date + "_recordvoice.3gp";
        // The file goes in a folder named after the package at the storage root; if that folder is
        // missing and cannot be made, the file goes directly in the root.
        if (folder.exists()) {
            this.outputPath = this.outputPath + "/" + packageName + "/" + outputFile;
        } else {
            if (folder.mkdir()) {
                this.outputPath = this.outputPath + "/" + packageName + "/" + outputFile;
            } else {
                this.outputPath = this.outputPath + "/" + outputFile;
            }
        }
        ImageButton exitButton = this.findViewById(R.id.exitButton);
        exitButton.setOnClickListener(new ClickHandler(0, this));
        final LinearLayout layout = findViewById(R.id.linearLayout);
        // Both buttons are RecordButton instances, and the last argument picks the role: going by
        // the icons set below, 0 is play and 1 is record.
        this.playButton = new RecordButton(activity, activity, 0);
        this.recordButton = new RecordButton(activity, activity, 1);
        this.recordButton.setCompoundDrawablePadding(5);
        if (this.recordButton != null) {
            this.recordButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.record, 0, 0, 0);
        }

        layout.addView(this.recordButton);
        layout.addView(this.playButton);

        if (this.playButton != null) {
            // Play stays hidden until stopRecording finishes a recording.
            this.playButton.setVisibility(View.INVISIBLE);
            if (this.playButton != null) {
                this.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play, 0, 0, 0);
            }
        }

        String[] permissionList = new String[2];
        permissionList[0] = Manifest.permission.RECORD_AUDIO;
        permissionList[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        PermissionRequest permissionRequest = new PermissionRequest();


        permissionRequest.activity = this;
        // onGranted and onDenied are static, so every PermissionRequest shares them; a grant runs
        // nothing, while a denial runs ResultTask 1.
        PermissionRequest.onGranted = null;
        PermissionRequest.onDenied = new ResultTask(1, this);
        this.permissionRequest = permissionRequest;
        int sdk;
        sdk = Build.VERSION.SDK_INT;
        int i;

            int switchVar;
            switchVar = 23;
            // Below Android 6 nothing is checked or requested, and onCreate just ends.
            if (sdk >= switchVar) {
                // The first missing permission leads into the request block, which always returns,
                // so later entries are not checked one by one here.
                for (i=0;i<permissionList.length;i++) {
                    switchVar = PermissionChecker.check(this, permissionList[i]);
                    if (switchVar != PackageManager.PERMISSION_GRANTED) {
                        final Set<Integer> forbiddenIndices;
                        forbiddenIndices = new HashSet<>();
                        // This inner loop reuses i, and every path after it returns, so the outer
                        // loop never resumes.
                        for (i = 0; i < permissionList.length; i++) {
                            // A null or empty entry aborts onCreate with an
                            // IllegalArgumentException that names the whole list.
                            if (TextUtils.isEmpty(permissionList[i])) {
                                switchVar = i;
                                String msg;
                                msg = "Permission request for permissions ";
                                StringBuilder builder;
                                builder = new StringBuilder(msg);
                                msg = Arrays.toString(permissionList);
                                builder.append(msg);
                                msg = " must not contain null or empty values";
                                builder.append(msg);
                                msg = builder.toString();
                                throw new IllegalArgumentException(msg);
                            }
                            switchVar = Build.VERSION.SDK_INT;
                            // Below Android 13 the notification permission cannot be requested at
                            // runtime, so its indices are collected for removal; this list has
                            // none, so nothing is removed.
                            if (switchVar < 33) {
                                if (TextUtils.equals(permissionList[i], Manifest.permission.POST_NOTIFICATIONS)) {
                                                   forbiddenIndices.add(i);
                                }
                            }
                        }
                        i = forbiddenIndices.size();
                        final String[] permissions;
                        // With removals, permissions becomes a smaller array holding the kept
                        // entries in order; for example, three entries with index 1 removed give
                        // entries 0 and 2. Removing every entry returns without any request.
                        if(i > 0){
                            permissions = new String[permissionList.length - i];
                        }
                        else {
                            permissions = permissionList;
                        }
                        if(i > 0){
                            if(i == permissionList.length){
                                return;
                            }
                            int bound;
                            bound = 0;
                            for (i=0;i<permissionList.length;i++) {

                                if (forbiddenIndices.contains(i)) {
                                    continue;
                                }

                                permissions[bound] = permissionList[i];
                                bound++;
                            }
                        }
                        switchVar = Build.VERSION.SDK_INT;
                            if (switchVar < 23) {
                                return;
                            } else {
                                PermissionRequester.requestPermissions(permissionRequest.activity, permissionList);
                                return;
                            }
                    }
                }
                // Reached when every permission is already granted, and nothing more happens in
                // onCreate.
                return;
        }
    }

    public RecordVoice activity;
    public RecordButton recordButton = null;
    public MediaRecorder recorder = null;
    public RecordButton playButton = null;
    public MediaPlayer player = null;
    public static String outputPath;
    public PermissionRequest permissionRequest;

    /**
     * Acts only when a recorder exists. Stop, release and clearing the field happen in that order,
     * so a second call does nothing.
     */
    public final void stopRecording() {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;

            // Save the recording path in the app preferences
            if (outputPath != null) {
                // Parsing the raw file path and taking its string form keeps the path text as
                // voiceUri, and the prefs are written only if a record loads.
                Uri recordedFileUri = Uri.parse(outputPath);

                if (recordedFileUri != null) {
                    String recordingUri = recordedFileUri.toString(); // Convert URI to string
                    AppPrefs properties =  AppPrefs.load(this);
                    if (properties != null) {
                        properties.voiceUri = recordingUri;
                        AppPrefs.save(this, properties);
                    }
                }
            }

            if (this.playButton != null) {
                this.playButton.setVisibility(View.VISIBLE);
            }
            if (this.recordButton != null) {
                this.recordButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.record, 0, 0, 0);
            }
        }
    }

    /**
     * Releases without calling stop, and re-enables the record button only when a player existed.
     */
    public final void stopPlayback() {
        if (player != null) {
            player.release();
            player = null;
            if (recordButton != null) {
                recordButton.setEnabled(true);
            }
        }
    }

    /**
     * Only request code 1 is handled, and only the first result counts: a grant runs the static
     * onGranted callback, and anything else runs onDenied. An empty result array, as when the
     * request is cancelled, counts as a denial. Exceptions from either callback are printed and
     * swallowed.
     */
    @Override
    public final
    void onRequestPermissionsResult
            (int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Callable onGranted = PermissionRequest.onGranted;
                if (onGranted != null) {
                    try {
                        onGranted.call();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Callable onDenied = PermissionRequest.onDenied;
                if (onDenied != null) {
                    try {
                        onDenied.call();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Leaving the screen ends any recording without saving its path, since this bypasses
     * stopRecording, and it also stops any playback.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
};
