/*
 * Confirms products being added to an existing order before they are submitted. Routing injects
 * the order and the product list, and the list is split into one single-spec row per spec with a
 * cart count. The header shows the order's contact, delivery window and payment. The presenter
 * then returns a discount plan, and the shop discount and coupon choices are written into one
 * DiscountBean that submit hands back to the presenter. The price view's tag keeps the first pay
 * price reported, and each recalculation subtracts the chosen discounts from that base.
 */
package com.pelvatix.citymall.app.order.add;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hll_sc_app.citymall.util.ActivityUtils;
import com.hll_sc_app.citymall.util.DateUtil;
import com.pelvatix.citymall.app.order.OrderMainActivity;
import com.pelvatix.citymall.app.order.PaymentFormatter;
import com.pelvatix.citymall.base.BaseLoadActivity;
import com.pelvatix.citymall.bean.cart.DiscountPlanBean;
import com.pelvatix.citymall.bean.cart.OrderCommitReq;
import com.pelvatix.citymall.bean.cart.ProductBean;
import com.pelvatix.citymall.bean.order.OrderResp;
import com.pelvatix.citymall.bean.order.StockErrorBean;
import com.pelvatix.citymall.bean.order.orderAdd.OrderAddResp;
import com.pelvatix.citymall.session.CartAnimHelper;
import com.pelvatix.citymall.utils.router.Router;
import com.pelvatix.citymall.utils.router.RouterProvider;
import com.pelvatix.citymall.wigdet.HeaderBar;
import com.pelvatix.citymall.wigdet.SimpleHorizontalDecoration;
import com.pelvatix.citymall.wigdet.SuccessDialog;
import com.pelvatix.citymall.wigdet.popup.CouponPopup;
import com.pelvatix.citymall.wigdet.popup.ShopDiscountPopup;
import com.odm_mall_app_3.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/activity/order/info/add/confirm")
public class OrderActionAddActivity extends BaseLoadActivity implements OrderAddView {

    /**
     * Both routed fields are filled by ARouter's inject in onCreate before any view or presenter
     * code reads them. Their names must match the extras written by navigate.
     */
    @Autowired(name = "parcelable", required = true)
    OrderResp orderResp;
    @Autowired(name = "list", required = true)
    ArrayList<ProductBean> productList;

    @BindView(R.id.txt_price)
    TextView price;
    @BindView(R.id.header_bar)
    HeaderBar headerBar;
    @BindView(R.id.btn_submit)
    TextView mTxtSubmit;
    @BindView(R.id.add_commodity_list_view)
    RecyclerView addCommodityListView;

    private View headerView;
    private Group discountGroup;
    private TextView shopDiscountView;
    private TextView couponView;

    private ShopDiscountPopup shopDiscountPopup;
    private CouponPopup couponPopup;
    private OrderAddPresenter orderPresenter;
    private OrderActionAddAdapter adapter;
    /**
     * Both stay null until showDiscountPlan runs, so a submit before the plan arrives commits a
     * null discount selection.
     */
    private DiscountPlanBean discountPlan;
    private OrderCommitReq.DiscountBean discountBean;

    /**
     * Amounts currently subtracted from the base price. deposit keeps the value last passed to
     * updateTotalPrice so that discount changes can show it again.
     */
    private double shopDiscountAmount;
    private double couponAmount;
    private double deposit;

