package com.pelvatix.citymall.bean.cart;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * What the pay sheet pays: the total, the payee, the sub-bills and their groups and shops.
 */
public class PayBean implements Parcelable, Serializable {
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

    public static final Creator<PayBean> CREATOR = new Creator<PayBean>() {
        @Override
        public PayBean createFromParcel(Parcel in) {
            return (PayBean) in.readSerializable();
        }

        @Override
        public PayBean[] newArray(int size) {
            return new PayBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
