/*
 * Exposes methods to JavaScript running in `MainActivity`'s WebView. Calls that start activities,
 * change flags or send Firebase events are wrapped in runnables and posted with `runOnUiThread`,
 * because JavaScript interface methods are invoked on a WebView background thread. Data calls turn
 * `AppPrefs` and `AppSettings` into JSON with Gson and back, read and write an "html" entry in the
 * activity's preferences, and read a visit counter file. The static fields are shared across the
 * process, so one bridge call can leave state for the activity code run afterwards.
 */
package app.callscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.pelrivio.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import bridge.JsBridge;
import tasks.FirebaseEventTask;
import java.util.Locale;
import util.FirebaseSelectContentTask;
import update.UpdateHelper;
import prefs.AppPrefs;
import prefs.AppSettings;
import prefs.PrivateFile;
import ui.ScreenHelper;

public final class MainActivityBridge extends JsBridge {
    /**
     * These static fields are shared by every instance; `addPicture` writes `id` before it posts
     * its navigation runnable.
     */
    public static boolean isAreYou = false;
    public static String id = "";
    public static boolean isEdit = false;
    public static String ITEM_ID = "item_id";
    public FirebaseAnalytics mFirebaseAnalytics;
    public final MainActivity mainActivity;

    public MainActivityBridge(Context ctx, MainActivity activity) {
        super(activity);
        this.mainActivity = activity;
    }

    @Override
    @JavascriptInterface
    public String getPackageName() {
        return activity.getPackageName();
    }

    @JavascriptInterface
    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    @JavascriptInterface
    public void sendFirebaseEvent(String id, String name, String actionName) {
        // The trailing number picks the `FirebaseEventTask` variant; `StatusJsBridge` passes 4 for
        // its own events.
        mainActivity.runOnUiThread(new FirebaseEventTask(this, id, name, actionName, 3));
    }

    @JavascriptInterface
    public void sendFirebaseEventSelectContent(String name, String type) {
        mainActivity.runOnUiThread(new FirebaseSelectContentTask(this, name, type, 8));
    }

    @JavascriptInterface
    public void sendFirebaseEventLevelUp (String key, long val) {
        mainActivity.runOnUiThread(new DeferredActionRunnable(this, key, val, 0));
    }

    @JavascriptInterface
    public void addPicture(String id) {
        MainActivityBridge.id = id;
        // The navigation codes used by this bridge are 0 from `goToCallActivity`, 1 here, 2 from
        // `startSelectRingtoneActivity` and 3 from `startSelectVoiceActivity`.
        mainActivity.runOnUiThread(new NavigationRunnable(this, 1));
    }

    @JavascriptInterface
    public void startSelectVoiceActivity() {
        mainActivity.runOnUiThread(new NavigationRunnable(this, 3));
    }

    @JavascriptInterface
    public void startSelectRingtoneActivity() {
        mainActivity.runOnUiThread(new NavigationRunnable(this, 2));
    }

    @JavascriptInterface
    public void goToCallActivity() {
        mainActivity.runOnUiThread(new NavigationRunnable(this, 0));
    }

    @JavascriptInterface
    public String getJsonOld() {
        SharedPreferences sp = mainActivity.getPreferences(Context.MODE_PRIVATE);
        // Returns "{}" when nothing has been saved yet.
        return sp.getString("html", "{}");
    }

    @JavascriptInterface
    public void setJsonOld(String json) {
        SharedPreferences sp = mainActivity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Each newline is stored as the two characters backslash and n, and `getJsonOld` returns
        // that escaped text unchanged. `commit()` writes synchronously, and its boolean result is
        // not checked.
        editor.putString("html", json.replace("\n", "\\n"));
        editor.commit();
    }

    @JavascriptInterface
    public String getContact() {
        AppPrefs prefs = AppPrefs.load(mainActivity);
        return new Gson().toJson(prefs);
    }

    @JavascriptInterface
    public void saveContact(String json) {
        AppPrefs prefs = new Gson().fromJson(json, AppPrefs.class);
        AppPrefs.save(mainActivity, prefs);
    }

    @JavascriptInterface
    public void setAreYouState (boolean state) {
        // `SetFlagRunnable` mode 1 targets the are-you flag, and `setEditState` uses mode 0.
        mainActivity.runOnUiThread(new SetFlagRunnable(state, 1));
    }

    @JavascriptInterface
    public void setEditState (boolean state) {
        mainActivity.runOnUiThread(new SetFlagRunnable(state, 0));
    }

    @JavascriptInterface
    public String getSettings() {
        AppSettings settings = mainActivity.settings;
        return new Gson().toJson(settings);
    }

    @JavascriptInterface
    public void saveSettings(String json) {
        // The in-memory settings are replaced before they are persisted, so `getSettings` returns
        // the new values right away.
        mainActivity.settings = new Gson().fromJson(json, AppSettings.class);
        AppSettings.save(mainActivity, mainActivity.settings);
    }

    @JavascriptInterface
    public int getVisitCounter() {
        UpdateHelper helper = mainActivity.updateHelper;
        int count;
        if (helper != null) {
            // Prefer the stored counter, falling back to the cached value
            String stored = new PrivateFile(helper.context, "visit_counter.txt").read();
            count = helper.visitCount;
            if (stored != null) {
                // Only all-digit text is parsed. For example, "12" returns 12 and caches it in
                // `helper.visitCount`. Text like "abc" keeps the cached count. A digit string
                // beyond the int range throws NumberFormatException, which is printed, and the
                // cached count is kept.
                if (stored.matches("\\d+")) {
                    try {
                        count = Integer.parseInt(stored);
                    } catch (NumberFormatException e) {
                        System.out.println(e);
                    }
                }
                helper.visitCount = count;
            }
        } else {
            // Without an `UpdateHelper`, the fixed value 2 is returned and nothing is cached.
            count = 2;
        }
        return count;
    }

    @JavascriptInterface
    public String getBasePath() {
        return ScreenHelper.getBasePath(mainActivity);
    }

    @Override
    public @JavascriptInterface
    String getDeviceLanguage() {
        // Returns only the language code of the default locale, such as "en", with no country
        // part.
        return Locale.getDefault().getLanguage();
    }

    @JavascriptInterface
    public void openItem(String id) {
        // Only shows a toast such as "id: 42"; no navigation happens.
        Toast.makeText(mainActivity,"id: " + id,Toast.LENGTH_LONG).show();
    }
}
