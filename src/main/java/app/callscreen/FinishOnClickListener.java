/*
 * Dialog click listener that does nothing for mode 0 and finishes the main activity for any other
 * mode; the clicked button index is ignored.
 */
package app.callscreen;

import android.content.DialogInterface;

import com.pelrivio.MainActivity;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
   public final MainActivity activity;
   public final int mode;

   public FinishOnClickListener(MainActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (this.mode) {
         case 0:
            return;
         default:
            this.activity.finish();
      }
   }
}
