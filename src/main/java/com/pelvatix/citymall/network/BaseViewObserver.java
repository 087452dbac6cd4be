package com.pelvatix.citymall.network;

import com.pelvatix.citymall.base.ApiException;
import com.pelvatix.citymall.base.BaseView;

/**
 * An ApiObserver that shows loading on its view while the request runs and hands errors to it.
 */
public abstract class BaseViewObserver<T> extends ApiObserver<T> {
    private final BaseView view;

    public BaseViewObserver(BaseView view) {
        this.view = view;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
        view.showLoading();
    }

    @Override
    public void onNext(T t) {
        if (view.isActive()) {
            view.hideLoading();
            onSuccess(t);
        }
    }

    @Override
    public void onFailure(ApiException e) {
        if (view.isActive()) {
            view.hideLoading();
            view.showError(e);
        }
    }
}
