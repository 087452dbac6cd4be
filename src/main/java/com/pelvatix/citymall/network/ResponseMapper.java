package com.pelvatix.citymall.network;

import com.pelvatix.citymall.base.ApiException;
import com.pelvatix.upgrade.misapi.BaseResp;

import io.reactivex.functions.Function;

/**
 * Unwraps the response envelope: the data on success, an ApiException with the server's code and
 * message otherwise. Rx rejects null, so a success without data maps to a plain Object.
 */
public class ResponseMapper<T> implements Function<BaseResp<T>, T> {

    @SuppressWarnings("unchecked")
    @Override
    public T apply(BaseResp<T> resp) throws Exception {
        if (!resp.isRequestSuccess()) {
            throw new ApiException(resp.getCode(), resp.getMessage());
        }
        return resp.getData() != null ? resp.getData() : (T) new Object();
    }
}
