package com.google.android.gms.internal.ads;

/**
 * Stand-in for an internal class of the Google Mobile Ads SDK: only the members that this app calls.
 */
public class jz implements pn1 {
    public Object a() {
        return null;
    }

    @Override
    public Object i() {
        return a();
    }
}
