package com.pelvatix.citymall.base;

public interface BasePresenter<V> {
    void attachView(V view);

    /**
     * The first load; presenters without one keep this default.
     */
    default void start() {
    }
}
