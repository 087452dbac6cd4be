package com.pelvatix.citymall.app.main.cart.confirm.pay;

import com.pelvatix.citymall.base.ApiException;
import com.pelvatix.citymall.base.BaseView;
import com.pelvatix.citymall.bean.cart.CardPayStatusResp;
import com.pelvatix.citymall.bean.cart.CashDeskResp;
import com.pelvatix.citymall.bean.cart.PayListResp;

/**
 * The pay sheet, as PayPresenter drives it.
 */
public interface PayView extends BaseView {
    void showPayList(PayListResp resp);

    /**
     * A pay order was created for the pay method payId.
     */
    void onCashDeskLoaded(CashDeskResp resp, String payId);

    void onPaySuccess();

    void onCancelPay();

    /**
     * A request failed: the sheet closes unpaid.
     */
    void onFailure(ApiException e);

    /**
     * A request was refused but the sheet stays open.
     */
    void onError(ApiException e);

    void showCardPayStatus(CardPayStatusResp resp);

    void showCardAlert(String message);

    void showCardPaySuccess();

    void onCardPayError(ApiException e);
}
