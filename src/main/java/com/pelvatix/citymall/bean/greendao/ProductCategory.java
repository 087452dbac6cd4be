/*
 * Plain holder for one product category row; the DAO builds it through the full constructor and
 * sets its id after insert.
 */
package com.pelvatix.citymall.bean.greendao;

/**
 * A product category, a row of PRODUCT_CATEGORY; level 1 is the top.
 */
public class ProductCategory {
    /**
     * Null until the row is inserted, then the SQLite row id.
     */
    private Long categoryID;
    private String categoryName;
    /**
     * Stored in a NOT NULL column; there is no setter, so it is fixed at construction.
     */
    private int categoryLevel;

    public ProductCategory() {
    }

    public ProductCategory(Long categoryID, String categoryName, int categoryLevel) {
        this.categoryID = categoryID;
        this.categoryName = categoryName;
        this.categoryLevel = categoryLevel;
    }

    public Long getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(Long categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getCategoryLevel() {
        return categoryLevel;
    }
}
