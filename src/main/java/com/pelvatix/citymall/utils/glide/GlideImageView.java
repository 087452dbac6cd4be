/*
 * Loads a URL into the image through Glide and keeps the URL and an optional label; after the
 * image is drawn, onDraw paints the label as white text on a red box in the top left corner.
 * setImageURL clears the label, setImageWithLabel sets both, and each forces a redraw.
 */
package com.pelvatix.citymall.utils.glide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * An image loaded by Glide from a URL, optionally with a label drawn over its top left corner.
 */
public class GlideImageView extends AppCompatImageView {
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String url;
    private String label;

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Label text is 10sp, because scaledDensity follows the user's font-size setting.
        labelPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }

    public void setImageURL(String url) {
        setImageWithLabel(url, null);
    }

    public void setImageWithLabel(String url, String label) {
        this.url = url;
        this.label = label;
        Glide.with(this).load(url).into(this);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(label)) {
            float width = labelPaint.measureText(label);
            // The box is 1.4 times the text size; for example, 30px text gives a 42px box that is
            // 21px wider than the text, with 10.5px of padding on each side.
            float height = labelPaint.getTextSize() * 1.4f;
            labelPaint.setColor(0xFFED5655);
            canvas.drawRect(0, 0, width + height / 2, height, labelPaint);
            labelPaint.setColor(Color.WHITE);
            canvas.drawText(label, height / 4, labelPaint.getTextSize(), labelPaint);
        }
    }
}
