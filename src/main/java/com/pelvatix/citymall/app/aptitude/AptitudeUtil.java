/*
 * Static helpers that give the aptitude screen its title and fill its two RecyclerViews. One list
 * shows the records' names and the other shows the flattened header-and-image entries. The view
 * passed in must also be an Activity, because both lists are found through findViewById on it.
 */
package com.pelvatix.citymall.app.aptitude;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.citymall.bean.supplier.AptitudeBean;
import com.pelvatix.citymall.bean.supplier.AptitudeEntity;
import com.pelvatix.citymall.utils.glide.GlideImageView;
import com.odm_mall_app_3.R;

import java.util.List;

public final class AptitudeUtil {

    /**
     * The screen's title for its aptitude type: "1" supplier aptitudes, "2" product aptitudes.
     */
    public static String getAptitudeTitle(AptitudeView view) {
        // With String.valueOf, a null type becomes "null" and falls to the default title instead
        // of failing in the switch.
        switch (String.valueOf(view.getAptitudeType())) {
            case "1":
                return "供应商资质";
            case "2":
                return "商品资质";
            default:
                return "资质证照";
        }
    }

    private static RecyclerView list(AptitudeView view, int id) {
        RecyclerView recyclerView = ((Activity) view).findViewById(id);
        // A layout manager is installed only when none is set, so binding a list again keeps the
        // existing one instead of replacing it.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        return recyclerView;
    }

    /**
     * Lists the aptitudes' names.
     */
    public static void bindAptitudes(AptitudeView view, List list) {
        list(view, R.id.rv_aptitudes).setAdapter(new BaseQuickAdapter<AptitudeBean, BaseViewHolder>(
                android.R.layout.simple_list_item_1, list) {
            @Override
            protected void convert(BaseViewHolder helper, AptitudeBean item) {
                helper.setText(android.R.id.text1, item.getAptitudeName());
            }
        });
    }

    /**
     * Lists the flattened aptitudes: a header with the name, then each image.
     */
    public static void bindAptitudeEntities(AptitudeView view, List list) {
        list(view, R.id.rv_aptitude_entities).setAdapter(new BaseQuickAdapter<AptitudeEntity, BaseViewHolder>(
                R.layout.list_item_aptitude_entity, list) {
            @Override
            protected void convert(BaseViewHolder helper, AptitudeEntity item) {
                // setGone shows a view when its flag is true, so header rows show only the name
                // and image rows show only the picture. The name text is still set on every row,
                // and only image rows load a URL.
                helper.setGone(R.id.txt_aptitude_name, item.isHeader())
                        .setGone(R.id.img_aptitude, !item.isHeader())
                        .setText(R.id.txt_aptitude_name, item.getAptitude().getAptitudeName());
                if (!item.isHeader()) {
                    ((GlideImageView) helper.getView(R.id.img_aptitude)).setImageURL(item.getUrl());
                }
            }
        });
    }
}
