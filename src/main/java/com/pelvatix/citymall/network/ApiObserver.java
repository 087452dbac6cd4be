/*
 * Base observer for single-answer requests: each item goes to onSuccess and each error to
 * onFailure as an ApiException.
 */
package com.pelvatix.citymall.network;

import com.pelvatix.citymall.base.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Turns a request's outcome into onSuccess, or onFailure with an ApiException; a network error
 * gets code "-1".
 */
public abstract class ApiObserver<T> implements Observer<T> {

    public abstract void onSuccess(T t);

    public abstract void onFailure(ApiException e);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            onFailure((ApiException) e);
        } else {
            // Other errors, such as I/O failures, are wrapped with code "-1" and their message, or
            // a fixed text when the message is null.
            onFailure(new ApiException("-1", e.getMessage() == null ? "网络异常" : e.getMessage()));
        }
    }

    @Override
    public void onComplete() {
    }
}
