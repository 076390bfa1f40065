package mobileads;

import ads.AdConfig;

/**
 * Stand-in for the Google Mobile Ads SDK's singleton that holds the request configuration.
 */
public final class AdMobManager {
    private static final AdMobManager INSTANCE = new AdMobManager();

    public final Object lock = new Object();
    public AdConfig pendingConfig;
    public AdConfig config;

    public static AdMobManager getInstance() {
        return INSTANCE;
    }
}
