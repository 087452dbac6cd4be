/*
 * Write-only query for a page of products for one purchaser and purchaser shop, narrowed by
 * actionType, a labelIds string and a categoryID.
 */
package com.pelvatix.citymall.bean.category;

public class ProductListReq {
    /**
     * Ints default to 0, so a request whose page number and size are never set carries zeros.
     */
    private int pageNum;
    private int pageSize;
    private String actionType;
    private String purchaserID;
    private String purchaserShopID;
    private String labelIds;
    private String categoryID;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setPurchaserID(String purchaserID) {
        this.purchaserID = purchaserID;
    }

    public void setPurchaserShopID(String purchaserShopID) {
        this.purchaserShopID = purchaserShopID;
    }

    public void setLabelIds(String labelIds) {
        this.labelIds = labelIds;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }
}
