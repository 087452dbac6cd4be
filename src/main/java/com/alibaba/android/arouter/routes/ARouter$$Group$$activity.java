/*
 * Fills the router's route table for the "activity" group. loadInto adds one entry per screen
 * through put, which fixes the route type as ACTIVITY, the group as "activity" and the priority as
 * -1, so each line only varies the class, path and extras. ARouter$$Root$$app registers this class
 * under the same group name. Since the map is keyed by path, a second put with the same path would
 * replace the first.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelvatix.citymall.app.aptitude.AptitudeActivity;
import com.pelvatix.citymall.app.groupinfo.subviews.OtherLicensesActivity;
import com.pelvatix.citymall.app.main.cart.confirm.pay.PayActivity;
import com.pelvatix.citymall.app.main.home.union.UnionActivity;
import com.pelvatix.citymall.app.order.add.OrderActionAddActivity;
import com.pelvatix.citymall.app.setting.SettingActivity;
import com.pelvatix.citymall.app.setting.UpgradeActivity;
import com.pelvatix.citymall.app.setting.accountmanager.AccountManagerActivity;
import com.pelvatix.citymall.app.setting.group.GroupSettingActivity;
import com.pelvatix.citymall.app.shopcenter.ShopCenterActivity;
import com.pelvatix.citymall.app.web.WebActivity;

import java.util.Map;

/**
 * The "activity" routes: each @Route of the app's screens.
 */
public class ARouter$$Group$$activity implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Every path starts with "/activity/" to match the group name that put passes. The last
        // argument goes to RouteMeta unchanged as its extras: two routes here pass 1 and the rest
        // pass Integer.MIN_VALUE.
        put(atlas, SettingActivity.class, "/activity/setting", Integer.MIN_VALUE);
        put(atlas, AccountManagerActivity.class, "/activity/account/manager", 1);
        put(atlas, OtherLicensesActivity.class, "/activity/change/group/info/other/license", Integer.MIN_VALUE);
        put(atlas, UnionActivity.class, "/activity/home/main/union", Integer.MIN_VALUE);
        put(atlas, OrderActionAddActivity.class, "/activity/order/info/add/confirm", Integer.MIN_VALUE);
        put(atlas, PayActivity.class, "/activity/order/pay", 1);
        put(atlas, AptitudeActivity.class, "/activity/supplier/aptitude", Integer.MIN_VALUE);
        put(atlas, GroupSettingActivity.class, "/activity/setting/group", Integer.MIN_VALUE);
        put(atlas, UpgradeActivity.class, "/activity/setting/upgrade", Integer.MIN_VALUE);
        put(atlas, WebActivity.class, "/activity/web", Integer.MIN_VALUE);
        put(atlas, ShopCenterActivity.class, "/activity/shop/center", Integer.MIN_VALUE);
    }

    /**
     * One path value serves as both the map key and the RouteMeta's own path, so the two can never
     * disagree.
     */
    private static void put(Map<String, RouteMeta> atlas, Class<?> activity, String path, int extras) {
        atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, activity, path, "activity", -1, extras));
    }
}
