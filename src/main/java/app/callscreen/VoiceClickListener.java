/*
 * Handles the buttons of `SelectVoiceActivity` by action. Action 0 finishes the host, and action 1
 * opens a chooser for picking audio from external media with request code 1. Any other action
 * clears the saved voice URI in `AppPrefs` and finishes without a toast.
 */
package app.callscreen;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.pelrivio.SelectVoiceActivity;

import prefs.AppPrefs;

public final class VoiceClickListener implements View.OnClickListener {
    public final SelectVoiceActivity activity;
    public final int action;

    public VoiceClickListener(SelectVoiceActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                activity.host.finish();
                break;
            }
            case 1: {
                // The picked audio comes back to `onActivityResult` with request code 1.
                activity.startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI), ""), 1);
                break;
            }
            default: {
                AppPrefs prefs = AppPrefs.load(activity);
                if (prefs != null) {
                    prefs.voiceUri="";
                    AppPrefs.save(activity, prefs);
                }
                // The activity finishes even when `AppPrefs.load` returned null and nothing was
                // cleared.
                activity.activityContext.finish();
                break;
            }
        }
    }
}
