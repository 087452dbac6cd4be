package com.pelvatix.citymall.bean.greendao;

/**
 * The stall of a user, kept in the user's row.
 */
public class StallsBean {
    private final String stallsID;
    private final String stallsName;

    public StallsBean(String stallsID, String stallsName) {
        this.stallsID = stallsID;
        this.stallsName = stallsName;
    }

    public String getStallsID() {
        return stallsID;
    }

    public String getStallsName() {
        return stallsName;
    }
}
