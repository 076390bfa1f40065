package com.google.android.gms.internal.ads;

/**
 * Stand-in for an internal class of the Google Mobile Ads SDK: only the members that this app calls.
 */
public class n00 {
    public n00(Object a, Object b, qd0 c, dj0 d, nm0 e, af0 f, nu g, sd0 h, kf0 i, oy0 j, lw0 k, Object l, m40 m, de0 n) {
    }
}
