/*
 * Forwards the page's console output to logcat at debug level; setting enabled to false turns it
 * off.
 */
package web;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * Passes the page's console messages to the log while enabled.
 */
public final class ChromeClient extends WebChromeClient {
    public boolean enabled = true;

    @Override
    public final boolean onConsoleMessage(ConsoleMessage message) {
        if (enabled) {
            Log.d("ChromeClient", message.message());
        }
        // Returning true marks every message as handled, so WebView does not log it itself, even
        // while logging is disabled.
        return true;
    }
}
