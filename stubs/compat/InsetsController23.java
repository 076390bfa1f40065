package compat;

import android.view.View;
import android.view.Window;

import helper.ViewCompatHelper;

/**
 * Stand-in for androidx.core's WindowInsetsControllerCompat from API 23: dark status bar icons.
 */
public class InsetsController23 extends InsetsControllerBase {
    public InsetsController23(Window window, ViewCompatHelper helper) {
        super(window, helper);
    }

    @Override
    public void setLightStatusBars() {
        View decor = window.getDecorView();
        // Only this flag; androidx also clears translucent status.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
