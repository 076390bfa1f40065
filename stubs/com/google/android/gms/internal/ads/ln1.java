package com.google.android.gms.internal.ads;

/**
 * Stand-in for an internal class of the Google Mobile Ads SDK: only the members that this app calls.
 */
public interface ln1 extends pn1 {
}
