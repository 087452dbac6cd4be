/*
 * Lists the shop discounts that can apply to the order in a select popup titled 店铺优惠, and labels
 * them the same way as coupons.
 */
package com.pelvatix.citymall.wigdet.popup;

import android.content.Context;

import com.hll_sc_app.citymall.util.ActivityUtils;
import com.pelvatix.citymall.bean.cart.DiscountPlanBean;

/**
 * The shop discounts that can apply to the order.
 */
public class ShopDiscountPopup extends SelectPopup<DiscountPlanBean.DiscountBean> {

    public ShopDiscountPopup(Context context) {
        super(context);
        setTitle("店铺优惠");
    }

    @Override
    protected String labelOf(DiscountPlanBean.DiscountBean item) {
        // Only a positive discount value appends "  -¥" and the formatted amount; otherwise the
        // row shows the rule name alone.
        return item.getDiscountValue() > 0
                ? item.getRuleName() + "  -¥" + ActivityUtils.formatMoney(item.getDiscountValue())
                : item.getRuleName();
    }
}
