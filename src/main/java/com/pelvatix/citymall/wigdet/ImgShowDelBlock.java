/*
 * Shows an image from a URL in a grey-backed GlideImageView that fills the frame, with a red ✕
 * label at the top end that setEditable shows or hides. The URL is kept so callers can read it
 * back, and clicks on the mark go to the listener from setDeleteListener.
 */
package com.pelvatix.citymall.wigdet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvatix.citymall.utils.glide.GlideImageView;

/**
 * An uploaded image; while editable, a delete mark in its corner.
 */
public class ImgShowDelBlock extends FrameLayout {
    private final GlideImageView imageView;
    private final TextView deleteView;
    private String imageUrl;

    public ImgShowDelBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built with null attributes, so no XML styling reaches the inner image.
        imageView = new GlideImageView(context, null);
        imageView.setBackgroundColor(0xFFEEEEEE);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        deleteView = new TextView(context);
        deleteView.setText("✕");
        deleteView.setTextColor(0xFFFFFFFF);
        deleteView.setBackgroundColor(0xFFED5655);
        deleteView.setPadding(12, 4, 12, 4);
        addView(deleteView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
        // The delete mark starts hidden until setEditable(true) is called.
        setEditable(false);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImgUrl(String url) {
        imageUrl = url;
        imageView.setImageURL(url);
    }

    public void setEditable(boolean editable) {
        deleteView.setVisibility(editable ? VISIBLE : GONE);
    }

    public void setDeleteListener(OnClickListener listener) {
        deleteView.setOnClickListener(listener);
    }
}
