/*
 * Maps DbMessage objects to the DB_MESSAGE SQLite table through greenDAO's AbstractDao, which
 * calls the overrides here. The static createTable and dropTable manage the schema. bindValues
 * turns an entity into statement parameters for writes, and readKey and the two readEntity methods
 * turn cursor rows back into keys and entities. Four places share one column order: the Properties
 * ordinals, the CREATE TABLE list, the bind indexes and the cursor offsets. Adding or moving a
 * column means changing all four together.
 */
package cn.valrevan.app.sql.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DB_MESSAGE".
 */
public class DbMessageDao extends AbstractDao<DbMessage, Long> {

    public static final String TABLENAME = "DB_MESSAGE";

    /**
     * Properties of entity DbMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, field name, primary-key flag and column
         * name; ordinal 0 is the key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MiId = new Property(1, String.class, "miId", false, "MI_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Send_time = new Property(4, String.class, "send_time", false, "SEND_TIME");
        public final static Property Read_flag = new Property(5, String.class, "read_flag", false, "READ_FLAG");
    }

    public DbMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing; with false, SQLite rejects the statement and execSQL throws.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MI_ID\" TEXT," + // 1: miId
                "\"TITLE\" TEXT," + // 2: title
                "\"CONTENT\" TEXT," + // 3: content
                "\"SEND_TIME\" TEXT," + // 4: send_time
                "\"READ_FLAG\" TEXT);"); // 5: read_flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DbMessage entity) {
        // Statements are reused between writes, so the old bindings are cleared first; without
        // this, a null field would keep the previous entity's value instead of becoming NULL.
        // Parameter indexes are 1-based, one above each Property ordinal.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so SQLite receives NULL and the AUTOINCREMENT key
        // assigns a fresh rowid; an id that is already set is inserted as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String miId = entity.getMiId();
        if (miId != null) {
            stmt.bindString(2, miId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String send_time = entity.getSend_time();
        if (send_time != null) {
            stmt.bindString(5, send_time);
        }

        String read_flag = entity.getRead_flag();
        if (read_flag != null) {
            stmt.bindString(6, read_flag);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * offset is the index of this entity's first column in the cursor, and each field is read at
     * offset plus its ordinal, so with offset 6 content comes from column 9. SQL NULL comes back
     * as Java null, not as 0 or an empty string.
     */
    @Override
    protected DbMessage readEntity(Cursor cursor, int offset) {
        DbMessage entity = new DbMessage( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // miId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // send_time
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // read_flag
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, DbMessage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMiId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSend_time(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRead_flag(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /**
     * Copies the rowid that SQLite assigned into the entity, so later updates and deletes by key
     * find this row.
     */
    @Override
    protected Long updateKeyAfterInsert(DbMessage entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(DbMessage entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
