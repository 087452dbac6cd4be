package com.pelvatix.citymall.bean.greendao;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user, a row of USER_BEAN. Its shops are PURCHASE_SHOP rows of the same purchaser.
 */
public class UserBean {
    private Long id;
    private String purchaserID;
    private String token;
    private String roleName;
    private int isOnline;
    private String shopID;
    private String stallsID;
    private String stallsName;

    private transient DaoSession daoSession;

    public UserBean() {
    }

    public UserBean(Long id, String purchaserID, String token, String roleName, int isOnline,
                    String shopID, String stallsID, String stallsName) {
        this.id = id;
        this.purchaserID = purchaserID;
        this.token = token;
        this.roleName = roleName;
        this.isOnline = isOnline;
        this.shopID = shopID;
        this.stallsID = stallsID;
        this.stallsName = stallsName;
    }

    void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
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

    public String getToken() {
        return token;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public String getShopID() {
        return shopID;
    }

    public String getStallsID() {
        return stallsID;
    }

    public String getStallsName() {
        return stallsName;
    }

    /**
     * The purchaser's shops; empty for a user that is not stored.
     */
    public List<PurchaseShop> getPurchaseShops() {
        if (daoSession == null) {
            return new ArrayList<>();
        }
        return daoSession.queryBuilder(PurchaseShop.class)
                .where(PurchaseShopDao.Properties.PurchaserID.eq(purchaserID)).list();
    }

    /**
     * The current shop: the purchaser's shop with shopID, or null.
     */
    public PurchaseShop getShop() {
        for (PurchaseShop shop : getPurchaseShops()) {
            if (TextUtils.equals(shop.getShopID(), shopID)) {
                return shop;
            }
        }
        return null;
    }

    /**
     * The user's stall, or null when the user has none.
     */
    public StallsBean getStallsBean() {
        return TextUtils.isEmpty(stallsID) ? null : new StallsBean(stallsID, stallsName);
    }
}
