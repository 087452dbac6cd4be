package com.pelvatix.citymall.app.collect.supplier;

import com.pelvatix.citymall.base.BasePresenter;

public interface CollectSupplierPresenter extends BasePresenter<CollectSupplierView> {
    /**
     * Restarts at page 1. showProgress decides whether a progress indicator is shown.
     */
    void loadData(boolean showProgress);

    void removeCollect(String supplyShopId);

    void loadNextPage();
}
