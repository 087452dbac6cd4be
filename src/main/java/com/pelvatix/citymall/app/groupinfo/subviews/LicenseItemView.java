/*
 * Renders one license row in edit or read mode, showing either an upload button or the uploaded
 * image, plus a type label. Clicks on delete, type, image delete and upload go to a
 * LicenseItemListener with this row as the argument, so the host decides what the row's index
 * means. setData fills the row from a license bean, whose otherLicenseName field carries the image
 * URL. setUrl swaps the upload block for the image block.
 */
package com.pelvatix.citymall.app.groupinfo.subviews;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatix.citymall.bean.groupinfo.GroupInfoResp;
import com.pelvatix.citymall.wigdet.ImgShowDelBlock;
import com.pelvatix.citymall.wigdet.UploadImgBlock;
import com.odm_mall_app_3.R;

public class LicenseItemView extends LinearLayout {

    private LinearLayout deleteLayout;
    private TextView typeView;
    private ImgShowDelBlock imgBlock;
    private UploadImgBlock uploadBlock;
    private TextView nameView;
    private GroupInfoResp.OtherLicensesBean license;

    public enum LicenseItemModel {
        EDIT,
        READ
    }

    public LicenseItemView(Context context, Activity activity, LicenseItemListener listener) {
        super(context);
        // Views are looked up before actions are bound, since bindActions sets listeners on those
        // fields.
        initViews(context);
        bindActions(listener);
    }

    /**
     * Maps type codes 1 to 6 to the same labels the host's type picker offers. Any other code,
     * such as 0, gives an empty label, which the host's type-choice handler treats as no current
     * choice.
     */
    private String typeNameOf(GroupInfoResp.OtherLicensesBean license) {
        if (license.getOtherLicenseType() == 1) {
            return "税务登记证";
        } else if (license.getOtherLicenseType() == 2) {
            return "餐饮服务许可证";
        } else if (license.getOtherLicenseType() == 3) {
            return "食品经营许可证";
        } else if (license.getOtherLicenseType() == 4) {
            return "组织机构代码证";
        } else if (license.getOtherLicenseType() == 5) {
            return "民办非企业单位证件照";
        } else if (license.getOtherLicenseType() == 6) {
            return "其他证件";
        } else {
            return "";
        }
    }

    private void bindActions(LicenseItemListener listener) {
        deleteLayout.setOnClickListener(v -> onDeleteClick(listener, v));
        typeView.setOnClickListener(v -> onTypeClick(listener, v));
        imgBlock.setDeleteListener((v -> onImageDelete(listener, v)));
        uploadBlock.setUploadImgListener((btn) -> onUploadImg(listener, btn));
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_group_info_otherlicenses, this, false);
        deleteLayout = view.findViewById(R.id.license_del);
        typeView = view.findViewById(R.id.choose_type);
        imgBlock = view.findViewById(R.id.img_show);
        uploadBlock = view.findViewById(R.id.img_upload);
        nameView = view.findViewById(R.id.txt_name);
        addView(view);
    }

    private void onDeleteClick(LicenseItemListener listener, View view) {
        listener.onDelete(this);
    }

    private void onTypeClick(LicenseItemListener listener, View ignored) {
        listener.onChooseType(this);
    }

    private void onImageDelete(LicenseItemListener listener, View ignored) {
        // Switches back to the upload block and blanks the stored URL, so validation fails until a
        // new upload. The license field is set only by setData; the listener blanks added rows'
        // URL.
        uploadBlock.setVisibility(View.VISIBLE);
        imgBlock.setImgUrl(null);
        imgBlock.setVisibility(View.GONE);
        if (license != null) {
            license.setOtherLicenseName("");
        }
        listener.onDeleteImage(this);
    }

    /**
     * Only records the request with the listener; the image itself arrives later through setUrl.
     */
    private boolean onUploadImg(LicenseItemListener listener, UploadImgBlock uploadImgBlock) {
        listener.onPickImage(this);
        return false;
    }

    public String getLicenseName() {
        return nameView.getText().toString();
    }

    public String getUrl() {
        return imgBlock.getImageUrl();
    }

    /**
     * Both label views get the same type text. setUrl then always switches to the image block,
     * whatever the stored URL is.
     */
    public void setData(GroupInfoResp.OtherLicensesBean license) {
        this.license = license;
        nameView.setText(typeNameOf(license));
        typeView.setText(typeNameOf(license));
        setUrl(license.getOtherLicenseName());
    }

    /**
     * Called with a picked type label. It updates the read-mode name and the edit-mode chooser
     * text together, so getLicenseName matches the chooser.
     */
    public void setLicenseName(String name) {
        nameView.setText(name);
        typeView.setText(name);
    }

    /**
     * EDIT leaves the upload and image blocks' visibility as setData or setUrl left it and only
     * makes the image editable. READ hides the upload block and always shows the image.
     */
    public void setModel(LicenseItemModel mode) {
        if (mode == LicenseItemModel.EDIT) {
            nameView.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.VISIBLE);
            typeView.setVisibility(View.VISIBLE);
            imgBlock.setEditable(true);
        } else {
            nameView.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.GONE);
            typeView.setVisibility(View.GONE);
            uploadBlock.setVisibility(View.GONE);
            imgBlock.setVisibility(View.VISIBLE);
            imgBlock.setEditable(false);
        }
    }

    public void setUrl(String url) {
        uploadBlock.setVisibility(View.GONE);
        imgBlock.setVisibility(View.VISIBLE);
        imgBlock.setImgUrl(url);
    }

    /**
     * Each callback receives the row itself; the host maps it to an index by looking it up in its
     * own list.
     */
    public interface LicenseItemListener {
        void onDelete(LicenseItemView item);

        void onPickImage(LicenseItemView item);

        void onDeleteImage(LicenseItemView item);

        void onChooseType(LicenseItemView item);
    }
}
