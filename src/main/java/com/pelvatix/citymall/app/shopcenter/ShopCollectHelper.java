/*
 * Builds the request that removes a supply shop from the stored user's collection and returns it
 * as an Observable with the app's schedulers and response mapping applied.
 */
package com.pelvatix.citymall.app.shopcenter;

import com.pelvatix.citymall.bean.BaseReq;
import com.pelvatix.citymall.bean.greendao.UserBean;
import com.pelvatix.citymall.network.ApiTransformers;
import com.pelvatix.citymall.network.ResponseMapper;
import com.pelvatix.citymall.network.api.CollectService;
import com.pelvatix.citymall.session.db.DbHelper;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

public final class ShopCollectHelper {

    private ShopCollectHelper() {
    }

    /**
     * Removes the shop from the stored user's collection; null when no user is stored.
     */
    public static Observable<Object> cancelCollect(String supplyShopId) {
        // Callers must check for null before subscribing: with no stored user, no request is
        // built.
        UserBean user = DbHelper.getUser();
        if (user == null) {
            return null;
        }
        Map<String, String> data = new HashMap<>();
        data.put("purchaserID", user.getPurchaserID());
        data.put("supplyShopID", supplyShopId);
        BaseReq<Map<String, String>> req = new BaseReq<>();
        req.setData(data);
        // Nothing is sent until the caller subscribes; applySchedulers and ResponseMapper are
        // added here, so callers only handle the mapped result.
        return CollectService.INSTANCE.cancelCollect(req)
                .compose(ApiTransformers.applySchedulers())
                .map(new ResponseMapper<>());
    }
}
