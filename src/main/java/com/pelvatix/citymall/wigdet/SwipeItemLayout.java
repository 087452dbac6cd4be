/*
 * Lets RecyclerView rows slide their content left to reveal a menu. The layout only moves its
 * second child's translationX between zero and minus the first child's width.
 * OnSwipeItemTouchListener, added to the RecyclerView, finds the row under a touch and drags it
 * once a mostly horizontal move passes the touch slop. It snaps the row open or closed on release
 * and remembers the one open row, so a touch elsewhere closes it.
 */
package com.pelvatix.citymall.wigdet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row whose content slides left to reveal the menu behind it. The first child is the menu
 * (at the end), the second the content drawn over it.
 */
public class SwipeItemLayout extends FrameLayout {

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View menu() {
        return getChildAt(0);
    }

    private View content() {
        return getChildAt(1);
    }

    public void open() {
        content().setTranslationX(-menu().getWidth());
    }

    public void close() {
        content().setTranslationX(0);
    }

    void drag(float dx) {
        // Clamps the offset to between minus the menu width and 0; for example, with a 200px menu,
        // dx -250 gives -200 and dx 30 gives 0.
        content().setTranslationX(Math.max(-menu().getWidth(), Math.min(0, dx)));
    }

    /**
     * Gives the rows of a RecyclerView their swipe: a horizontal drag moves the row under it, and
     * on release the row opens when dragged past half its menu; any other touch closes an open row.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        private SwipeItemLayout touched;
        /**
         * At most one row is remembered as open; a down on any other row or on empty space closes
         * it.
         */
        private SwipeItemLayout opened;
        private float downX;
        private float downY;
        /**
         * The translation at touch down, so dragging an already open row continues from minus the
         * menu width instead of jumping to 0.
         */
        private float startTranslation;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    touched = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    if (opened != null && opened != touched) {
                        opened.close();
                        opened = null;
                    }
                    downX = e.getX();
                    downY = e.getY();
                    startTranslation = touched != null ? touched.content().getTranslationX() : 0;
                    dragging = false;
                    // Down is never intercepted, so taps still reach the row's children unless a
                    // drag starts.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    // A drag starts only when the horizontal move exceeds both the slop and the
                    // vertical move, which leaves vertical scrolling to the RecyclerView.
                    if (touched != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        dragging = true;
                        touched.drag(startTranslation + dx);
                    }
                    // Returning true hands the rest of the gesture to onTouchEvent.
                    return dragging;
                default:
                    return dragging;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (touched == null) {
                return;
            }
            if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                touched.drag(startTranslation + e.getX() - downX);
            } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                // Opens when more than half the menu is revealed; for example, with a 200px menu,
                // -120 opens and -90 closes.
                if (-touched.content().getTranslationX() > touched.menu().getWidth() / 2f) {
                    touched.open();
                    opened = touched;
                } else {
                    touched.close();
                }
                dragging = false;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
