package com.pelvatix.citymall.app.collect.supplier;

import com.pelvatix.citymall.base.BasePresenter;

public interface CollectSupplierPresenter extends BasePresenter<CollectSupplierView> {
    /**
     * Restarts at page 1. showToast decides whether a progress indicator is shown.
     */
    void loadData(boolean showToast);

    void removeCollect(String supplyShopId);

    void loadNextPage();
}
