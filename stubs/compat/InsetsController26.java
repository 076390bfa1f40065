package compat;

import android.view.Window;

import helper.ViewCompatHelper;

/**
 * Stand-in for androidx.core's WindowInsetsControllerCompat from API 26.
 */
public class InsetsController26 extends InsetsController23 {
    public InsetsController26(Window window, ViewCompatHelper helper) {
        super(window, helper);
    }
}
