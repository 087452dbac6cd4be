/*
 * Builds the request for a supplier's aptitudes of one type, sends it through ApiService and hands
 * the unwrapped list to the caller's observer.
 */
package com.pelvatix.citymall.network.request;

import com.pelvatix.citymall.bean.BaseReq;
import com.pelvatix.citymall.bean.SingleListResp;
import com.pelvatix.citymall.bean.supplier.AptitudeBean;
import com.pelvatix.citymall.network.ApiObserver;
import com.pelvatix.citymall.network.ApiTransformers;
import com.pelvatix.citymall.network.ResponseMapper;
import com.pelvatix.citymall.network.api.ApiService;

import java.util.HashMap;
import java.util.Map;

public final class AptitudeRequest {

    private AptitudeRequest() {
    }

    /**
     * A supplier's aptitudes of the given type.
     */
    public static void queryAptitudes(String supplierId, String type, ApiObserver<SingleListResp<AptitudeBean>> observer) {
        // The server reads the supplier under groupID and the type under aptitudeType.
        Map<String, String> data = new HashMap<>();
        data.put("groupID", supplierId);
        data.put("aptitudeType", type);
        BaseReq<Map<String, String>> req = new BaseReq<>();
        req.setData(data);
        // Nothing is sent until subscribe; ResponseMapper turns the BaseResp wrapper into the
        // SingleListResp that the observer's type requires.
        ApiService.INSTANCE.queryAptitudes(req)
                .compose(ApiTransformers.applySchedulers())
                .map(new ResponseMapper<>())
                .subscribe(observer);
    }
}
