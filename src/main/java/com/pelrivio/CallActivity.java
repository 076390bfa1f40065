/*
 * Shows a full-screen incoming-call screen from a bundled HTML page, lit and shown over the lock
 * screen. onCreate loads the page into the ScreenHelper WebView with a CallJsInterface named
 * "android", sets window flags to keep the screen on and show when locked, disables the keyguard
 * and takes a wake lock, keeping both handles in fields. onPause and onDestroy stop the ringtone
 * and speech services, and onDestroy also gives back the keyguard and the wake lock. onResume
 * posts UiTask code 10 to the UI thread.
 */
package com.pelrivio;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import ui.ScreenHelper;
import com.services.RingtonePlayingService;
import com.services.SpeakPlayingService;

import ui.UiTask;

import app.callscreen.CallJsInterface;

public class CallActivity extends Activity {
    public
    CallActivity()
    {
        // The page URL is fixed at construction, so every instance loads the same asset.
        this.url = "file:///android_asset/call_samsung_android_9.html";
        this.stopped = false;
    }

    public final String url;
    public CallActivity activity;
    public boolean stopped;

    @Override
    public final
    void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.activity = this;
        this.setContentView(R.layout.activity_webview);
        final CallJsInterface callJsInterface = new CallJsInterface(this, this);
        this.webView = ScreenHelper.getWebView(this);
        this.webView.addJavascriptInterface(callJsInterface, "android");
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.loadUrl(this.url);
        ScreenHelper.hideActionBar(this);
        // FLAG_LAYOUT_NO_LIMITS lets the page draw past the screen decorations, behind the status
        // and navigation bars.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Unlock and wake the screen so the call shows over the lock screen
        try {
            KeyguardManager km;

            km = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
            key = km.newKeyguardLock("MyKeyguardLock");
            key.disableKeyguard();
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            this.wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "app:mywakelock");
            // The lock is acquired with no timeout and held until onDestroy releases it. Any
            // exception in this block is swallowed, so key or wakeLock can stay null, which
            // onDestroy checks for.
            wakeLock.acquire();
        } catch (Exception e) {

        }
        // The immersive flags hide the navigation bar and let content lay out under it; the bar
        // comes back when the user swipes in from the edge.
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE
        );

    }

    @Override
    public final
    void onDestroy()
    {
        Intent intent;
        intent = new Intent(this, RingtonePlayingService.class);
        stopService(intent);
        intent = new Intent(this, SpeakPlayingService.class);
        stopService(intent);
        // The lock screen and the wake lock taken in onCreate are given back
        if (this.key != null) this.key.reenableKeyguard();
        if (this.wakeLock != null) this.wakeLock.release();
        super.onDestroy();
    }

    @Override
    public final
    void onBackPressed()
    {
        // Back simply finishes, so the normal onPause and onDestroy steps stop the services and
        // release the locks.
        this.finish();
    }

    @Override
    public final
    void onPause() {
        Intent intent;
        // The services stop on every pause, not only on destroy, so the ringing ends as soon as
        // the screen leaves the foreground.
        intent = new Intent(this, RingtonePlayingService.class);
        stopService(intent);
        intent = new Intent(this, SpeakPlayingService.class);
        stopService(intent);
        super.onPause();
    }

    @Override
    public final
    void onResume()
    {
        super.onResume();
        this.runOnUiThread(new UiTask(10, this));
    }

    public
    WebView webView;
    public KeyguardManager.KeyguardLock key;
    public PowerManager.WakeLock wakeLock;
}
