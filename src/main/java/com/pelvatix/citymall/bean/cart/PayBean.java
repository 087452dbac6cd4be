/*
 * Read-only payment summary for the pay sheet, parcelled through SerialParcelable, so the whole
 * bean, its three string lists included, travels as one serialized object. totalPrice is a string
 * and mutipleGroupOnline a flag, both exposed only through getters.
 */
package com.pelvatix.citymall.bean.cart;

import com.pelvatix.citymall.bean.SerialParcelable;

import java.util.List;

/**
 * What the pay sheet pays: the total, the payee, the sub-bills and their groups and shops.
 */
public class PayBean extends SerialParcelable {
    private String totalPrice;
    private String payee;
    private String payType;
    private List<String> mSubBillIDs;
    private List<String> groupList;
    private List<String> shopName;
    private boolean mutipleGroupOnline;

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getPayee() {
        return payee;
    }

    public String getPayType() {
        return payType;
    }

    public List<String> getmSubBillIDs() {
        return mSubBillIDs;
    }

    public List<String> getGroupList() {
        return groupList;
    }

    public List<String> getShopName() {
        return shopName;
    }

    public boolean isMutipleGroupOnline() {
        return mutipleGroupOnline;
    }

    /**
     * Required by Parcelable; SerialParcelable.creator builds it, so unparcelling casts the object
     * back to PayBean.
     */
    public static final Creator<PayBean> CREATOR = creator(PayBean.class);
}
