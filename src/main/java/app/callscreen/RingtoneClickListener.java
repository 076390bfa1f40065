/*
 * Handles the buttons of `SelectRingtoneActivity` by action. Action 0 finishes the host, and
 * action 1 opens a chooser for picking audio from external media. Any other action clears the
 * saved ringtone URI in `AppPrefs`, shows a confirmation toast and finishes.
 */
package app.callscreen;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.pelrivio.R;
import com.pelrivio.SelectRingtoneActivity;

import prefs.AppPrefs;

public final class RingtoneClickListener implements View.OnClickListener {
    public final SelectRingtoneActivity activity;
    public final int action;

    public RingtoneClickListener(SelectRingtoneActivity activity, int action) {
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
                // The picked audio comes back to the activity's `onActivityResult` with request
                // code 1; the chooser title is empty.
                activity.startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI), ""), 1);
                break;
            }
            default: {
                AppPrefs prefs = AppPrefs.load(activity);
                if (prefs != null) {
                    prefs.ringtoneUri = "";
                    AppPrefs.save(activity, prefs);
                }
                String success = activity.getResources().getString(R.string.ringtone_was_successfully_set);
                String setTo = activity.getResources().getString(R.string.default_str);
                // The toast text is built as "<default_str> <ringtone_was_successfully_set>." with
                // a space between the two strings and a closing period.
                Toast.makeText(activity.activityContext, setTo + " " + success + ".", Toast.LENGTH_SHORT).show();
                // The toast and `finish()` run even when `AppPrefs.load` returned null and nothing
                // was saved.
                activity.activityContext.finish();
                break;
            }
        }
    }
}
