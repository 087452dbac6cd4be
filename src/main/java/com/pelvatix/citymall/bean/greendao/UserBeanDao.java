/*
 * Maps UserBean to the eight-column USER_BEAN table and, unlike the other DAOs here, hands each
 * attached entity this DAO's session. That session is what lets UserBean query PURCHASE_SHOP for
 * its purchaser's shops, so a user only sees its shops after greenDAO has attached it through this
 * DAO. Binding and reading follow the Properties ordinals 0 to 7.
 */
package com.pelvatix.citymall.bean.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access to USER_BEAN, written by hand as the generator would.
 */
public class UserBeanDao extends LongKeyDao<UserBean> {
    public static final String TABLENAME = "USER_BEAN";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property PurchaserID = new Property(1, String.class, "purchaserID", false, "PURCHASER_ID");
        public static final Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public static final Property RoleName = new Property(3, String.class, "roleName", false, "ROLE_NAME");
        public static final Property IsOnline = new Property(4, int.class, "isOnline", false, "IS_ONLINE");
        public static final Property ShopID = new Property(5, String.class, "shopID", false, "SHOP_ID");
        public static final Property StallsID = new Property(6, String.class, "stallsID", false, "STALLS_ID");
        public static final Property StallsName = new Property(7, String.class, "stallsName", false, "STALLS_NAME");
    }

    /**
     * Kept typed as DaoSession because UserBean.__setDaoSession needs that type, not the base
     * class's AbstractDaoSession.
     */
    private final DaoSession daoSession;

    public UserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"USER_BEAN\" (\"_id\" INTEGER PRIMARY KEY ,"
                + "\"PURCHASER_ID\" TEXT,\"TOKEN\" TEXT,\"ROLE_NAME\" TEXT,\"IS_ONLINE\" INTEGER NOT NULL ,"
                + "\"SHOP_ID\" TEXT,\"STALLS_ID\" TEXT,\"STALLS_NAME\" TEXT);");
    }

    /**
     * The base attach runs first, then the session is set; without this, getPurchaseShops returns
     * an empty list.
     */
    @Override
    protected void attachEntity(UserBean entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, UserBean entity) {
        // Cleared first because bindText skips nulls; otherwise a null token or shop id could keep
        // an earlier row's value.
        stmt.clearBindings();
        bindKey(stmt, entity.getId());
        bindText(stmt, 2, entity.getPurchaserID());
        bindText(stmt, 3, entity.getToken());
        bindText(stmt, 4, entity.getRoleName());
        // IS_ONLINE is NOT NULL, so the int is always bound, 0 included.
        stmt.bindLong(5, entity.getIsOnline());
        bindText(stmt, 6, entity.getShopID());
        bindText(stmt, 7, entity.getStallsID());
        bindText(stmt, 8, entity.getStallsName());
    }

    @Override
    protected UserBean readEntity(Cursor cursor, int offset) {
        // Cursor columns offset to offset+7 map to constructor arguments in Properties order; the
        // new entity has no session until attached.
        return new UserBean(readKey(cursor, offset), cursor.getString(offset + 1), cursor.getString(offset + 2),
                cursor.getString(offset + 3), cursor.getInt(offset + 4), cursor.getString(offset + 5),
                cursor.getString(offset + 6), cursor.getString(offset + 7));
    }

    @Override
    Long idOf(UserBean entity) {
        return entity.getId();
    }

    @Override
    void setId(UserBean entity, long id) {
        entity.setId(id);
    }
}
