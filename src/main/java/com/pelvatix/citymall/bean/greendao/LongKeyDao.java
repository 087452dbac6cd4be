/*
 * Shared base for this package's greenDAO DAOs, whose entities have a nullable Long key in column
 * one. Subclasses supply idOf, setId, the DatabaseStatement form of bindValues and
 * readEntity(Cursor, int); this class routes raw SQLiteStatement binding through that form and
 * writes the insert's row id back into the entity.
 */
package com.pelvatix.citymall.bean.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * What the hand-written DAOs share: a Long primary key in the first column, rows read whole.
 */
abstract class LongKeyDao<T> extends AbstractDao<T, Long> {

    LongKeyDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }

    abstract Long idOf(T entity);

    abstract void setId(T entity, long id);

    /**
     * A null value is left unbound, so it reaches SQLite as NULL only because callers clear the
     * bindings first.
     */
    static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /**
     * With a null key parameter 1 stays unbound, and SQLite then assigns a new row id to the
     * INTEGER PRIMARY KEY column.
     */
    static void bindKey(DatabaseStatement stmt, Long id) {
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, T entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected void readEntity(Cursor cursor, T entity, int offset) {
        throw new UnsupportedOperationException("rows are read whole");
    }

    /**
     * An entity inserted with a null id holds its new row id afterwards.
     */
    @Override
    protected Long updateKeyAfterInsert(T entity, long rowId) {
        setId(entity, rowId);
        return rowId;
    }

    @Override
    protected Long getKey(T entity) {
        return entity != null ? idOf(entity) : null;
    }

    @Override
    protected boolean hasKey(T entity) {
        return idOf(entity) != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
