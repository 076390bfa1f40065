/*
 * Holds one event's client, origin, name, parameters and flag.
 */
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

/**
 * Stand-in for Firebase's log-event task: one event's name and parameters.
 */
public final class b1_2 {
    public final g1_2 client;
    public final String origin;
    public final String name;
    public final Bundle params;
    public final boolean fromApp;

    public b1_2(g1_2 client, String origin, String name, Bundle params, boolean fromApp) {
        this.client = client;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.fromApp = fromApp;
    }
}
