/*
 * Carries the activity that UiTask's default kind uses to open the store page.
 */
package rating;

import android.app.Activity;

/**
 * The activity that shows the rating dialog.
 */
public final class RatingHelper {
    public final Activity activity;

    public RatingHelper(Activity activity) {
        this.activity = activity;
    }
}
