/*
 * Registers the single route of the "fragment" group: its path maps to CollectSupplierFragment as
 * a FRAGMENT RouteMeta, with priority -1 and Integer.MIN_VALUE as extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelvatix.citymall.app.collect.supplier.CollectSupplierFragment;

import java.util.Map;

public class ARouter$$Group$$fragment implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/fragment/user/collect/supplier", RouteMeta.build(RouteType.FRAGMENT, CollectSupplierFragment.class,
                "/fragment/user/collect/supplier", "fragment", -1, Integer.MIN_VALUE));
    }
}
