/*
 * Handles a dialog button for `SelectVoiceActivity`. Action 0 opens the system app-details
 * settings page for this package, and any other action just dismisses the dialog.
 */
package app.callscreen;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.pelrivio.SelectVoiceActivity;

public final class PermissionDialogListener2 implements DialogInterface.OnClickListener {
    public final SelectVoiceActivity activity;
    public final int action;

    public PermissionDialogListener2(SelectVoiceActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0: {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // `ACTION_APPLICATION_DETAILS_SETTINGS` needs a "package:<name>" URI to choose
                // which app's page to open.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
                break;
            }
            default: {
                dialogInterface.dismiss();
                break;
            }
        }
    }
}
