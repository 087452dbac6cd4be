/*
 * Loads a supplier's aptitudes for the attached view and hands them over twice: first the raw
 * records, then a flattened list that pairs each record with its image URLs. attachView must run
 * before start, because start reads the supplier id and aptitude type from the view and the
 * callback reports back to it.
 */
package com.pelvatix.citymall.app.aptitude;

import com.hll_sc_app.citymall.util.ActivityUtils;
import com.pelvatix.citymall.bean.SingleListResp;
import com.pelvatix.citymall.bean.supplier.AptitudeBean;
import com.pelvatix.citymall.bean.supplier.AptitudeEntity;
import com.pelvatix.citymall.network.BaseViewObserver;
import com.pelvatix.citymall.network.request.AptitudeRequest;

import java.util.ArrayList;
import java.util.List;

public class AptitudePresenterImpl implements AptitudePresenter {

    private AptitudeView view;

    /**
     * Private, so instances come only from newInstance.
     */
    private AptitudePresenterImpl() {
    }

    public static AptitudePresenterImpl newInstance() {
        return new AptitudePresenterImpl();
    }

    @Override
    public void attachView(AptitudeView aptitudeView) {
        ActivityUtils.checkNotNull(aptitudeView);
        view = aptitudeView;
    }

    @Override
    public void start() {
        AptitudeRequest.queryAptitudes(view.getSupplierId(), view.getAptitudeType(), new BaseViewObserver<SingleListResp<AptitudeBean>>(view) {
            @Override
            public void onSuccess(SingleListResp<AptitudeBean> result) {
                List<AptitudeEntity> entities = new ArrayList<>();
                List<AptitudeBean> list = result.getRecords();
                // The raw records reach the view before flattening, so showAptitudes and
                // showAptitudeEntities get the same records in the same order.
                view.showAptitudes(list);
                for (AptitudeBean item : list) {
                    // a header entry per aptitude, followed by one entry per image url
                    AptitudeEntity entity = new AptitudeEntity(true);
                    entity.setAptitude(item);
                    entities.add(entity);
                    // Only the ends of the whole URL string are trimmed before it is split on
                    // commas, so "a.png,b.png" gives two image entries after the header. An empty
                    // string still yields one entry with an empty URL, because split returns a
                    // single empty element.
                    for (String aptitude : item.getAptitudeUrl().trim().split(",")) {
                        AptitudeEntity aptitudeEntity = new AptitudeEntity(aptitude);
                        aptitudeEntity.setAptitude(item);
                        entities.add(aptitudeEntity);
                    }
                }
                view.showAptitudeEntities(entities);
            }
        });
    }
}
