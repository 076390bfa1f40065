package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase's measurement client: keeps each event it is given, in order.
 */
public final class g1_2 {
    public final List<b1_2> events = new ArrayList<>();

    public void b(b1_2 event) {
        events.add(event);
    }
}
