package com.pelvatix.citymall.session;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.pelvatix.citymall.bean.event.AddCartEvent;

import core.app.context.ContextHolder;

/**
 * Sizes in dp, the dialler, and the dot that flies into the cart icon when a product is added.
 */
public final class CartAnimHelper {

    private CartAnimHelper() {
    }

    public static int dp(int dp) {
        return Math.round(dp * ContextHolder.context.getResources().getDisplayMetrics().density);
    }

    public static void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextHolder.context.startActivity(intent);
    }

    /**
     * Adds a red dot to root at the event's start and moves it onto target, then removes it.
     */
    public static void showAddCartAnim(FrameLayout root, View target, AddCartEvent event) {
        int[] rootLocation = new int[2];
        root.getLocationInWindow(rootLocation);
        int[] targetLocation = new int[2];
        target.getLocationInWindow(targetLocation);
        View dot = new View(root.getContext());
        dot.setBackgroundColor(0xFFED5655);
        int size = dp(12);
        root.addView(dot, new FrameLayout.LayoutParams(size, size));
        dot.setX(event.getStartLocation()[0] - rootLocation[0]);
        dot.setY(event.getStartLocation()[1] - rootLocation[1]);
        dot.animate()
                .x(targetLocation[0] - rootLocation[0])
                .y(targetLocation[1] - rootLocation[1])
                .setDuration(500)
                .withEndAction(() -> root.removeView(dot))
                .start();
    }
}
