/*
 * Tests the collected-suppliers fragment of user p1 against the test server. The fragment is
 * routed and added to a bare activity, and the test reads its list and refresh layout. Server data
 * is changed between steps: shops are copied to grow the list past a page, removed to empty it, or
 * taken away to make a page fail. The cases cover the first page, the empty view, paging, reload
 * and failure, a page answered after a reload, removal by swipe, and opening a shop.
 */
package com.pelvatix.citymall.app.collect.supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.odm_mall_app_3.R;
import com.pelvatix.citymall.TestServer;
import com.pelvatix.citymall.app.shopcenter.ShopCenterActivity;
import com.pelvatix.citymall.session.UserSession;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CollectSupplierTest {
    private MallServer server;
    private RecyclerView list;
    private SmartRefreshLayout refresh;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Each test starts logged out, and login is called only where a user is wanted.
        UserSession.logout();
    }

    private void open() {
        // A bare FragmentActivity hosts the routed fragment; commitNow attaches it at once so
        // getView is ready on the next lines.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = (Fragment) ARouter.getInstance().build("/fragment/user/collect/supplier").navigation();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        list = fragment.getView().findViewById(R.id.recyclerview);
        refresh = fragment.getView().findViewById(R.id.refreshLayout);
    }

    private String text(int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private JsonArray shops() {
        // The live JSON the server answers from. Changes to it change what the next request
        // returns, and p1 starts with three collected shops.
        return server.data().getAsJsonObject("collects").getAsJsonArray("p1");
    }

    private void addShops(int count) {
        for (int i = 0; i < count; i++) {
            // Each copy is a deep copy of shop 0 under a new id x0, x1 and so on. The copies are
            // appended after the three starting shops and keep shop 0's name.
            JsonObject shop = shops().get(0).getAsJsonObject().deepCopy();
            shop.addProperty("supplyShopID", "x" + i);
            shops().add(shop);
        }
    }

    @Test
    public void theFirstPageShowsTheCollectedShops() {
        TestServer.login("");
        open();
        TestServer.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("鲜农蔬菜", text(0, R.id.txt_supplyShopName));
        assertEquals("主营范围：蔬菜", text(0, R.id.txt_category));
        assertEquals("营业时间：06:00 - 18:00", text(0, R.id.txt_businessTime));
        // Only the first shop shows its fl_active marker; the second hides it.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_active).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fl_active).getVisibility());
    }

    @Test
    public void noShopsShowTheEmptyViewAndNoUserAsksNothing() {
        // With no user logged in, the test just runs the looper for half a second and expects no
        // toast, so no failing request reaches the screen.
        open();
        long end = System.currentTimeMillis() + 500;
        TestServer.await(() -> System.currentTimeMillis() > end);
        assertEquals(0, ShadowToast.shownToastCount());

        TestServer.login("");
        // Removing from the end, index 2, then 1, then 0, empties the list without shifting what
        // is still to be removed.
        shops().remove(2);
        shops().remove(1);
        shops().remove(0);
        open();
        TestServer.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The empty view is the only adapter row, and its text is read two levels down in that
        // row's view tree.
        assertEquals("您还没有收藏供应商~", ((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup)
                list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void eachPullUpAppendsTheNextPageWhileFullPagesComeAndAPullDownReloads() {
        TestServer.login("");
        // The list now holds 3 + 44 = 47 shops. Pages of 20 give 20, then 40, then 47 rows, and
        // the third page, with only 7 rows, is not full.
        addShops(44);
        open();
        TestServer.await(() -> list.getAdapter().getItemCount() == 20);
        for (int count : new int[]{40, 47}) {
            assertTrue(TestServer.pull(refresh, true));
            TestServer.await(() -> list.getAdapter().getItemCount() == count);
            assertEquals(RefreshState.None, TestServer.settle(refresh));
        }
        // After the short third page the layout starts no more loading.
        assertFalse(TestServer.pull(refresh, true));
        // A pull down reloads from the first page, so the list drops back to 20 rows.
        assertTrue(TestServer.pull(refresh, false));
        TestServer.await(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(RefreshState.None, TestServer.settle(refresh));
    }

    @Test
    public void aFailedPageToastsAndIsAskedForAgain() {
        TestServer.login("");
        // The list holds 25 shops, so the first page shows 20 and page 2 holds 5.
        addShops(22);
        open();
        TestServer.await(() -> list.getAdapter().getItemCount() == 20);
        JsonArray saved = shops();
        // Taking p1's array out of the data makes page 2 fail with 采购商不存在. The saved reference is
        // put back afterwards.
        server.data().getAsJsonObject("collects").remove("p1");
        TestServer.pull(refresh, true);
        TestServer.await(() -> "采购商不存在".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.settle(refresh);
        server.data().getAsJsonObject("collects").add("p1", saved);
        // The failed page is asked for again and adds the missing 5 rows. Row 20 is a copy of shop
        // 0, so it shows 鲜农蔬菜.
        assertTrue(TestServer.pull(refresh, true));
        TestServer.await(() -> list.getAdapter().getItemCount() == 25);
        assertEquals("鲜农蔬菜", text(20, R.id.txt_supplyShopName));
    }

    @Test
    public void aNextPageAnsweredAfterAReloadIsAddedBehindIt() {
        TestServer.login("");
        addShops(22);
        open();
        TestServer.await(() -> list.getAdapter().getItemCount() == 20);
        // Holds every request for page 2 until the matcher is replaced, so the pull up stays
        // unanswered while a removal reloads the list.
        server.hold(request -> request.contains("\"pageNo\":2"));
        assertTrue(TestServer.pull(refresh, true));
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        swipeLeft(row);
        row.findViewById(R.id.btn_remove).performClick();
        // Removing shop 1 reloads page 1, and the third shop, 丰收粮油, moves up to row 1.
        TestServer.await(() -> "丰收粮油".equals(text(1, R.id.txt_supplyShopName)));
        server.hold(request -> false);
        // Releasing the hold lets page 2 answer after the reload, and its rows are appended behind
        // the reload: 24 rows in all.
        TestServer.await(() -> list.getAdapter().getItemCount() == 24);
    }

    /**
     * Drags from x 380 to x 60 across the middle of the row, in moves 10 ms apart, far enough to
     * slide the row's content left and uncover its remove button.
     */
    private void swipeLeft(View row) {
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        float[] xs = {380, 300, 200, 100, 60};
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        for (int i = 1; i < xs.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, xs[i], y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
    }

    @Test
    public void aSwipeRevealsRemoveWhichReloadsWithoutTheShop() {
        TestServer.login("");
        open();
        TestServer.await(() -> list.getAdapter().getItemCount() == 3);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        swipeLeft(row);
        // A negative translation shows the content slid left by the swipe.
        assertTrue(row.findViewById(R.id.content).getTranslationX() < 0);
        row.findViewById(R.id.btn_remove).performClick();
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("丰收粮油", text(1, R.id.txt_supplyShopName));
        // After the reload, the row now at position 1 shows its content back at rest, not still
        // swiped open.
        assertEquals(0f, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.content).getTranslationX(), 0);

        // Shop 0 is taken off the server without the list knowing, so removing the row still shown
        // for it gets the answer 该供应商未收藏.
        shops().remove(0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_remove).performClick();
        TestServer.await(() -> "该供应商未收藏".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tappingARowOpensItsShop() {
        TestServer.login("");
        open();
        TestServer.await(() -> list.getAdapter().getItemCount() == 3);
        // A tap on the content of row 1 opens ShopCenterActivity with that shop's group id g1 and
        // shop id s2, and the shop screen shows them as "g1 / s2".
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.content).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShopCenterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("g1", intent.getStringExtra("groupId"));
        assertEquals("s2", intent.getStringExtra("shopId"));
        ShopCenterActivity shop = Robolectric.buildActivity(ShopCenterActivity.class, intent).setup().get();
        assertEquals("g1 / s2", ((TextView) ((android.view.ViewGroup) shop.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
    }
}
