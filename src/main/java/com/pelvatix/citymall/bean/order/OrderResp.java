/*
 * Read-only holder for an existing sub-bill: its ids, delivery and house contact fields, orderer
 * and receiver details, execution date range and pay codes. Fields have getters only, and the
 * Creator comes from SerialParcelable's creator helper.
 */
package com.pelvatix.citymall.bean.order;

import com.pelvatix.citymall.bean.SerialParcelable;


/**
 * An existing order (sub-bill) that products can be added to.
 */
public class OrderResp extends SerialParcelable {
    private String subBillID;
    private String groupID;
    private String shopID;
    private int deliverType;
    private String houseCharge;
    private String houseLinkTel;
    private String houseAddress;
    private String subBillCreateBy;
    private String ordererMobile;
    private String receiverAddress;
    private String stallName;
    private String shopName;
    /**
     * Execution start and end dates stay strings as received; nothing here parses or compares
     * them.
     */
    private String subBillExecuteDate;
    private String subBillExecuteEndDate;
    /**
     * payType and paymentWay are separate int codes; their values are not interpreted in this
     * class.
     */
    private int payType;
    private int paymentWay;

    public String getSubBillID() {
        return subBillID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getShopID() {
        return shopID;
    }

    public int getDeliverType() {
        return deliverType;
    }

    public String getHouseCharge() {
        return houseCharge;
    }

    public String getHouseLinkTel() {
        return houseLinkTel;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public String getSubBillCreateBy() {
        return subBillCreateBy;
    }

    public String getOrdererMobile() {
        return ordererMobile;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getStallName() {
        return stallName;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSubBillExecuteDate() {
        return subBillExecuteDate;
    }

    public String getSubBillExecuteEndDate() {
        return subBillExecuteEndDate;
    }

    public int getPayType() {
        return payType;
    }

    public int getPaymentWay() {
        return paymentWay;
    }

    /**
     * Android finds the Creator under the name CREATOR; creator builds it for this class.
     */
    public static final Creator<OrderResp> CREATOR = creator(OrderResp.class);
}
