package com.pelvatix.citymall.wigdet;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

/**
 * The upload button of an image slot: a tap opens the image picker for {@link #REQUEST_CODE},
 * unless the listener handles the tap (returns true).
 */
public class UploadImgBlock extends TextView {
    public static final int REQUEST_CODE = 258;
    private UploadImgListener listener;

    public UploadImgBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("＋\n上传图片");
        setGravity(Gravity.CENTER);
        setTextColor(0xFF666666);
        setBackgroundColor(0xFFF5F5F5);
        setOnClickListener(v -> {
            if (listener == null || !listener.onUploadImg(this)) {
                Matisse.from((Activity) getContext()).choose(MimeType.ofImage()).maxSelectable(1).forResult(REQUEST_CODE);
            }
        });
    }

    public void setUploadImgListener(UploadImgListener listener) {
        this.listener = listener;
    }

    public interface UploadImgListener {
        boolean onUploadImg(UploadImgBlock block);
    }
}
