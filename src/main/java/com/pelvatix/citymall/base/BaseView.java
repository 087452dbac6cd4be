package com.pelvatix.citymall.base;

/**
 * What every presenter may ask of its screen.
 */
public interface BaseView {
    void showLoading();

    void hideLoading();

    void showProgress();

    void showToast(String message);

    void showError(ApiException e);

    /**
     * False once the screen is finishing or gone; callbacks check it before touching views.
     */
    boolean isActive();

    void onLoadComplete();
}
