/*
 * Hosts the app's main HTML page and sets up everything around it at launch. onCreate sets
 * edge-to-edge drawing and light status bars by Android version, hands an AdConfig with test
 * device IDs to the AdMobManager singleton, starts mobile ads, loads main.html with a
 * MainActivityBridge named "android", and checks for updates. It also counts launches in a private
 * file, shows a rating dialog on the second connected launch, and loads or creates AppSettings and
 * AppPrefs. The lifecycle methods pass pause and destroy on to adManager, refresh the page through
 * JavaScript calls, and rebuild the ad container after a configuration change.
 */
package com.pelrivio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import compat.AdSetupRunnable;
import compat.InsetsController23;
import compat.InsetsController26;
import compat.InsetsController30;
import compat.InsetsController35;
import compat.InsetsControllerBase;
import compat.InsetsListener;
import compat.ViewInsetsHelper;

import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;

import infrastructure.firebase.FirebaseAnalyticsActivity;

import helper.ViewCompatHelper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.callscreen.FinishOnClickListener;
import app.callscreen.MainActivityBridge;
import app.callscreen.MainActivityHolder;
import app.callscreen.WebClient;

import app.dialog.DialogClickListener;

import ads.AdConfig;
import ads.AdManager;

import windowcompat.WindowHelper;

import mobileads.AdMobManager;

import update.UpdateHelper;

import prefs.AppPrefs;
import prefs.AppSettings;
import prefs.PrivateFile;

import ui.ScreenHelper;

import util.NetworkHelper;

import state.AppState;

import rating.RatingHelper;

public class MainActivity extends FirebaseAnalyticsActivity {

    public MainActivity()
    {
        this.url = "file:///android_asset/main.html";
        this.activity = this;
        this.settings = null;
        this.adContainer = null;
        adReady = false;
        adPending = false;
    }

    public AdManager adManager;
    public WebView webView;
    public UpdateHelper updateHelper;
    public final MainActivity activity;
    public final String url;
    public AppSettings settings;
    public RelativeLayout adContainer;
    public boolean adReady;
    public boolean adPending;
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final
    void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        View root = this.findViewById(R.id.relativeLayout);
        ViewCompatHelper viewCompatHelper;
        Window window = getWindow();
        int sdk = Build.VERSION.SDK_INT;
        // On Android 15 and later the app draws behind the system bars, and InsetsListener mode 3
        // applies the insets to the root layout.
        if (sdk >= 35) {
            WindowHelper.setDecorFitsSystemWindows(window, false);
            InsetsListener listener = new InsetsListener(3);
            ViewInsetsHelper.setOnApplyWindowInsetsListener(root, listener);
        }
        // For Android 15 and later this repeats the false setting; below 15 the decor fits the
        // system windows.
        WindowHelper.setDecorFitsSystemWindows(window, sdk < 35);
        if (sdk >= 23) {
            // The nested choice picks the newest InsetsController subclass for the running
            // version; for example, SDK 31 gets InsetsController30. Inside this sdk >= 23 block
            // the base controller is never chosen.
            viewCompatHelper = new ViewCompatHelper(root);
            (

                            sdk >= 35 ? new InsetsController35(window, viewCompatHelper) :
                            (sdk >= 30 ? new InsetsController30(window, viewCompatHelper) :
                                    (sdk >= 26 ? new InsetsController26(window, viewCompatHelper) :
                                            (sdk >= 23 ? new InsetsController23(window, viewCompatHelper) : new InsetsControllerBase(window, viewCompatHelper))))).setLightStatusBars();
        }

