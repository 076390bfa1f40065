/*
 * Static setup helpers that each screen calls on its own activity: getting the page's WebView,
 * locating the picture folder and hiding the action bar.
 */
package ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.webkit.WebView;

import com.pelrivio.R;

import java.io.File;

/**
 * Helpers shared by the app's screens.
 */
public final class ScreenHelper {

    /**
     * The activity's WebView, R.id.webView of its layout, with JavaScript on: every screen that
     * takes it registers a bridge and loads a scripted page.
     */
    public static WebView getWebView(Activity activity) {
        // If the layout has no view with this id, the next line throws a NullPointerException.
        WebView webView = activity.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        return webView;
    }

    /**
     * The folder that BrowsePictureActivity saves the contact's picture to, as a file URL ending in
     * a slash, so a page can prefix picture names with it.
     */
    public static String getBasePath(Context context) {
        // This is the public Pictures directory plus a folder named after the package, for example
        // Pictures/com.pelrivio under shared storage.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getPackageName());
        return "file://" + folder.getAbsolutePath() + "/";
    }

    /**
     * Called once a screen is set up: the screens draw their own content, so the action bar is
     * hidden.
     */
    public static void hideActionBar(Activity activity) {
        ActionBar bar = activity.getActionBar();
        // Themes without an action bar return null here, so the check is needed.
        if (bar != null) {
            bar.hide();
        }
    }
}
