package com.google.android.gms.internal.ads;

import android.os.Bundle;

/**
 * Stand-in for an internal class of the Google Mobile Ads SDK: only the members that this app calls.
 */
public class u40 {
    public final Bundle a = new Bundle();
}
