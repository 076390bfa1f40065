/*
 * Robolectric tests for AlertActivity. They check that it loads the page passed in the webview_url
 * extra, registers a JsBridge as "android", keeps the page transparent until WebClient reports it
 * loaded, and closes when no URL is given.
 */
package com.pelrivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import bridge.JsBridge;

@RunWith(RobolectricTestRunner.class)
public class AlertActivityTest {

    @Test
    public void alertShowsItsPageWithBridgeAndFadesItInOnceLoaded() {
        String url = "file:///android_asset/status.html";
        AlertActivity alert = Robolectric.buildActivity(AlertActivity.class, new Intent().putExtra("webview_url", url)).setup().get();
        ShadowWebView web = shadowOf(alert.webView);

        assertEquals(url, web.getLastLoadedUrl());
        assertTrue(web.getJavascriptInterface("android") instanceof JsBridge);
        // Idling first shows that the view stays fully transparent until its page has finished
        // loading.
        ShadowLooper.idleMainLooper();
        assertEquals(0.0f, alert.webView.getAlpha(), 0.0f);
        // The installed client is called directly, because Robolectric's WebView never finishes a
        // real page on its own.
        web.getWebViewClient().onPageFinished(alert.webView, url);
        // One second covers the 300 ms fade, so the animator reaches its end value.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1.0f, alert.webView.getAlpha(), 0.0f);
    }

    @Test
    public void alertWithoutUrlClosesAtOnce() {
        // With no extra, the activity must already be finishing right after setup.
        assertTrue(Robolectric.buildActivity(AlertActivity.class, new Intent()).setup().get().isFinishing());
    }
}
