package com.pelvatix.citymall.wigdet;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelvatix.citymall.session.SessionCounter;

/**
 * The cart badge: how many specs are in the cart, hidden at 0.
 */
public class TipsTextView extends AppCompatTextView {

    public TipsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh() {
        int count = SessionCounter.getInstance().getCount();
        setText(String.valueOf(count));
        setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
