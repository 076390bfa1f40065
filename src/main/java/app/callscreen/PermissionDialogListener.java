/*
 * Dialog click listener for the picture browser. Mode 0 opens this app's details page in system
 * settings, addressed by a "package" URI built from the activity's package name. Any other mode
 * only dismisses the dialog.
 */
package app.callscreen;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.pelrivio.BrowsePictureActivity;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
   public final BrowsePictureActivity activity;
   public final int mode;

   public PermissionDialogListener(BrowsePictureActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (this.mode) {
         case 0:
            // Opens the app's system settings page.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
            // This path returns without calling dismiss on the dialog.
            return;
         default:
            dialog.dismiss();
      }
   }
}
