/*
 * Builds one DAO per entity from the configs DaoMaster registered, and maps each DAO by its entity
 * class for the session's generic entity calls.
 */
package com.pelvatix.citymall.bean.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of one database, registered so the session's generic calls find them by entity class.
 */
public class DaoSession extends AbstractDaoSession {

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs) {
        super(db);
        registerDao(UserBean.class, new UserBeanDao(config(configs, UserBeanDao.class, type), this));
        registerDao(PurchaseShop.class, new PurchaseShopDao(config(configs, PurchaseShopDao.class, type), this));
        registerDao(GroupParams.class, new GroupParamsDao(config(configs, GroupParamsDao.class, type), this));
        registerDao(ProductCategory.class, new ProductCategoryDao(config(configs, ProductCategoryDao.class, type), this));
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs,
                                    Class<? extends AbstractDao<?, ?>> dao, IdentityScopeType type) {
        // Cloning gives this session its own copy of the config, so initIdentityScope sets a scope
        // no other session shares. A DAO class missing from DaoMaster's registrations makes get
        // return null and clone throw NullPointerException.
        DaoConfig config = configs.get(dao).clone();
        config.initIdentityScope(type);
        return config;
    }
}
