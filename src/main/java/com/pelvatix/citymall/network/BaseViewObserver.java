package com.pelvatix.citymall.network;

import com.pelvatix.citymall.base.ApiException;
import com.pelvatix.citymall.base.BaseView;
import com.pelvatix.upgrade.misapi.BaseResp;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * An ApiObserver that shows loading on its view while the request runs, and reaches the view only
 * while it is active; errors go to the view unless onFailure is overridden.
 */
public abstract class BaseViewObserver<T> extends ApiObserver<T> {
    private final BaseView view;

    public BaseViewObserver(BaseView view) {
        this.view = view;
    }

    /**
     * Sends the request, its answer unwrapped, to this observer.
     */
    public void subscribeTo(Observable<BaseResp<T>> request) {
        request.compose(ApiTransformers.applySchedulers()).map(new ResponseMapper<>()).subscribe(this);
    }

    @Override
    public void onSubscribe(Disposable d) {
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
    public void onError(Throwable e) {
        if (view.isActive()) {
            view.hideLoading();
            super.onError(e);
        }
    }

    @Override
    public void onFailure(ApiException e) {
        view.showError(e);
    }
}
