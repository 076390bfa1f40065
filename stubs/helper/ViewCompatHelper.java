package helper;

import android.view.View;

/**
 * Stand-in for androidx.core's soft-keyboard helper of WindowInsetsControllerCompat: the view it
 * works on.
 */
public final class ViewCompatHelper {
    public final View view;

    public ViewCompatHelper(View view) {
        this.view = view;
    }
}
