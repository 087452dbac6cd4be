/*
 * Turns each pay action of the pay sheet into one request and routes the answer to a PayView
 * callback. Every request is built by request(), which puts the purchaser id and the given
 * key/value pairs into the data map. Each request is then run by call(), which subscribes a
 * BaseViewObserver and hands success and failure to two callbacks. attachView must run before any
 * request, because the view is read when a request starts. Cash-desk and QR pays report the
 * created pay order through onCashDeskLoaded; the card pay goes from status to password;
 * pay-status queries end in onPaySuccess or onCancelPay.
 */
package com.pelvatix.citymall.app.main.cart.confirm.pay;

import com.pelvatix.citymall.base.ApiException;
import com.pelvatix.citymall.base.BasePresenter;
import com.pelvatix.citymall.bean.BaseReq;
import com.pelvatix.citymall.bean.cart.CardPayStatusResp;
import com.pelvatix.citymall.bean.cart.CashDeskResp;
import com.pelvatix.citymall.bean.cart.PayBean;
import com.pelvatix.citymall.bean.cart.PayListResp;
import com.pelvatix.citymall.network.BaseViewObserver;
import com.pelvatix.citymall.network.api.ApiService;
import com.pelvatix.citymall.session.UserSession;
import com.pelvatix.upgrade.misapi.BaseResp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Loads the pay methods and carries out each kind of pay for PayActivity. Failures close the
 * sheet unpaid, except the card's, which stay on the card panel.
 */
public class PayPresenter implements BasePresenter<PayView> {
    /**
     * Set by attachView and read each time a request starts, both by the observer and by bound
     * method references such as view::onFailure, which throw NullPointerException while it is
     * still null.
     */
    private PayView view;

    public static PayPresenter newInstance() {
        return new PayPresenter();
    }

    @Override
    public void attachView(PayView view) {
        this.view = view;
    }

    /**
     * Takes alternating keys and values, so keyValues must have even length: an odd count reads
     * past the end at keyValues[i + 1]. purchaserID goes in first, so a pair with that key would
     * replace it. Example: request("payOrderNo", "P1") gives the data {purchaserID: current id,
     * payOrderNo: "P1"}.
     */
    private static BaseReq<Map<String, Object>> request(Object... keyValues) {
        Map<String, Object> data = new HashMap<>();
        data.put("purchaserID", UserSession.getPurchaserId());
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put((String) keyValues[i], keyValues[i + 1]);
        }
        BaseReq<Map<String, Object>> req = new BaseReq<>();
        req.setData(data);
        return req;
    }

    /**
     * Subscribes one new observer per request, built with the current view, and passes its success
     * value and its failure on unchanged to the two callbacks.
     */
    private <T> void call(Observable<BaseResp<T>> call, Result<T> onSuccess, Result<ApiException> onFailure) {
        new BaseViewObserver<T>(view) {
            @Override
            public void onSuccess(T t) {
                onSuccess.accept(t);
            }

            @Override
            public void onFailure(ApiException e) {
                onFailure.accept(e);
            }
        }.subscribeTo(call);
    }

    /**
     * The pay methods the payee accepts for this pay type and these groups.
     */
    public void loadCashDesk(String payee, String payType, List<String> groupList) {
        call(ApiService.INSTANCE.queryPayMethods(request("payee", payee, "payType", payType, "groupList", groupList)),
                (PayListResp resp) -> view.showPayList(resp), view::onFailure);
    }

    /**
     * Pays the bills directly (wallet "2", credit "1", and the offline types).
     */
    public void submitPay(List<String> subBillIds, String payType, String extra) {
        call(ApiService.INSTANCE.submitPay(request("subBillIDs", subBillIds, "payType", payType, "extra", extra)),
                o -> view.onPaySuccess(), view::onFailure);
    }

    public void submitCashDeskPay(List<String> subBillIds, String payId) {
        call(ApiService.INSTANCE.submitCashDeskPay(request("subBillIDs", subBillIds, "payType", payId)),
                (CashDeskResp resp) -> view.onCashDeskLoaded(resp, payId), view::onFailure);
    }

    /**
     * A pay order paid by scanning its code ("3" and "4").
     */
    public void submitQrPay(List<String> subBillIds, String payId) {
        // Creates the pay order the same way as the cash desk, so the view learns of it through
        // onCashDeskLoaded with this payId.
        submitCashDeskPay(subBillIds, payId);
    }

    public void submitCardPay(List<String> subBillIds) {
        // Failure goes to onError, which keeps the sheet open, unlike the other requests; on
        // success the status is shown before the password prompt that leads to verifyCardPassword.
        call(ApiService.INSTANCE.queryCardPayStatus(request("subBillIDs", subBillIds)),
                (CardPayStatusResp resp) -> {
                    view.showCardPayStatus(resp);
                    view.showCardAlert("请输入储值卡支付密码");
                }, view::onError);
    }

    public void verifyCardPassword(PayBean payBean, CardPayStatusResp status, String password) {
        // The card number comes from the status loaded by submitCardPay, so that call must have
        // succeeded first; a refusal goes to onCardPayError and the card panel stays up.
        call(ApiService.INSTANCE.verifyCardPassword(request("subBillIDs", payBean.getmSubBillIDs(),
                        "cardNo", status.getCardNo(), "password", password)),
                o -> view.showCardPaySuccess(), view::onCardPayError);
    }

    public void queryPayStatus(String payOrderNo) {
        call(ApiService.INSTANCE.queryPayStatus(request("payOrderNo", payOrderNo)), this::onPayStatus, view::onFailure);
    }

    public void queryCreditPayStatus(String payOrderNo) {
        call(ApiService.INSTANCE.queryCreditPayStatus(request("payOrderNo", payOrderNo)), this::onPayStatus, view::onFailure);
    }

    /**
     * Only TRUE counts as paid: FALSE and null both cancel, since Boolean.TRUE.equals(null) is
     * false.
     */
    private void onPayStatus(Boolean paid) {
        if (Boolean.TRUE.equals(paid)) {
            view.onPaySuccess();
        } else {
            view.onCancelPay();
        }
    }

    /**
     * Lets call() take lambdas and method references for both outcomes.
     */
    private interface Result<T> {
        void accept(T t);
    }
}
