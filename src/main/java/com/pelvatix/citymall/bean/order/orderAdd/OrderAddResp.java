package com.pelvatix.citymall.bean.order.orderAdd;

import com.pelvatix.citymall.bean.order.StockErrorBean;

import java.util.List;

/**
 * The answer to adding products to an order: the new amount, or the items short of stock.
 */
public class OrderAddResp {
    private String subBillID;
    private double totalAmount;
    private List<StockErrorBean> stockErrors;

    public List<StockErrorBean> getStockErrors() {
        return stockErrors;
    }
}
