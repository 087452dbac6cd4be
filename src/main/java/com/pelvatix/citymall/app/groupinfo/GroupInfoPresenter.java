package com.pelvatix.citymall.app.groupinfo;

import com.pelvatix.citymall.base.BasePresenter;

public interface GroupInfoPresenter extends BasePresenter<GroupInfoView> {
    /**
     * Uploads the image file; its URL comes back through onUploadSuccess.
     */
    void upload(String path);
}
