/*
 * A Runnable that holds one page event and logs it when run. The bridge's activity must be a
 * FirebaseAnalyticsActivity whose onCreate has already run, or the cast or the analytics field
 * fails.
 */
package tasks;

import android.os.Bundle;

import bridge.JsBridge;
import infrastructure.firebase.FirebaseAnalyticsActivity;

/**
 * Logs a page's event, named by its action, with the item's id and name, through the analytics of
 * the bridge's activity. Type 3 comes from the main page, 4 from the status page.
 */
public final class FirebaseEventTask implements Runnable {
    public final JsBridge bridge;
    public final String id;
    public final String name;
    public final String action;
    public final int type;

    public FirebaseEventTask(JsBridge bridge, String id, String name, String action, int type) {
        this.bridge = bridge;
        this.id = id;
        this.name = name;
        this.action = action;
        this.type = type;
    }

    @Override
    public final void run() {
        // item_id and item_name are Firebase's standard parameter names, so the values show up as
        // the event's item.
        Bundle bundle = new Bundle();
        bundle.putString("item_id", id);
        bundle.putString("item_name", name);
        ((FirebaseAnalyticsActivity) bridge.activity).analytics.logEvent(action, bundle);
    }
}
