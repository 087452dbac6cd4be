/*
 * Loads "union_module" products 20 per page for a UnionView and changes cart quantities of single
 * specs. Refresh sets pageNum to 1, and load-more sets it to currentPage + 1. requestProducts then
 * reads the view's filters and sends the query. Only a successful answer moves currentPage, and it
 * tells the view to append unless the page was 1. Cart calls update the spec's count and the list
 * cache, post a RefreshCart event and redraw the view. attachView must come before start, because
 * every callback uses view.
 */
package com.pelvatix.citymall.app.main.home.union;

import com.hll_sc_app.citymall.util.ActivityUtils;
import com.pelvatix.citymall.app.main.cart.CartApi;
import com.pelvatix.citymall.app.main.category.productList.ProductListCache;
import com.pelvatix.citymall.base.ApiException;
import com.pelvatix.citymall.base.BasePresenter;
import com.pelvatix.citymall.bean.BaseReq;
import com.pelvatix.citymall.bean.cart.ProductBean;
import com.pelvatix.citymall.bean.category.ProductListReq;
import com.pelvatix.citymall.bean.event.RefreshCart;
import com.pelvatix.citymall.bean.greendao.UserBean;
import com.pelvatix.citymall.network.ApiObserver;
import com.pelvatix.citymall.network.ApiTransformers;
import com.pelvatix.citymall.network.ResponseMapper;
import com.pelvatix.citymall.network.api.ApiService;
import com.pelvatix.citymall.session.db.DbHelper;

import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class UnionPresenter implements BasePresenter<UnionView> {
    private UnionView view;

    /**
     * pageNum is the page for the next request; currentPage is the last page that loaded
     * successfully.
     */
    private int pageNum;
    private int currentPage = 1;

    static UnionPresenter create() {
        return new UnionPresenter();
    }

    public void attachView(UnionView view) {
        ActivityUtils.checkNotNull(view);
        this.view = view;
    }

    @Override
    public void start() {
        // Waits for the product list cache to be ready, then loads page 1 with the loading
        // indicator.
        ProductListCache.prepare(this::onStartRefresh);
    }

    private void onStartRefresh() {
        refreshProductList(true);
    }

    public void loadNextPage(boolean showLoading) {
        // For example, with currentPage 2 this asks for page 3; if that fails, currentPage stays 2
        // and the next load-more asks for page 3 again.
        pageNum = currentPage + 1;
        requestProducts(showLoading);
    }

    public void refreshProductList(boolean showLoading) {
        pageNum = 1;
        requestProducts(showLoading);
    }

    public void addSpecToCart(final ProductBean.SpecsBean spec) {
        // A null spec or no stored user ends the call with no request and no feedback.
        if (spec == null) {
            return;
        }
        UserBean user = DbHelper.getUser();
        if (user == null) {
            return;
        }
        // Adding shows no loading indicator; on error the rows are redrawn, and on success the
        // spec's shopcartNum takes the value of getShopcartNumCopy.
        CartApi.updateCart(Collections.singletonList(spec), user)
                .doOnError(this::onErrorRefresh)
                .subscribe(new ApiObserver<Object>() {
                    @Override
                    public void onFailure(ApiException err) {
                        if (view.isActive()) {
                            view.showToast(err.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (view.isActive()) {
                            spec.setShopcartNum(spec.getShopcartNumCopy());
                            onCartUpdated(spec);
                        }
                    }
                });
    }

    public void removeSpecFromCart(final ProductBean.SpecsBean spec) {
        if (spec == null) {
            return;
        }
        UserBean user = DbHelper.getUser();
        if (user == null) {
            return;
        }
        // Removal shows the loading indicator while the request runs; on success the spec's count
        // is set to 0.0.
        CartApi.removeFromCart(Collections.singletonList(spec), user)
                .doOnError(this::onLoadError)
                .doOnSubscribe(this::onAddCartStart)
                .doFinally(this::onAddCartFinally)
                .subscribe(new ApiObserver<Object>() {
                    @Override
                    public void onFailure(ApiException err) {
                        if (view.isActive()) {
                            view.showToast(err.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (view.isActive()) {
                            spec.setShopcartNum(0.0);
                            onCartUpdated(spec);
                        }
                    }
                });
    }

    /**
     * Updates the cached spec first, then tells other screens through EventBus, then redraws this
     * list.
     */
    private void onCartUpdated(ProductBean.SpecsBean spec) {
        ProductListCache.SpecHelper.updateSpec(spec, false);
        EventBus.getDefault().post(new RefreshCart());
        view.refreshProducts();
    }

    private void requestProducts(boolean showLoading) {
        BaseReq<ProductListReq> req = new BaseReq<>();
        ProductListReq data = new ProductListReq();
        // A refresh or next page may change pageNum before this answer comes.
        final int requestedPage = pageNum;
        data.setPageNum(requestedPage);
        // Must match the activity's check for 20 rows, which decides whether load-more stays on.
        data.setPageSize(20);
        data.setActionType("union_module");
        UserBean user = DbHelper.getUser();
        // Without a stored user, no purchaser or shop ID is sent.
        if (user != null) {
            data.setPurchaserID(user.getPurchaserID());
            data.setPurchaserShopID(user.getShopID());
        }
        // Filters are read at request time, so a tab or category change followed by a refresh uses
        // the new values.
        data.setLabelIds(view.getLabelIds());
        data.setCategoryID(view.getCategoryId());
        req.setData(data);
        ApiService.INSTANCE.queryProductList(req)
                .compose(ApiTransformers.applySchedulers())
                .map(new ResponseMapper<>())
                .doOnSubscribe(d -> onLoadStart(showLoading, d))
                .doFinally(this::onLoadFinally)
                .subscribe(new ApiObserver<List<ProductBean>>() {
                    @Override
                    public void onFailure(ApiException err) {
                        if (view.isActive()) {
                            view.showError(err);
                        }
                    }

                    @Override
                    public void onSuccess(List<ProductBean> beans) {
                        if (view.isActive()) {
                            // Pages that return empty still count as loaded. For example,
                            // requestedPage 1 gives append false and replaces the list, while
                            // requestedPage 3 appends.
                            currentPage = requestedPage;
                            view.showProducts(beans, currentPage != 1);
                        }
                    }
                });
    }

    /**
     * The disposable is not used; the indicator appears only when the caller asked for it.
     */
    private void onLoadStart(boolean showLoading, Disposable d) throws Exception {
        if (showLoading) {
            view.showLoading();
        }
    }

    /**
     * doFinally runs on success, failure or disposal, so the view's hideLoading, which also closes
     * the refresh header or footer, is reached in each case.
     */
    private void onLoadFinally() throws Exception {
        if (view.isActive()) {
            view.hideLoading();
        }
    }

    private void onLoadError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.refreshProducts();
        }
    }

    private void onAddCartStart(Disposable d) throws Exception {
        view.showLoading();
    }

    private void onAddCartFinally() throws Exception {
        if (view.isActive()) {
            view.hideLoading();
        }
    }

    private void onErrorRefresh(Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.refreshProducts();
        }
    }
}
