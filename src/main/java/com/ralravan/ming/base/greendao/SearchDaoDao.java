/*
 * Maps SearchDao objects to the single-column SEARCH_DAO table through greenDAO. The static
 * methods create or drop the table. bindValues writes an entity's message into parameter 1 of a
 * statement, and readEntity builds or refills an entity from a cursor row. The table has no
 * primary key, so every key method reports that there is none.
 */
package com.ralravan.ming.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SearchDaoDao extends AbstractDao<SearchDao, Void> {

    public static final String TABLENAME = "SEARCH_DAO";

    /**
     * 字段列，包含name和类型
     */
    public static class Properties {
        /**
         * Index 0 matches the single column in createTable and the offset + 0 read in readEntity.
         */
        public final static Property Message = new Property(0, String.class, "message", false, "MESSAGE");
    }

    public SearchDaoDao(DaoConfig cfg) {
        super(cfg);
    }

    public SearchDaoDao(DaoConfig config, DaoSession session) {
        super(config, session);
    }


    /**
     * 创建数据库表
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, true yields CREATE TABLE IF NOT EXISTS "SEARCH_DAO" ("MESSAGE" TEXT);,
        // while false omits the clause, so creating an existing table fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_DAO\" (" +
                "\"MESSAGE\" TEXT);"); // 0: message
    }


    /**
     * 删除数据库表
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_DAO\"";
        db.execSQL(sql);
    }


    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchDao entity) {
        // Bindings are cleared first so that a null message leaves parameter 1 as NULL instead of
        // the previous entity's value.
        stmt.clearBindings();

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(1, message);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchDao entity) {
        // Same binding as the overload above, for a raw SQLite statement instead of greenDAO's
        // wrapper.
        stmt.clearBindings();

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(1, message);
        }
    }


    @Override
    public SearchDao readEntity(Cursor cursor, int offset) {
        // The offset is the cursor column where this entity's data starts, and a NULL column gives
        // a null message.
        SearchDao entity = new SearchDao( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0)// message
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchDao entity, int offset) {
        entity.setMessage(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    @Override
    protected final Void updateKeyAfterInsert(SearchDao entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(SearchDao entity) {
        return null;
    }

    @Override
    public boolean hasKey(SearchDao entity) {
        return false;
    }


    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Void readKey(android.database.Cursor cursor, int offset) {
        return null;
    }


}
