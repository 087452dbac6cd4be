/*
 * Plain holder for one purchaser's shop row; only the id can change after construction, which the
 * DAO does after insert.
 */
package com.pelvatix.citymall.bean.greendao;

/**
 * A shop of a purchaser, a row of PURCHASE_SHOP.
 */
public class PurchaseShop {
    private Long id;
    /**
     * Links the shop to a user: UserBean lists shops by equal purchaserID.
     */
    private String purchaserID;
    private String shopID;
    private String shopName;

    public PurchaseShop(Long id, String purchaserID, String shopID, String shopName) {
        this.id = id;
        this.purchaserID = purchaserID;
        this.shopID = shopID;
        this.shopName = shopName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPurchaserID() {
        return purchaserID;
    }

    public String getShopID() {
        return shopID;
    }

    public String getShopName() {
        return shopName;
    }
}
