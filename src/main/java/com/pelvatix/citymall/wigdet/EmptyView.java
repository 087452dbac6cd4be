/*
 * A centred vertical layout holding one grey tips line, created only through Builder: with()
 * starts a builder, setTips stores the text and create builds the view and applies it.
 */
package com.pelvatix.citymall.wigdet;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What a list shows when it has no rows: a line of tips.
 */
public class EmptyView extends LinearLayout {
    private final TextView tipsView;

    private EmptyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The vertical padding is 120 raw pixels, not dp, so its visual size varies with screen
        // density.
        setPadding(0, 120, 0, 120);
        tipsView = new TextView(context);
        tipsView.setTextColor(0xFF999999);
        addView(tipsView);
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String tips;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        public EmptyView create() {
            EmptyView view = new EmptyView(context);
            // A null tips value shows an empty line.
            view.tipsView.setText(tips);
            return view;
        }
    }
}
