/*
 * Robolectric tests of AccountManagerActivity. The rows shown depend on the logged-in user's role:
 * a role allows unbinding the group, and no role allows changing the phone. Each row is checked
 * against the ARouter path it asks for. A sticky Logout event must finish the screen. Tests start
 * after setUp clears the session and sticky events, so nothing from an earlier test reaches the
 * next activity.
 */
package com.pelvatix.citymall.app.setting.accountmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.odm_mall_app_3.R;
import com.pelvatix.citymall.TestServer;
import com.pelvatix.citymall.bean.event.Logout;
import com.pelvatix.citymall.session.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    @Before
    public void setUp() {
        UserSession.logout();
        // A sticky Logout left by aStickyLogoutFinishesIt would otherwise reach the next activity
        // when it registers and finish it at once.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static AccountManagerActivity open() {
        return Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
    }

    @Test
    public void aUserWithARoleMayUnbindTheGroupButNotChangeThePhone() {
        // The argument is the role name; the empty string in the next test stands for a user
        // without a role.
        TestServer.login("采购员");
        AccountManagerActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.unbind_group).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.change_phone_number).getVisibility());
    }

    @Test
    public void aUserWithoutARoleMayChangeThePhoneButNotUnbind() {
        TestServer.login("");
        AccountManagerActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.unbind_group).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.change_phone_number).getVisibility());
    }

    @Test
    public void eachRowAsksTheRouterForItsPath() {
        AccountManagerActivity activity = open();
        // Rows and paths are parallel arrays: the row at index i must route to the path at index
        // i.
        int[] rows = {R.id.change_phone_number, R.id.change_login_psw, R.id.unbind_group, R.id.third_account_manage};
        String[] paths = {"/activity/change/group/phone", "/activity/change/group/pwd", "/activity/unbind/group",
                "/activity/account/third"};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // Runs the posted router work so that its toast exists before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            // ARouter in debug mode names a path that no screen of this fragment declares
            assertTrue(ShadowToast.getTextOfLatestToast().contains("Path = [" + paths[i] + "]"));
        }
    }

    @Test
    public void aStickyLogoutFinishesIt() {
        ActivityController<AccountManagerActivity> controller = Robolectric.buildActivity(AccountManagerActivity.class).setup();
        assertFalse(controller.get().isFinishing());
        EventBus.getDefault().postSticky(new Logout());
        // The assertion expects the sticky event to reach the already-registered activity during
        // postSticky itself.
        assertTrue(controller.get().isFinishing());
    }
}
