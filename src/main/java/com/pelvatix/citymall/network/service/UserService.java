/*
 * Retrofit endpoint for logging the user out; the call returns an Observable of the server's
 * BaseResp with no typed data.
 */
package com.pelvatix.citymall.network.service;

import com.pelvatix.citymall.bean.BaseReq;
import com.pelvatix.citymall.bean.login.LogoutReq;
import com.pelvatix.citymall.network.ApiClient;
import com.pelvatix.upgrade.misapi.BaseResp;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserService {
    UserService INSTANCE = ApiClient.create(UserService.class);

    @POST("user/logout")
    Observable<BaseResp<Object>> logout(@Body BaseReq<LogoutReq> req);
}
