/*
 * Holds the logged-in user's state as static helpers: the access token is cached in memory and
 * lazily loaded from preferences, while purchaser, shop, stall and group values are read from the
 * user record in DbHelper on each call. Missing data usually yields an empty string, but
 * getShopIds and getStallsBean return null when no user is stored. logout resets the counter,
 * token, product cache, preferences and database together, after which isLoggedIn reports false.
 */
package com.pelvatix.citymall.session;

import android.text.TextUtils;

import com.pelvatix.citymall.app.main.category.productList.ProductListCache;
import com.pelvatix.citymall.bean.greendao.GroupParams;
import com.pelvatix.citymall.bean.greendao.PurchaseShop;
import com.pelvatix.citymall.bean.greendao.StallsBean;
import com.pelvatix.citymall.bean.greendao.UserBean;
import com.pelvatix.citymall.session.db.DbHelper;

import common.util.prefs.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 登陆后用户信息
 */
public class UserSession {

    /**
     * In-memory copy of the token; empty means it has not been loaded yet or the user has logged
     * out.
     */
    private static String accessToken;
    public static int defaultIndex = -1;

    public static String getAccessToken() {
        // An empty cache re-reads the preference, so after logout each call reads "" from storage
        // until a new token is saved.
        if (TextUtils.isEmpty(accessToken)) {
            accessToken = PreferenceUtil.getString("access_token", "");
        }
        return accessToken;
    }

    /**
     * @desc 退出登陆，清除用户相关数据
     */
    public static void logout() {
        SessionCounter.getInstance().setCount(0);
        // Both the field and the preference are cleared, so getAccessToken cannot reload the old
        // token from either source.
        UserSession.accessToken = "";
        ProductListCache.instance.clear();
        PreferenceUtil.putString("access_token", "");
        PreferenceUtil.putString("wx_union_id", "");

        DbHelper.clearAll(); // 清除所有用户数据
    }

    /**
     * @return 采购商ID
     */
    public static String getPurchaserId() {
        UserBean userBean = DbHelper.getUser();
        if (userBean != null) {
            return userBean.getPurchaserID();
        }
        return "";
    }

    public static String getParamValue() {
        GroupParams groupParams = DbHelper.getGroupParams();
        if (groupParams != null) {
            return String.valueOf(groupParams.getParameValue());
        }
        // Falls back to "1" when no group parameters are stored.
        return "1";
    }

    /**
     * @return 店铺ID
     */
    public static String getShopId() {
        UserBean userBean = DbHelper.getUser();
        if (userBean == null) {
            return "";
        }
        PurchaseShop shop = userBean.getShop();
        if (shop == null) {
            return "";
        }
        return shop.getShopID();
    }

    public static List<String> getShopIds() {
        UserBean userBean = DbHelper.getUser();
        if (userBean == null) {
            // Returns null with no user but an empty list when the user has no shops, so callers
            // must handle both.
            return null;
        }
        List<PurchaseShop> shops = userBean.getPurchaseShops();
        List<String> result = new ArrayList<>();
        for (PurchaseShop shop : shops) {
            result.add(shop.getShopID());
        }
        return result;
    }

    public static StallsBean getStallsBean() {
        UserBean userBean = DbHelper.getUser();
        if (userBean == null) {
            return null;
        }
        return userBean.getStallsBean();
    }

    public static String getStallsId() {
        StallsBean stallsBean = getStallsBean();
        if (stallsBean == null) {
            return "";
        }
        return stallsBean.getStallsID();
    }

    public static String getStallsName() {
        StallsBean stallsBean = getStallsBean();
        if (stallsBean == null) {
            return "";
        }
        return stallsBean.getStallsName();
    }

    public static boolean isLoggedIn() {
        // Requires both a non-empty token and a stored user record.
        return !TextUtils.isEmpty(getAccessToken()) && DbHelper.getUser() != null;
    }

    public static boolean isOnline() {
        UserBean userBean = DbHelper.getUser();
        // Only a flag value of exactly 1 counts as online.
        return userBean != null && userBean.getIsOnline() == 1;
    }
}
