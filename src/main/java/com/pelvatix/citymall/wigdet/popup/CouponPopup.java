/*
 * Lists the coupons that can be used on the order in a select popup titled 优惠券, and labels each
 * coupon by its rule name.
 */
package com.pelvatix.citymall.wigdet.popup;

import android.content.Context;

import com.hll_sc_app.citymall.util.ActivityUtils;
import com.pelvatix.citymall.bean.cart.DiscountPlanBean;

/**
 * The coupons that can be used on the order.
 */
public class CouponPopup extends SelectPopup<DiscountPlanBean.CouponBean> {

    public CouponPopup(Context context) {
        super(context);
        setTitle("优惠券");
    }

    @Override
    protected String labelOf(DiscountPlanBean.CouponBean item) {
        // A positive value appends two spaces and the formatted amount off, as name + "  -¥" +
        // formatMoney(value). A value of zero or less shows the name alone.
        return item.getDiscountValue() > 0
                ? item.getRuleName() + "  -¥" + ActivityUtils.formatMoney(item.getDiscountValue())
                : item.getRuleName();
    }
}
