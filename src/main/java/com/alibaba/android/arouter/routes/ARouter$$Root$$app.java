package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app's route groups, written by hand in the form arouter-compiler gives them; registered by
 * MyApplication.
 */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("activity", ARouter$$Group$$activity.class);
        routes.put("fragment", ARouter$$Group$$fragment.class);
        routes.put("service", ARouter$$Group$$service.class);
    }
}
