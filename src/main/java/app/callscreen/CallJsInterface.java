/*
 * Exposes call-screen methods to a WebView's JavaScript. Android invokes these methods on a
 * background thread, so the ones that touch activities post an ActionRunnable to the call
 * activity's UI thread with a code: 0 back, 1 play voice, 2 stop voice, 3 call ended. getContact
 * returns the saved preferences as Gson JSON. stopRingtonePlayingService instead acts directly: it
 * stops the ringtone service and sets the activity's stopped flag.
 */
package app.callscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import bridge.JsBridge;

import com.pelrivio.CallActivity;
import com.google.gson.Gson;
import com.services.RingtonePlayingService;

import prefs.AppPrefs;
import ui.ScreenHelper;

public final class CallJsInterface extends JsBridge {
   public final CallActivity callActivity;

   /**
    * The context is cast to Activity for the JsBridge superclass, so any other Context type throws
    * ClassCastException.
    */
   public CallJsInterface(Context context, CallActivity callActivity) {
      super((Activity)context);
      this.callActivity = callActivity;
   }

   @JavascriptInterface
   public void back() {
      if (this.callActivity != null) {
         this.callActivity.runOnUiThread(new ActionRunnable(this, 0));
      }

   }

   @JavascriptInterface
   public String getBasePath() {
      // Uses the activity held by the JsBridge superclass, not callActivity.
      return ScreenHelper.getBasePath(this.activity);
   }

   @JavascriptInterface
   public String getContact() {
      return (new Gson()).toJson(AppPrefs.load(this.callActivity));
   }

   @JavascriptInterface
   public void playVoiceService() {
      ActionRunnable runnable = new ActionRunnable(this, 1);
      this.callActivity.runOnUiThread(runnable);
   }

   @JavascriptInterface
   public void stopRingtonePlayingService() {
      if (this.callActivity != null) {
         // Runs on the JavaScript thread without posting to the UI thread, unlike the other
         // actions.
         callActivity.stopService(new Intent(callActivity, RingtonePlayingService.class));
         this.callActivity.stopped = true;
      }

   }

   @JavascriptInterface
   public void stopVoiceService() {
      ActionRunnable runnable = new ActionRunnable(this, 2);
      this.callActivity.runOnUiThread(runnable);
   }

   @JavascriptInterface
   public void whenCallEnded() {
      ActionRunnable runnable = new ActionRunnable(this, 3);
      this.callActivity.runOnUiThread(runnable);
   }
}
