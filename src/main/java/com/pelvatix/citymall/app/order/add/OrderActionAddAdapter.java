/*
 * Binds each single-spec product row of the confirm list. A row shows an image with an optional
 * discount label, the name, spec, unit price and count, and optional deposit and bundle sub-lists.
 * The activity's header occupies adapter position 0, so rows sit at positions 1 to size, and each
 * row's background is chosen from that position to round the card's corners. The discount plan
 * pushed by the activity decides the labels and triggers a full rebind.
 */
package com.pelvatix.citymall.app.order.add;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hll_sc_app.citymall.util.ActivityUtils;
import com.pelvatix.citymall.bean.cart.DiscountPlanBean;
import com.pelvatix.citymall.bean.cart.ProductBean;
import com.pelvatix.citymall.utils.glide.GlideImageView;
import com.pelvatix.citymall.widgets.order.AppendGoodsList;
import com.pelvatix.citymall.wigdet.OrderConfirmView;
import com.odm_mall_app_3.R;

import java.util.List;

public class OrderActionAddAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    /**
     * Null until the activity's plan arrives; the label check receives it as is.
     */
    private DiscountPlanBean discountPlan;

    public OrderActionAddAdapter(List<ProductBean> data) {
        super(R.layout.list_item_order_add_commodity_confirm, data);
    }

    public void setDiscountPlan(DiscountPlanBean discountPlan) {
        this.discountPlan = discountPlan;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        // A label is drawn only when the plan counts as applied to the product and its first spec
        // carries a discount. Otherwise the plain image is shown.
        if (OrderConfirmView.isDiscountApplied(discountPlan, item) && !ActivityUtils.isEmpty(item.getSpecs()) && item.getSpecs().get(0).getDiscount() != null)
            ((GlideImageView) helper.getView(R.id.img_imgUrl)).setImageWithLabel(item.getImgUrl(), item.getSpecs().get(0).getDiscount().getDiscountRuleTypeName());
        else
            ((GlideImageView) helper.getView(R.id.img_imgUrl)).setImageURL(item.getImgUrl());
        helper.setText(R.id.txt_productName, item.getProductName());

        final ProductBean.SpecsBean spec = item.getSpecs().get(0);
        helper.setText(R.id.txt_productSpec, spec.getSpecContent()); //此时，commodityBean必为单规格
        helper.setText(R.id.sale_unit_spec, "¥" + ActivityUtils.formatMoney(spec.getProductPrice()) + "/" + spec.getSaleUnitName());
        helper.setText(R.id.total_num, "x" + ActivityUtils.formatNumber(spec.getShopcartNum()));

        // 绑定商品配套
        List<ProductBean.SpecsBean.DepositProductsBean> depositBeans = spec.getDepositProducts();
        // Deposit goods show only for a non-empty list. Bundles show only when the bundling type
        // is "1" and their list is non-empty.
        helper.setGone(R.id.acc_deposit_goods, depositBeans != null && depositBeans.size() > 0);
        ((AppendGoodsList) helper.getView(R.id.acc_deposit_goods)).setDepositData(depositBeans);
        // 绑定商品的"搭配套餐"
        List<ProductBean> accBundleGoods = item.getBundlingGoodsDetails();
        helper.setGone(R.id.acc_bundle_goods, TextUtils.equals(item.getBundlingGoodsType(), "1") && !ActivityUtils.isEmpty(accBundleGoods));
        ((AppendGoodsList) helper.getView(R.id.acc_bundle_goods)).setBundleList(accBundleGoods);

        // Example with three rows: position 1 gets top corners, position 2 is plain white, and
        // position 3 gets bottom corners. A single row at position 1 gets all corners.
        if (getData().size() == 1 && helper.getAdapterPosition() == 1) { // 只有一个商品时，既有头部又有底部
            helper.setBackgroundRes(R.id.container, R.drawable.bg_white_radius_5_solid);
        } else if (helper.getAdapterPosition() == 1) {
            helper.setBackgroundRes(R.id.container, R.drawable.bg_white_radius_top_5_solid);
        } else if (helper.getAdapterPosition() == getData().size()) {
            helper.setBackgroundRes(R.id.container, R.drawable.bg_white_radius_bottom_5_solid);
        } else {
            helper.setBackgroundRes(R.id.container, android.R.color.white);
        }
    }
}
