/*
 * onCreate sets the layout and the title, then creates a presenter, attaches this activity as its
 * view and starts it. Results come back through showAptitudes and showAptitudeEntities, and both
 * hand the binding to AptitudeUtil. The two getters return the intent extras.
 */
package com.pelvatix.citymall.app.aptitude;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.citymall.base.BaseLoadActivity;
import com.pelvatix.citymall.bean.supplier.AptitudeBean;
import com.pelvatix.citymall.bean.supplier.AptitudeEntity;
import com.odm_mall_app_3.R;

import java.util.List;

/**
 * A supplier's aptitudes of one type: their names, then each with its images. The supplier id
 * and type come in the "supplierId" and "aptitudeType" extras.
 */
@Route(path = "/activity/supplier/aptitude")
public class AptitudeActivity extends BaseLoadActivity implements AptitudeView {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aptitude);
        ((TextView) findViewById(R.id.txt_title)).setText(AptitudeUtil.getAptitudeTitle(this));
        // The presenter is attached before start, so anything start delivers already has a view to
        // reach.
        AptitudePresenter presenter = AptitudePresenterImpl.newInstance();
        presenter.attachView(this);
        presenter.start();
    }

    @Override
    public void showAptitudes(List<AptitudeBean> list) {
        AptitudeUtil.bindAptitudes(this, list);
    }

    @Override
    public String getAptitudeType() {
        // Returns null when the launching intent lacks this extra, and the same holds for
        // supplierId below.
        return getIntent().getStringExtra("aptitudeType");
    }

    @Override
    public String getSupplierId() {
        return getIntent().getStringExtra("supplierId");
    }

    @Override
    public void showAptitudeEntities(List<AptitudeEntity> entities) {
        AptitudeUtil.bindAptitudeEntities(this, entities);
    }
}
