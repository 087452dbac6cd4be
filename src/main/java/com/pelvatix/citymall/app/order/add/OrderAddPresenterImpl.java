/*
 * Works out the price of products being added to an order and runs the discount, coupon and commit
 * requests for them. setOrderData must run first. It stores the product list and the order whose
 * sub-bill, group and shop ids every later request carries, and it reports the base total and
 * deposit. loadDiscountPlan sends the products to get a plan, updateTotalAmount asks for coupons
 * that match a total, and commitOrder submits the products with the chosen discount.
 */
package com.pelvatix.citymall.app.order.add;

import com.pelvatix.citymall.base.ApiException;
import com.pelvatix.citymall.bean.BaseReq;
import com.pelvatix.citymall.bean.cart.DiscountPlanBean;
import com.pelvatix.citymall.bean.cart.OrderCommitReq;
import com.pelvatix.citymall.bean.cart.ProductBean;
import com.pelvatix.citymall.bean.order.OrderResp;
import com.pelvatix.citymall.bean.order.orderAdd.OrderAddResp;
import com.pelvatix.citymall.network.BaseViewObserver;
import com.pelvatix.citymall.network.api.ApiService;
import com.pelvatix.citymall.session.UserSession;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * Adds the chosen products (one spec each) to an existing order: their total and deposit, the
 * discount plan and coupons from the server, and the commit.
 */
public class OrderAddPresenterImpl implements OrderAddPresenter {
    private OrderAddView view;
    /**
     * Set by setOrderData and sent as it is in both the discount-plan and the commit requests.
     */
    private ArrayList<ProductBean> products;
    /**
     * Source of the ids in orderData(); null until setOrderData runs.
     */
    private OrderResp order;

    public static OrderAddPresenterImpl newInstance() {
        return new OrderAddPresenterImpl();
    }

    @Override
    public void attachView(OrderAddView view) {
        this.view = view;
    }

    /**
     * Also shows the rows' total (price times count) and deposit, the base all discounts start from.
     */
    @Override
    public void setOrderData(ArrayList<ProductBean> productList, OrderResp orderResp) {
        products = productList;
        order = orderResp;
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal deposit = BigDecimal.ZERO;
        for (ProductBean product : products) {
            for (ProductBean.SpecsBean spec : product.getSpecs()) {
                // The cart count scales both the price and each deposit line. Example: price 2.5,
                // count 4 and one deposit item at 1.0 with depositNum 2 give a total of 10 and a
                // deposit of 8.
                BigDecimal count = BigDecimal.valueOf(spec.getShopcartNum());
                // BigDecimal.valueOf goes through the double's decimal string, so sums such as 2.5
                // × 4 add up in decimal, not binary.
                total = total.add(BigDecimal.valueOf(spec.getProductPrice()).multiply(count));
                // A spec without deposit items adds nothing to the deposit.
                if (spec.getDepositProducts() != null) {
                    for (ProductBean.SpecsBean.DepositProductsBean item : spec.getDepositProducts()) {
                        deposit = deposit.add(BigDecimal.valueOf(item.getProductPrice())
                                .multiply(BigDecimal.valueOf(item.getDepositNum())).multiply(count));
                    }
                }
            }
        }
        // Converted back to double only to pass to the view.
        view.updateTotalPrice(total.doubleValue(), deposit.doubleValue());
    }

    /**
     * Common fields of every request for this order; a new map each call, so callers can add their
     * own keys to it.
     */
    private Map<String, Object> orderData() {
        Map<String, Object> data = new HashMap<>();
        data.put("subBillID", order.getSubBillID());
        data.put("groupID", order.getGroupID());
        data.put("shopID", order.getShopID());
        data.put("purchaserID", UserSession.getPurchaserId());
        return data;
    }

    @Override
    public void loadDiscountPlan() {
        Map<String, Object> data = orderData();
        data.put("productList", products);
        BaseReq<Map<String, Object>> req = new BaseReq<>();
        req.setData(data);
        new BaseViewObserver<DiscountPlanBean>(view) {
            @Override
            public void onSuccess(DiscountPlanBean plan) {
                view.showDiscountPlan(plan);
            }
        }.subscribeTo(ApiService.INSTANCE.queryDiscountPlan(req));
    }

    /**
     * Asks for the coupons that fit the new total.
     */
    @Override
    public void updateTotalAmount(double totalAmt) {
        Map<String, Object> data = orderData();
        // The caller's total is sent as given; it is not compared with the base computed in
        // setOrderData.
        data.put("totalAmount", totalAmt);
        BaseReq<Map<String, Object>> req = new BaseReq<>();
        req.setData(data);
        new BaseViewObserver<List<DiscountPlanBean.CouponBean>>(view) {
            @Override
            public void onSuccess(List<DiscountPlanBean.CouponBean> coupons) {
                view.onCouponsLoaded(coupons);
            }
        }.subscribeTo(ApiService.INSTANCE.queryCoupons(req));
    }

    /**
     * Items short of stock come back in the answer and are shown to the user; a refusal enables
     * submit again.
     */
    @Override
    public void commitOrder(OrderCommitReq.DiscountBean discountBean) {
        OrderCommitReq commit = new OrderCommitReq();
        commit.setSubBillID(order.getSubBillID());
        commit.setPurchaserID(UserSession.getPurchaserId());
        commit.setProductList(products);
        commit.setDiscount(discountBean);
        BaseReq<OrderCommitReq> req = new BaseReq<>();
        req.setData(commit);
        new BaseViewObserver<OrderAddResp>(view) {
            @Override
            public void onSuccess(OrderAddResp resp) {
                // A successful answer can still carry stock errors; then the view shows them and
                // onCommitSuccess is not called.
                if (resp.getStockErrors() != null && !resp.getStockErrors().isEmpty()) {
                    view.showStockError(resp.getStockErrors());
                } else {
                    view.onCommitSuccess(resp);
                }
            }

            @Override
            public void onFailure(ApiException e) {
                // Re-enables submit so the user can try again after reading the message.
                view.setSubmitEnabled(true);
                view.showToast(e.getMessage());
            }
        }.subscribeTo(ApiService.INSTANCE.commitOrder(req));
    }
}
