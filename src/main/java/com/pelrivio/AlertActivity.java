/*
 * Shows a web page in a transparent, alert-style window. The page address comes from the
 * "webview_url" intent extra, and without it the activity finishes at once. The WebView gets
 * JavaScript, a WebClient in mode 4, a disabled ChromeClient and a JsBridge that the page sees as
 * "android", and it starts fully transparent.
 */
package com.pelrivio;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

import ui.ScreenHelper;

import web.ChromeClient;
import bridge.JsBridge;

import infrastructure.firebase.FirebaseAnalyticsActivity;

import app.callscreen.WebClient;

public class AlertActivity extends FirebaseAnalyticsActivity {

    public WebView webView = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert);
        // A touch outside the window does not close it.
        setFinishOnTouchOutside(false);
        ScreenHelper.hideActionBar(this);
        Intent intent = getIntent();
        String webviewUrl = intent.getStringExtra("webview_url");
        intent.getStringExtra("webview_interface");
        if (webviewUrl != null) {
            webView = findViewById(R.id.webView);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebClient(4, webView));
            // Alpha goes to zero with zero duration, so the view is invisible at once while the
            // page loads.
            webView.animate().alpha(0.0f).setDuration(0);
            ChromeClient chromeClient = new ChromeClient();
            chromeClient.enabled = false;
            webView.setWebChromeClient(chromeClient);
            webView.addJavascriptInterface(new JsBridge(this), "android");
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.loadUrl(webviewUrl);
            return;
        }
        finish();
    }
}
