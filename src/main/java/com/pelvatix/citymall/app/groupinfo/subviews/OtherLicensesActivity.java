/*
 * Edits the list of extra licenses carried in a GroupInfoResp passed in through ARouter. Three
 * sequences share one index: licenseViews, the first children of mContent and
 * groupInfo.getOtherLicenses(). Adding or deleting a row therefore touches all three at the same
 * position. selectedIndex remembers which row a pending type choice or image upload belongs to,
 * and the picker callback and upload result write to that row. Save checks the licenses in order
 * and returns the edited groupInfo as a result; read-only mode hides save, add and the picker.
 */
package com.pelvatix.citymall.app.groupinfo.subviews;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hll_sc_app.citymall.util.ActivityUtils;
import com.pelvatix.citymall.app.groupinfo.GroupInfoPresenter;
import com.pelvatix.citymall.app.groupinfo.GroupInfoPresenters;
import com.pelvatix.citymall.app.groupinfo.GroupInfoView;
import com.pelvatix.citymall.base.BaseLoadActivity;
import com.pelvatix.citymall.bean.groupinfo.GroupInfoResp;
import com.pelvatix.citymall.bean.select.ItemSelectBean;
import com.pelvatix.citymall.wigdet.EmptyView;
import com.pelvatix.citymall.wigdet.HeaderBar;
import com.pelvatix.citymall.wigdet.OptionPickerPopup;
import com.pelvatix.citymall.wigdet.UploadImgBlock;
import com.odm_mall_app_3.R;

import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/activity/change/group/info/other/license")
public class OtherLicensesActivity extends BaseLoadActivity implements GroupInfoView {

    @Autowired(name = "parcelable", required = true)
    GroupInfoResp groupInfo;

    @BindView(R.id.headerbar)
    HeaderBar mHeaderBar;
    @BindView(R.id.content)
    LinearLayout mContent;
    @BindView(R.id.add)
    TextView mAdd;
    private Unbinder unbinder;

    private LicenseActionListener listener;

    /**
     * Rows in display order; positions here are the indices used for groupInfo.getOtherLicenses().
     */
    private List<LicenseItemView> licenseViews = new ArrayList<>();
    private OptionPickerPopup<ItemSelectBean> typePicker;
    private List<ItemSelectBean> licenseTypes;
    /**
     * A value of -1 means no row is waiting for a type or an image.
     */
    private int selectedIndex = -1;
    private GroupInfoPresenter presenter;

    private void bindListeners() {
        mAdd.setOnClickListener(this::onAddClick);
    }

    /**
     * Rows are inserted at child positions 0 to n-1, so mContent's child index matches the list
     * index that removeViewAt uses in onDelete.
     */
    private void loadLicenses() {
        List<GroupInfoResp.OtherLicensesBean> items = groupInfo.getOtherLicenses();
        for (int i = 0; i < items.size(); i++) {
            LicenseItemView licenseItemView = new LicenseItemView(this, this, listener);
            licenseItemView.setData(items.get(i));
            licenseItemView.setModel(isReadOnly() ? LicenseItemView.LicenseItemModel.READ : LicenseItemView.LicenseItemModel.EDIT);
            licenseViews.add(licenseItemView);
            mContent.addView(licenseItemView, i);
        }
        // No licenses yet: without a shop name start with a blank entry, otherwise show the empty view
        if (TextUtils.isEmpty(groupInfo.getSupplierShopName()) && items.size() == 0) {
            // This works only because bindListeners has already attached onAddClick; it adds one
            // empty row and one new bean.
            mAdd.callOnClick();
        } else if (!TextUtils.isEmpty(groupInfo.getSupplierShopName()) && items.size() == 0) {
            EmptyView.Builder builder = EmptyView.with(this);
            builder.setTips("喔唷，居然是「 空 」的");
            EmptyView emptyView = builder.create();
            mContent.addView(emptyView);
        }
    }

    private void initLicenseTypePicker() {
        // Read-only screens never open the picker, so typePicker and licenseTypes stay null there.
        if (isReadOnly()) return;
        licenseTypes = new ArrayList<>();
        // Each value is the type code as a string, parsed back to an int in onLicenseTypeSelected;
        // the codes match typeNameOf in LicenseItemView.
        licenseTypes.add(new ItemSelectBean("税务登记证", "1"));
        licenseTypes.add(new ItemSelectBean("餐饮服务许可证", "2"));
        licenseTypes.add(new ItemSelectBean("食品经营许可证", "3"));
        licenseTypes.add(new ItemSelectBean("组织机构代码证", "4"));
        licenseTypes.add(new ItemSelectBean("民办非企业单位证件照", "5"));
        licenseTypes.add(new ItemSelectBean("其他证件", "6"));
        typePicker = new OptionPickerPopup<>(this);
        typePicker.setItems(licenseTypes);
        typePicker.setTitle("证照类型");
        typePicker.setOnItemSelectedListener(this::onLicenseTypeSelected);
    }

    // isCertified == 2: licenses are only shown, not edited
    private boolean isReadOnly() {
        return groupInfo.getIsCertified() == 2;
    }

    private class LicenseActionListener implements LicenseItemView.LicenseItemListener {

