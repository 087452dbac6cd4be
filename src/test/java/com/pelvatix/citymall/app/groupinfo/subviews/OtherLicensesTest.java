/*
 * Tests the screen for editing a shop's other licences. Each case parses a GroupInfoResp, routes
 * to OtherLicensesActivity with it as a parcelable extra, and then checks the rows in the content
 * view against the activity's groupInfo list. The cases cover editable and read-only loading, the
 * empty case, add and delete, the type picker, image upload through the picker result, an upload
 * racing a delete, save validation, and FrontImgView.
 */
package com.pelvatix.citymall.app.groupinfo.subviews;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.odm_mall_app_3.R;
import com.pelvatix.citymall.TestServer;
import com.pelvatix.citymall.bean.groupinfo.GroupInfoResp;
import com.pelvatix.citymall.wigdet.EmptyView;
import com.zhihu.matisse.Matisse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OtherLicensesTest {
    /**
     * Two licences, of types 2 and 6, whose names hold the image URLs u2 and u6. %d fills
     * isCertified: 1 gives an editable screen and 2 a read-only one.
     */
    private static final String TWO = "{\"supplierShopName\":\"一号店\",\"isCertified\":%d,\"otherLicenses\":["
            + "{\"otherLicenseType\":2,\"otherLicenseName\":\"u2\"},{\"otherLicenseType\":6,\"otherLicenseName\":\"u6\"}]}";
    private OtherLicensesActivity activity;
    private GroupInfoResp info;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private void open(String json) {
        info = new Gson().fromJson(json, GroupInfoResp.class);
        ARouter.getInstance().build("/activity/change/group/info/other/license").withParcelable("parcelable", info).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(OtherLicensesActivity.class, intent).setup().get();
        // The assertions below check the object that the activity edits, not the one parsed here.
        info = activity.groupInfo;
    }

    private ViewGroup content() {
        return activity.findViewById(R.id.content);
    }

    private LicenseItemView row(int i) {
        return (LicenseItemView) content().getChildAt(i);
    }

    private View saveButton() {
        // The save button is taken as the third child of the header bar.
        return ((ViewGroup) activity.findViewById(R.id.headerbar)).getChildAt(2);
    }

    @Test
    public void licencesLoadEditableOrReadOnly() {
        open(String.format(TWO, 1));
        assertEquals(2, content().getChildCount());
        // Type 2 is shown as 餐饮服务许可证, and a row's URL is the licence name field.
        assertEquals("餐饮服务许可证", row(0).getLicenseName());
        assertEquals("u6", row(1).getUrl());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.license_del).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add).getVisibility());

        open(String.format(TWO, 2));
        assertEquals(View.GONE, saveButton().getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.add).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.license_del).getVisibility());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.txt_name).getVisibility());
    }

    @Test
    public void noLicencesStartABlankRowOrShowTheEmptyView() {
        // Licences missing while no shop name is set lead to one blank row, which is also added to
        // the list.
        open("{\"isCertified\":1}");
        assertEquals(1, content().getChildCount());
        assertEquals(1, info.getOtherLicenses().size());
        open("{\"supplierShopName\":\"一号店\",\"isCertified\":1}");
        // With a shop name and no licences, the empty view is shown instead.
        assertTrue(content().getChildAt(0) instanceof EmptyView);
    }

    @Test
    public void addAppendsAndDeleteRemovesTheSameIndexEverywhere() {
        open(String.format(TWO, 1));
        // Add appends a blank licence of type 0 to both the rows and the list.
        activity.findViewById(R.id.add).performClick();
        assertEquals(3, content().getChildCount());
        assertEquals(3, info.getOtherLicenses().size());
        row(0).findViewById(R.id.license_del).performClick();
        assertEquals(2, content().getChildCount());
        // Deleting row 0 also deletes list entry 0, leaving types 6 and 0, and row 0 now shows u6.
        assertEquals(Arrays.asList(6, 0), Arrays.asList(info.getOtherLicenses().get(0).getOtherLicenseType(),
                info.getOtherLicenses().get(1).getOtherLicenseType()));
        assertEquals("u6", row(0).getUrl());
    }

    @Test
    public void theTypePickerSetsNameAndCode() {
        open(String.format(TWO, 1));
        row(0).findViewById(R.id.choose_type).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LinearLayout options = (LinearLayout) popup.getContentView();
        assertEquals("证照类型", ((TextView) options.getChildAt(0)).getText().toString());
        // Child 0 is the title 证照类型; child 2 is red as the row's current choice, and tapping child
        // 3 picks 食品经营许可证.
        assertEquals(0xFFED5655, ((TextView) options.getChildAt(2)).getCurrentTextColor());
        options.getChildAt(3).performClick();
        assertEquals("食品经营许可证", row(0).getLicenseName());
        // The picked option sets both the row's name and the licence's type code, 3 here.
        assertEquals(3, info.getOtherLicenses().get(0).getOtherLicenseType());
    }

    /**
     * Answers the pending picker request 258, the upload block's request code, with a single file
     * path in Matisse's result extra, as if the user had chosen that file.
     */
    private void pick(File file) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(258, picker.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        Intent data = new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH,
                new ArrayList<>(Arrays.asList(file.getPath())));
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, data);
    }

    @Test
    public void anUploadedImageLandsOnItsRowAndAFailedOneChangesNothing() throws Exception {
        open(String.format(TWO, 1));
        activity.findViewById(R.id.add).performClick();
        File image = File.createTempFile("licence", ".png");
        // A four-byte image is picked for the new third row.
        Files.write(image.toPath(), new byte[]{1, 2, 3, 4});
        row(2).findViewById(R.id.img_upload).performClick();
        pick(image);
        // Upload answers on another thread, so the test waits until the licence name is filled in
        // with the returned URL.
        TestServer.await(() -> info.getOtherLicenses().get(2).getOtherLicenseName() != null);
        String url = info.getOtherLicenses().get(2).getOtherLicenseName();
        assertEquals(url, row(2).getUrl());
        // Fetching the stored URL gives back the same four bytes, so the upload kept the file's
        // content.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(new byte[]{1, 2, 3, 4}, in.readAllBytes());
        }
        ((ViewGroup) row(2).findViewById(R.id.img_show)).getChildAt(1).performClick();
        assertEquals("", info.getOtherLicenses().get(2).getOtherLicenseName());

        ((ViewGroup) row(1).findViewById(R.id.img_show)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.img_upload).getVisibility());
        assertEquals("", info.getOtherLicenses().get(1).getOtherLicenseName());
        row(1).findViewById(R.id.img_upload).performClick();
        // A zero-byte file is picked; after half a second the name is still empty, so the failed
        // upload changed nothing.
        pick(File.createTempFile("empty", ".png"));
        long end = System.currentTimeMillis() + 500;
        TestServer.await(() -> System.currentTimeMillis() > end);
        assertEquals("", info.getOtherLicenses().get(1).getOtherLicenseName());
    }

    @Test
    public void anUploadLandsOnItsRowWhenAnEarlierRowIsDeletedMeanwhile() throws Exception {
        open(String.format(TWO, 1));
        activity.findViewById(R.id.add).performClick();
        row(2).findViewById(R.id.img_upload).performClick();
        File image = File.createTempFile("licence", ".png");
        Files.write(image.toPath(), new byte[]{1, 2});
        // The upload for row 2 is under way when row 0 is deleted, so that licence moves to index
        // 1.
        pick(image);
        row(0).findViewById(R.id.license_del).performClick();
        // The answer lands on the licence at its new index 1, while index 0 keeps u6.
        TestServer.await(() -> info.getOtherLicenses().get(1).getOtherLicenseName() != null);
        assertEquals("u6", info.getOtherLicenses().get(0).getOtherLicenseName());
    }

    @Test
    public void saveStopsAtTheFirstIncompleteLicenceOrReturnsTheWholeInfo() {
        open(String.format(TWO, 1));
        activity.findViewById(R.id.add).performClick();
        saveButton().performClick();
        // Save stops at the first licence with no type or image and names it by a 1-based
        // position: the blank third row gives 第3个.
        assertEquals("第3个证照缺少证照类型或图片", ShadowToast.getTextOfLatestToast());
        row(2).findViewById(R.id.license_del).performClick();
        saveButton().performClick();
        // Once the blank row is gone, save returns RESULT_OK with the whole info, both licences,
        // in the content extra, and finishes the activity.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        GroupInfoResp result = shadowOf(activity).getResultIntent().getParcelableExtra("content");
        assertEquals(2, result.getOtherLicenses().size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void frontImgViewShowsItsImageAndHandsItselfToDelete() {
        open(String.format(TWO, 1));
        FrontImgView view = new FrontImgView(activity, "营业执照", "u1");
        assertEquals("营业执照", ((TextView) view.findViewById(R.id.img_title)).getText().toString());
        assertEquals("u1", view.getUrl());
        View delete = ((ViewGroup) view.findViewById(R.id.img_show)).getChildAt(1);
        // The delete control stays hidden until setEditable(true).
        assertEquals(View.GONE, delete.getVisibility());
        view.setEditable(true);
        assertEquals(View.VISIBLE, delete.getVisibility());
        View[] deleted = new View[1];
        view.setDeleteListener(v -> deleted[0] = v);
        delete.performClick();
        // The delete listener receives the view itself, so a caller can tell which image view to
        // remove.
        assertSame(view, deleted[0]);
    }
}
