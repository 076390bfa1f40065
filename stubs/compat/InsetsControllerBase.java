package compat;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import helper.ViewCompatHelper;

/**
 * Stand-in for androidx.core's WindowInsetsControllerCompat before API 23: status bar icons stay
 * as they are; showing the bars clears full screen.
 */
public class InsetsControllerBase {
    public final Window window;
    public final ViewCompatHelper helper;

    public InsetsControllerBase(Window window, ViewCompatHelper helper) {
        this.window = window;
        this.helper = helper;
    }

    public void setLightStatusBars() {
    }

    public void showSystemBars() {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
