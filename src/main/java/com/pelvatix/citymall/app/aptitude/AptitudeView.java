/*
 * Screen contract for aptitudes: it supplies the supplier id and type used to query and title the
 * screen, and receives raw records plus flattened entries.
 */
package com.pelvatix.citymall.app.aptitude;

import com.pelvatix.citymall.base.BaseView;
import com.pelvatix.citymall.bean.supplier.AptitudeBean;
import com.pelvatix.citymall.bean.supplier.AptitudeEntity;

import java.util.List;

public interface AptitudeView extends BaseView {
    void showAptitudes(List<AptitudeBean> list);

    String getAptitudeType();

    String getSupplierId();

    void showAptitudeEntities(List<AptitudeEntity> entities);
}
