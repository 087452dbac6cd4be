/*
 * greenDAO entry point for the app database. The constructor registers four DAO classes at schema
 * version 1, createAllTables creates their tables, and newSession builds a DaoSession over the
 * same registrations. OpenHelper creates all tables when the named database is first made.
 */
package com.pelvatix.citymall.bean.greendao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Opens the app's database and creates its tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each DAO registered here also needs a createTable call below and a registerDao in
        // DaoSession, or its table or DAO is missing.
        registerDaoClass(UserBeanDao.class);
        registerDaoClass(PurchaseShopDao.class);
        registerDaoClass(GroupParamsDao.class);
        registerDaoClass(ProductCategoryDao.class);
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        UserBeanDao.createTable(db, ifNotExists);
        PurchaseShopDao.createTable(db, ifNotExists);
        GroupParamsDao.createTable(db, ifNotExists);
        ProductCategoryDao.createTable(db, ifNotExists);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false gives a plain CREATE TABLE, which fits here because a newly created database
            // holds none of these tables yet.
            createAllTables(db, false);
        }
    }
}
