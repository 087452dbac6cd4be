/*
 * Request parameters holding only an action type, written through its setter.
 */
package com.pelvatix.citymall.bean.category;

public class ProductListReqParams {
    private String actionType;

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }
}
