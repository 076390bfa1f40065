/*
 * Runs one of four UI-thread actions for the call screen's JavaScript bridge, chosen by the code
 * passed in. Code 1 starts the voice playback service with the saved voice URI, and code 2 stops
 * that service. Code 0 finishes the call activity. Any other code brings MainActivity forward and
 * then finishes the call activity's stored activity reference.
 */
package app.callscreen;

import android.app.Activity;
import android.content.Intent;

import com.pelrivio.MainActivity;
import com.services.SpeakPlayingService;

import prefs.AppPrefs;

public final class ActionRunnable implements Runnable {
   public final int action;
   public final CallJsInterface bridge;

   public ActionRunnable(CallJsInterface bridge, int action) {
      this.action = action;
      this.bridge = bridge;
   }

   @Override
   public final void run() {
      switch (action) {
         case 1:
            String speakUri = AppPrefs.load(bridge.callActivity).voiceUri;
            // Playback starts only when a non-empty voice URI has been saved; otherwise action 1
            // does nothing.
            if (speakUri != null && !speakUri.isEmpty()) {
               Intent speakIntent = new Intent(bridge.callActivity, SpeakPlayingService.class);
               speakIntent.putExtra("speakUri", speakUri);
               bridge.callActivity.startService(speakIntent);
            }
            break;
         case 2:
            Intent intent = new Intent(bridge.callActivity, SpeakPlayingService.class);
            bridge.callActivity.stopService(intent);
            break;
         // The default label comes before case 0, but 0 still matches its own case. Default covers
         // code 3 (sent by whenCallEnded) and any other value.
         default:
            intent = new Intent(bridge.callActivity, MainActivity.class);
            // An existing MainActivity is brought forward.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            bridge.callActivity.startActivity(intent);
            Activity activity = bridge.callActivity.activity;
            if (activity != null) {
               activity.finish();
            }
            break;
         case 0:
            bridge.callActivity.finish();
      }

   }
}
