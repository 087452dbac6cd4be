/*
 * Response wrapper whose records list holds the available PayListItem pay methods.
 */
package com.pelvatix.citymall.bean.cart;

import java.util.List;

public class PayListResp {
    private List<PayListItem> records;

    public List<PayListItem> getRecords() {
        return records;
    }
}
