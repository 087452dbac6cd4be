/*
 * Entity for a GROUP_PARAMS row; id is a nullable Long key, and parameValue is an int set only
 * through the constructor.
 */
package com.pelvatix.citymall.bean.greendao;

/**
 * The purchaser group's setting, a row of GROUP_PARAMS.
 */
public class GroupParams {
    private Long id;
    private int parameValue;

    public GroupParams(Long id, int parameValue) {
        this.id = id;
        this.parameValue = parameValue;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getParameValue() {
        return parameValue;
    }
}
