package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.b1_2;
import com.google.android.gms.internal.measurement.g1_2;

/**
 * Stand-in for Firebase Analytics: events are kept by its measurement client, not sent.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final g1_2 a_2 = new g1_2();

    /**
     * The context goes unused; Firebase builds its instance from it.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        a_2.b(new b1_2(a_2, null, name, params, true));
    }
}
