package com.pelvatix.citymall.wigdet;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a screen's content for the soft keyboard: when it comes to cover more than a quarter of
 * the content, the callback gets its height, and a reset once it is gone.
 */
public class ContentView implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View root;
    private Callback callback;
    private int lastKeyboardHeight;

    public ContentView(View root) {
        this.root = root;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void removeCallback(Callback callback) {
        if (this.callback == callback) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            this.callback = null;
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int keyboardHeight = root.getRootView().getHeight() - visible.bottom;
        if (keyboardHeight <= root.getRootView().getHeight() / 4) {
            keyboardHeight = 0;
        }
        if (callback == null || keyboardHeight == lastKeyboardHeight) {
            return;
        }
        lastKeyboardHeight = keyboardHeight;
        if (keyboardHeight > 0) {
            callback.setCardPayBottomMargin(keyboardHeight);
        } else {
            callback.resetCardPayMargin();
        }
    }

    public interface Callback {
        void setCardPayBottomMargin(int bottomMargin);

        void resetCardPayMargin();
    }
}
