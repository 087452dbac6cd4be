/*
 * Maps an order's integer pay type and pay way codes to their display names.
 */
package com.pelvatix.citymall.app.order;

/**
 * Names of an order's pay type and pay way; unknown codes give "".
 */
public final class PaymentFormatter {

    private PaymentFormatter() {
    }

    /**
     * Known codes are 1 to 3; anything else, including 0 and negative values, gives an empty
     * string.
     */
    public static String getPayTypeName(int payType) {
        switch (payType) {
            case 1:
                return "货到付款";
            case 2:
                return "在线支付";
            case 3:
                return "账期支付";
            default:
                return "";
        }
    }

    /**
     * Known codes are 1 to 4; for example, 3 gives the wallet name and 5 gives an empty string.
     */
    public static String getPaymentWayName(int paymentWay) {
        switch (paymentWay) {
            case 1:
                return "微信支付";
            case 2:
                return "支付宝";
            case 3:
                return "钱包支付";
            case 4:
                return "储值卡";
            default:
                return "";
        }
    }
}
