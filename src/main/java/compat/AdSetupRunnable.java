/*
 * Runs against MainActivity's views, so it belongs on the main thread. It tears down any previous
 * banner, swaps a fresh one into the container and records it on the activity before loading it.
 */
package compat;

import ads.AdManager;

import app.callscreen.CallViewVisibility;

import com.pelrivio.MainActivity;

/**
 * Kind 1 loads MainActivity's banner into its ad container, replacing an earlier one, with
 * CallViewVisibility as its listener.
 */
public final class AdSetupRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public AdSetupRunnable(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The old banner is destroyed first, so it is released before it is dropped from the
        // container and replaced.
        if (activity.adManager != null) {
            activity.adManager.destroy();
        }
        activity.adContainer.removeAllViews();
        AdManager banner = new AdManager(activity);
        banner.setAdListener(new CallViewVisibility(activity));
        activity.adContainer.addView(banner);
        // The banner is stored before it loads, so a later run can find and destroy it.
        activity.adManager = banner;
        banner.loadAd();
    }
}
