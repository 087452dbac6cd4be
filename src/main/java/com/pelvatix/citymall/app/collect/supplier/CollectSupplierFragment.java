/*
 * Shows the user's collected suppliers as a paged, swipeable list, where each row opens that
 * supplier's shop or removes it from the collection. onCreate creates and attaches the presenter,
 * and createView then inflates and binds the views before initView wires up refresh, load-more and
 * row clicks. lazyLoad and startLoad both end in a page-1 load with progress. Results come back
 * through showShops, which replaces or appends rows, and onLoadComplete closes the refresh header
 * or footer.
 */
package com.pelvatix.citymall.app.collect.supplier;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.citymall.app.collect.search.BaseCollectFragment;
import com.pelvatix.citymall.app.shopcenter.ShopCenterActivity;
import com.pelvatix.citymall.bean.collect.CollectShopResp;
import com.pelvatix.citymall.utils.glide.GlideImageView;
import com.pelvatix.citymall.wigdet.EmptyView;
import com.pelvatix.citymall.wigdet.SwipeItemLayout;
import com.odm_mall_app_3.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

@Route(path = "/fragment/user/collect/supplier")
public class CollectSupplierFragment extends BaseCollectFragment implements CollectSupplierView {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Holds the ButterKnife binding made in createView; after onDestroyView unbinds it,
     * mRecyclerView and mRefreshLayout are null.
     */
    Unbinder unbinder;
    private ShopAdapter adapter;
    private CollectSupplierPresenter presenter;

    private void initView() {
        // Pull-down restarts at page 1 without the progress indicator, while pull-up asks for the
        // page after the last one that loaded.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadData(false);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data; rows arrive later through showShops.
        adapter = new ShopAdapter(null);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onChildClick(adapter, view, position));

        EmptyView.Builder builder = EmptyView.with(getActivity());
        builder.setTips("您还没有收藏供应商~");
        // The empty view appears whenever the adapter holds no rows, including after a load that
        // returns an empty list.
        adapter.setEmptyView(builder.create());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
    }

    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A position outside the current data yields null, and the click is then ignored.
        CollectShopResp shop = (CollectShopResp) adapter.getItem(position);
        if (shop == null) {
            return;
        }
        // Only the two child ids registered in convert reach this method. content opens the shop
        // with its group and shop ids, and btn_remove asks the presenter to cancel the collection,
        // which reloads page 1 on success.
        if (view.getId() == R.id.content) {
            ShopCenterActivity.start(shop.getSupplyGroupID(), shop.getSupplyShopID());
        } else if (view.getId() == R.id.btn_remove) {
            presenter.removeCollect(shop.getSupplyShopID());
        }
    }

    @Override
    public void showShops(List<CollectShopResp> list, boolean append) {
        // append is true for any page after the first: page 2's rows go under page 1's, while a
        // page-1 answer replaces the whole list.
        if (append) {
            adapter.addData(list);
        } else {
            adapter.setNewData(list);
        }
        // only a full page of 20 can be followed by another one
        mRefreshLayout.setEnableLoadMore(list != null && list.size() == 20);
    }

    @Override
    protected void lazyLoad() {
        // A forced page-1 load with progress, the same request that startLoad makes through
        // presenter.start.
        presenter.loadData(true);
    }

    @Override
    protected void startLoad() {
        presenter.start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = CollectSupplierPresenterImpl.newInstance();
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment holds no views after its view is destroyed.
        unbinder.unbind();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collect_supplier, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onLoadComplete() {
        // The presenter calls this when a page load or a removal ends, whatever the outcome, so
        // the pull animation the user started always stops.
        super.onLoadComplete();
        mRefreshLayout.closeHeaderOrFooter();
    }

    class ShopAdapter extends BaseQuickAdapter<CollectShopResp, BaseViewHolder> {

        ShopAdapter(@Nullable List<CollectShopResp> data) {
            super(R.layout.list_item_collect_supplier, data);
        }

        /**
         * The row is closed first, so a row that was left swiped open is not reused open for
         * another shop.
         */
        @Override
        protected void convert(BaseViewHolder helper, CollectShopResp item) {
            ((SwipeItemLayout) helper.itemView).close();
            ((GlideImageView) helper.getView(R.id.img_logoUrl))
                    .setImageURL(item.getLogoUrl());

            // addOnClickListener routes these two child clicks to onChildClick. fl_active is shown
            // only when isActive is non-zero.
            helper.addOnClickListener(R.id.content)
                    .addOnClickListener(R.id.btn_remove)
                    .setGone(R.id.fl_active, item.getIsActive() != 0)
                    .setText(R.id.txt_supplyShopName, item.getSupplyShopName())
                    .setText(R.id.txt_category, "主营范围：" + item.getCategory())
                    .setText(R.id.txt_businessTime, "营业时间：" + item.getBusinessStartTime() + " - " + item.getBusinessEndTime());
        }
    }
}
