/*
 * Loads the user's collected supplier shops in pages of 20 and removes shops from the collection,
 * reporting to a CollectSupplierView. pageNo holds the page being requested and lastPageNo the
 * last page that loaded, so loadData resets to page 1 and loadNextPage asks for the page after the
 * last success. Each request shows progress only when asked, and once it ends calls onLoadComplete
 * if the view is still active. A successful removal reloads page 1, and attachView must come first
 * because every step reads the view.
 */
package com.pelvatix.citymall.app.collect.supplier;

import com.hll_sc_app.citymall.util.ActivityUtils;
import com.pelvatix.citymall.app.shopcenter.ShopCollectHelper;
import com.pelvatix.citymall.base.ApiException;
import com.pelvatix.citymall.bean.BaseReq;
import com.pelvatix.citymall.bean.collect.CollectShopReq;
import com.pelvatix.citymall.bean.collect.CollectShopResp;
import com.pelvatix.citymall.bean.greendao.UserBean;
import com.pelvatix.citymall.network.ApiObserver;
import com.pelvatix.citymall.network.ApiTransformers;
import com.pelvatix.citymall.network.ResponseMapper;
import com.pelvatix.citymall.network.api.CollectService;
import com.pelvatix.citymall.session.db.DbHelper;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class CollectSupplierPresenterImpl implements CollectSupplierPresenter {

    /**
     * Advances only on a successful answer, so a failed next page is requested again with the same
     * number.
     */
    private int lastPageNo;
    private int pageNo;
    private CollectSupplierView view;

    public static CollectSupplierPresenterImpl newInstance() {
        return new CollectSupplierPresenterImpl();
    }

    @Override
    public void attachView(CollectSupplierView view) {
        ActivityUtils.checkNotNull(view);
        this.view = view;
    }

    /**
     * Runs after the removal stream ends in any way, and is skipped once the view is no longer
     * active.
     */
    private void finishRemoving() throws Exception {
        if (view.isActive()) {
            view.onLoadComplete();
        }
    }

    /**
     * Progress shows only when the caller asks for it. Pull-to-refresh and next-page loads pass
     * false.
     */
    private void showLoading(boolean showProgress, Disposable disposable) throws Exception {
        if (showProgress) {
            view.showProgress();
        }
    }

    private void finishLoading() throws Exception {
        if (view.isActive()) {
            view.onLoadComplete();
        }
    }

    private void fetchShops(boolean showProgress) {
        // With no stored user, no request is made and no view callback runs.
        UserBean user = DbHelper.getUser();
        if (user == null) {
            return;
        }
        BaseReq req = new BaseReq();

        CollectShopReq collectShopReq = new CollectShopReq();

        // A refresh or next page may change pageNo before this answer comes.
        final int requestedPage = pageNo;
        collectShopReq.setPageNo(requestedPage);
        // The fragment's load-more check compares each page's size against this same 20.
        collectShopReq.setPageSize(20);
        collectShopReq.setSearchParam(view.getSearchKeyword());
        collectShopReq.setPurchaserID(user.getPurchaserID());
        req.setData(collectShopReq);

        CollectService.INSTANCE
                .queryCollectShops(req)
                .compose(ApiTransformers.applySchedulers())
                .map(new ResponseMapper<List<CollectShopResp>>())
                .doOnSubscribe(d -> showLoading(showProgress, d))
                .doFinally(this::finishLoading)
                .subscribe(new ApiObserver<List<CollectShopResp>>() {
                    @Override
                    public void onFailure(ApiException throwable) {
                        if (view.isActive()) {
                            view.showToast(throwable.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(List<CollectShopResp> list) {
                        if (view.isActive()) {
                            // Example: after page 1, loadNextPage requests page 2; on success
                            // lastPageNo becomes 2 and the rows are appended, while any answer for
                            // page 1 replaces the list.
                            lastPageNo = requestedPage;
                            view.showShops(list, lastPageNo != 1);
                        }
                    }
                });
    }

    @Override
    public void removeCollect(String supplyShopId) {
        Observable<Object> observable = ShopCollectHelper.cancelCollect(supplyShopId);

        // When the helper returns null, no request is made and no progress is shown.
        if (observable == null) {
            return;
        }

        observable
                .doOnSubscribe(this::showRemoveLoading)
                .doFinally(this::finishRemoving)
                .subscribe(new ApiObserver<Object>() {
                    @Override
                    public void onFailure(ApiException throwable) {
                        if (view.isActive()) {
                            view.showError(throwable);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (view.isActive()) {
                            // Reloading page 1 with progress redraws the list without the removed
                            // shop and resets paging.
                            loadData(true);
                        }
                    }
                });
    }

    private void showRemoveLoading(Disposable d) throws Exception {
        view.showProgress();
    }

    @Override
    public void loadData(boolean showProgress) {
        pageNo = 1;
        fetchShops(showProgress);
    }

    @Override
    public void start() {
        loadData(true);
    }

    @Override
    public void loadNextPage() {
        // Example: a lastPageNo of 3 gives pageNo 4; before any success lastPageNo is 0, which
        // gives page 1.
        pageNo = lastPageNo + 1;
        fetchShops(false);
    }
}
