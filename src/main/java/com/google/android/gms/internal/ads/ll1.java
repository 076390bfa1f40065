package com.google.android.gms.internal.ads;

import android.media.MediaCodec;

/**
 * Holds a {@link MediaCodec.CryptoInfo} together with an encryption pattern.
 */
public final class ll1 {
    public final MediaCodec.CryptoInfo a;
    public final MediaCodec.CryptoInfo.Pattern b;

    /**
     * Constructs a new holder for the specified MediaCodec.CryptoInfo.
     * @param a The MediaCodec.CryptoInfo object to hold
     */
    public ll1(MediaCodec.CryptoInfo a) {
        this.a = a;
        // A new pattern is made for each holder. It is not set on the held CryptoInfo here.
        this.b = compat.CryptoPatternFactory.newPattern();
    }
}
