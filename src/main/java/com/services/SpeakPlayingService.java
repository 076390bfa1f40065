/*
 * Reuses RingtonePlayingService's player field, its play helper and its onDestroy. The sound comes
 * from the start intent instead of the contact file, and it is not looped.
 */
package com.services;

import android.content.Intent;
import android.net.Uri;

/**
 * Plays the voice of the extra "speakUri" once, until it ends or the service is stopped; the
 * player is released as RingtonePlayingService releases its own.
 */
public class SpeakPlayingService extends RingtonePlayingService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String speakUri = intent.getStringExtra("speakUri");
        // If the extra is missing, or a voice is already playing, the start does nothing. The
        // service still stays started until it is stopped.
        if (player == null && speakUri != null) {
            player = play(this, Uri.parse(speakUri), false);
        }
        return START_NOT_STICKY;
    }
}
