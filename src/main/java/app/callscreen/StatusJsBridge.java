package app.callscreen;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.pelrivio.StatusActivity;
import com.google.gson.Gson;

import bridge.JsBridge;
import tasks.FirebaseEventTask;
import prefs.AppPrefs;
import prefs.AppSettings;
import prefs.PrivateFile;
import ui.ScreenHelper;

/**
 * WebView interface for StatusActivity. Contact and settings are served from the activity's cached
 * copies.
 */
public final class StatusJsBridge extends JsBridge {
    public final StatusActivity statusActivity;

    public StatusJsBridge(Context context, StatusActivity activity) {
        super(activity);
        this.statusActivity = activity;
    }

    public @JavascriptInterface String getContact() {
        StatusActivity a = this.statusActivity;
        AppPrefs x = a.preferences;
        return new Gson().toJson(x);
    }

    @JavascriptInterface
    public void saveContact(String s) {
        StatusActivity a = this.statusActivity;
        // The cached copy is replaced before saving, so getContact returns the new data at once.
        a.preferences = (AppPrefs) new Gson().fromJson(s, AppPrefs.class);
        AppPrefs.save(a, a.preferences);
    }

    @JavascriptInterface
    public void saveSettings(String s) {
        StatusActivity a = this.statusActivity;
        a.settings = (AppSettings) new Gson().fromJson(s, AppSettings.class);
        AppSettings.save(a, a.settings);
    }

    @JavascriptInterface
    public void sendFirebaseEvent(String a, String b, String t) {
        this.statusActivity.runOnUiThread(new FirebaseEventTask(this, a, b, t, 4));
    }

    public @JavascriptInterface String getSettings() {
        StatusActivity a = this.statusActivity;
        AppSettings s = a.settings;
        return new Gson().toJson(s);
    }

    public @JavascriptInterface String getScheduleFromSettings() {
        StatusActivity a = this.statusActivity;

        // Reads the persisted "settings" file rather than the cached settings, so unsaved changes
        // are not seen.
        String jsonStr = new PrivateFile(a, "settings").read();
        AppSettings settings = (AppSettings) new Gson().fromJson(jsonStr, AppSettings.class);
        // When parsing yields no object, the page receives null.
        if (settings != null) {
            return settings.getSchedule();
        } else {
            return null;
        }
    }

    @JavascriptInterface public String getBasePath() {
        return ScreenHelper.getBasePath(activity);
    }

    @JavascriptInterface public void gotItClick() {
        this.statusActivity.runOnUiThread(new StatusRunnable(this, 0));
    }

    @JavascriptInterface
    public void checkOverlayPermission() {
        this.statusActivity.runOnUiThread(new StatusRunnable(this, 1));
    }

    @JavascriptInterface public void openMainActivity(boolean a) {
        // When the flag is true, this activity finishes after MainActivity is started.
        this.activity.runOnUiThread(new TaskRunnable(this, a, 0));
    }
}
