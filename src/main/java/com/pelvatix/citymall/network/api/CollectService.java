/*
 * Declares the Retrofit endpoints for a purchaser's collected suppliers; each call returns an
 * RxJava Observable of the server's BaseResp wrapper, either listing the collected shops or
 * cancelling one.
 */
package com.pelvatix.citymall.network.api;

import com.pelvatix.citymall.bean.BaseReq;
import com.pelvatix.citymall.bean.collect.CollectShopResp;
import com.pelvatix.citymall.network.ApiClient;
import com.pelvatix.upgrade.misapi.BaseResp;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The purchaser's collected (favourite) suppliers.
 */
public interface CollectService {
    CollectService INSTANCE = ApiClient.create(CollectService.class);

    @POST("collect/shop/list")
    Observable<BaseResp<List<CollectShopResp>>> queryCollectShops(@Body BaseReq req);

    /**
     * The request's data is a string map, and the response carries no typed value.
     */
    @POST("collect/shop/cancel")
    Observable<BaseResp<Object>> cancelCollect(@Body BaseReq<Map<String, String>> req);
}
