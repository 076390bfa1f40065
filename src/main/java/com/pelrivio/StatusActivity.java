package com.pelrivio;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;

import bridge.JsBridge;

import infrastructure.firebase.FirebaseAnalyticsActivity;

import app.callscreen.WebClient;
import app.callscreen.StatusJsBridge;

import update.UpdateHelper;

import prefs.AppPrefs;
import prefs.AppSettings;
import prefs.PrivateFile;
import ui.ScreenHelper;
import util.NetworkHelper;

/**
 * Activity that shows the status page in a WebView
 * Requests the overlay permission and loads or creates the stored settings
 */
public class StatusActivity extends FirebaseAnalyticsActivity {
    public final String startUrl = "file:///android_asset/status.html";
    public WebView webView;
    public StatusActivity host;
    public AppSettings settings = null;
    public AppPrefs preferences = null;

    /**
     * Check and request overlay permission if needed
     */
    public final void requestOverlayPermission() {
        // Overlay permission is a runtime setting only from API 23. Below that nothing is
        // requested.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                // Request code 5 must match the case in onActivityResult that reports a refusal to
                // the page.
                startActivityForResult(intent, 5);
            }
        }
    }

    /**
     * Initialize the activity and setup WebView
     * @param savedInstanceState Saved instance state
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        host = this;
        StatusJsBridge jsBridge = new StatusJsBridge(host, this);
        webView = ScreenHelper.getWebView(this);
        // Registered before loadUrl so the page's scripts can reach the bridge as "android" on
        // this first load.
        webView.addJavascriptInterface(jsBridge, "android");
        webView.loadUrl(startUrl);
        webView.setWebViewClient(new WebClient(1, host));
        webView.getSettings().setDomStorageEnabled(true);

        requestOverlayPermission();
        ScreenHelper.hideActionBar(this);

        UpdateHelper updateHelper = new UpdateHelper(this);
        updateHelper.checkForUpdate();

        NetworkHelper.isConnected(this);

        settings = new AppSettings();
        PrivateFile storage = new PrivateFile(this, "settings");
        String json = storage.read();
        // A null result means no usable stored settings. Defaults are then built and saved, so
        // later starts read them back.
        settings = new Gson().fromJson(json, AppSettings.class);
        if (settings == null) {
            settings = new AppSettings();
            settings.setDefaults();
            settings.initialize();
            AppSettings.save(this, settings);
        }

        preferences = new AppPrefs();
        // The loaded value replaces the empty instance above. When nothing is stored, prefs
        // created with 0 are saved so other screens can load them.
        preferences = AppPrefs.load(this);
        if (preferences == null) {
            preferences = new AppPrefs(0);
            AppPrefs.save(this, preferences);
        }
    }

    /**
     * Handle activity result for overlay permission
     * @param requestCode The request code
     * @param resultCode The result code
     * @param data The intent data
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5:
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this)) {
                        // Runs only when the user comes back without granting. status.html must
                        // define overlayPermissionRequired for this call to do anything.
                        webView.loadUrl("javascript:overlayPermissionRequired();");
                    }
                }
                break;
        }
    }

    /**
     * Clean up when activity is destroyed
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handle back button press
     * Open the main screen
     */
    @Override
    public final void onBackPressed() {
        // super is not called, so Back does not simply close this screen; it opens MainActivity
        // through the bridge.
        new JsBridge(host).openActivity("MainActivity", true);
    }

    /**
     * Return to home screen
     * JavaScript interface method
     */
    @JavascriptInterface
    public void gotItClick() {
        // Sends the user to the home screen in a new task, then finishes this activity. host is
        // null until onCreate runs.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
        if (host != null) {
            host.finish();
        }
    }
}
