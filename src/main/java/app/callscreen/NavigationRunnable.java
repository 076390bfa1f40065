/*
 * Performs main-screen navigation chosen by action: 1 opens the picture browser for a result, 2
 * opens ringtone selection, 0 shows or schedules the call screen, and any other action opens voice
 * selection. For action 0, missing settings or schedule key "s0" starts CallActivity immediately
 * from the main activity's stored activity. Other keys restart AlarmService with a delay in
 * seconds, and StatusActivity opens for delays above one second.
 */
package app.callscreen;

import android.app.Activity;
import android.content.Intent;

import com.pelrivio.BrowsePictureActivity;
import com.pelrivio.CallActivity;
import com.pelrivio.MainActivity;
import com.pelrivio.SelectRingtoneActivity;
import com.pelrivio.SelectVoiceActivity;
import com.pelrivio.StatusActivity;
import com.services.AlarmService;

import prefs.AppSettings;

public final class NavigationRunnable implements Runnable {
   public final int action;
   public final MainActivityBridge owner;

   public NavigationRunnable(MainActivityBridge owner, int action) {
      this.action = action;
      this.owner = owner;
   }

   @Override
   public final void run() {
      Intent intent;
      MainActivity mainActivity;
      switch (action) {
         case 1:
            mainActivity = owner.mainActivity;
            intent = new Intent(mainActivity, BrowsePictureActivity.class);
            // The id comes from MainActivityBridge's static field, so it is whatever value was
            // last stored there.
            intent.putExtra(MainActivityBridge.ITEM_ID, MainActivityBridge.id);
            mainActivity.startActivityForResult(intent, 5);
            break;
         case 2:
            intent = new Intent(owner.mainActivity, SelectRingtoneActivity.class);
            owner.mainActivity.startActivity(intent);
            break;
         // Placed before case 0 but only reached for actions other than 0, 1 and 2.
         default:
            intent = new Intent(owner.mainActivity, SelectVoiceActivity.class);
            owner.mainActivity.startActivity(intent);
            break;
         case 0:
            mainActivity = owner.mainActivity;
            AppSettings settings = mainActivity.settings;
            if (settings != null) {
               String delayKey = settings.getSchedule();
               // Calling equals on the literal avoids a NullPointerException if getSchedule
               // returns null; a null key goes to the delay branch with 0 seconds.
               if ("s0".equals(delayKey)) {
                  // No delay: show the call screen right away.
                  Activity activity = mainActivity.activity;
                  if (activity != null) {
                     Intent callIntent = new Intent();
                     callIntent.setClass(mainActivity, CallActivity.class);
                     callIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                     activity.startActivity(callIntent);
                  }
               } else {
                  // Maps the delay key to the number of seconds before the call.
                  int seconds;
                  // These are independent ifs rather than else-ifs, but each literal differs, so
                  // at most one matches. For example "s4" yields 300 and "s1" yields 10, while an
                  // unknown key leaves 0.
                  if ("s1".equals(delayKey)) {
                     seconds = 10;
                  } else {
                     seconds = 0;
                  }

                  if ("s2".equals(delayKey)) {
                     seconds = 30;
                  }

                  if ("s3".equals(delayKey)) {
                     seconds = 60;
                  }

                  if ("s4".equals(delayKey)) {
                     seconds = 300;
                  }

                  if ("s5".equals(delayKey)) {
                     seconds = 600;
                  }

                  if ("s6".equals(delayKey)) {
                     seconds = 1800;
                  }

                  if ("s7".equals(delayKey)) {
                     seconds = 3600;
                  }

                  if ("s8".equals(delayKey)) {
                     seconds = 7200;
                  }

                  // Any running AlarmService is stopped before the new start carries the fresh
                  // seconds extra.
                  mainActivity.stopService(new Intent(mainActivity, AlarmService.class));
                  Intent serviceIntent = new Intent(mainActivity, AlarmService.class);
                  serviceIntent.putExtra("seconds", seconds);
                  mainActivity.startService(serviceIntent);
                  // Unknown keys give 0 seconds, so the alarm service still starts but no status
                  // screen appears.
                  if (seconds > 1) {
                     serviceIntent = new Intent();
                     serviceIntent.setClass(mainActivity, StatusActivity.class);
                     mainActivity.startActivity(serviceIntent);
                  }
               }
            } else {
               // Without settings this falls back to the same immediate launch as "s0".
               Activity activity = mainActivity.activity;
               if (activity != null) {
                  intent = new Intent();
                  intent.setClass(mainActivity, CallActivity.class);
                  intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                  activity.startActivity(intent);
               }
            }
      }

   }
}
