/*
 * Robolectric tests for the union product list screen. Before each test, the server starts, the
 * user is logged out, and three product categories are stored in the DAO. `open` builds the
 * activity and waits until the product list has more than one row. Tests cover paging by pulling
 * the refresh layout, filtering by category and tab, changing spec counts through the cart, and
 * routing shown as toasts. Nested lookups are shared by the helpers `name`, `spec` and `count`.
 * One test registers the test object on the EventBus to count `RefreshCart` events.
 */
package com.pelvatix.citymall.app.main.home.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.odm_mall_app_3.R;
import com.pelvatix.citymall.TestServer;
import com.pelvatix.citymall.app.main.category.productList.ProductListCache;
import com.pelvatix.citymall.bean.event.RefreshCart;
import com.pelvatix.citymall.bean.greendao.ProductCategory;
import com.pelvatix.citymall.session.UserSession;
import com.pelvatix.citymall.session.db.DbHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallServer;

/**
 * The very tall screen keeps a whole page of product rows laid out, so the view holders asked for
 * exist.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class UnionTest {
    private MallServer server;
    private UnionActivity activity;
    private RecyclerView products;
    /**
     * Counts `RefreshCart` events received while this object is registered; only the cart test
     * registers it.
     */
    private int refreshCarts;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        UserSession.logout();
        DbHelper.getDaoSession().insert(new ProductCategory(1L, "蔬菜", 1));
        DbHelper.getDaoSession().insert(new ProductCategory(2L, "水产", 1));
        // After these inserts, the categories list shows three rows, the first being the
        // all-categories row.
        DbHelper.getDaoSession().insert(new ProductCategory(3L, "叶菜", 2));
    }

    private void open() {
        activity = Robolectric.buildActivity(UnionActivity.class).setup().get();
        products = activity.findViewById(R.id.recycler_view);
        TestServer.await(() -> products.getAdapter().getItemCount() > 1);
    }

    private CharSequence name(int product) {
        return ((TextView) products.findViewHolderForAdapterPosition(product).itemView.findViewById(R.id.txt_productName)).getText();
    }

    /**
     * Returns the child view at index `spec` inside the product row's `ll_specs` container.
     */
    private View spec(int product, int spec) {
        return ((ViewGroup) products.findViewHolderForAdapterPosition(product).itemView.findViewById(R.id.ll_specs)).getChildAt(spec);
    }

    /**
     * A hidden count reads as "", which the tests treat as a zero count.
     */
    private String count(int product, int spec) {
        View count = spec(product, spec).findViewById(R.id.txt_count);
        return count.getVisibility() == View.VISIBLE ? ((TextView) count).getText().toString() : "";
    }

    /**
     * Registered on the default EventBus, so with the default posting mode it runs on the thread
     * that posts the event.
     */
    @Subscribe
    public void onRefreshCart(RefreshCart event) {
        refreshCarts++;
    }

    @Test
    public void theFirstPageThenTheNextWhileFullPagesComeAndAPullDownReloads() {
        open();
        // The first page holds 20 products.
        assertEquals(20, products.getAdapter().getItemCount());
        assertEquals("西红柿", ((TextView) products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_productName)).getText());
        assertEquals("5斤/箱  ¥20.00/箱", ((TextView) spec(0, 0).findViewById(R.id.txt_spec)).getText().toString());
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        assertTrue(TestServer.pull(refresh, true));
        // The pull up brings 7 more, giving 27. That is fewer than a page of 20, so the next pull
        // up is expected to be refused.
        TestServer.await(() -> products.getAdapter().getItemCount() == 27);
        assertEquals(RefreshState.None, TestServer.settle(refresh));
        assertFalse(TestServer.pull(refresh, true));
        // Pulling down reloads from page one, bringing the count back to 20.
        assertTrue(TestServer.pull(refresh, false));
        TestServer.await(() -> products.getAdapter().getItemCount() == 20);
        assertEquals(RefreshState.None, TestServer.settle(refresh));
    }

    @Test
    public void aNextPageAnsweredAfterAReloadIsAddedBehindIt() {
        open();
        // The server holds any request asking for page 2, so the next-page answer arrives late.
        server.hold(request -> request.contains("\"pageNum\":2"));
        assertTrue(TestServer.pull(activity.findViewById(R.id.refreshLayout), true));
        server.data().getAsJsonArray("products").remove(0);
        ((RecyclerView) activity.findViewById(R.id.rcl_catogary)).findViewHolderForAdapterPosition(0).itemView.performClick();
        TestServer.await(() -> !"西红柿".equals(name(0).toString()));
        // A predicate matching nothing stops holding, so the held page 2 is then answered.
        server.hold(request -> false);
        // 26 is the product total after the removal, so the late page is appended behind the
        // reload rather than replacing or duplicating it.
        TestServer.await(() -> products.getAdapter().getItemCount() == 26);
    }

    @Test
    public void tabsAndCategoriesFilterFromPageOne() {
        open();
        RecyclerView categories = activity.findViewById(R.id.rcl_catogary);
        assertEquals(3, categories.getAdapter().getItemCount());
        TextView all = categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_categoryName);
        assertEquals("全部分类", all.getText().toString());
        // The selected category is drawn in 0xFFED5655.
        assertEquals(0xFFED5655, all.getCurrentTextColor());

        // Row 2 is a category with one product, so the list shrinks to that product, and the row
        // takes the selected color.
        categories.findViewHolderForAdapterPosition(2).itemView.performClick();
        TestServer.await(() -> products.getAdapter().getItemCount() == 1);
        assertEquals("带鱼", ((TextView) products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_productName)).getText());
        TextView fish = categories.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.txt_categoryName);
        assertEquals(0xFFED5655, fish.getCurrentTextColor());

        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestServer.await(() -> products.getAdapter().getItemCount() == 20);
        // The tab layout's first child holds the tab views, and the assertion expects 10 of them.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tl_tab)).getChildAt(0);
        assertEquals(10, tabs.getChildCount());
        // Tab 3 filters from page one down to the same single product.
        tabs.getChildAt(3).performClick();
        TestServer.await(() -> products.getAdapter().getItemCount() == 1);
        assertEquals("带鱼", ((TextView) products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_productName)).getText());
    }

    @Test
    public void aSpecCountChangesOnlyWhenTheCartAccepts() {
        // Logging in and registering on the bus must happen before `open`, so the cart calls are
        // sent and the refresh event is counted.
        TestServer.login("");
        EventBus.getDefault().register(this);
        open();
        spec(0, 0).findViewById(R.id.img_add).performClick();
        // The count changes only after the server answers. One add leaves one cart spec, a tips
        // total of 1, and one `RefreshCart` event.
        TestServer.await(() -> "1".equals(count(0, 0)));
        assertEquals(1, ProductListCache.instance.getCartSpecs().size());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tips_sum)).getText().toString());
        assertEquals(1, refreshCarts);
        // Tapping the count opens a dialog, which the test dismisses.
        spec(0, 0).findViewById(R.id.txt_count).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        for (int i = 1; i <= 3; i++) {
            final String expected = String.valueOf(i);
            spec(0, 1).findViewById(R.id.img_add).performClick();
            TestServer.await(() -> expected.equals(count(0, 1)));
            // Idling the main looper between taps lets each answer finish before the next tap.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A fourth add is refused with the stock toast, and the count stays at 3.
        spec(0, 1).findViewById(R.id.img_add).performClick();
        TestServer.await(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", count(0, 1));

        // Removing the only unit of spec 0,0 hides its count. The cart still holds one spec, the 3
        // of spec 0,1.
        spec(0, 0).findViewById(R.id.img_minus).performClick();
        TestServer.await(() -> "".equals(count(0, 0)));
        assertEquals(1, ProductListCache.instance.getCartSpecs().size());
        // Unregistering keeps this object off the shared default bus for later tests.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void withoutAUserNothingIsSent() {
        open();
        spec(0, 0).findViewById(R.id.img_add).performClick();
        // Waits half a second of wall-clock time to give any request a chance to answer; the count
        // must still be hidden, with no toast.
        long end = System.currentTimeMillis() + 500;
        TestServer.await(() -> System.currentTimeMillis() > end);
        assertEquals("", count(0, 0));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void productSearchAndCartRouteAndBackFinishes() {
        open();
        int[] views = {R.id.fl_search, R.id.img_cart};
        String[] paths = {"/activity/searchPage", "/activity/home/cart"};
        // Tapping a product row routes to the product detail path; each route is checked through
        // the toast naming its path.
        products.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Path = [/activity/product/productDetail]"));
        for (int i = 0; i < views.length; i++) {
            activity.findViewById(views[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowToast.getTextOfLatestToast().contains("Path = [" + paths[i] + "]"));
        }
        // The back button finishes the screen directly.
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
