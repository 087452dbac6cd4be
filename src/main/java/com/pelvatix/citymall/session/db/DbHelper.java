package com.pelvatix.citymall.session.db;

import android.content.Context;

import com.pelvatix.citymall.bean.greendao.DaoMaster;
import com.pelvatix.citymall.bean.greendao.DaoSession;
import com.pelvatix.citymall.bean.greendao.GroupParams;
import com.pelvatix.citymall.bean.greendao.ProductCategory;
import com.pelvatix.citymall.bean.greendao.PurchaseShop;
import com.pelvatix.citymall.bean.greendao.UserBean;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/**
 * The user's data in the app's database (greenDAO). {@link #init} runs once, from the Application.
 */
public final class DbHelper {
    private static DaoSession daoSession;

    private DbHelper() {
    }

    public static void init(Context context) {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, "city_mall.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None);
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * The logged-in user, or null when none is stored.
     */
    public static UserBean getUser() {
        List<UserBean> users = daoSession.loadAll(UserBean.class);
        return users.isEmpty() ? null : users.get(0);
    }

    public static GroupParams getGroupParams() {
        List<GroupParams> params = daoSession.loadAll(GroupParams.class);
        return params.isEmpty() ? null : params.get(0);
    }

    public static List<ProductCategory> queryCategories(WhereCondition condition) {
        return daoSession.queryBuilder(ProductCategory.class).where(condition).list();
    }

    /**
     * Removes everything stored for the user; categories are not the user's and stay.
     */
    public static void clearAll() {
        daoSession.deleteAll(UserBean.class);
        daoSession.deleteAll(PurchaseShop.class);
        daoSession.deleteAll(GroupParams.class);
    }
}
