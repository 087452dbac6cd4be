/*
 * Write-only request that adds products to an existing sub-bill for a purchaser. It carries one
 * DiscountBean naming the chosen group rule, discount and coupon with their amounts, plus a
 * per-spec list of product discounts. Amounts on DiscountBean are strings, while each
 * DiscountSpecBean keeps its value as a double.
 */
package com.pelvatix.citymall.bean.cart;

import java.util.List;

/**
 * Adds products to an existing order, with the discount chosen for them.
 */
public class OrderCommitReq {
    private String subBillID;
    private String purchaserID;
    private List<ProductBean> productList;
    private DiscountBean discount;

    public void setSubBillID(String subBillID) {
        this.subBillID = subBillID;
    }

    public void setPurchaserID(String purchaserID) {
        this.purchaserID = purchaserID;
    }

    public void setProductList(List<ProductBean> productList) {
        this.productList = productList;
    }

    public void setDiscount(DiscountBean discount) {
        this.discount = discount;
    }

    /**
     * Shares its simple name with DiscountPlanBean.DiscountBean, so code that uses both must
     * qualify one of them.
     */
    public static class DiscountBean {
        private String groupID;
        private String ruleID;
        private String discountID;
        private String discountAmount;
        private String couponID;
        private String couponAmount;
        private List<DiscountSpecBean> specList;

        public void setGroupID(String groupID) {
            this.groupID = groupID;
        }

        public void setRuleID(String ruleID) {
            this.ruleID = ruleID;
        }

        public void setDiscountID(String discountID) {
            this.discountID = discountID;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public void setCouponID(String couponID) {
            this.couponID = couponID;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
        }

        public void setSpecList(List<DiscountSpecBean> specList) {
            this.specList = specList;
        }
    }

    public static class DiscountSpecBean {
        private String productID;
        private String specID;
        private String ruleID;
        private double discountValue;

        /**
         * Copies four values from a plan entry. Strings are immutable and the value is a
         * primitive, so later edits to the plan entry do not reach the spec. A null bean throws
         * NullPointerException on the first getter.
         */
        public static DiscountSpecBean createFromProductDiscountsBean(DiscountPlanBean.DiscountBean bean) {
            DiscountSpecBean spec = new DiscountSpecBean();
            spec.productID = bean.getProductID();
            spec.specID = bean.getSpecID();
            spec.ruleID = bean.getRuleID();
            spec.discountValue = bean.getDiscountValue();
            return spec;
        }
    }
}
