package com.google.android.gms.internal.ads;

/**
 * Stand-in for an internal class of the Google Mobile Ads SDK: only the members that this app calls.
 */
public class oc0 {
    public void c(int event, k1_2 value) {
    }

    public void b() {
    }
}
