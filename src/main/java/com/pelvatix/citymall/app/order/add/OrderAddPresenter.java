/*
 * What the order-add screen asks of its presenter. setOrderData and then loadDiscountPlan are
 * called once products are split. updateTotalAmount follows a shop discount change, and
 * commitOrder is called on submit with the discount selection, which is null before a plan loads.
 */
package com.pelvatix.citymall.app.order.add;

import com.pelvatix.citymall.base.BasePresenter;
import com.pelvatix.citymall.bean.cart.OrderCommitReq;
import com.pelvatix.citymall.bean.cart.ProductBean;
import com.pelvatix.citymall.bean.order.OrderResp;

import java.util.ArrayList;

/**
 * @see OrderActionAddActivity
 */
public interface OrderAddPresenter extends BasePresenter<OrderAddView> {

    void setOrderData(ArrayList<ProductBean> productList, OrderResp orderResp);

    void loadDiscountPlan();

    void updateTotalAmount(double totalAmt);

    void commitOrder(OrderCommitReq.DiscountBean discountBean);
}
