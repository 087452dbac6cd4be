package com.pelvatix.citymall.bean.order;

/**
 * A product whose stock is short of the count ordered.
 */
public class StockErrorBean {
    private String productName;
    private String specContent;

    public String getProductName() {
        return productName;
    }

    public String getSpecContent() {
        return specContent;
    }
}
