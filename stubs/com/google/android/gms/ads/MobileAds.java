package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for the Google Mobile Ads SDK's entry point: there is no ad service here, so
 * initialising only calls the listener back.
 */
public final class MobileAds {
    public static void a(Context context, OnInitializationCompleteListener listener) {
        // Calls back at once; SDK initialises first.
        listener.onInitializationComplete();
    }
}
