/*
 * Set on a root view, it turns the system bar insets into padding each time the window reports new
 * insets.
 */
package compat;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

/**
 * Kind 3 pads the root view by the system bars, so the content is drawn edge to edge without
 * going under them.
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // Only the system bars count here; the keyboard and display cutouts add no padding.
        Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
        // This replaces any padding the view had. For example, a 24 px status bar and a 48 px
        // navigation bar give a top padding of 24 and a bottom padding of 48.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }
}
