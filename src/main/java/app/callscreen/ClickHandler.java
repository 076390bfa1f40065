/*
 * Handles the clicks of the voice recording screen, choosing the action from `type` and casting
 * `target` to match it. Type 0 stops any recording and playback and then finishes the activity of
 * the `RecordVoice` target. Type 1 toggles playback of the file at `RecordVoice.outputPath`, and
 * type 2 toggles microphone recording into that same file. Any other type sets
 * `ActivityState.state` to 2 and finishes. The play and record buttons share the recorder, player
 * and button fields of one `RecordVoice`, and each `RecordButton`'s `startsOnClick` flag decides
 * whether a click starts or stops.
 */
package app.callscreen;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.View;

import com.pelrivio.R;
import com.pelrivio.RecordVoice;
import ui.ActivityState;

import java.io.IOException;

public final class ClickHandler implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The type also fixes the class expected for `target`, so a handler built with the wrong
        // target throws ClassCastException at the cast.
        switch (this.type) {
            case 0: {
                RecordVoice r = (RecordVoice) this.target;
                r.stopRecording();
                r.stopPlayback();
                r.activity.finish();
                break;
            }
            case 1: {
                RecordButton b = (RecordButton) this.target;
                RecordVoice v = b.voice;
                // `startsOnClick` is true at first and flipped after every click.
                if (b.startsOnClick) {
                    // Recording is disabled before playback starts, and nothing in this handler
                    // turns the record button back on.
                    if (v.recordButton != null) v.recordButton.setEnabled(false);
                    v.player = new MediaPlayer();
                    try {
                        v.player.setDataSource(RecordVoice.outputPath);
                        // The listener is set before prepare, so the end of the clip reaches
                        // `PlaybackCompletionListener`, which stops playback and restarts the
                        // activity.
                        v.player.setOnCompletionListener(new PlaybackCompletionListener(v));
                        v.player.prepare();
                        v.player.start();
                    } catch (IOException e) {
                        Log.e("AudioRecordTest", "prepare() failed");
                    }
                } else {
                    v.stopPlayback();
                }
                // The label shows what the next click will do: after a start click it reads
                // "stop", and after a stop click it reads "play".
                if (b.startsOnClick) {
                    b.setText(R.string.stop);
                    if (v.playButton != null)
                        v.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.stop_recording, 0, 0, 0);
                } else {
                    b.setText(R.string.play);
                    if (v.playButton != null)
                        v.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play, 0, 0, 0);
                }
                // The flip comes after both branches, so clicks alternate between start (true) and
                // stop (false).
                b.startsOnClick = !b.startsOnClick;
                break;
            }
            case 2: {
                RecordButton b = (RecordButton) this.target;
                RecordVoice v = b.voice;
                if (b.startsOnClick) {
                    if (v.playButton != null) {
                        // The play button is hidden while recording, and its icon is reset to play
                        // for when it is shown again.
                        v.playButton.setVisibility(View.INVISIBLE);
                        if (v.playButton != null)
                            v.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play, 0, 0, 0);
                    }
                    // When `outputPath` is null, no recorder is made, but the label and the flag
                    // below still change.
                    if (RecordVoice.outputPath != null) {
                        v.recorder = new MediaRecorder();
                        // `MediaRecorder` needs this order: audio source, output format, output
                        // file, encoder, then prepare and start. Setting the encoder before the
                        // format throws IllegalStateException.
                        v.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        v.recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                        v.recorder.setOutputFile(RecordVoice.outputPath);
                        v.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                        if (v.recorder != null) {
                            try {
                                v.recorder.prepare();
                            } catch (IllegalStateException | IOException e) {
                                e.printStackTrace();
                                Log.e("AudioRecordTest", "prepare() failed");
                                // Nothing is recorded: the recorder is let go and the label stays.
                                v.recorder.release();
                                v.recorder = null;
                                break;
                            }
                            v.recorder.start();
                            if (v.recordButton != null)
                                v.recordButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.stop_recording, 0, 0, 0);
                        }
                    }
                } else {
                    v.stopRecording();
                }
                // The flag is read before it is flipped, so a start click shows `stop_recording`
                // and a stop click shows `start_recording`.
                b.setText(b.startsOnClick ? R.string.stop_recording : R.string.start_recording);
                b.startsOnClick = !b.startsOnClick;
                break;
            }
            default: {
                ActivityState a = (ActivityState) this.target;
                // The value 2 is written before `finish()`, so it is already set when the activity
                // shuts down.
                a.state = 2;
                a.activity.finish();
                break;
            }
        }
    }
}
