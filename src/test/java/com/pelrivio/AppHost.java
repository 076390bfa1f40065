/*
 * Boots the launcher activity through Robolectric and prints its page, its bridge class and any
 * dialog, to show the first screen without a device.
 */
package com.pelrivio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's host under Robolectric, not a test: starts the launcher activity that the manifest
 * names, as Android would, and prints what it shows. Run with mvn test -Dtest=AppHost.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        // This is the same query a home screen makes: MAIN plus LAUNCHER, limited to this package.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match; get(0) throws if the manifest declares no launcher activity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // The class is loaded by name because it is known only from the manifest.
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // Only create runs here, so the page and bridge printed next are what onCreate set up.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launcher).create();
        System.out.println("started " + type.getName());
        WebView webView = controller.get().findViewById(R.id.webView);
        // Screens without R.id.webView skip the page output.
        if (webView != null) {
            System.out.println("page: " + shadowOf(webView).getLastLoadedUrl());
            System.out.println("bridge \"android\": " + shadowOf(webView).getJavascriptInterface("android").getClass().getName());
        }
        // The rest of the lifecycle runs next. The URL is printed again because a screen may load
        // something else on resume.
        controller.start().resume().visible();
        if (webView != null) {
            System.out.println("on resume: " + shadowOf(webView).getLastLoadedUrl());
        }
        // Reports a dialog only if it is still showing after the screen has become visible.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("dialog: " + (dialog != null && dialog.isShowing() ? dialog : "none"));
    }
}
