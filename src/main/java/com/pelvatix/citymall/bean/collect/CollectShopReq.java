/*
 * Write-only paged query for one purchaser's collected shops, with a searchParam text; a page
 * number or size that is never set stays 0.
 */
package com.pelvatix.citymall.bean.collect;

public class CollectShopReq {
    private int pageNo;
    private int pageSize;
    private String searchParam;
    private String purchaserID;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSearchParam(String searchParam) {
        this.searchParam = searchParam;
    }

    public void setPurchaserID(String purchaserID) {
        this.purchaserID = purchaserID;
    }
}
