/*
 * Maps GroupParams to the GROUP_PARAMS table. createTable issues the DDL, bindValues fills a
 * statement, and readEntity builds an entity from a cursor row. The key is handled through
 * LongKeyDao's bindKey and readKey.
 */
package com.pelvatix.citymall.bean.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access to GROUP_PARAMS, written by hand as the generator would.
 */
public class GroupParamsDao extends LongKeyDao<GroupParams> {
    public static final String TABLENAME = "GROUP_PARAMS";

    public static class Properties {
        /**
         * Ordinals 0 and 1 match the column order in the CREATE TABLE below, the bind index 2 and
         * the cursor offset + 1; all four must change together.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property ParameValue = new Property(1, int.class, "parameValue", false, "PARAME_VALUE");
    }

    public GroupParamsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // "_id INTEGER PRIMARY KEY" makes the key SQLite's rowid, and PARAME_VALUE is NOT NULL to
        // match the primitive int.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"GROUP_PARAMS\" (\"_id\" INTEGER PRIMARY KEY ,\"PARAME_VALUE\" INTEGER NOT NULL);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, GroupParams entity) {
        // Clears values left over from an earlier bind of a reused statement.
        stmt.clearBindings();
        bindKey(stmt, entity.getId());
        stmt.bindLong(2, entity.getParameValue());
    }

    @Override
    protected GroupParams readEntity(Cursor cursor, int offset) {
        return new GroupParams(readKey(cursor, offset), cursor.getInt(offset + 1));
    }

    @Override
    Long idOf(GroupParams entity) {
        return entity.getId();
    }

    @Override
    void setId(GroupParams entity, long id) {
        entity.setId(id);
    }
}
