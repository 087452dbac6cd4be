package com.pelvatix.citymall.app.main.category.productList;

import com.pelvatix.citymall.bean.BaseReq;
import com.pelvatix.citymall.bean.cart.ProductBean;
import com.pelvatix.citymall.bean.event.RefreshCart;
import com.pelvatix.citymall.bean.greendao.UserBean;
import com.pelvatix.citymall.network.ApiObserver;
import com.pelvatix.citymall.network.ApiTransformers;
import com.pelvatix.citymall.network.ResponseMapper;
import com.pelvatix.citymall.network.api.ApiService;
import com.pelvatix.citymall.base.ApiException;
import com.pelvatix.citymall.session.SessionCounter;
import com.pelvatix.citymall.session.db.DbHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The specs in the user's cart, shared by the product lists; the cart badge counts them.
 */
public final class ProductListCache {
    public static final ProductListCache instance = new ProductListCache();

    private final Map<String, ProductBean.SpecsBean> cartSpecs = new LinkedHashMap<>();

    private ProductListCache() {
    }

    public void clear() {
        cartSpecs.clear();
    }

    public List<ProductBean.SpecsBean> getCartSpecs() {
        return new ArrayList<>(cartSpecs.values());
    }

    /**
     * Loads the stored user's cart, then calls back; with no user, or when the cart cannot be
     * loaded, it calls back with the cache as it is.
     */
    public static void prepare(Runnable callback) {
        UserBean user = DbHelper.getUser();
        if (user == null) {
            callback.run();
            return;
        }
        BaseReq<Map<String, String>> req = new BaseReq<>();
        req.setData(Collections.singletonMap("purchaserID", user.getPurchaserID()));
        ApiService.INSTANCE.queryCart(req)
                .compose(ApiTransformers.applySchedulers())
                .map(new ResponseMapper<>())
                .subscribe(new ApiObserver<List<ProductBean.SpecsBean>>() {
                    @Override
                    public void onSuccess(List<ProductBean.SpecsBean> specs) {
                        instance.clear();
                        for (ProductBean.SpecsBean spec : specs) {
                            SpecHelper.updateSpec(spec, false);
                        }
                        callback.run();
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        callback.run();
                    }
                });
    }

    public static final class SpecHelper {

        private SpecHelper() {
        }

        /**
         * Keeps the spec in the cache while its count is above 0, updates the badge count, and
         * with notify posts RefreshCart.
         */
        public static void updateSpec(ProductBean.SpecsBean spec, boolean notify) {
            if (spec.getShopcartNum() > 0) {
                instance.cartSpecs.put(spec.getSpecID(), spec);
            } else {
                instance.cartSpecs.remove(spec.getSpecID());
            }
            SessionCounter.getInstance().setCount(instance.cartSpecs.size());
            if (notify) {
                EventBus.getDefault().post(new RefreshCart());
            }
        }
    }
}
