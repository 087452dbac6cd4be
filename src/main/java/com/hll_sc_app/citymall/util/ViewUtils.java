/*
 * Helper that hides the system navigation bar through a window's decor view.
 */
package com.hll_sc_app.citymall.util;

import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static void hideNavigationBar(View decorView) {
        // IMMERSIVE_STICKY lets a swipe reveal the bar briefly without clearing these flags. The
        // two LAYOUT flags let content lie under the bar and keep the layout steady as the bar
        // shows and hides.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
