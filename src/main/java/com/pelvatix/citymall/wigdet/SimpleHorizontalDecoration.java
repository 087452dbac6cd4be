/*
 * Reserves space under each row and draws a filled line of the configured colour and height into
 * it, offset by the margins. The reserved gap is the line height plus the top and bottom margins;
 * the left and right margins only shorten the line.
 */
package com.pelvatix.citymall.wigdet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of one colour and height between rows, inset by the margins set with {@link #setMargins}.
 */
public class SimpleHorizontalDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;
    private final Rect margins = new Rect();

    public SimpleHorizontalDecoration(int color, int height) {
        paint.setColor(color);
        this.height = height;
    }

    /**
     * Sets the margins: left, top, right, bottom.
     */
    public void setMargins(int left, int top, int right, int bottom) {
        margins.set(left, top, right, bottom);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every row, including the last, gets the bottom gap; for example, height 2 with top 4 and
        // bottom 4 reserves 10px.
        outRect.set(0, 0, 0, height + margins.top + margins.bottom);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The last attached child gets no line, though it still has its gap.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom() + margins.top;
            c.drawRect(child.getLeft() + margins.left, top, child.getRight() - margins.right, top + height, paint);
        }
    }
}
