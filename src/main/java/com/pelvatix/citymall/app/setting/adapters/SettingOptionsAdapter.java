/*
 * Binds each SettingItem to one row of the settings list layout: title, subtitle and an arrow
 * whose visibility follows the item's flag.
 */
package com.pelvatix.citymall.app.setting.adapters;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.citymall.app.setting.SettingItem;
import com.odm_mall_app_3.R;

import java.util.List;

/**
 * The settings rows: title, subtitle and, where the item asks for it, an arrow.
 */
public class SettingOptionsAdapter extends BaseQuickAdapter<SettingItem, BaseViewHolder> {

    public SettingOptionsAdapter(Context context, List<SettingItem> items) {
        super(R.layout.list_item_setting_option, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettingItem item) {
        // Runs for each row as it is bound, so a changed item shows only after the adapter is
        // notified of that row.
        helper.setText(R.id.txt_title, item.getTitle())
                .setText(R.id.txt_subtitle, item.getSubtitle())
                .setGone(R.id.img_arrow, item.isShowArrow());
    }
}
