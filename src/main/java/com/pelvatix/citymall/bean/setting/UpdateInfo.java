/*
 * Describes an available app version: name, description, download URL and two flags. It is
 * parcelled by hand, so the reading constructor and writeToParcel must keep the same order of
 * three strings and two flag bytes.
 */
package com.pelvatix.citymall.bean.setting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A version the app can upgrade to.
 */
public class UpdateInfo implements Parcelable {
    private String versionName;
    private String versionDesc;
    private String appUrl;
    private boolean force;
    private boolean passIfAlreadyCompleted;

    public UpdateInfo() {
    }

    /**
     * Each flag comes back true for any non-zero byte.
     */
    protected UpdateInfo(Parcel in) {
        versionName = in.readString();
        versionDesc = in.readString();
        appUrl = in.readString();
        force = in.readByte() != 0;
        passIfAlreadyCompleted = in.readByte() != 0;
    }

    /**
     * Android rebuilds the object through this field on unparcelling.
     */
    public static final Creator<UpdateInfo> CREATOR = new Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel in) {
            return new UpdateInfo(in);
        }

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(versionName);
        dest.writeString(versionDesc);
        dest.writeString(appUrl);
        // Flags are written as one byte each, 1 for true and 0 for false; force=true with
        // passIfAlreadyCompleted=false writes 1 then 0.
        dest.writeByte((byte) (force ? 1 : 0));
        dest.writeByte((byte) (passIfAlreadyCompleted ? 1 : 0));
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isPassIfAlreadyCompleted() {
        return passIfAlreadyCompleted;
    }

    public void setPassIfAlreadyCompleted(boolean passIfAlreadyCompleted) {
        this.passIfAlreadyCompleted = passIfAlreadyCompleted;
    }

    @Override
    public String toString() {
        // Example: name "2.1", URL u and force true give UpdateInfo{2.1, u, force=true}; the
        // description and the second flag are left out.
        return "UpdateInfo{" + versionName + ", " + appUrl + ", force=" + force + "}";
    }
}
