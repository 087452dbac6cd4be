/*
 * Makes an activity's status bar transparent and lays its content out full screen behind it with
 * stable insets; the private constructor keeps the class static-only.
 */
package com.pelvatix.citymall.base.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Lets a screen draw under a transparent status bar.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    public static void apply(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
