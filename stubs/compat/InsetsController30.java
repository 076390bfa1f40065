/*
 * Makes status bar icons dark and shows system bars through WindowInsetsController.
 */
package compat;

import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import helper.ViewCompatHelper;

/**
 * Stand-in for androidx.core's WindowInsetsControllerCompat from API 30, through the platform's
 * WindowInsetsController.
 */
public class InsetsController30 extends InsetsController26 {
    public InsetsController30(Window window, ViewCompatHelper helper) {
        super(window, helper);
    }

    @Override
    public void setLightStatusBars() {
        int light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        window.getInsetsController().setSystemBarsAppearance(light, light);
    }

    @Override
    public void showSystemBars() {
        window.getInsetsController().show(WindowInsets.Type.systemBars());
    }
}
