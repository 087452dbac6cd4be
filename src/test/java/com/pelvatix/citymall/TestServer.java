package com.pelvatix.citymall;

import com.liulishuo.okdownload.OkDownload;
import com.pelvatix.citymall.bean.greendao.PurchaseShop;
import com.pelvatix.citymall.bean.greendao.UserBean;
import com.pelvatix.citymall.network.HostConfig;
import com.pelvatix.citymall.session.db.DbHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.lang.reflect.Field;
import java.time.Duration;

import butterknife.internal.DebouncingOnClickListener;

import common.util.prefs.PreferenceUtil;
import mallserver.MallServer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

/**
 * The stand-in server, started once for the test JVM on a free loopback port. The app's API
 * setting points at it, and the JVM's https proxy and trust store send the fixed version-check host
 * to it too.
 * Each test gets fresh server data.
 */
public final class TestServer {
    private static MallServer server;

    private TestServer() {
    }

    public static synchronized MallServer start() throws Exception {
        // ButterKnife's debounce flag is static; a test that ends right after a click leaves it off
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        // OkDownload's singleton keeps the context, store and main-thread handler of the app that made it
        Field okDownload = OkDownload.class.getDeclaredField("singleton");
        okDownload.setAccessible(true);
        okDownload.set(null, null);
        // a device has free space for downloads (OkDownload allocates the whole file first)
        Context app = RuntimeEnvironment.getApplication();
        for (File dir : new File[]{app.getCacheDir(), app.getExternalCacheDir()}) {
            ShadowStatFs.registerStats(dir, 1024, 1024, 1024);
        }
        int port = 0;
        if (server != null) {
            port = server.port();
            server.stop();
        }
        server = new MallServer();
        server.start(port);
        if (port == 0) {
            System.setProperty(HostConfig.HOST_PROPERTY, server.baseUrl());
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("javax.net.ssl.trustStore", MallServer.keyStore().getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", MallServer.KEY_STORE_PASSWORD);
        }
        System.setProperty("https.proxyPort", String.valueOf(server.tunnelPort()));
        return server;
    }

    /**
     * Stores the logged-in user p1 (shop sh1, stall st1) with its token, as login does.
     */
    public static UserBean login(String roleName) {
        UserBean user = new UserBean(null, "p1", "token-p1", roleName, 1, "sh1", "st1", "一号档口");
        DbHelper.getDaoSession().insert(user);
        DbHelper.getDaoSession().insert(new PurchaseShop(null, "p1", "sh1", "一号店"));
        PreferenceUtil.putString("access_token", "token-p1");
        return user;
    }

    /**
     * Runs the main looper until the condition holds (requests answer on other threads).
     */
    public static void await(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pulls the list up at its end (load more) or down at its top (refresh) and runs the layout's
     * animation; false when the layout starts none.
     */
    public static boolean pull(RefreshLayout layout, boolean more) {
        boolean started = more ? layout.autoLoadMore() : layout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return started;
    }

    /**
     * Runs the layout's closing animation and tells the state it comes to rest in.
     */
    public static RefreshState settle(RefreshLayout layout) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return layout.getState();
    }
}
