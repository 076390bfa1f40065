/*
 * Exposes methods to JavaScript in `StatusActivity`'s WebView. Contact and settings JSON is read
 * from and written to the activity's `preferences` and `settings` fields, and each write is
 * persisted through `AppPrefs.save` or `AppSettings.save`. Calls that act on the UI are posted to
 * the UI thread. `StatusRunnable` 0 runs the got-it handler, `StatusRunnable` 1 requests overlay
 * permission, and `TaskRunnable` type 0 opens `MainActivity`.
 */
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

public final class StatusJsBridge extends JsBridge {
    public final StatusActivity statusActivity;

    public StatusJsBridge(Context context, StatusActivity activity) {
        super(activity);
        this.statusActivity = activity;
    }

    public @JavascriptInterface String getContact() {
        return new Gson().toJson(this.statusActivity.preferences);
    }

    @JavascriptInterface
    public void saveContact(String json) {
        StatusActivity a = this.statusActivity;
        // The field is replaced before saving, so later `getContact` calls return the new object.
        a.preferences = new Gson().fromJson(json, AppPrefs.class);
        AppPrefs.save(a, a.preferences);
    }

    @JavascriptInterface
    public void saveSettings(String json) {
        StatusActivity a = this.statusActivity;
        a.settings = new Gson().fromJson(json, AppSettings.class);
        AppSettings.save(a, a.settings);
    }

    @JavascriptInterface
    public void sendFirebaseEvent(String id, String name, String actionName) {
        this.statusActivity.runOnUiThread(new FirebaseEventTask(this, id, name, actionName, 4));
    }

    public @JavascriptInterface String getSettings() {
        return new Gson().toJson(this.statusActivity.settings);
    }

    public @JavascriptInterface String getScheduleFromSettings() {
        // Reads the persisted "settings" file instead of `statusActivity.settings`, so the
        // schedule comes from what was last saved.
        String jsonStr = new PrivateFile(this.statusActivity, "settings").read();
        AppSettings settings = new Gson().fromJson(jsonStr, AppSettings.class);
        if (settings != null) {
            return settings.getSchedule();
        } else {
            // JavaScript gets null whenever Gson yields no object, as it does for empty input.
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

    @JavascriptInterface public void openMainActivity(boolean finish) {
        // `finish` is passed as the runnable's flag; when it is true, this activity closes once
        // `MainActivity` is started.
        this.activity.runOnUiThread(new TaskRunnable(this, finish, 0));
    }
}
