/*
 * Shows one titled image row: the layout is inflated into this LinearLayout, the title goes to a
 * TextView, and the URL, edit mode and delete clicks are passed through to the inner image block.
 */
package com.pelvatix.citymall.app.groupinfo.subviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatix.citymall.wigdet.ImgShowDelBlock;
import com.odm_mall_app_3.R;

public class FrontImgView extends LinearLayout {

    private TextView titleView;
    private ImgShowDelBlock imgBlock;

    public FrontImgView(Context context, String title, String url) {
        super(context);
        // Inflation must come first, because the two view fields stay null until initViews fills
        // them.
        initViews(context);
        imgBlock.setImgUrl(url);
        titleView.setText(title);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_group_info_frontimg, this, false);
        titleView = view.findViewById(R.id.img_title);
        imgBlock = view.findViewById(R.id.img_show);
        addView(view);
    }

    /**
     * Hands the listener this whole row rather than the clicked inner view, so a caller can tell
     * which row to remove.
     */
    private void dispatchDelete(OnClickListener listener, View view) {
        listener.onClick(this);
    }

    public void setEditable(boolean editable) {
        imgBlock.setEditable(editable);
    }

    public String getUrl() {
        return imgBlock.getImageUrl();
    }

    public void setDeleteListener(OnClickListener listener) {
        imgBlock.setDeleteListener((view) -> dispatchDelete(listener, view));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setUrl(String url) {
        imgBlock.setImgUrl(url);
    }
}
