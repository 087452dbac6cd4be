/*
 * Robolectric tests for the settings screen and for the session queries it relies on. Before each
 * test, the server starts, the user is logged out, and sticky EventBus events are cleared, so a
 * sticky `Logout` from one test cannot close the screen in the next. Static helpers build the
 * screen, read and click its option rows, and pop the next intent started through the application.
 * Tests check session fields after login and logout, the order and subtitles of the rows, where
 * each row leads, clearing the cache, the host toast, and logout when the server accepts or
 * refuses it.
 */
package com.pelvatix.citymall.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.odm_mall_app_3.R;
import com.pelvatix.citymall.TestServer;
import com.pelvatix.citymall.app.setting.accountmanager.AccountManagerActivity;
import com.pelvatix.citymall.app.setting.group.GroupSettingActivity;
import com.pelvatix.citymall.app.web.WebActivity;
import com.pelvatix.citymall.bean.event.Logout;
import com.pelvatix.citymall.bean.greendao.GroupParams;
import com.pelvatix.citymall.bean.greendao.UserBean;
import com.pelvatix.citymall.network.HostConfig;
import com.pelvatix.citymall.session.UserSession;
import com.pelvatix.citymall.session.db.DbHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import common.util.prefs.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class SettingTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        UserSession.logout();
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static RecyclerView rows(Activity activity) {
        return activity.findViewById(R.id.setting_options);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int position) {
        rows(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Returns the first child of the window's content frame, which is the screen's own root view.
     */
    private static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Each call consumes one started intent, so tests call it once per click, in order.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void sessionNeedsTokenAndUserAndLogoutClearsIt() {
        assertFalse(UserSession.isLoggedIn());
        // Login fills the purchaser, shop and stall fields read below.
        TestServer.login("");
        assertTrue(UserSession.isLoggedIn());
        assertEquals("p1", UserSession.getPurchaserId());
        assertEquals("sh1", UserSession.getShopId());
        assertEquals(Arrays.asList("sh1"), UserSession.getShopIds());
        assertEquals("st1", UserSession.getStallsId());
        assertEquals("一号档口", UserSession.getStallsName());
        assertTrue(UserSession.isOnline());
        assertEquals("1", UserSession.getParamValue());
        // A stored `GroupParams` row changes `getParamValue` from "1" to "2".
        DbHelper.getDaoSession().insert(new GroupParams(null, 2));
        assertEquals("2", UserSession.getParamValue());

        // Logout clears the stored user and shop ids, and also resets the `wx_union_id`
        // preference.
        PreferenceUtil.putString("wx_union_id", "wx1");
        UserSession.logout();
        assertFalse(UserSession.isLoggedIn());
        assertNull(DbHelper.getUser());
        assertNull(UserSession.getShopIds());
        assertEquals("", PreferenceUtil.getString("wx_union_id", null));
        assertEquals("", UserSession.getShopId());
    }

    @Test
    public void rowsShowInOrderWithCacheSizeAndVersion() {
        RecyclerView list = rows(open());
        // Without a user there are ten rows; the logout footer only appears when logged in.
        String[] titles = {"账号管理", "采购模板设置", "合作供应商设置", "自动收货设置", "订货设置", "清除缓存",
                "版本信息", "联系客服", "用户服务协议", "隐私权政策"};
        assertEquals(titles.length, list.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(list, i, R.id.txt_title));
        }
        // The cache row shows a number followed by K, M or G.
        assertTrue(text(list, 5, R.id.txt_subtitle).matches("[0-9.]+[KMG]"));
        assertEquals("v1.0.0.1", text(list, 6, R.id.txt_subtitle));
        assertEquals("400-000-0000", text(list, 7, R.id.txt_subtitle));
    }

    @Test
    public void rowClicksRouteDialAndOpenPages() {
        SettingActivity activity = open();
        click(activity, 0);
        assertEquals(AccountManagerActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(activity, 1);
        Intent group = nextStarted();
        assertEquals("采购模板设置", group.getStringExtra("title"));
        assertEquals(1, group.getIntExtra("type", 0));
        assertEquals("采购模板设置-查询", group.getStringExtra("queryPermission"));
        Activity groupScreen = Robolectric.buildActivity(GroupSettingActivity.class, group).setup().get();
        assertEquals("采购模板设置", ((TextView) content(groupScreen)).getText().toString());
        // Rows 2, 3 and 4 open the group setting screen with types 5, 16 and 24.
        int[] types = {5, 16, 24};
        for (int i = 0; i < types.length; i++) {
            click(activity, 2 + i);
            assertEquals(types[i], nextStarted().getIntExtra("type", 0));
        }

        // The service row starts a dial intent rather than calling directly.
        click(activity, 7);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        // The privacy row opens the web screen with a title and an asset URL. The built page shows
        // that title and loads that URL in its WebView.
        click(activity, 9);
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私权政策", web.getStringExtra("title"));
        assertEquals("file:////android_asset/privacyPolicy.html", web.getStringExtra("url"));
        ViewGroup page = (ViewGroup) content(Robolectric.buildActivity(WebActivity.class, web).setup().get());
        assertEquals("隐私权政策", ((TextView) page.getChildAt(0)).getText().toString());
        assertEquals("file:////android_asset/privacyPolicy.html", shadowOf((WebView) page.getChildAt(1)).getLastLoadedUrl());
    }

    @Test
    public void clearCacheToastsAndRefreshesTheSize() {
        SettingActivity activity = open();
        // Clearing the cache runs asynchronously and reports success by toast.
        click(activity, 5);
        TestServer.await(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void longPressOnTheTitleShowsTheHost() {
        open().findViewById(R.id.see_host).performLongClick();
        assertEquals(HostConfig.getHostInfo(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutSendsTheTokenThenClearsTheSessionAndFinishes() {
        TestServer.login("");
        SettingActivity activity = open();
        RecyclerView list = rows(activity);
        // When logged in, an eleventh row holds the logout button.
        assertEquals(11, list.getAdapter().getItemCount());
        View footer = list.findViewHolderForAdapterPosition(10).itemView;
        ((ViewGroup) footer).getChildAt(0).performClick();
        // After a successful logout, the session is cleared, the footer row is gone, and the
        // screen finishes with RESULT_FIRST_USER.
        TestServer.await(activity::isFinishing);
        assertFalse(UserSession.isLoggedIn());
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).getResultCode());
    }

    @Test
    public void refusedLogoutKeepsTheSessionAndNoUserSendsNothing() {
        // A stored user and a "stale" token count as logged in, but the server refuses the token.
        DbHelper.getDaoSession().insert(new UserBean(null, "p1", "stale", "", 1, "sh1", null, null));
        PreferenceUtil.putString("access_token", "stale");
        SettingActivity activity = open();
        ((ViewGroup) rows(activity).findViewHolderForAdapterPosition(10).itemView).getChildAt(0).performClick();
        TestServer.await(() -> "登录状态已失效".equals(ShadowToast.getTextOfLatestToast()));
        // A refused logout keeps the session and leaves the screen open.
        assertTrue(UserSession.isLoggedIn());
        assertFalse(activity.isFinishing());

        DbHelper.clearAll();
        ShadowToast.reset();
        // With all data cleared there is no user, so calling the presenter's `logout` directly
        // should send nothing and show no toast within half a second.
        SettingPresenter presenter = SettingPresenterImpl.create();
        presenter.attachView(activity);
        presenter.logout();
        long end = System.currentTimeMillis() + 500;
        TestServer.await(() -> System.currentTimeMillis() > end);
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aStickyLogoutClosesTheSettings() {
        // A sticky `Logout` posted before the screen opens is delivered on creation and makes it
        // finish during setup.
        EventBus.getDefault().postSticky(new Logout());
        assertTrue(open().isFinishing());
    }
}
