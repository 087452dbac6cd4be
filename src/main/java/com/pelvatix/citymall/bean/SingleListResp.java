/*
 * Generic wrapper around a records list of T, read through getRecords.
 */
package com.pelvatix.citymall.bean;

import java.util.List;

public class SingleListResp<T> {
    private List<T> records;

    public List<T> getRecords() {
        return records;
    }
}
