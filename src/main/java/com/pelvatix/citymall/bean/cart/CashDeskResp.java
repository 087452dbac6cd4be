package com.pelvatix.citymall.bean.cart;

/**
 * A pay order created at the cash desk: its number, cashier URL (or code) and amount.
 */
public class CashDeskResp {
    private String payOrderNo;
    private String cashierUrl;
    private String totalAmount;

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public String getCashierUrl() {
        return cashierUrl;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
