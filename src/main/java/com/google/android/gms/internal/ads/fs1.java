package com.google.android.gms.internal.ads;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import activitycompat.PermissionRequester;
import checks.PermissionChecker;

/**
 * The storage and media permission checks of the picture and voice screens.
 */
public final class fs1 {

    public static int e(Context context) {
        return PermissionChecker.check(context, Manifest.permission.READ_MEDIA_IMAGES);
    }

    public static int A(Context context) {
        return PermissionChecker.check(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static int D(Context context) {
        return PermissionChecker.check(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static int f(Context context) {
        return PermissionChecker.check(context, Manifest.permission.READ_MEDIA_AUDIO);
    }

    /**
     * Requests the permissions under request code 1.
     */
    public static void w(Activity activity, String[] permissions) {
        PermissionRequester.requestPermissions(activity, permissions);
    }
}
