/*
 * Connects UnionActivity's @BindView fields to views in the given source view and routes the back,
 * search and cart icons to onViewClicked. The constructor looks up each view by id through
 * ButterKnife's required lookups, which fail rather than leaving a field null. The clickable views
 * are kept in fields, so unbind can clear their listeners and null the activity's fields. After
 * that, the binding cannot be used again.
 */
package com.pelvatix.citymall.app.main.home.union;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.pelvatix.citymall.wigdet.TipsTextView;
import com.odm_mall_app_3.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UnionActivity_ViewBinding implements Unbinder {
    private UnionActivity target;

    /**
     * Held only so unbind can remove the listeners it set here.
     */
    private View mAddCartClick;
    private View mBackClick;
    private View mSearchClick;

    @UiThread
    public UnionActivity_ViewBinding(final UnionActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mTipsSum = Utils.findRequiredViewAsType(source, R.id.tips_sum, "field 'mTipsSum'", TipsTextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'mTabLayout'", CommonTabLayout.class);
        target.mCatogaryList = Utils.findRequiredViewAsType(source, R.id.rcl_catogary, "field 'mCatogaryList'", RecyclerView.class);
        View view;
        // img_cart is both a field and a click source, so one lookup feeds the field cast and the
        // listener.
        view = Utils.findRequiredView(source, R.id.img_cart, "field 'mAddCart' and method 'onViewClicked'");
        target.mAddCart = Utils.castView(view, R.id.img_cart, "field 'mAddCart'", ImageView.class);
        mAddCartClick = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding the view to
        // onViewClicked, whose switch picks the action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        mBackClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_search, "method 'onViewClicked'");
        mSearchClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UnionActivity target = this.target;
        // A second unbind is an error, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mTipsSum = null;
        target.mTabLayout = null;
        target.mCatogaryList = null;
        target.mAddCart = null;

        // Removing the listeners stops these views from holding the activity through the anonymous
        // listener classes.
        mAddCartClick.setOnClickListener(null);
        mAddCartClick = null;
        mBackClick.setOnClickListener(null);
        mBackClick = null;
        mSearchClick.setOnClickListener(null);
        mSearchClick = null;
    }
}
