/*
 * Robolectric tests that drive the payment screen against the local mall server returned by
 * `TestServer.start`. `open` builds a `PayBean` from JSON, routes it through ARouter, and builds
 * `PayActivity` from the captured intent. It then waits until the fifth payment method row is laid
 * out. Tests click method rows and check text, toasts, wallet balances in the server's JSON data,
 * started activities and the screen's finishing result. `open` may run twice in one test,
 * replacing `activity` and `methods`. `result` stays null until the activity is finishing, so
 * tests wait on it before asserting.
 */
package com.pelvatix.citymall.app.main.cart.confirm.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.odm_mall_app_3.R;
import com.pelvatix.citymall.TestServer;
import com.pelvatix.citymall.bean.cart.PayBean;
import com.pelvatix.citymall.bean.cart.PayQRCodeParams;
import com.pelvatix.citymall.session.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import mallserver.MallServer;

/**
 * The tall screen qualifier keeps every method row laid out, so `findViewHolderForAdapterPosition`
 * can return holders up to position 4.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PayTest {
    /**
     * Tests edit and read this server's `data()` JSON to set up wallets and cards and to check
     * balances after a payment.
     */
    private MallServer server;
    private PayActivity activity;
    private RecyclerView methods;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Logging out before `login` means no session left by an earlier test carries into this
        // one.
        UserSession.logout();
        TestServer.login("");
    }

    /**
     * Every bean has payee g1, payType 1, one group and one shop name; only the bill id, total and
     * multiple-group flag vary. For example, `open("sb2", "120.00", false)` puts "120.00" in
     * `totalPrice` and "sb2" as the single sub-bill id.
     */
    private void open(String bill, String total, boolean multipleGroups) {
        PayBean bean = new Gson().fromJson("{\"totalPrice\":\"" + total + "\",\"payee\":\"g1\",\"payType\":\"1\",\"mSubBillIDs\":[\""
                + bill + "\"],\"groupList\":[\"g1\"],\"shopName\":[\"一号店\"],\"mutipleGroupOnline\":" + multipleGroups + "}", PayBean.class);
        ARouter.getInstance().build("/activity/order/pay").withParcelable("parcelable", bean).navigation();
        // The ARouter navigation's intent is taken from the application shadow, so the activity
        // receives the bean exactly as routing packed it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        methods = activity.findViewById(R.id.recyclerview);
        // Tests click up to `method(4)`, so the wait is for row 4 rather than for a non-empty
        // adapter.
        TestServer.await(() -> methods.findViewHolderForAdapterPosition(4) != null);
    }

    /**
     * Returns the row's item view; it throws if that row is not laid out, so call it only after
     * `open`.
     */
    private View method(int position) {
        return methods.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A hidden view reads as "", so an expected "" covers both a hidden view and an empty one.
     */
    private String text(View view, int id) {
        TextView text = view.findViewById(id);
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    /**
     * Returns null while the activity is still open; once it is finishing, returns the "result"
     * extra from its result intent, defaulting to false.
     */
    private Boolean result() {
        ShadowActivity shadow = shadowOf(activity);
        return activity.isFinishing() ? shadow.getResultIntent().getBooleanExtra("result", false) : null;
    }

    @Test
    public void theMethodsShowWithTheWalletBalanceState() {
        // Wallet p1 in the server data holds 100.00 (checked in the next test), so a total of
        // 120.00 makes row 0 report the shortfall.
        open("sb2", "120.00", false);
        assertEquals("¥120.00", text(activity.getWindow().getDecorView(), R.id.txt_total_price));
        assertEquals("钱包支付", text(method(0), R.id.txt_payMethodName));
        assertEquals("（¥100.00 金额不足）", text(method(0), R.id.txt_payMethodStatus));
        assertEquals("", text(method(1), R.id.txt_payMethodStatus));

        // Setting p1's status to "1" turns the wallet row into the not-opened state with an open
        // button.
        server.data().getAsJsonObject("wallets").getAsJsonObject("p1").addProperty("status", "1");
        open("sb1", "80.00", false);
        assertEquals("（尚未开通）", text(method(0), R.id.txt_payMethodStatus));
        assertEquals("开通", text(method(0), R.id.txt_open));
    }

    @Test
    public void aWalletWithEnoughPaysAndOneWithoutIsStoppedFirst() {
        // A total of 120.00 against a balance of 100.00 is refused on the client with a toast, and
        // the server balance stays at 100.00.
        open("sb2", "120.00", false);
        method(0).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("100.00", server.data().getAsJsonObject("wallets").getAsJsonObject("p1").get("money").getAsString());

        // A total of 80.00 succeeds: the balance drops from 100.00 to 100.00 − 80.00 = 20.00, and
        // the result is true.
        open("sb1", "80.00", false);
        method(0).performClick();
        TestServer.await(() -> result() != null);
        assertTrue(result());
        assertEquals("20.00", server.data().getAsJsonObject("wallets").getAsJsonObject("p1").get("money").getAsString());
    }

    @Test
    public void cashDeskPaysReachTheirBranchAndTheStatusDecidesTheResult() {
        open("sb1", "80.00", false);
        // Row 3 routes to the H5 pay path; under the test routing, the navigation shows up as a
        // toast naming the path.
        method(3).performClick();
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Path = [/activity/h5/pay]"));
        // Confirming without a paid status ends the screen with a false result.
        activity.findViewById(R.id.txt_confirm).performClick();
        TestServer.await(() -> result() != null);
        assertFalse(result());

        open("sb1", "80.00", false);
        // Row 2 starts the QR code screen for a result with request code 2, an amount of 80.0, and
        // the `rl` view hidden.
        method(2).performClick();
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult qr = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, qr.requestCode);
        PayQRCodeParams params = qr.intent.getParcelableExtra("params");
        assertEquals(80.0, params.getAmount(), 0);
        assertEquals(View.GONE, activity.findViewById(R.id.rl).getVisibility());
        PayQRCodeActivity code = Robolectric.buildActivity(PayQRCodeActivity.class, qr.intent).setup().get();
        server.markPaid(params.getPayOrderNo());
        // Advancing the main looper by two seconds lets any delayed work posted by the code screen
        // run after the server marks the order paid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestServer.await(code::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(code).getResultCode());

        // Hands the code screen's RESULT_OK back to the pay screen, which then finishes with a
        // true result.
        shadowOf(activity).receiveResult(qr.intent, android.app.Activity.RESULT_OK, null);
        assertTrue(result());
    }

    /**
     * Fills edt_1 to edt_6 with one character each, in order. The password needs at least six
     * characters, or `charAt` throws; "654321" puts '6' in edt_1 and '1' in edt_6.
     */
    private void type(String password) {
        for (int id : new int[]{R.id.edt_1, R.id.edt_2, R.id.edt_3, R.id.edt_4, R.id.edt_5, R.id.edt_6}) {
            ((TextView) activity.findViewById(id)).setText(String.valueOf(password.charAt(0)));
            password = password.substring(1);
        }
    }

    @Test
    public void theCardPaysWithTheRightPasswordOnly() {
        open("sb1", "80.00", false);
        method(4).performClick();
        TestServer.await(() -> activity.findViewById(R.id.ll_card_pay).getVisibility() == View.VISIBLE);
        assertEquals("一号店", text(activity.getWindow().getDecorView(), R.id.txt_shop_name));
        type("654321");
        // After a wrong password, an alert appears and the last box is cleared.
        TestServer.await(() -> "密码错误，请重新输入！".equals(text(activity.getWindow().getDecorView(), R.id.txt_card_alert)));
        assertEquals("", ((TextView) activity.findViewById(R.id.edt_6)).getText().toString());
        type("123456");
        // The correct password shows the success panel, and its finish button ends the screen with
        // a true result.
        TestServer.await(() -> activity.findViewById(R.id.ll_card_pay_success).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.txt_card_pay_finish).performClick();
        assertTrue(result());

        // With `mutipleGroupOnline` true, the card row shows a message sending the user to the
        // order center instead of the password entry.
        open("sb2", "120.00", true);
        method(4).performClick();
        assertEquals("前往订单中心，分别支付", text(activity.getWindow().getDecorView(), R.id.txt_card_balance));
    }

    @Test
    public void aCardShortOfTheTotalShowsItsBalance() {
        // A card balance of 50.0 against a total of 80.00 leads to the failure panel, which shows
        // the balance formatted with two decimals and hides the method list.
        server.data().getAsJsonObject("cards").getAsJsonObject("p1").addProperty("balance", 50.0);
        open("sb1", "80.00", false);
        method(4).performClick();
        TestServer.await(() -> activity.findViewById(R.id.ll_card_pay).getVisibility() == View.VISIBLE);
        type("123456");
        TestServer.await(() -> activity.findViewById(R.id.ll_card_pay_fail).getVisibility() == View.VISIBLE);
        assertEquals("当前余额：¥50.00", text(activity.getWindow().getDecorView(), R.id.txt_card_balance));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_pay_list).getVisibility());
    }

    @Test
    public void cancelClosesUnpaid() {
        open("sb1", "80.00", false);
        // Cancelling finishes with a false result.
        activity.findViewById(R.id.txt_cancel).performClick();
        assertFalse(result());
    }
}
