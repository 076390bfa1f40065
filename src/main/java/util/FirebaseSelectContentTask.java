/*
 * A Runnable that records one select_content analytics event. The bridge's activity must be a
 * FirebaseAnalyticsActivity that was created before run is called.
 */
package util;

import android.os.Bundle;

import bridge.JsBridge;
import infrastructure.firebase.FirebaseAnalyticsActivity;

/**
 * Logs a "select_content" event with the item's name and content type through the analytics of the
 * bridge's activity.
 */
public final class FirebaseSelectContentTask implements Runnable {
    public final JsBridge bridge;
    public final String name;
    public final String type;
    public final int kind;

    public FirebaseSelectContentTask(JsBridge bridge, String name, String type, int kind) {
        this.bridge = bridge;
        this.name = name;
        this.type = type;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // item_name and content_type are Firebase's standard parameters for select_content, so
        // reports can group selections by them.
        Bundle bundle = new Bundle();
        bundle.putString("item_name", name);
        bundle.putString("content_type", type);
        ((FirebaseAnalyticsActivity) bridge.activity).analytics.logEvent("select_content", bundle);
    }
}
