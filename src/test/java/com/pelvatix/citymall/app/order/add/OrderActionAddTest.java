/*
 * Robolectric tests for the order add screen. `open` formats the `PRODUCTS` and `ORDER` templates
 * with a fish count, sub-bill id, delivery type and end stamp, then passes the parsed beans to
 * `OrderActionAddActivity.navigate`. It builds the activity from the intent that call starts, then
 * waits for the last list row to be laid out. Tests check the header for delivery or pickup, the
 * rows and deposit flags, and the totals as discount popups are chosen. They also check
 * submission: success, short stock, and a refused bill.
 */
package com.pelvatix.citymall.app.order.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.odm_mall_app_3.R;
import com.pelvatix.citymall.TestServer;
import com.pelvatix.citymall.app.order.OrderMainActivity;
import com.pelvatix.citymall.bean.cart.ProductBean;
import com.pelvatix.citymall.bean.order.OrderResp;
import com.pelvatix.citymall.session.UserSession;
import com.pelvatix.citymall.utils.glide.GlideImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class OrderActionAddTest {
    /**
     * Tomato has a 5斤/箱 spec with 3 in the cart and a 1斤 spec with 0. Fish has one spec whose cart
     * count is the `%d`, plus a deposit product at 5 with depositNum 1. Only specs with a count
     * above zero become rows.
     */
    private static final String PRODUCTS = "[{\"productID\":\"101\",\"productName\":\"西红柿\",\"specs\":["
            + "{\"specID\":\"1011\",\"productID\":\"101\",\"specContent\":\"5斤/箱\",\"productPrice\":20,\"saleUnitName\":\"箱\","
            + "\"shopcartNum\":3,\"discount\":{\"discountRuleTypeName\":\"特价\"}},"
            + "{\"specID\":\"1012\",\"productID\":\"101\",\"specContent\":\"1斤\",\"productPrice\":4.5,\"shopcartNum\":0}]},"
            + "{\"productID\":\"102\",\"productName\":\"带鱼\",\"specs\":[{\"specID\":\"1021\",\"productID\":\"102\","
            + "\"specContent\":\"1kg\",\"productPrice\":38,\"saleUnitName\":\"袋\",\"shopcartNum\":%d,"
            + "\"depositProducts\":[{\"productName\":\"泡沫箱\",\"productPrice\":5,\"depositNum\":1}]}]}]";
    /**
     * `%s` is the sub-bill id, `%d` the delivery type, and the last `%s` the end stamp. The fixed
     * start stamp and an end of …1800 give the header window 09:00-18:00.
     */
    private static final String ORDER = "{\"subBillID\":\"%s\",\"groupID\":\"g1\",\"shopID\":\"sh1\",\"deliverType\":%d,"
            + "\"subBillCreateBy\":\"张三\",\"ordererMobile\":\"13800000000\",\"receiverAddress\":\"人民路1号\","
            + "\"houseCharge\":\"李四\",\"houseLinkTel\":\"13900000000\",\"houseAddress\":\"仓库路2号\",\"stallName\":\"一号档口\","
            + "\"shopName\":\"一号店\",\"subBillExecuteDate\":\"202612170900\",\"subBillExecuteEndDate\":\"%s\","
            + "\"payType\":2,\"paymentWay\":1}";
    private OrderActionAddActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        UserSession.logout();
        TestServer.login("");
    }

    private void open(int fishCount, String subBillID, int deliverType, String end) {
        Gson gson = new Gson();
        // The anonymous `TypeToken` subclass keeps the generic `ArrayList<ProductBean>` type for
        // Gson.
        ArrayList<ProductBean> products = gson.fromJson(String.format(PRODUCTS, fishCount), new TypeToken<ArrayList<ProductBean>>() {
        }.getType());
        OrderActionAddActivity.navigate(products, gson.fromJson(String.format(ORDER, subBillID, deliverType, end), OrderResp.class));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(OrderActionAddActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.add_commodity_list_view);
        // Waiting for position `getItemCount() - 1` ensures every row, including the last product,
        // is bound before the tests read them.
        TestServer.await(() -> list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1) != null);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The coupon field shows "无" until the discount plan arrives, so this waits for any other
     * text.
     */
    private void awaitPlan() {
        TestServer.await(() -> !"无".equals(text(R.id.oah_txt_coupon)));
    }

    /**
     * Popup children are offset by one from the option numbers, so `choose(1)` clicks the second
     * child.
     */
    private void choose(int option) {
        ViewGroup options = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        options.getChildAt(option + 1).performClick();
    }

    @Test
    public void theHeaderShowsReceiverOrPickup() {
        // Delivery type 1 shows receiver, address and arrival wording, and the self-take view
        // stays hidden.
        open(2, "b1", 1, "202612171800");
        assertEquals("收货人：张三 / 13800000000", text(R.id.oah_consignee));
        assertEquals("地址：人民路1号", text(R.id.oah_address));
        assertEquals("一号档口 - 一号店", text(R.id.oah_shop_name));
        assertEquals("要求到货日期", text(R.id.oah_arrival_date));
        assertEquals("2026-12-17 09:00-18:00", text(R.id.oah_txt_arrival_date));
        assertEquals("在线支付（微信支付）", text(R.id.oah_txt_pay_method));
        assertEquals(View.GONE, activity.findViewById(R.id.oah_self_take).getVisibility());

        // Delivery type 2 switches to the contact, pickup address and pickup wording. An end of
        // …2400 is shown as 24:00.
        open(2, "b1", 2, "202612172400");
        assertEquals("联系人：李四 / 13900000000", text(R.id.oah_consignee));
        assertEquals("提货地址：仓库路2号", text(R.id.oah_address));
        assertEquals("要求提货日期", text(R.id.oah_arrival_date));
        assertEquals("2026-12-17 09:00-24:00", text(R.id.oah_txt_arrival_date));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.oah_self_take).getVisibility());
    }

    @Test
    public void rowsAreTheSelectedSpecsAndDiscountsFollowThePopups() {
        open(2, "b1", 1, "202612171800");
        RecyclerView list = activity.findViewById(R.id.add_commodity_list_view);
        // Three rows: position 0, then tomato's 5斤/箱 spec at 1 and fish at 2. The zero-count 1斤
        // spec has no row.
        assertEquals(3, list.getAdapter().getItemCount());
        View tomato = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("5斤/箱", ((TextView) tomato.findViewById(R.id.txt_productSpec)).getText().toString());
        assertEquals("¥20.00/箱", ((TextView) tomato.findViewById(R.id.sale_unit_spec)).getText().toString());
        assertEquals("x3", ((TextView) tomato.findViewById(R.id.total_num)).getText().toString());
        View fish = list.findViewHolderForAdapterPosition(2).itemView;
        // Fish has a deposit product, so its deposit view shows while the bundle view stays
        // hidden.
        assertEquals(View.VISIBLE, fish.findViewById(R.id.acc_deposit_goods).getVisibility());
        assertEquals(View.GONE, fish.findViewById(R.id.acc_bundle_goods).getVisibility());

        awaitPlan();
        assertEquals("满100减10  (预计优惠：¥10.0)", text(R.id.oah_txt_shop_discount));
        assertEquals("满50减5", text(R.id.oah_txt_coupon));
        // 3 × 20 + 2 × 38 = 136, plus 10 of deposit, gives 146; the shop discount of 10 and the
        // coupon of 5 take it to 131.
        assertEquals("合:¥131.00(含押金:¥10.00)", text(R.id.txt_price));
        assertNull(((GlideImageView) tomato.findViewById(R.id.img_imgUrl)).getLabel());

        activity.findViewById(R.id.oah_txt_shop_discount).performClick();
        choose(2);
        // Choosing another shop discount clears the coupon and recomputes the total.
        assertEquals("无", text(R.id.oah_txt_coupon));
        assertEquals("合:¥140.00(含押金:¥10.00)", text(R.id.txt_price));
        TestServer.await(() -> "优惠券获取成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once the coupons are fetched, the tomato row's image carries the "特价" label from its
        // spec's discount.
        assertEquals("特价", ((GlideImageView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_imgUrl)).getLabel());
        choose(1);
        assertEquals("合:¥135.00(含押金:¥10.00)", text(R.id.txt_price));
    }

    @Test
    public void submitCommitsAndGoesOn() {
        open(2, "b1", 1, "202612171800");
        awaitPlan();
        activity.findViewById(R.id.btn_submit).performClick();
        // Submit is disabled at once to block a second tap while the commit is in flight.
        assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("Path = [/activity/order/info/add/commitSuccess]"));
    }

    @Test
    public void itemsShortOfStockAreListedAndTheButtonReturnsToEditing() {
        // A fish count of 12 is more than the server allows, so submission lists that item in a
        // dialog.
        open(12, "b1", 1, "202612171800");
        awaitPlan();
        activity.findViewById(R.id.btn_submit).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        ViewGroup dialog = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) dialog.getChildAt(0);
        assertEquals("【带鱼1kg】\n", ((TextView) root.getChildAt(4)).getText().toString());
        ((ViewGroup) root.getChildAt(5)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedCommitEnablesSubmitAgain() {
        // Sub-bill id "gone" is refused by the server both when the screen opens and on submit.
        open(2, "gone", 1, "202612171800");
        TestServer.await(() -> "订单不存在或已关闭".equals(ShadowToast.getTextOfLatestToast()));
        // Resetting the toasts makes the second wait see only a toast raised by the submit.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_submit).performClick();
        TestServer.await(() -> "订单不存在或已关闭".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, submit is enabled again so the user can retry.
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void editFinishesAndTheHeaderOpensTheOrders() {
        open(2, "b1", 1, "202612171800");
        ((ViewGroup) activity.findViewById(R.id.header_bar)).getChildAt(2).performClick();
        Intent orders = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderMainActivity.class.getName(), orders.getComponent().getClassName());
        assertFalse(orders.getBooleanExtra("toPay", true));
        shadowOf(Looper.getMainLooper()).idle();
        // Edit only finishes the screen.
        activity.findViewById(R.id.btn_edit).performClick();
        assertTrue(activity.isFinishing());
    }
}
