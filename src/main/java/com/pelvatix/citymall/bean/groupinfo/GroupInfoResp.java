/*
 * Carries a group's shop name, certification flag and licence list, and flattens them into a
 * Parcel by hand so the whole object can travel between screens. The reading constructor must
 * consume exactly what writeToParcel wrote, in the same order: name, flag, licence count, then a
 * type and name per licence.
 */
package com.pelvatix.citymall.bean.groupinfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchaser group's information; parcelled whole between the group-info screens.
 */
public class GroupInfoResp implements Parcelable {
    private String supplierShopName;
    private int isCertified;
    /**
     * Starts empty so the parcel constructor can append to it.
     */
    private List<OtherLicensesBean> otherLicenses = new ArrayList<>();

    public String getSupplierShopName() {
        return supplierShopName;
    }

    public int getIsCertified() {
        return isCertified;
    }

    public List<OtherLicensesBean> getOtherLicenses() {
        return otherLicenses;
    }

    public GroupInfoResp() {
    }

    protected GroupInfoResp(Parcel in) {
        supplierShopName = in.readString();
        isCertified = in.readInt();
        // The count written before the licences sets how many type-name pairs follow; a count of 0
        // leaves the list empty.
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            OtherLicensesBean license = new OtherLicensesBean();
            license.otherLicenseType = in.readInt();
            license.otherLicenseName = in.readString();
            otherLicenses.add(license);
        }
    }

    /**
     * Android rebuilds the object through this field, which Parcelable requires under the name
     * CREATOR.
     */
    public static final Creator<GroupInfoResp> CREATOR = new Creator<GroupInfoResp>() {
        @Override
        public GroupInfoResp createFromParcel(Parcel in) {
            return new GroupInfoResp(in);
        }

        @Override
        public GroupInfoResp[] newArray(int size) {
            return new GroupInfoResp[size];
        }
    };

    @Override
    public int describeContents() {
        // 0: the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(supplierShopName);
        dest.writeInt(isCertified);
        // Example: two licences write the name, the flag, 2, then type and name for the first and
        // then for the second.
        dest.writeInt(otherLicenses.size());
        for (OtherLicensesBean license : otherLicenses) {
            dest.writeInt(license.otherLicenseType);
            dest.writeString(license.otherLicenseName);
        }
    }

    /**
     * A licence: its type code (1 to 6) and, in otherLicenseName, its image URL.
     */
    public static class OtherLicensesBean {
        private int otherLicenseType;
        private String otherLicenseName;

        public int getOtherLicenseType() {
            return otherLicenseType;
        }

        public void setOtherLicenseType(int otherLicenseType) {
            this.otherLicenseType = otherLicenseType;
        }

        public String getOtherLicenseName() {
            return otherLicenseName;
        }

        public void setOtherLicenseName(String otherLicenseName) {
            this.otherLicenseName = otherLicenseName;
        }
    }
}
