/*
 * Shows a voice picker whose add button stays disabled until read access to audio is confirmed,
 * and asks for that permission in onCreate when it is missing. onRequestPermissionsResult then
 * enables the button, or on denial either points the user to settings or shows a warning. A
 * successful pick under request code 1 stores the returned URI as the voice and closes the screen.
 * The exit, add and remove buttons pass codes 0, 1 and 2 to a VoiceClickListener.
 */
package com.pelrivio;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import infrastructure.firebase.FirebaseAnalyticsActivity;

import app.callscreen.PermissionHelper;
import app.callscreen.VoiceClickListener;
import app.callscreen.PermissionDialogListener2;

import prefs.AppPrefs;

import checks.PermissionChecker;

/**
 * Activity for selecting a voice recording
 * Requests audio read permission before enabling the add button
 */
public class SelectVoiceActivity extends FirebaseAnalyticsActivity {

    public final static int noResult = 0;
    public final SelectVoiceActivity host = this;
    public final SelectVoiceActivity activityContext = this;
    /**
     * Kept as a field because onRequestPermissionsResult enables or disables it after onCreate has
     * returned.
     */
    public Button addSpeakButton;


    /**
     * Initialize the activity
     * @param savedInstanceState Saved instance state
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_voice);
        ImageButton exitButton = findViewById(R.id.exitButton);
        exitButton.setOnClickListener(
                new VoiceClickListener(this, noResult)
        );
        addSpeakButton = findViewById(R.id.addSpeakButton);
        // Disabled first so the user cannot pick a file before the permission check below has
        // passed.
        addSpeakButton.setEnabled(false);

        // API 33+ asks for READ_MEDIA_AUDIO and API 23–32 for READ_EXTERNAL_STORAGE. Below 23
        // the permission came with the install, so the button is enabled at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // For API 33+
            if (PermissionChecker.check(this, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // Leaves the button disabled; it is enabled later only if the answer arrives in
                // onRequestPermissionsResult with request code 1 and a grant.
                PermissionHelper.requestStoragePermissions(this, new String[]{Manifest.permission.READ_MEDIA_AUDIO});
            } else {
                addSpeakButton.setEnabled(true);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // For API < 33
            if (PermissionHelper.checkStoragePermission(this) != PackageManager.PERMISSION_GRANTED) {
                PermissionHelper.requestStoragePermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
            } else {
                addSpeakButton.setEnabled(true);
            }
        } else {
            addSpeakButton.setEnabled(true);
        }
        // The listener is attached even while the button is disabled; a disabled button delivers
        // no clicks, so it takes effect once the permission is granted.
        addSpeakButton.setOnClickListener(new VoiceClickListener(this, 1));
        Button remove_speak = findViewById(R.id.removeSpeakButton);
        remove_speak.setOnClickListener(new VoiceClickListener(this,2));
    }

    /**
     * Handle activity result
     * @param requestCode The request code
     * @param resultCode The result code
     * @param data The intent data
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unlike the ringtone screen, no toast is shown here; other codes or a cancelled pick
        // leave the screen open.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String uriString = uri.toString();
            AppPrefs prefs = AppPrefs.load(this);
            // When prefs cannot be loaded the URI is dropped, but the screen still finishes.
            if (prefs != null) {
                prefs.voiceUri = uriString;
                AppPrefs.save(this, prefs);
            }
            super.finish();
        }
    }

    /**
     * Handle permission request result
     * @param requestCode The request code
     * @param permissions The requested permissions
     * @param grantResults The permission grant results
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty result array is treated as a denial, and only the first entry is
                // checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("Permission", "Permission Granted!");
                    addSpeakButton.setEnabled(true);
                } else {
                    Log.e("Permission", "Permission Denied.");
                    addSpeakButton.setEnabled(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Check the same permission that onCreate requested for this API level
                        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                                ? Manifest.permission.READ_MEDIA_AUDIO
                                : Manifest.permission.READ_EXTERNAL_STORAGE;
                        // No rationale after a denial means a repeated request would not show a
                        // prompt, so the dialog sends the user to settings. It passes code 0 for
                        // the settings button and 1 for cancel to PermissionDialogListener2.
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("Permission Required");
                            builder.setMessage("This feature requires permission. Please enable it in settings.");
                            builder.setPositiveButton("Go to Settings", new PermissionDialogListener2(this, 0));
                            builder.setNegativeButton("Cancel", new PermissionDialogListener2(this, 1));
                            builder.show();
                        } else {
                            Toast toast = Toast.makeText(this, "Permission denied! This feature requires access to continue.", Toast.LENGTH_LONG);
                            // Placed at the top centre, offset 100 pixels down.
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);

                            toast.show();
                        }
                    }
                }
                // Other request codes fall through without any change to the button.
                break;
        }
    }


}
