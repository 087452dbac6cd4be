package com.pelvatix.citymall;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.pelvatix.citymall.session.db.DbHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.odm_mall_app_3.R;

import core.app.context.ContextHolder;

import java.lang.reflect.Method;

/**
 * The app: its context for code without one, the database, downloads, the router and the WeChat
 * API.
 */
public class MyApplication extends Application {
    private static final String[] ROUTE_INDEXES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
    };
    private static MyApplication instance;
    private static Application routerApplication;
    private IWXAPI wxApi;

    public static MyApplication getInstance() {
        return instance;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ContextHolder.context = this;
        DbHelper.init(this);
        OkDownloadProvider.context = this;
        initRouter();
        wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), true);
        wxApi.registerApp(getString(R.string.wx_app_id));
    }

    /**
     * ARouter finds route indexes by scanning the dex files, or through what its build plugin
     * registers; neither happens here, so the indexes are registered as the plugin would. An
     * application created after another in the same process (as in tests) gets a fresh router.
     */
    private void initRouter() {
        ARouter.openDebug();
        if (routerApplication != null) {
            ARouter.getInstance().destroy();
        }
        routerApplication = this;
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String index : ROUTE_INDEXES) {
                register.invoke(null, index);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter cannot register routes", e);
        }
        ARouter.init(this);
    }
}
