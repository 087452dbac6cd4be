/*
 * View contract for the settings screen, adding a callback for a completed logout.
 */
package com.pelvatix.citymall.app.setting;

import com.pelvatix.citymall.base.BaseView;

public interface SettingView extends BaseView {
    void onLogout();
}
