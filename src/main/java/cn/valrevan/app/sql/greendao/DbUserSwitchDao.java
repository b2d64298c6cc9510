/*
 * Maps DbUserSwitch objects to the DB_USER_SWITCH SQLite table for greenDAO's AbstractDao, which
 * calls these overrides to write, load and identify rows. The key is the caller's text MI_ID, so
 * at most one settings row exists per miId and the key callbacks simply return it. The column
 * order is MI_ID, PUSH_STATUS, GESTURE_STATUS, INPUT_CODE. It is repeated in the Properties
 * ordinals, the CREATE TABLE list, the bind indexes and the cursor offsets.
 */
package cn.valrevan.app.sql.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DB_USER_SWITCH".
 */
public class DbUserSwitchDao extends AbstractDao<DbUserSwitch, String> {

    public static final String TABLENAME = "DB_USER_SWITCH";

    /**
     * Properties of entity DbUserSwitch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property MiId = new Property(0, String.class, "miId", true, "MI_ID");
        public final static Property PushStatus = new Property(1, String.class, "pushStatus", false, "PUSH_STATUS");
        public final static Property GestureStatus = new Property(2, String.class, "gestureStatus", false, "GESTURE_STATUS");
        public final static Property InputCode = new Property(3, String.class, "inputCode", false, "INPUT_CODE");
    }

    public DbUserSwitchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating the table again does nothing; with false, execSQL throws
        // when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_USER_SWITCH\" (" + //
                "\"MI_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: miId
                "\"PUSH_STATUS\" TEXT," + // 1: pushStatus
                "\"GESTURE_STATUS\" TEXT," + // 2: gestureStatus
                "\"INPUT_CODE\" TEXT);"); // 3: inputCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_USER_SWITCH\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DbUserSwitch entity) {
        // Clears earlier bindings on the reused statement, so a null status here is stored as NULL
        // and not as the previous user's value.
        stmt.clearBindings();

        // Each parameter index is the ordinal plus one. A null miId binds nothing, and the insert
        // then fails on the NOT NULL key.
        String miId = entity.getMiId();
        if (miId != null) {
            stmt.bindString(1, miId);
        }

        String pushStatus = entity.getPushStatus();
        if (pushStatus != null) {
            stmt.bindString(2, pushStatus);
        }

        String gestureStatus = entity.getGestureStatus();
        if (gestureStatus != null) {
            stmt.bindString(3, gestureStatus);
        }

        String inputCode = entity.getInputCode();
        if (inputCode != null) {
            stmt.bindString(4, inputCode);
        }
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Builds a settings object from four columns starting at offset; with offset 0 it reads MI_ID
     * from column 0 and INPUT_CODE from column 3. SQL NULL becomes null.
     */
    @Override
    protected DbUserSwitch readEntity(Cursor cursor, int offset) {
        DbUserSwitch entity = new DbUserSwitch( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // miId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pushStatus
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gestureStatus
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // inputCode
        );
        return entity;
    }

    /**
     * Overwrites all four fields of an existing instance, key included.
     */
    @Override
    protected void readEntity(Cursor cursor, DbUserSwitch entity, int offset) {
        entity.setMiId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPushStatus(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGestureStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInputCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * Discards the SQLite rowid, since the key is miId, and returns that key unchanged.
     */
    @Override
    protected String updateKeyAfterInsert(DbUserSwitch entity, long rowId) {
        return entity.getMiId();
    }

    /**
     * A null entity yields a null key; otherwise the key is miId as set.
     */
    @Override
    protected String getKey(DbUserSwitch entity) {
        if (entity != null) {
            return entity.getMiId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
