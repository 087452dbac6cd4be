/*
 * Declares the POST call that sends CheckVersionParams as the JSON body and returns the wrapped
 * version-check result.
 */
package com.pelvatix.upgrade.misapi;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MisService {
    @POST("/sskf/client/checkVersionUpdate")
    Call<BaseResp<CheckVersionResp>> checkVersion(@Body CheckVersionParams params);

}
