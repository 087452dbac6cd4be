/*
 * Callbacks for an image upload's result: the URL on success, or the message on failure.
 */
package com.pelvatix.citymall.app.groupinfo;

import com.pelvatix.citymall.base.BaseView;

public interface GroupInfoView extends BaseView {
    void onUploadSuccess(String url);

    void onUploadError(String msg);
}
