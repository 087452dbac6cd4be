/*
 * Builds a horizontal title bar from the hb_title and hb_rightText attributes: a back label that
 * finishes the hosting activity, a weighted centre title, and a right label whose visibility and
 * click handler the screen sets.
 */
package com.pelvatix.citymall.wigdet;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.odm_mall_app_3.R;

/**
 * A screen's title bar: back, the title and an optional right button (hb_title, hb_rightText).
 */
public class HeaderBar extends LinearLayout {
    private final TextView rightButton;

    public HeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeaderBar);
        TextView back = label(context, "返回", 0);
        // The cast requires the view's context to be an Activity itself; any other context throws
        // ClassCastException on click.
        back.setOnClickListener(v -> ((Activity) getContext()).finish());
        label(context, a.getString(R.styleable.HeaderBar_hb_title), 1).setGravity(Gravity.CENTER);
        rightButton = label(context, a.getString(R.styleable.HeaderBar_hb_rightText), 0);
        // The typed array is recycled only after both attribute strings have been read.
        a.recycle();
    }

    private TextView label(Context context, String text, float weight) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setPadding(30, 30, 30, 30);
        view.setTextColor(0xFF222222);
        // A positive weight gives zero width, so the title fills the space left between the two
        // wrap-content labels.
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setRightBtnVisible(boolean visible) {
        rightButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightBtnClick(OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }
}
