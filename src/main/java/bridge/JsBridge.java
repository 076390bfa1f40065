/*
 * Gives page scripts facts about the activity and a way to navigate. Each @JavascriptInterface
 * method becomes callable from JavaScript once the bridge is registered on a WebView, and each
 * acts on the one activity passed in at construction.
 */
package bridge;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import java.util.Locale;

/**
 * The "android" object of the app's pages.
 */
public class JsBridge {
    public final Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public String getPackageName() {
        return activity.getPackageName();
    }

    @JavascriptInterface
    public String getDeviceLanguage() {
        // Returns only the language code of the default locale, such as "en", not the full tag.
        return Locale.getDefault().getLanguage();
    }

    /**
     * Opens the app's activity of that simple name, e.g. "RecordVoice", and finishes this one when
     * finish is true.
     */
    @JavascriptInterface
    public void openActivity(String name, boolean finish) {
        Intent intent = new Intent();
        // The component is built from the package name, so name must be a class directly in that
        // package. An unknown name makes startActivity throw ActivityNotFoundException.
        intent.setClassName(activity, activity.getPackageName() + "." + name);
        activity.startActivity(intent);
        // The new screen is started before this one finishes, so it takes this one's place.
        if (finish) {
            activity.finish();
        }
    }
}