        @Override
        public void onDelete(LicenseItemView itemView) {
            // indexOf returns -1 for a row not in the list, and in that case nothing is removed.
            int idx = licenseViews.indexOf(itemView);
            if (idx > -1) {
                mContent.removeViewAt(idx);
                licenseViews.remove(idx);
                groupInfo.getOtherLicenses().remove(idx);
                // the row of a pending choice or upload moves up with the rows after it
                if (selectedIndex == idx) {
                    selectedIndex = -1;
                } else if (selectedIndex > idx) {
                    selectedIndex--;
                }
            }
        }

        @Override
        public void onPickImage(LicenseItemView itemView) {
            selectedIndex = licenseViews.indexOf(itemView);
        }

        @Override
        public void onDeleteImage(LicenseItemView itemView) {
            selectedIndex = licenseViews.indexOf(itemView);
            // its image was deleted: the row needs a new one (added rows hold no license bean)
            groupInfo.getOtherLicenses().get(selectedIndex).setOtherLicenseName("");
        }

        @Override
        public void onChooseType(LicenseItemView itemView) {
            String itemName = itemView.getLicenseName();
            // Preselects the entry whose label equals the row's current text. An empty label, as
            // on a new row, makes no setSelectedItem call.
            if (itemName.length() > 0) {
                for (ItemSelectBean item : licenseTypes) {
                    if (TextUtils.equals(item.getName(), itemName)) {
                        typePicker.setSelectedItem(item);
                        typePicker.setItems(licenseTypes);
                        break;
                    }
                }
            }
            typePicker.showAtLocation(getWindow().getDecorView(), Gravity.END, 0, 0);
            selectedIndex = licenseViews.indexOf(itemView);
        }
    }

    private void onSave(View ignored) {
        // Stops at the first invalid license and names it with a 1-based number: if index 1 lacks
        // a type, the toast says 第2个. Nothing is returned until all licenses pass.
        for (int i = 0; i < groupInfo.getOtherLicenses().size(); i++) {
            GroupInfoResp.OtherLicensesBean license = groupInfo.getOtherLicenses().get(i);
            if (isLicenseValid(license)) {
                continue;
            }
            showToast("第" + String.valueOf(i + 1) + "个证照缺少证照类型或图片");
            return;
        }
        Intent resp = new Intent();
        // The caller receives the whole groupInfo, including added, removed and changed licenses,
        // under the key "content".
        resp.putExtra("content", groupInfo);
        setResult(RESULT_OK, resp);
        finish();
    }

    private boolean isLicenseValid(GroupInfoResp.OtherLicensesBean license) {
        // otherLicenseName holds the uploaded image URL, so a license is complete only with a URL
        // and a type code of at least 1.
        return !TextUtils.isEmpty(license.getOtherLicenseName())
                && license.getOtherLicenseType() >= 1;
    }

    private void onAddClick(View ignored) {
        LicenseItemView licenseItemView = new LicenseItemView(this, this, listener);
        // The row is inserted right after the existing rows and before any later child such as the
        // empty view, which keeps child and list indices aligned.
        mContent.addView(licenseItemView, licenseViews.size());
        licenseViews.add(licenseItemView);
        GroupInfoResp.OtherLicensesBean license = new GroupInfoResp.OtherLicensesBean();
        groupInfo.getOtherLicenses().add(license);
    }

    private void onLicenseTypeSelected(ItemSelectBean licenseType) {
        // A selection with no recorded row is ignored. Example: picking 食品经营许可证 with value "3" on
        // row 2 sets that row's label and its bean's type to 3.
        if (selectedIndex == -1) return;
        LicenseItemView licenseItemView = licenseViews.get(selectedIndex);
        licenseItemView.setLicenseName(licenseType.getName());
        groupInfo.getOtherLicenses().get(selectedIndex)
                .setOtherLicenseType(Integer.parseInt(licenseType.getValue()));
    }

    @Override
    public void onUploadSuccess(String url) {
        // Writes the URL both to the row's image and to the bean at the same index; with no
        // recorded row, the upload result is dropped.
        if (selectedIndex > -1) {
            LicenseItemView licenseItemView = licenseViews.get(selectedIndex);
            licenseItemView.setUrl(url);
            groupInfo.getOtherLicenses().get(selectedIndex).setOtherLicenseName(url);
        }
    }

    @Override
    public void onUploadError(String msg) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and empty results are ignored.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case UploadImgBlock.REQUEST_CODE:
                // Only the first selected path is uploaded.
                List<String> paths = Matisse.obtainPathResult(data);
                if (!ActivityUtils.isEmpty(paths))
                    presenter.upload(paths.get(0));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info_other_licenses);
        // Injection must come before anything that reads groupInfo, since isReadOnly and
        // loadLicenses dereference it.
        ARouter.getInstance().inject(this);
        unbinder = ButterKnife.bind(this);
        presenter = GroupInfoPresenters.create();
        presenter.attachView(this);
        if (isReadOnly()) {
            mHeaderBar.setRightBtnVisible(false);
        } else {
            mHeaderBar.setRightBtnClick(this::onSave);
        }
        // The listener has to exist before loadLicenses, which passes it to every row it creates.
        // bindListeners must also run before loadLicenses, which may call mAdd.callOnClick.
        listener = new LicenseActionListener();
        bindListeners();
        loadLicenses();
        initLicenseTypePicker();
        mAdd.setVisibility(isReadOnly() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings made in onCreate.
        unbinder.unbind();
    }
}
