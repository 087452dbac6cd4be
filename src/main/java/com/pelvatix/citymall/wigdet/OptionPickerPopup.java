/*
 * Specialises SelectPopup for ItemSelectBean items: each item's label is its name, and setItems
 * and setOnItemSelectedListener forward to the base class's setData and setOnSelectedListener.
 */
package com.pelvatix.citymall.wigdet;

import android.content.Context;

import com.pelvatix.citymall.bean.select.ItemSelectBean;
import com.pelvatix.citymall.wigdet.popup.SelectPopup;

import java.util.List;

/**
 * Picks one of a list of named options.
 */
public class OptionPickerPopup<T extends ItemSelectBean> extends SelectPopup<T> {

    public OptionPickerPopup(Context context) {
        super(context);
    }

    @Override
    protected String labelOf(T item) {
        return item.getName();
    }

    public void setItems(List<T> items) {
        setData(items);
    }

    public void setOnItemSelectedListener(OnSelectedListener<T> listener) {
        setOnSelectedListener(listener);
    }
}
