package com.google.android.gms.internal.ads;

/**
 * Stand-in for an internal class of the Google Mobile Ads SDK: only the members that this app calls.
 */
public class ba0 {
    public cb0 u;
    public ba0 l;

    public Object q() {
        return null;
    }

    public void t(Object a, Object b, Object c, Object d, boolean e, Object f, int g) {
    }
}
