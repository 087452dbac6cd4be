/*
 * Presenter contract for the settings screen, adding a logout request.
 */
package com.pelvatix.citymall.app.setting;

import com.pelvatix.citymall.base.BasePresenter;

public interface SettingPresenter extends BasePresenter<SettingView> {
    void logout();
}
