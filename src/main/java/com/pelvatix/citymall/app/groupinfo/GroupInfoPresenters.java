/*
 * Creates the group-info presenter. Its upload wraps an image file as a multipart part named
 * "file", sends it through ApiService's upload, and reports the returned URL or the error message
 * to the attached GroupInfoView.
 */
package com.pelvatix.citymall.app.groupinfo;

import com.pelvatix.citymall.base.ApiException;
import com.pelvatix.citymall.network.BaseViewObserver;
import com.pelvatix.citymall.network.api.ApiService;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Creates the presenters of the group-info screens.
 */
public final class GroupInfoPresenters {

    private GroupInfoPresenters() {
    }

    public static GroupInfoPresenter create() {
        return new UploadPresenter();
    }

    private static class UploadPresenter implements GroupInfoPresenter {
        private GroupInfoView view;

        @Override
        public void attachView(GroupInfoView view) {
            // upload passes this field to the observer and calls it from the callbacks, so
            // attachView has to come first.
            this.view = view;
        }

        @Override
        public void upload(String path) {
            // The file is not checked here; the request body reads its contents only when the
            // request is written.
            File file = new File(path);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
            new BaseViewObserver<String>(view) {
                @Override
                public void onSuccess(String url) {
                    view.onUploadSuccess(url);
                }

                @Override
                public void onFailure(ApiException e) {
                    view.onUploadError(e.getMessage());
                }
            }.subscribeTo(ApiService.INSTANCE.upload(part));
        }
    }
}
