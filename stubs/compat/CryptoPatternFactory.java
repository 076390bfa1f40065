package compat;

import android.media.MediaCodec;

/**
 * Stand-in for the media library's API 24 helper that makes an empty encryption pattern.
 */
public final class CryptoPatternFactory {
    public static MediaCodec.CryptoInfo.Pattern newPattern() {
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }
}
