package windowcompat;

import android.os.Build;
import android.view.Window;

/**
 * Stand-in for androidx.core's WindowCompat.
 */
public final class WindowHelper {
    public static void setDecorFitsSystemWindows(Window window, boolean fits) {
        // Below API 30 nothing happens; WindowCompat sets layout flags there.
        if (Build.VERSION.SDK_INT >= 30) {
            window.setDecorFitsSystemWindows(fits);
        }
    }
}
