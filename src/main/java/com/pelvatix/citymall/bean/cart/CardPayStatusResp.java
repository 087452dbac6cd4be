package com.pelvatix.citymall.bean.cart;

/**
 * The stored-value card that pays the bills, and its balance.
 */
public class CardPayStatusResp {
    private String cardNo;
    private double balance;

    public String getCardNo() {
        return cardNo;
    }

    public double getBalance() {
        return balance;
    }
}
