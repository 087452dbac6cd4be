/*
 * Shows the given cart specs in a dialog built from a RecyclerView and a ListAdapter.
 */
package com.pelvatix.citymall.app.main.cart;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class CartHelper {

    private CartHelper() {
    }

    /**
     * Shows the cart's specs in a dialog.
     */
    @SuppressWarnings("unchecked")
    public static void showList(Activity activity, List products) {
        // The list is raw, so each element must be a ProductBean.SpecsBean or binding fails with a
        // ClassCastException.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ListAdapter(products));
        new AlertDialog.Builder(activity).setTitle("购物车").setView(list).show();
    }
}
