/*
 * Read-only bean for one collected supplier shop: group and shop IDs, name, logo URL, category,
 * and business hours kept as start and end strings.
 */
package com.pelvatix.citymall.bean.collect;

/**
 * A collected supplier shop.
 */
public class CollectShopResp {
    private String supplyGroupID;
    private String supplyShopID;
    private String supplyShopName;
    private String logoUrl;
    private String category;
    private String businessStartTime;
    private String businessEndTime;
    /**
     * An int flag, not a boolean; this class does not interpret its values.
     */
    private int isActive;

    public String getSupplyGroupID() {
        return supplyGroupID;
    }

    public String getSupplyShopID() {
        return supplyShopID;
    }

    public String getSupplyShopName() {
        return supplyShopName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getCategory() {
        return category;
    }

    public String getBusinessStartTime() {
        return businessStartTime;
    }

    public String getBusinessEndTime() {
        return businessEndTime;
    }

    public int getIsActive() {
        return isActive;
    }
}
