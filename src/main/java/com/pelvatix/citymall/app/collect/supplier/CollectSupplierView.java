/*
 * Screen contract for collected suppliers: receives each page, replacing or appending, and
 * supplies each request's search keyword.
 */
package com.pelvatix.citymall.app.collect.supplier;

import com.pelvatix.citymall.base.BaseView;
import com.pelvatix.citymall.bean.collect.CollectShopResp;

import java.util.List;

public interface CollectSupplierView extends BaseView {

    void showShops(List<CollectShopResp> list, boolean append);

    String getSearchKeyword();
}
