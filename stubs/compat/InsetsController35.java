package compat;

import android.view.Window;

import helper.ViewCompatHelper;

/**
 * Stand-in for androidx.core's WindowInsetsControllerCompat from API 35.
 */
public class InsetsController35 extends InsetsController30 {
    public InsetsController35(Window window, ViewCompatHelper helper) {
        super(window, helper);
    }
}
