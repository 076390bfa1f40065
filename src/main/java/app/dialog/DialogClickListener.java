/*
 * Handles a button press on the rating dialog. The mode fixed at construction decides what
 * happens: mode 0 does nothing, and any other mode builds a UiTask with code 24 and the
 * RatingHelper, then runs it on that helper's activity UI thread.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import rating.RatingHelper;

import ui.UiTask;

public final
class DialogClickListener implements DialogInterface.OnClickListener
{
    public final int mode;
    public final RatingHelper host;

    public
    DialogClickListener(RatingHelper host, int mode)
    {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public
    void onClick(DialogInterface dialog, int which)
    {
        // Mode 0 only dismisses; any other mode runs the rating task on the UI thread.
        switch (this.mode) {
            default: {
                final Activity activity = host.activity;
                UiTask task;

                task = new UiTask(24, host);
                activity.runOnUiThread(task);
                break;
            }
            case 0:
                break;
        }
    }
}
