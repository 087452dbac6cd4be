package com.pelvatix.citymall.bean.cart;

/**
 * A pay method. For wallets, status "3" or "5" means opened, and money is the balance.
 */
public class PayListItem {
    private String id;
    private String payMethodName;
    private String imgPath;
    private String status;
    private String money;

    public String getId() {
        return id;
    }

    public String getPayMethodName() {
        return payMethodName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getStatus() {
        return status;
    }

    public String getMoney() {
        return money;
    }
}
