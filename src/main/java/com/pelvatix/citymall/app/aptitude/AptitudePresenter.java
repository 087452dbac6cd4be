/*
 * Presenter contract for the aptitude screen, bound to an AptitudeView.
 */
package com.pelvatix.citymall.app.aptitude;

import com.pelvatix.citymall.base.BasePresenter;

public interface AptitudePresenter extends BasePresenter<AptitudeView> {
}
