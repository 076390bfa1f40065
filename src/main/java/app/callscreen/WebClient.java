/*
 * One WebViewClient type is shared by several screens and told apart by kind. Only kind 4 acts
 * when a page has loaded, and for that kind owner must be the View to reveal.
 */
package app.callscreen;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the pages' links in their WebView. Kind 0 serves MainActivity, 1 StatusActivity and 4
 * AlertActivity's WebView, which is faded in once its page has loaded.
 */
public final class WebClient extends WebViewClient {
    public final int kind;
    public final Object owner;

    public WebClient(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Other kinds keep only the base behavior. For kind 4 the cast fails unless owner is a
        // View. The animator starts on its own and takes 300 ms to reach full opacity.
        if (kind == 4) {
            ((View) owner).animate().alpha(1.0f).setDuration(300);
        }
    }
}
