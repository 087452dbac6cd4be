/*
 * Tests the supplier aptitude screen against the test server. Each case opens the screen through
 * the router with a supplier id and an aptitude type, waits until the entity list gets its
 * adapter, and then compares the title and the rows of both lists. The three cases cover a
 * supplier with two aptitudes and their images, an unknown supplier with none, and an empty id
 * whose error reaches a toast.
 */
package com.pelvatix.citymall.app.aptitude;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.odm_mall_app_3.R;
import com.pelvatix.citymall.TestServer;
import com.pelvatix.citymall.utils.glide.GlideImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class AptitudeTest {
    private AptitudeActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * Routes as the app does, then builds and sets up the activity from the intent the router
     * recorded.
     */
    private void open(String supplierId, String type) {
        ARouter.getInstance().build("/activity/supplier/aptitude")
                .withString("supplierId", supplierId).withString("aptitudeType", type).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(AptitudeActivity.class, intent).setup().get();
    }

    /**
     * Flattens one list into strings. The aptitude list yields each row's text1. The entity list
     * yields "# name" for a row whose name view is visible and the image URL for any other row.
     */
    private List<String> rows(int listId) {
        RecyclerView list = activity.findViewById(listId);
        List<String> rows = new ArrayList<>();
        // A list without an adapter yields an empty result instead of failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (listId == R.id.rv_aptitudes) {
                rows.add(((TextView) row.findViewById(android.R.id.text1)).getText().toString());
            } else if (row.findViewById(R.id.txt_aptitude_name).getVisibility() == View.VISIBLE) {
                rows.add("# " + ((TextView) row.findViewById(R.id.txt_aptitude_name)).getText());
            } else {
                rows.add(((GlideImageView) row.findViewById(R.id.img_aptitude)).getUrl());
            }
        }
        return rows;
    }

    @Test
    public void eachAptitudeShowsAHeaderAndThenItsImages() {
        open("g1", "1");
        // The adapter is only checked for presence, so its arrival is taken as the end of loading.
        TestServer.await(() -> ((RecyclerView) activity.findViewById(R.id.rv_aptitude_entities)).getAdapter() != null);
        assertEquals("供应商资质", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(List.of("营业执照", "食品经营许可证"), rows(R.id.rv_aptitudes));
        // Each header comes before its own images: two images follow 营业执照 and one follows 食品经营许可证.
        assertEquals(List.of("# 营业执照", "img/a1.png", "img/a2.png", "# 食品经营许可证", "img/a3.png"),
                rows(R.id.rv_aptitude_entities));
    }

    @Test
    public void anUnknownSupplierHasNone() {
        open("nobody", "2");
        TestServer.await(() -> ((RecyclerView) activity.findViewById(R.id.rv_aptitude_entities)).getAdapter() != null);
        // Type 2 gives the title 商品资质, where type 1 gave 供应商资质.
        assertEquals("商品资质", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(List.of(), rows(R.id.rv_aptitudes));
        assertEquals(List.of(), rows(R.id.rv_aptitude_entities));
    }

    @Test
    public void aFailedRequestReachesTheScreen() {
        open("", "1");
        // The empty supplier id makes the request fail, and the test waits for the server's
        // message 缺少供应商 in a toast.
        TestServer.await(() -> "缺少供应商".equals(ShadowToast.getTextOfLatestToast()));
        // The entity list stays empty after the failure.
        assertEquals(List.of(), rows(R.id.rv_aptitude_entities));
    }
}
