/*
 * A started service that owns one MediaPlayer from its first start until onDestroy. The first
 * start picks the contact's ringtone, or the default one, and plays it looping; later starts leave
 * it alone; onDestroy stops and frees it. The static play helper is also used by
 * SpeakPlayingService.
 */
package com.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import prefs.AppPrefs;

/**
 * Rings with the contact's chosen ringtone, or the default ringtone when none is chosen, until
 * the service is stopped.
 */
public class RingtonePlayingService extends Service {
    /**
     * Non-null only while something plays. It is null before the first start, after a failed play
     * and after onDestroy.
     */
    public MediaPlayer player;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeat starts while ringing are ignored, so the ringtone is never restarted or doubled.
        if (player == null) {
            AppPrefs prefs = AppPrefs.load(this);
            // Falls back to the default ringtone when no contact file exists (load returns null)
            // or when the contact's ringtone is empty.
            Uri uri = prefs == null || TextUtils.isEmpty(prefs.ringtoneUri)
                    ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                    : Uri.parse(prefs.ringtoneUri);
            // A null result leaves player null, so the next start tries again.
            player = play(this, uri, true);
        }
        return START_NOT_STICKY;
    }

    /**
     * Starts playing the sound, over and over when looping. Returns null when it cannot be played.
     */
    public static MediaPlayer play(Context context, Uri uri, boolean looping) {
        MediaPlayer player = new MediaPlayer();
        // The order matters: the source is set before prepare, and prepare before start. Here
        // prepare blocks until the media is ready.
        try {
            player.setDataSource(context, uri);
            player.setLooping(looping);
            player.prepare();
            player.start();
            return player;
        } catch (Exception e) {
            Log.e("RingtonePlayingService", "cannot play " + uri, e);
            player.release();
            return null;
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers a start whose play failed, and a service that was never started.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
