/*
 * Gives subclasses an analytics handle that is ready once super.onCreate has returned. The bridge
 * tasks reach it by casting their activity to this class, so they need an activity that has been
 * created.
 */
package infrastructure.firebase;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Base of the screens that log analytics events.
 */
public class FirebaseAnalyticsActivity extends Activity {
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
    }
}
