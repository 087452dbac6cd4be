/*
 * Binds and clears the fragment's list and refresh-layout views; ButterKnife.bind in the fragment
 * returns an instance of this class as the Unbinder. The constructor fails if either id is missing
 * or has another type. unbind nulls both fields and throws if it is called twice.
 */
package com.pelvatix.citymall.app.collect.supplier;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.odm_mall_app_3.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CollectSupplierFragment_ViewBinding implements Unbinder {
    private CollectSupplierFragment target;

    @UiThread
    public CollectSupplierFragment_ViewBinding(CollectSupplierFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectSupplierFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind fail the check above.
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
