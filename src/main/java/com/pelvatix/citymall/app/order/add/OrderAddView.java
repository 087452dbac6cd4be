/*
 * Callbacks the presenter uses to drive the order-add screen. The first updateTotalPrice call
 * fixes the base price that showDiscountPlan and later discount choices subtract from, so it is
 * expected before the plan. onCouponsLoaded likewise expects showDiscountPlan to have run first.
 */
package com.pelvatix.citymall.app.order.add;

import com.pelvatix.citymall.base.BaseView;
import com.pelvatix.citymall.bean.cart.DiscountPlanBean;
import com.pelvatix.citymall.bean.order.StockErrorBean;
import com.pelvatix.citymall.bean.order.orderAdd.OrderAddResp;

import java.util.List;

/**
 * @see OrderActionAddActivity
 */
public interface OrderAddView extends BaseView {
    void updateTotalPrice(double payPrice, double deposit);

    void showDiscountPlan(DiscountPlanBean discountPlan);

    void onCouponsLoaded(List<DiscountPlanBean.CouponBean> coupons);

    void showStockError(List<StockErrorBean> errorList);

    void onCommitSuccess(OrderAddResp respData);

    void setSubmitEnabled(boolean b);
}
