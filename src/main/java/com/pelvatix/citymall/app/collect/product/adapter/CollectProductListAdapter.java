/*
 * Renders product rows, each with an image, a name and one inflated sub-row per spec. A spec's add
 * and minus views put the new count in shopcartNumCopy and hand the spec to the
 * SpecChangeListener, or ask it to delete the spec once the count falls to zero. Add also reports
 * the button's window position to the CartCallback. Tapping the count asks the CartCallback to
 * show ProductListCache's cart specs. The shown count is always read from shopcartNum, which this
 * adapter never writes.
 */
package com.pelvatix.citymall.app.collect.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hll_sc_app.citymall.util.ActivityUtils;
import com.pelvatix.citymall.app.main.cart.CartCallback;
import com.pelvatix.citymall.app.main.cart.ListAdapter;
import com.pelvatix.citymall.app.main.category.productList.ProductListCache;
import com.pelvatix.citymall.bean.cart.ProductBean;
import com.pelvatix.citymall.bean.event.AddCartEvent;
import com.pelvatix.citymall.utils.glide.GlideImageView;
import com.pelvatix.citymall.wigdet.ContentView;
import com.odm_mall_app_3.R;

import java.util.List;

/**
 * Product rows with their specs. A spec's + asks for one more in the cart (and flies a dot to the
 * cart), its - for one less, down to removing it; the count opens the cart list. The change itself
 * goes through the SpecChangeListener, which sets shopcartNum once the cart has it.
 */
public class CollectProductListAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {
    private final Context context;
    private ContentView contentView;
    private CartCallback cartCallback;
    private ListAdapter.SpecChangeListener listener;

    public CollectProductListAdapter(Context context, List<ProductBean> data, ContentView contentView,
                                     CartCallback cartCallback, ListAdapter.SpecChangeListener listener) {
        super(R.layout.list_item_collect_product, data);
        this.context = context;
        this.contentView = contentView;
        this.cartCallback = cartCallback;
        this.listener = listener;
    }

    public void setListener(ListAdapter.SpecChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the screen's callbacks when it is destroyed.
     */
    public void release() {
        // Every click path checks these fields for null, so a click that arrives after release
        // does nothing.
        contentView = null;
        cartCallback = null;
        listener = null;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        ((GlideImageView) helper.getView(R.id.img_imgUrl)).setImageURL(item.getImgUrl());
        helper.setText(R.id.txt_productName, item.getProductName());
        LinearLayout specsLayout = helper.getView(R.id.ll_specs);
        // Row views are recycled, so the previous item's spec rows must be cleared before new ones
        // are inflated, or they would pile up.
        specsLayout.removeAllViews();
        // A product with no spec list shows only its image and name.
        if (item.getSpecs() == null) {
            return;
        }
        for (ProductBean.SpecsBean spec : item.getSpecs()) {
            View row = LayoutInflater.from(context).inflate(R.layout.list_item_collect_product_spec, specsLayout, false);
            ((TextView) row.findViewById(R.id.txt_spec)).setText(spec.getSpecContent() + "  ¥"
                    + ActivityUtils.formatMoney(spec.getProductPrice()) + "/" + spec.getSaleUnitName());
            TextView count = row.findViewById(R.id.txt_count);
            View minus = row.findViewById(R.id.img_minus);
            // A count of 0 hides both the count and the minus button, leaving only the add button.
            boolean inCart = spec.getShopcartNum() > 0;
            count.setText(ActivityUtils.formatNumber(spec.getShopcartNum()));
            count.setVisibility(inCart ? View.VISIBLE : View.GONE);
            minus.setVisibility(inCart ? View.VISIBLE : View.GONE);
            // Each lambda captures its spec rather than a position, so it acts on the spec it was
            // bound with.
            row.findViewById(R.id.img_add).setOnClickListener(v -> addOne(spec, v));
            minus.setOnClickListener(v -> removeOne(spec));
            count.setOnClickListener(v -> {
                if (cartCallback != null) {
                    cartCallback.showCartList(ProductListCache.instance.getCartSpecs());
                }
            });
            specsLayout.addView(row);
        }
    }

    private void addOne(ProductBean.SpecsBean spec, View button) {
        // Without a listener nothing happens at all, not even the animation.
        if (listener == null) {
            return;
        }
        // The request carries the new count: a shopcartNum of 2 sends 3 in shopcartNumCopy, while
        // the row keeps showing 2.
        spec.setShopcartNumCopy(spec.getShopcartNum() + 1);
        listener.addSpec(spec);
        if (cartCallback != null) {
            // getLocationInWindow fills x at index 0 and y at index 1.
            int[] location = new int[2];
            button.getLocationInWindow(location);
            cartCallback.getAddCart(new AddCartEvent(location));
        }
    }

    private void removeOne(ProductBean.SpecsBean spec) {
        if (listener == null) {
            return;
        }
        // A count of 1 drops to 0 and takes the delete branch. Counts are doubles, so 2.5 drops to
        // 1.5 and stays in the cart.
        double count = spec.getShopcartNum() - 1;
        if (count > 0) {
            spec.setShopcartNumCopy(count);
            listener.addSpec(spec);
        } else {
            listener.deleteSpec(spec);
        }
    }
}
