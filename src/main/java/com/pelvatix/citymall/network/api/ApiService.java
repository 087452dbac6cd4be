/*
 * Retrofit description of the mall's API. Every call is a POST to a path under the base URL; all
 * but upload send a BaseReq-wrapped JSON body, and each answer arrives as an Observable of
 * BaseResp, which ResponseMapper can unwrap into its data or an ApiException.
 */
package com.pelvatix.citymall.network.api;

import com.pelvatix.citymall.bean.BaseReq;
import com.pelvatix.citymall.bean.SingleListResp;
import com.pelvatix.citymall.bean.cart.CardPayStatusResp;
import com.pelvatix.citymall.bean.cart.CashDeskResp;
import com.pelvatix.citymall.bean.cart.DiscountPlanBean;
import com.pelvatix.citymall.bean.cart.OrderCommitReq;
import com.pelvatix.citymall.bean.cart.PayListResp;
import com.pelvatix.citymall.bean.cart.ProductBean;
import com.pelvatix.citymall.bean.category.ProductListReq;
import com.pelvatix.citymall.bean.order.orderAdd.OrderAddResp;
import com.pelvatix.citymall.bean.supplier.AptitudeBean;
import com.pelvatix.citymall.network.ApiClient;
import com.pelvatix.upgrade.misapi.BaseResp;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The mall's API: products and cart, aptitudes, uploads, adding to orders and paying.
 */
public interface ApiService {
    /**
     * Created once when the interface is first used, so the base URL from HostConfig is fixed at
     * that moment; setting the host property later does not change it.
     */
    ApiService INSTANCE = ApiClient.create(ApiService.class);

    @POST("product/list")
    Observable<BaseResp<List<ProductBean>>> queryProductList(@Body BaseReq<ProductListReq> req);

    /**
     * The map carries the request's string parameters; each cart line comes back as a product
     * spec.
     */
    @POST("cart/list")
    Observable<BaseResp<List<ProductBean.SpecsBean>>> queryCart(@Body BaseReq<Map<String, String>> req);

    /**
     * Sets each spec's count to its shopcartNumCopy.
     */
    @POST("cart/update")
    Observable<BaseResp<Object>> updateCart(@Body BaseReq<Map<String, Object>> req);

    @POST("cart/remove")
    Observable<BaseResp<Object>> removeFromCart(@Body BaseReq<Map<String, Object>> req);

    /**
     * Answers a SingleListResp wrapping the supplier's AptitudeBean entries.
     */
    @POST("supplier/aptitude")
    Observable<BaseResp<SingleListResp<AptitudeBean>>> queryAptitudes(@Body BaseReq<Map<String, String>> req);

    /**
     * Answers the URL of the stored file.
     */
    @Multipart
    @POST("file/upload")
    Observable<BaseResp<String>> upload(@Part MultipartBody.Part file);

    /**
     * Discount plan and coupon queries take the same loose map body as most calls; the keys are
     * set by callers.
     */
    @POST("order/discount")
    Observable<BaseResp<DiscountPlanBean>> queryDiscountPlan(@Body BaseReq<Map<String, Object>> req);

    @POST("order/coupons")
    Observable<BaseResp<List<DiscountPlanBean.CouponBean>>> queryCoupons(@Body BaseReq<Map<String, Object>> req);

    /**
     * The OrderAddResp answer may carry stockErrors naming products whose stock is short.
     */
    @POST("order/add/commit")
    Observable<BaseResp<OrderAddResp>> commitOrder(@Body BaseReq<OrderCommitReq> req);

    @POST("pay/methods")
    Observable<BaseResp<PayListResp>> queryPayMethods(@Body BaseReq<Map<String, Object>> req);

    /**
     * Pays the sub-bills with a wallet, credit or offline pay type.
     */
    @POST("pay/submit")
    Observable<BaseResp<Object>> submitPay(@Body BaseReq<Map<String, Object>> req);

    /**
     * Creates a pay order at the cash desk (H5, app or QR pay).
     */
    @POST("pay/cashdesk")
    Observable<BaseResp<CashDeskResp>> submitCashDeskPay(@Body BaseReq<Map<String, Object>> req);

    /**
     * Card payments are checked with pay/card/status and pay/card/verify, separate from the
     * pay-order status calls.
     */
    @POST("pay/card/status")
    Observable<BaseResp<CardPayStatusResp>> queryCardPayStatus(@Body BaseReq<Map<String, Object>> req);

    @POST("pay/card/verify")
    Observable<BaseResp<Object>> verifyCardPassword(@Body BaseReq<Map<String, Object>> req);

    /**
     * Whether the pay order is paid; credit orders are asked through "pay/credit/status".
     */
    @POST("pay/status")
    Observable<BaseResp<Boolean>> queryPayStatus(@Body BaseReq<Map<String, Object>> req);

    /**
     * Credit pay orders are asked here instead of pay/status; both answer a Boolean.
     */
    @POST("pay/credit/status")
    Observable<BaseResp<Boolean>> queryCreditPayStatus(@Body BaseReq<Map<String, Object>> req);
}
