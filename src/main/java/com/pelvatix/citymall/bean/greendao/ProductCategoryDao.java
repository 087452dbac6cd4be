/*
 * Maps ProductCategory to the three-column PRODUCT_CATEGORY table: createTable defines the
 * columns, bindValues writes an entity as statement parameters 1 to 3, and readEntity rebuilds one
 * from three cursor columns starting at offset.
 */
package com.pelvatix.citymall.bean.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access to PRODUCT_CATEGORY, written by hand as the generator would.
 */
public class ProductCategoryDao extends LongKeyDao<ProductCategory> {
    public static final String TABLENAME = "PRODUCT_CATEGORY";

    /**
     * Each property's ordinal is its column position; statement parameters are ordinal plus one,
     * and cursor reads use offset plus ordinal.
     */
    public static class Properties {
        public static final Property CategoryID = new Property(0, Long.class, "categoryID", true, "_id");
        public static final Property CategoryName = new Property(1, String.class, "categoryName", false, "CATEGORY_NAME");
        public static final Property CategoryLevel = new Property(2, int.class, "categoryLevel", false, "CATEGORY_LEVEL");
    }

    public ProductCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"PRODUCT_CATEGORY\" (\"_id\" INTEGER PRIMARY KEY ,\"CATEGORY_NAME\" TEXT,\"CATEGORY_LEVEL\" INTEGER NOT NULL);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, ProductCategory entity) {
        // Statements can be reused, so this clears values left by the previous row that a null
        // name would otherwise keep.
        stmt.clearBindings();
        bindKey(stmt, entity.getCategoryID());
        bindText(stmt, 2, entity.getCategoryName());
        // Example: a category with null id, name "Fruit" and level 1 binds nothing at 1, "Fruit"
        // at 2 and 1 at 3.
        stmt.bindLong(3, entity.getCategoryLevel());
    }

    @Override
    protected ProductCategory readEntity(Cursor cursor, int offset) {
        return new ProductCategory(readKey(cursor, offset), cursor.getString(offset + 1), cursor.getInt(offset + 2));
    }

    @Override
    Long idOf(ProductCategory entity) {
        return entity.getCategoryID();
    }

    @Override
    void setId(ProductCategory entity, long id) {
        entity.setCategoryID(id);
    }
}
