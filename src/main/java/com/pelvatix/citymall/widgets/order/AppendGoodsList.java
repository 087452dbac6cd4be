/*
 * A vertical list of grey text lines, rebuilt on each call: one line per deposit item or one per
 * bundled product. Each setter removes earlier lines first, so only the latest data shows, and a
 * null list leaves the view empty.
 */
package com.pelvatix.citymall.widgets.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hll_sc_app.citymall.util.ActivityUtils;
import com.pelvatix.citymall.bean.cart.ProductBean;

import java.util.List;

/**
 * Lines under an order row: the deposit items that come with a spec, or the goods of a bundle.
 */
public class AppendGoodsList extends LinearLayout {

    public AppendGoodsList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private void addLine(String text) {
        TextView line = new TextView(getContext());
        line.setText(text);
        line.setTextColor(0xFF666666);
        addView(line);
    }

    public void setDepositData(List<ProductBean.SpecsBean.DepositProductsBean> deposits) {
        removeAllViews();
        if (deposits != null) {
            for (ProductBean.SpecsBean.DepositProductsBean deposit : deposits) {
                // Each line is a fixed prefix, the product name, ¥ with the formatted price, then
                // x and the formatted deposit count.
                addLine("押金：" + deposit.getProductName() + " ¥" + ActivityUtils.formatMoney(deposit.getProductPrice())
                        + " x" + ActivityUtils.formatNumber(deposit.getDepositNum()));
            }
        }
    }

    public void setBundleList(List<ProductBean> bundle) {
        removeAllViews();
        if (bundle != null) {
            for (ProductBean product : bundle) {
                // Bundle items show only the product name.
                addLine("套餐：" + product.getProductName());
            }
        }
    }
}
