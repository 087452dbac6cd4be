package com.pelvatix.citymall.bean.cart;

/**
 * The stored-value card that pays the bills.
 */
public class CardPayStatusResp {
    private String cardNo;

    public String getCardNo() {
        return cardNo;
    }
}
