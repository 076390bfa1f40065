package compat;

import android.view.View;

/**
 * Stand-in for androidx.core's ViewCompat insets listener call.
 */
public final class ViewInsetsHelper {
    public static void setOnApplyWindowInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
