package com.pelvatix.citymall.app.main.home.union;

import com.pelvatix.citymall.base.BaseView;
import com.pelvatix.citymall.bean.cart.ProductBean;

import java.util.List;

public interface UnionView extends BaseView {
    void refreshProducts();

    String getCategoryId();

    String getLabelIds();

    /**
     * append is true for any page after the first, meaning rows are appended rather than replacing
     * the list.
     */
    void showProducts(List<ProductBean> products, boolean append);
}
