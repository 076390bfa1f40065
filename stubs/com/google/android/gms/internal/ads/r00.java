package com.google.android.gms.internal.ads;

/**
 * Stand-in for an internal class of the Google Mobile Ads SDK: only the members that this app calls.
 */
public class r00 implements pn1 {
    public pn1 a;

    @Override
    public Object i() {
        return a.i();
    }
}