        // Android 11 and later show the system bars through the controller, and older versions
        // clear FLAG_FULLSCREEN instead.
        if (sdk >= 30) {
            viewCompatHelper = new ViewCompatHelper(root);
            (

                        sdk >= 35 ? new InsetsController35(window, viewCompatHelper) :
                            (sdk >= 30 ? new InsetsController30(window, viewCompatHelper) :
                                    (sdk >= 26 ? new InsetsController26(window, viewCompatHelper) :
                                            (sdk >= 23 ? new InsetsController23(window, viewCompatHelper) : new InsetsControllerBase(window, viewCompatHelper))))).showSystemBars();
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        this.adContainer = findViewById(R.id.adContainer);
        List<String> testDeviceIds = Arrays.asList(
                "D1F23CA392BF27C47A7F2A13529CE25B",
                "37ED1EFE56B9E7B0B8D91E3847A2D3C3",
                "3D0434FDABA8B1A7A8DA41FF44AFAC75"
        );
        ArrayList<String> arrayList = new ArrayList<>();
        if (testDeviceIds != null) {
            arrayList.addAll(testDeviceIds);  // Using addAll to add all elements from the list
        }
        AdConfig adConfig = new AdConfig(arrayList, 1);

        AdMobManager instance = AdMobManager.getInstance();
        instance.getClass();
        Object lock;
        lock = instance.lock;
        // The new config replaces pendingConfig under the manager's lock, so a reader holding the
        // same lock sees either the old value or the new one, never a partial update.
        synchronized (lock) {
            AdConfig unused;
            unused = instance.pendingConfig;
            instance.pendingConfig = adConfig;
            if (instance.config != null) {
                            unused.getClass();
            }
        }
        MobileAds.a(this, new MainActivityHolder(this));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final MainActivityBridge bridge = new MainActivityBridge(this, this);
        this.webView = ScreenHelper.getWebView(this);
        this.webView.addJavascriptInterface(bridge, "android");
        this.webView.loadUrl(this.url);
        this.webView.setWebViewClient(new WebClient(0, this));
        final WebSettings settings = this.webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        // Universal access lets scripts in the file page read other file and network URLs.
        settings.setAllowUniversalAccessFromFileURLs(true);
        ScreenHelper.hideActionBar(this);
        updateHelper = new UpdateHelper(this);
        updateHelper.checkForUpdate();
        // Count launches in a private file; the rating dialog shows on the second launch
        if (NetworkHelper.isConnected(this)) {
            if(NetworkHelper.isConnected(this)) {
                int launchCount;
                // When read() returns null the count starts over at 1; otherwise the stored number
                // goes up by one and is written back. The count only changes on launches that have
                // a connection.
                if (new PrivateFile(this, "app_launch_count.txt").read() != null) {
                    final FileOutputStream fos0;
                    String launchCountStr;
                    launchCountStr = new PrivateFile(this, "app_launch_count.txt").read();
                    launchCount = 0;
                    // Content that is not all digits counts as 0; for example, "3\n" fails the
                    // match and the file is rewritten as 1. A digit string too large for an int
                    // also falls back to 0 through the caught exception.
                    if (launchCountStr.matches("\\d+")) { // Check if the string contains only digits
                        try {
                            launchCount = Integer.parseInt(launchCountStr);
                        } catch (NumberFormatException ex) {
                            System.out.println(ex);
                        }
                    }
                    AppState.launchCount = launchCount + 1;
                    launchCountStr = "" + AppState.launchCount;
                    try {
                        // MODE_PRIVATE replaces the whole file, so it always holds just the latest
                        // count.
                        fos0 = openFileOutput("app_launch_count.txt", Context.MODE_PRIVATE);
                        fos0.write(launchCountStr.getBytes());
                        fos0.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    try {
                        FileOutputStream fos;
                        fos = openFileOutput("app_launch_count.txt", Context.MODE_PRIVATE);
                        fos.write("1".getBytes());
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AppState.launchCount = 1;
                }
            }
            final RatingHelper mRatingHelper = new RatingHelper(this);
            // Only an exact count of 2 shows the dialog; for example, the third launch writes 3
            // and skips it.
            if (NetworkHelper.isConnected(this) && AppState.launchCount == 2) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String dialogMessage;
                final Resources res = getResources();
                dialogMessage = res.getString(R.string.we_are_working)
                        + "\n" + res.getString(R.string.your_5);
                final DialogInterface.OnClickListener positive, negative;
                // DialogClickListener mode 1 runs the rating task, and mode 0 only closes the
                // dialog.
                positive = new DialogClickListener(mRatingHelper, 1);
                negative = new DialogClickListener(mRatingHelper, 0);
                final AlertDialog ratingDialog;
                builder.setMessage(dialogMessage)
                        .setTitle(R.string.rate_us_5_star)
                        .setIcon(R.mipmap.ic_launcher)
                        .setPositiveButton(R.string.rate_5_star, positive)
                        .setNegativeButton(R.string.no_thanks, negative);
                ratingDialog = builder.create();
                ratingDialog.show();
            }
        }
        this.settings = new AppSettings();
        String json = new PrivateFile(this, "settings").read();
        // Gson returns null for null input, and in that case defaults are built, initialized and
        // saved.
        this.settings = new Gson().fromJson(json, AppSettings.class);
        if(this.settings == null) {
            this.settings = new AppSettings();
            this.settings.setDefaults();
            this.settings.initialize();
            AppSettings.save(this, this.settings);
        }
        final AppPrefs properties = AppPrefs.load(this);
        // Missing prefs are replaced with an AppPrefs built with 0, so later AppPrefs.load calls,
        // such as those in the picture and recording screens, get an existing record.
        if(properties == null){
            AppPrefs.save(this,new AppPrefs(0));
        }

    }

    /**
     * After a result for request code 5, whatever the result code, the WebView cache is cleared
     * before the page's refreshEditPicture function runs, so the page fetches its images afresh.
     */
    @Override
    public final
    void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(requestCode == 5) {
            webView.clearCache(true);
            webView.loadUrl("javascript:refreshEditPicture();");
        }
    }

    @Override
    public final
    void onBackPressed()
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(R.string.do_you_want_exit);
        // Back never exits directly; the yes and no buttons get FinishOnClickListener modes 1 and
        // 0.
        dialog.setPositiveButton(R.string.yes, new FinishOnClickListener(this, 1));
        dialog.setNegativeButton(R.string.no, new FinishOnClickListener(this, 0));
        dialog.show();
    }

    @Override
    public final
    void onPause()
    {
        if (adManager != null) adManager.pause();
        super.onPause();
    }

    @Override
    public final
    void onResume()
    {
        super.onResume();
        if(this.webView != null) {
            this.webView.loadUrl("javascript:refreshEditPicture(); displayContact(); showWellDone();");
        }
    }

    @Override
    public final
    void onDestroy() {
        if (adManager != null) adManager.destroy();
        super.onDestroy();
    }

    @Override
    public final
    void onConfigurationChanged
            (Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // After a configuration change the banner is cleared and both ad flags reset.
        // AdSetupRunnable mode 1 is then posted to the container, so setup runs on a later turn of
        // the UI thread's queue, after the current change is handled.
        if (adContainer != null) {
            adContainer.removeAllViews();

            adReady = false;
            adPending = false;

            View banner = this.adContainer;
            if (banner == null) {
                Log.e("AdMob", "Ad container is null. Cannot initialize ad.");
            } else {
                banner.post((new AdSetupRunnable(1, this)));
            }
        }
    }
};
