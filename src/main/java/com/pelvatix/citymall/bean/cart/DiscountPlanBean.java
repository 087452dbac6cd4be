/*
 * Bean of the discount choices for one group's order: separate lists of shop, order and product
 * discount rules plus coupons, with a product discount total and a useDiscountType selector. Only
 * useDiscountType and couponDiscounts have setters, so those two are the values callers can
 * overwrite after the bean is filled. Getters return the stored lists themselves, so a caller that
 * edits one changes this bean.
 */
package com.pelvatix.citymall.bean.cart;

import java.util.List;

/**
 * The discounts that apply to an order: shop discounts (order rules and the product-discount
 * entry) and coupons, each list led by its no-discount entry.
 */
public class DiscountPlanBean {
    private String groupID;
    private int useDiscountType;
    private double productDiscountMoney;
    private List<DiscountBean> shopDiscounts;
    private List<DiscountBean> orderDiscounts;
    private List<DiscountBean> productDiscounts;
    private List<CouponBean> couponDiscounts;

    public String getGroupID() {
        return groupID;
    }

    public int getUseDiscountType() {
        return useDiscountType;
    }

    public void setUseDiscountType(int useDiscountType) {
        this.useDiscountType = useDiscountType;
    }

    public double getProductDiscountMoney() {
        return productDiscountMoney;
    }

    public List<DiscountBean> getShopDiscounts() {
        return shopDiscounts;
    }

    public List<DiscountBean> getOrderDiscounts() {
        return orderDiscounts;
    }

    public List<DiscountBean> getProductDiscounts() {
        return productDiscounts;
    }

    public List<CouponBean> getCouponDiscounts() {
        return couponDiscounts;
    }

    public void setCouponDiscounts(List<CouponBean> couponDiscounts) {
        this.couponDiscounts = couponDiscounts;
    }

    /**
     * A discount rule. ruleType 0 is "no discount", -1 the sum of product discounts, others order
     * rules. Product discounts carry the spec they apply to.
     */
    public static class DiscountBean {
        private String ruleID;
        private String discountID;
        private String ruleName;
        private int ruleType;
        /**
         * The rule's amount as a double; for product rules it is copied as is into
         * OrderCommitReq.DiscountSpecBean.
         */
        private double discountValue;
        /**
         * productID, specID, ruleID and discountValue are the four fields
         * createFromProductDiscountsBean copies; ruleName, ruleType and discountID are not carried
         * into that spec.
         */
        private String productID;
        private String specID;

        public String getRuleID() {
            return ruleID;
        }

        public String getDiscountID() {
            return discountID;
        }

        public String getRuleName() {
            return ruleName;
        }

        public int getRuleType() {
            return ruleType;
        }

        public double getDiscountValue() {
            return discountValue;
        }

        public String getProductID() {
            return productID;
        }

        public String getSpecID() {
            return specID;
        }
    }

    /**
     * A coupon choice: its ID, display name and amount off as a double.
     */
    public static class CouponBean {
        private String couponID;
        private String ruleName;
        private double discountValue;

        public String getCouponID() {
            return couponID;
        }

        public String getRuleName() {
            return ruleName;
        }

        public double getDiscountValue() {
            return discountValue;
        }
    }
}
