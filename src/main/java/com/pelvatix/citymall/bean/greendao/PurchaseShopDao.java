/*
 * Maps PurchaseShop to the four-column PURCHASE_SHOP table with a key and three text columns;
 * bindValues and readEntity follow the Properties ordinals, so columns, parameters and cursor
 * offsets must change together.
 */
package com.pelvatix.citymall.bean.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access to PURCHASE_SHOP, written by hand as the generator would.
 */
public class PurchaseShopDao extends LongKeyDao<PurchaseShop> {
    public static final String TABLENAME = "PURCHASE_SHOP";

    /**
     * PurchaserID is the property UserBean queries on to list a user's shops.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property PurchaserID = new Property(1, String.class, "purchaserID", false, "PURCHASER_ID");
        public static final Property ShopID = new Property(2, String.class, "shopID", false, "SHOP_ID");
        public static final Property ShopName = new Property(3, String.class, "shopName", false, "SHOP_NAME");
    }

    public PurchaseShopDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, letting the call run against a database that already has
        // the table.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"PURCHASE_SHOP\" (\"_id\" INTEGER PRIMARY KEY ,\"PURCHASER_ID\" TEXT,\"SHOP_ID\" TEXT,\"SHOP_NAME\" TEXT);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, PurchaseShop entity) {
        // Clearing first keeps a null text field from inheriting the previous row's value, since
        // bindText skips nulls.
        stmt.clearBindings();
        bindKey(stmt, entity.getId());
        bindText(stmt, 2, entity.getPurchaserID());
        bindText(stmt, 3, entity.getShopID());
        bindText(stmt, 4, entity.getShopName());
    }

    @Override
    protected PurchaseShop readEntity(Cursor cursor, int offset) {
        // Columns are read at offset, offset+1, offset+2 and offset+3, matching ordinals 0 to 3;
        // with offset 0 the shop name is column 3.
        return new PurchaseShop(readKey(cursor, offset), cursor.getString(offset + 1), cursor.getString(offset + 2), cursor.getString(offset + 3));
    }

    @Override
    Long idOf(PurchaseShop entity) {
        return entity.getId();
    }

    @Override
    void setId(PurchaseShop entity, long id) {
        entity.setId(id);
    }
}
