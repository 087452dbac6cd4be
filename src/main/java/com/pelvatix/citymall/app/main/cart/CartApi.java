/*
 * Sends cart changes to the server as Observables. Both calls build the same body: each spec's
 * product id, spec id and shopcartNumCopy, together with the user's purchaser and shop ids. Both
 * then apply the shared schedulers and map the response through ResponseMapper.
 */
package com.pelvatix.citymall.app.main.cart;

import com.pelvatix.citymall.bean.BaseReq;
import com.pelvatix.citymall.bean.cart.ProductBean;
import com.pelvatix.citymall.bean.greendao.UserBean;
import com.pelvatix.citymall.network.ApiTransformers;
import com.pelvatix.citymall.network.ResponseMapper;
import com.pelvatix.citymall.network.api.ApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Changes to the user's cart at the server.
 */
public final class CartApi {

    private CartApi() {
    }

    /**
     * Counts are taken from shopcartNumCopy, the requested value, not from shopcartNum. An empty
     * list sends an empty specs array.
     */
    private static BaseReq<Map<String, Object>> request(List<ProductBean.SpecsBean> specs, UserBean user) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (ProductBean.SpecsBean spec : specs) {
            Map<String, Object> item = new HashMap<>();
            item.put("productID", spec.getProductID());
            item.put("specID", spec.getSpecID());
            item.put("shopcartNum", spec.getShopcartNumCopy());
            items.add(item);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("purchaserID", user.getPurchaserID());
        data.put("shopID", user.getShopID());
        data.put("specs", items);
        BaseReq<Map<String, Object>> req = new BaseReq<>();
        req.setData(data);
        return req;
    }

    /**
     * Sets each spec's count in the cart to its shopcartNumCopy.
     */
    public static Observable<Object> updateCart(List<ProductBean.SpecsBean> specs, UserBean user) {
        return ApiService.INSTANCE.updateCart(request(specs, user))
                .compose(ApiTransformers.applySchedulers())
                .map(new ResponseMapper<>());
    }

    /**
     * Sends the same body as updateCart, counts included; only the endpoint differs.
     */
    public static Observable<Object> removeFromCart(List<ProductBean.SpecsBean> specs, UserBean user) {
        return ApiService.INSTANCE.removeFromCart(request(specs, user))
                .compose(ApiTransformers.applySchedulers())
                .map(new ResponseMapper<>());
    }
}
