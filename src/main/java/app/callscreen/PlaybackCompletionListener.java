/*
 * When a recorded clip finishes playing, stops playback, finishes the `RecordVoice` activity and
 * starts it again with the intent from `getIntent()`.
 */
package app.callscreen;

import android.media.MediaPlayer;

import com.pelrivio.RecordVoice;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final RecordVoice voice;

    public PlaybackCompletionListener(RecordVoice v) {
        this.voice = v;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        RecordVoice v = this.voice;
        v.stopPlayback();
        v.activity.finish();
        v.activity.startActivity(v.getIntent());
    }
}
