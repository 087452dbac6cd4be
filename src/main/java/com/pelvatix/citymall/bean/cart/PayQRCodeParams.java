/*
 * Immutable parcelable for a QR-code payment: pay ID, code URL, amount and pay order number,
 * written field by field rather than through serialization. payId is parcelled but has no getter.
 */
package com.pelvatix.citymall.bean.cart;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * A pay order to be paid by scanning its code.
 */
public class PayQRCodeParams implements Parcelable {
    private final String payId;
    private final String codeUrl;
    private final double amount;
    private final String payOrderNo;

    public PayQRCodeParams(String payId, String codeUrl, double amount, String payOrderNo) {
        this.payId = payId;
        this.codeUrl = codeUrl;
        this.amount = amount;
        this.payOrderNo = payOrderNo;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public double getAmount() {
        return amount;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public static final Creator<PayQRCodeParams> CREATOR = new Creator<PayQRCodeParams>() {
        @Override
        public PayQRCodeParams createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads run in the write order below:
            // string, string, double, string. Reordering either side swaps values.
            return new PayQRCodeParams(in.readString(), in.readString(), in.readDouble(), in.readString());
        }

        @Override
        public PayQRCodeParams[] newArray(int size) {
            return new PayQRCodeParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in createFromParcel.
        dest.writeString(payId);
        dest.writeString(codeUrl);
        dest.writeDouble(amount);
        dest.writeString(payOrderNo);
    }
}
