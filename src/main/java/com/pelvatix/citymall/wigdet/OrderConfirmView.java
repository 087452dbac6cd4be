package com.pelvatix.citymall.wigdet;

import android.text.TextUtils;

import com.pelvatix.citymall.bean.cart.DiscountPlanBean;
import com.pelvatix.citymall.bean.cart.ProductBean;

/**
 * Discount rules shared by the order confirm screens.
 */
public final class OrderConfirmView {
    /**
     * The plan's useDiscountType when the product discounts are the ones applied.
     */
    public static final int USE_PRODUCT_DISCOUNT = 2;

    private OrderConfirmView() {
    }

    /**
     * True when the plan applies product discounts and one of them is for this product.
     */
    public static boolean isDiscountApplied(DiscountPlanBean plan, ProductBean product) {
        if (plan == null || plan.getUseDiscountType() != USE_PRODUCT_DISCOUNT || plan.getProductDiscounts() == null) {
            return false;
        }
        for (DiscountPlanBean.DiscountBean discount : plan.getProductDiscounts()) {
            if (TextUtils.equals(discount.getProductID(), product.getProductID())) {
                return true;
            }
        }
        return false;
    }
}