    public static void navigate(ArrayList<ProductBean> data, OrderResp bean) {
        ARouter.getInstance()
                .build("/activity/order/info/add/confirm")
                .withParcelableArrayList("list", data)
                .withParcelable("parcelable", bean)
                .setProvider(new RouterProvider())
                .navigation();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_add_commodity_confirm);
        // Injection and binding must come before initViews and initPresenter, which read the bound
        // views and the injected order and products.
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        initViews();
        initPresenter();
    }

    private void initViews() {
        adapter = new OrderActionAddAdapter(null);
        SimpleHorizontalDecoration decoration = new SimpleHorizontalDecoration(Color.parseColor("#eeeeee"),
                CartAnimHelper.dp(1));
        decoration.setMargins(CartAnimHelper.dp(80), 0, 0, 0);
        addCommodityListView.addItemDecoration(decoration);
        addCommodityListView.setAdapter(adapter);
        headerBar.setRightBtnClick(this::openOrderMain);

        // Inflated without a parent and added as the adapter's header, so product rows start at
        // adapter position 1, which the adapter's background choice relies on.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_order_add_header, null);
        adapter.addHeaderView(headerView);
    }

    private void openOrderMain(View v) {
        OrderMainActivity.start(this, false);
    }

    private void initPresenter() {
        orderPresenter = OrderAddPresenterImpl.newInstance();
        // The view is attached before loading starts so that presenter callbacks have a target.
        // refreshProducts ends by requesting the discount plan.
        orderPresenter.attachView(this);
        bindOrderInfo();
        refreshProducts();
    }

    private void bindOrderInfo() {
        TextView txtConsignee = headerView.findViewById(R.id.oah_consignee);
        TextView txtAddress = headerView.findViewById(R.id.oah_address);
        TextView txtArrivalDate = headerView.findViewById(R.id.oah_arrival_date);
        String arrivalTag;
        // Any deliver type other than 2 is shown as delivery to the receiver's address, with the
        // orderer as contact.
        if (orderResp.getDeliverType() == 2) { //自提
            headerView.findViewById(R.id.oah_self_take).setVisibility(View.VISIBLE);
            txtConsignee.setText(String.format("联系人：%s / %s", orderResp.getHouseCharge(), orderResp.getHouseLinkTel()));
            txtAddress.setText("提货地址：" + orderResp.getHouseAddress());
            arrivalTag = "要求提货日期";
        } else {
            txtConsignee.setText(String.format("收货人：%s / %s", orderResp.getSubBillCreateBy(), orderResp.getOrdererMobile()));
            txtAddress.setText("地址：" + orderResp.getReceiverAddress());
            arrivalTag = "要求到货日期";
        }

        txtArrivalDate.setText(arrivalTag);
        TextView txtShopName = headerView.findViewById(R.id.oah_shop_name);
        // Example: stall "A" and shop "B" give "A - B"; an empty or null stall name gives just
        // "B".
        String shopName = (TextUtils.isEmpty(orderResp.getStallName()) ? "" : orderResp.getStallName() + " - ") + orderResp.getShopName();
        txtShopName.setText(shopName);
        discountGroup = headerView.findViewById(R.id.oah_discount_group);

        shopDiscountView = headerView.findViewById(R.id.oah_txt_shop_discount);
        couponView = headerView.findViewById(R.id.oah_txt_coupon);
        TextView arrivalDate = headerView.findViewById(R.id.oah_txt_arrival_date);
        arrivalDate.setText(formatArrivalDate(orderResp.getSubBillExecuteDate(), orderResp.getSubBillExecuteEndDate()));
        String paymentTitle = PaymentFormatter.getPayTypeName(orderResp.getPayType());
        String paymentType = PaymentFormatter.getPaymentWayName(orderResp.getPaymentWay());
        if (paymentType.length() > 0) {
            TextView textView = headerView.findViewById(R.id.oah_txt_pay_method);
            textView.setText(paymentTitle + "（" + paymentType + "）");
        } else {
            TextView textView = headerView.findViewById(R.id.oah_txt_pay_method);
            textView.setText(paymentTitle);
        }
    }

    /**
     * Both values are parsed as yyyyMMddHHmm. The start is shown as a full date and time and the
     * end as a time only. An end ending in "2400" is not parsed but shown as "-24:00", for example
     * a start at 18:00 ends up as "<date> 18:00-24:00".
     */
    private String formatArrivalDate(String start, String end) {
        String startDate = DateUtil.format(DateUtil.parse(start, "yyyyMMddHHmm"), "yyyy-MM-dd HH:mm");
        if (end.endsWith("2400")) {
            return startDate + "-24:00";
        }
        String endTime = DateUtil.format(DateUtil.parse(end, "yyyyMMddHHmm"), "HH:mm");
        return startDate + "-" + endTime;
    }

    /**
     * 生成页面所需的商品
     */
    private void refreshProducts() {
        // The routed list is replaced by the split list, so both the presenter and the adapter
        // work on single-spec rows.
        productList = collectSelectedProducts();
        orderPresenter.setOrderData(productList, orderResp);
        adapter.setNewData(productList);
        orderPresenter.loadDiscountPlan();
    }

    /**
     * Each spec with a cart count above zero becomes a deep copy of its product that holds only
     * that spec. Example: a product whose specs count 2, 0 and 1 yields two rows, and the zero
     * spec is dropped. A product whose specs are all zero yields nothing. Arrays.asList makes each
     * copy's spec list fixed-size.
     */
    private ArrayList<ProductBean> collectSelectedProducts() {
        ArrayList<ProductBean> productBeans = new ArrayList<>();
        for (ProductBean product : productList) {
            for (ProductBean.SpecsBean spec : product.getSpecs()) {
                if (spec.getShopcartNum() > 0) {
                    ProductBean productBean = product.deepCopy();
                    productBean.setSpecs(Arrays.asList(spec));
                    productBeans.add(productBean);
                }
            }
        }
        return productBeans;
    }

    @OnClick({R.id.btn_edit, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_edit://返回商品列表
                finish();
                break;
            case R.id.btn_submit://提交订单
                // Disabled before committing so a second tap cannot send the order again.
                // setSubmitEnabled(true), declared on OrderAddView, is the way to re-enable it.
                setSubmitEnabled(false);
                orderPresenter.commitOrder(discountBean);
                break;
        }
    }

    /**
     * 生成店铺优惠菜单
     */
    private void initShopDiscount() {
        // Runs from showDiscountPlan after discountBean exists, because applyShopDiscount writes
        // into it. Only with more than one entry is the entry at index 1 applied and the view made
        // clickable. With none or one, shopDiscountAmount stays 0 and the popup is still built
        // from the whole list.
        List<DiscountPlanBean.DiscountBean> discountBeans = discountPlan.getShopDiscounts();

        if (discountBeans != null && discountBeans.size() > 1) {
            applyShopDiscount(discountBeans.get(1));
            shopDiscountView.setOnClickListener(this::showShopDiscountPopup);
        }

        shopDiscountPopup = new ShopDiscountPopup(this);
        shopDiscountPopup.setData(discountBeans);
        shopDiscountPopup.setOnSelectedListener(this::onShopDiscountSelected);
    }

    /**
     * The caption is the rule name plus an estimate when the value is positive, with everything
     * after the name greyed. Example: rule "R" worth 5.0 reads "R  (预计优惠：¥5.0)". Rule type -1
     * commits the plan's per-product discounts and product discount money with no rule or discount
     * ID. Any other type commits the item's own amount and IDs with no spec list.
     */
    private void applyShopDiscount(DiscountPlanBean.DiscountBean item) {
        boolean hasPricedDiscount = item.getDiscountValue() > 0;
        SpannableString disPricedCaption = new SpannableString(
                item.getRuleName()
                        + (hasPricedDiscount ? ("  (预计优惠：¥" + item.getDiscountValue() + ")") : ""));
        disPricedCaption.setSpan(
                new ForegroundColorSpan(Color.parseColor("#666666")),
                item.getRuleName().length(),
                disPricedCaption.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        shopDiscountView.setText(disPricedCaption);
        shopDiscountAmount = item.getDiscountValue();
        if (item.getRuleType() == -1) {
            List<OrderCommitReq.DiscountSpecBean> list = new ArrayList<>();
            for (DiscountPlanBean.DiscountBean x : discountPlan.getProductDiscounts()) {
                list.add(OrderCommitReq.DiscountSpecBean.createFromProductDiscountsBean(x));
            }
            discountBean.setSpecList(list);
            discountBean.setDiscountAmount(ActivityUtils.toAmountString(discountPlan.getProductDiscountMoney()));
            discountBean.setRuleID(null);
            discountBean.setDiscountID(null);
        } else {
            discountBean.setSpecList(null);
            discountBean.setDiscountAmount(ActivityUtils.toAmountString(item.getDiscountValue()));
            discountBean.setRuleID(item.getRuleID());
            discountBean.setDiscountID(item.getDiscountID());
        }

    }

    /**
     * 遇到了商品库存不足的情况，交付用户进行处理
     */
    @Override
    public void showStockError(List<StockErrorBean> errorList) {
        StringBuilder body = new StringBuilder();
        for (StockErrorBean error : errorList) {
            body.append("【").append(error.getProductName()).append(error.getSpecContent()).append("】\n");
        }
        SuccessDialog.Builder builder = SuccessDialog.newBuilder(this);
        builder.setImage(R.drawable.ic_dialog_failure);
        builder.setImageState(R.drawable.ic_dialog_state_failure);
        builder.setCancelable(false);
        builder.setMessageTitle("抱歉，以下商品库存不足了");
        builder.setMessage("您需要返回修改以上商品的购买数量");
        builder.setContent(body);
        builder.setButton((dialog, which) -> onStockDialogClick(dialog, which), "返回修改");
        builder.create().show();
    }

    /**
     * The dialog always closes. The screen finishes only when which is 0, so quantities can be
     * changed on the previous page.
     */
    private void onStockDialogClick(SuccessDialog dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            finish();
        }
    }

    /**
     * 生成优惠券选择菜单
     */
    private void initCouponPopup() {
        // Mirrors initShopDiscount: with more than one coupon, the one at index 1 is applied and
        // the view opens the popup. Otherwise couponAmount stays 0.
        List<DiscountPlanBean.CouponBean> coupons = discountPlan.getCouponDiscounts();
        // As with shop discounts, the entry at index 0 is never applied automatically.
        if (coupons != null && coupons.size() > 1) {
            applyCoupon(coupons.get(1));
            couponView.setOnClickListener(this::showCouponPopup);
        }

        couponPopup = new CouponPopup(this);
        couponPopup.setData(coupons);
        couponPopup.setOnSelectedListener(this::onCouponSelected);
    }

    /**
     * A null item means no coupon: the amount becomes 0, the label becomes "无", and both coupon
     * fields in the commit request are cleared.
     */
    private void applyCoupon(DiscountPlanBean.CouponBean item) {
        if (item == null) {
            couponAmount = 0.0;
            couponView.setText("无");
            discountBean.setCouponID(null);
            discountBean.setCouponAmount(null);
        } else {
            couponAmount = item.getDiscountValue();
            couponView.setText(item.getRuleName());
            discountBean.setCouponAmount(ActivityUtils.toAmountString(item.getDiscountValue()));
            discountBean.setCouponID(item.getCouponID());
        }
    }

    private void onShopDiscountSelected(DiscountPlanBean.DiscountBean item) {
        applyShopDiscount(item);
        // Any shop discount change resets the coupon to none, so the new total subtracts only the
        // shop discount.
        applyCoupon(null);
        // Rule type 0 maps to use type 0, -1 maps to 2, and every other type maps to 1.
        if (item.getRuleType() == 0) {
            discountPlan.setUseDiscountType(0);
        } else if (item.getRuleType() == -1) {
            discountPlan.setUseDiscountType(2);
        } else {
            discountPlan.setUseDiscountType(1);
        }
        // Example: a base tag of 100 and a shop discount of 8 give 92. That value is shown and
        // sent to the presenter, and the rows are redrawn with the changed plan.
        double payAmount = ActivityUtils.subtract((Double) price.getTag(), shopDiscountAmount).doubleValue();
        updateTotalPrice(payAmount, deposit);
        orderPresenter.updateTotalAmount(payAmount);
        adapter.setDiscountPlan(discountPlan);
    }

    private void showShopDiscountPopup(View v) {
        // Opens when no plan is loaded or the plan has order or product discounts. Otherwise a
        // toast says there is no shop discount.
        if (discountPlan == null || !ActivityUtils.isEmpty(discountPlan.getOrderDiscounts())
                || !ActivityUtils.isEmpty(discountPlan.getProductDiscounts())) {
            shopDiscountPopup.showAtLocation(getWindow().getDecorView(), Gravity.END, 0, 0);
        } else {
            showToast("没有可用的店铺优惠");
        }
    }

    private void onCouponSelected(DiscountPlanBean.CouponBean item) {
        applyCoupon(item);
        // Example: base 100, shop discount 8 and coupon 10 give 82. Unlike a shop discount change,
        // the presenter's total is not updated here.
        double orderTotal = ActivityUtils.subtract((Double) price.getTag(), shopDiscountAmount).doubleValue();
        double payAmount = ActivityUtils.subtract(orderTotal, couponAmount).doubleValue();
        updateTotalPrice(payAmount, deposit);
    }

    private void showCouponPopup(View v) {
        // With no plan, or with coupons, the popup opens; an empty coupon list does nothing.
        if (discountPlan == null || !ActivityUtils.isEmpty(discountPlan.getCouponDiscounts())) {
            couponPopup.showAtLocation(getWindow().getDecorView(), Gravity.END, 0, 0);
        }
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        mTxtSubmit.setEnabled(enabled);
    }

    @Override
    public void showDiscountPlan(DiscountPlanBean bean) {
        // A fresh DiscountBean is made for each plan so that earlier selections do not carry over.
        // It must exist before the two init calls, which apply the default choices into it. The
        // total uses as its base the tag set by an earlier updateTotalPrice call.
        discountGroup.setVisibility(View.VISIBLE);
        discountPlan = bean;
        discountBean = new OrderCommitReq.DiscountBean();
        discountBean.setGroupID(discountPlan.getGroupID());
        initShopDiscount();
        initCouponPopup();
        double orderTotal = ActivityUtils.subtract((Double) price.getTag(), shopDiscountAmount).doubleValue();
        double payAmount = ActivityUtils.subtract(orderTotal, couponAmount).doubleValue();
        updateTotalPrice(payAmount, deposit);
        adapter.setDiscountPlan(bean);
    }

    @Override
    public void onCouponsLoaded(List<DiscountPlanBean.CouponBean> beans) {
        discountPlan.setCouponDiscounts(beans);
        couponPopup.setData(discountPlan.getCouponDiscounts());
        if (!ActivityUtils.isEmpty(beans)) {
            showToast("优惠券获取成功");
            showCouponPopup(couponView);
        }
    }

    @Override
    public void updateTotalPrice(double payPrice, double deposit) {
        this.deposit = deposit;
        String originPrice;
        if (deposit > 0) {
            originPrice = String.format("合:¥%s(含押金:¥%s)", ActivityUtils.formatMoney(payPrice + deposit), ActivityUtils.formatMoney(deposit));
        } else {
            originPrice = String.format("合:¥%s", ActivityUtils.formatMoney(payPrice + deposit));
        }
        SpannableString spanString = new SpannableString(originPrice);
        // The label before the first ':' is enlarged and greyed. The amount from after the first
        // '¥' up to the first '.' is enlarged further, so the formatted total is expected to
        // contain a '.'.
        spanString.setSpan(new RelativeSizeSpan(1.3f), 0, originPrice.indexOf(":"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, originPrice.indexOf(":"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new RelativeSizeSpan(1.6f), originPrice.indexOf("¥") + 1, originPrice.indexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (deposit > 0) {
            // With a deposit, the note from '(' to the last '¥' and from the last ')' to the end
            // is greyed, which leaves the deposit figure in the default colour.
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), originPrice.indexOf("("), originPrice.lastIndexOf("¥"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), originPrice.lastIndexOf(")"), originPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        price.setText(spanString);
        // Set only once, so the tag keeps the first pay price as the base that each discount
        // recalculation subtracts from.
        if (price.getTag() == null) {
            price.setTag(payPrice);
        }
    }

    @Override
    public void onCommitSuccess(OrderAddResp responseData) {
        Router.navigateWithObject("/activity/order/info/add/commitSuccess", responseData);
    }

}
