/*
 * Shows three buttons that each hand this activity and a code (0 exit, 1 add, 2 remove) to a
 * RingtoneClickListener. It then handles the result of request code 1 by saving the picked URI as
 * the ringtone, showing the file's title in a toast and closing.
 */
package com.pelrivio;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import infrastructure.firebase.FirebaseAnalyticsActivity;

import app.callscreen.RingtoneClickListener;

import prefs.AppPrefs;

/**
 * Activity for selecting a ringtone
 */
public class SelectRingtoneActivity extends FirebaseAnalyticsActivity {
    public final static int defaultCode = 0;
    public final SelectRingtoneActivity host = this;
    public final SelectRingtoneActivity activityContext = this;

    /**
     * Initialize the activity
     * @param savedInstanceState Saved instance state
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_ringtone);
        ImageButton exitButton = findViewById(R.id.exitButton);
        exitButton.setOnClickListener(new RingtoneClickListener(this, defaultCode));
        Button ringtone_add = findViewById(R.id.addSpeakButton);
        ringtone_add.setOnClickListener(new RingtoneClickListener(this, 1));
        Button ringtone_remove = findViewById(R.id.removeSpeakButton);
        ringtone_remove.setOnClickListener(new RingtoneClickListener(this, 2));
    }

    /**
     * Handle activity result
     * @param requestCode The request code
     * @param resultCode The result code
     * @param data The intent data
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled pick, is ignored and the screen stays open.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String uriString = uri.toString();
            AppPrefs prefs = AppPrefs.load(this);
            // If no stored prefs can be loaded, the URI is not saved, yet the toast still appears
            // and the activity still finishes.
            if (prefs != null) {
                prefs.ringtoneUri = uriString;
                AppPrefs.save(this, prefs);
            }
            String name = "";
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(activityContext, uri);
                    name = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                } finally {
                    // Released in the inner finally so the retriever is freed even when
                    // setDataSource throws.
                    retriever.release();
                }
            }
            catch (Exception ignored) {
                // No title available; the toast shows an empty name
            }
            finally {
                // Built in the outer finally so the toast shows whether or not the title lookup
                // succeeded; after an exception the name stays empty and the message starts with
                // ''.
                String toastMsg = "\'" + name + "\' " + (getResources()).getString(R.string.ringtone_was_successfully_set) + ".";
                Toast.makeText(activityContext, toastMsg,
                        Toast.LENGTH_SHORT).show();
            }
            // Closes this screen once the pick has been handled.
            super.finish();
        }
    }


}
