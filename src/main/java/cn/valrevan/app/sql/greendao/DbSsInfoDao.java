/*
 * Maps DbSsInfo objects to the DB_SS_INFO SQLite table for greenDAO's AbstractDao, which drives
 * the overrides below during writes and loads. The key is the caller-supplied text INFO_ID, so no
 * key is generated and the key callbacks return infoId as it is. The six columns share one order
 * across the Properties ordinals, the CREATE TABLE list, the 1-based bind indexes and the cursor
 * offsets, and all four must change together.
 */
package cn.valrevan.app.sql.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DB_SS_INFO".
 */
public class DbSsInfoDao extends AbstractDao<DbSsInfo, String> {

    public static final String TABLENAME = "DB_SS_INFO";

    /**
     * Properties of entity DbSsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * InfoId, at ordinal 0, is the only property flagged as primary key; the other five are
         * plain text columns.
         */
        public final static Property InfoId = new Property(0, String.class, "infoId", true, "INFO_ID");
        public final static Property InfoTitle = new Property(1, String.class, "infoTitle", false, "INFO_TITLE");
        public final static Property ImgId1 = new Property(2, String.class, "imgId1", false, "IMG_ID1");
        public final static Property ImgId2 = new Property(3, String.class, "imgId2", false, "IMG_ID2");
        public final static Property ImgId3 = new Property(4, String.class, "imgId3", false, "IMG_ID3");
        public final static Property DispType = new Property(5, String.class, "dispType", false, "DISP_TYPE");
    }

    public DbSsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is false and the table exists, SQLite rejects the statement and execSQL
        // throws.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_SS_INFO\" (" + //
                "\"INFO_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: infoId
                "\"INFO_TITLE\" TEXT," + // 1: infoTitle
                "\"IMG_ID1\" TEXT," + // 2: imgId1
                "\"IMG_ID2\" TEXT," + // 3: imgId2
                "\"IMG_ID3\" TEXT," + // 4: imgId3
                "\"DISP_TYPE\" TEXT);"); // 5: dispType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_SS_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DbSsInfo entity) {
        // Without this, the reused statement would keep the previous entity's values in any slot
        // skipped below because its field is null.
        stmt.clearBindings();

        // A null infoId binds nothing, which puts NULL into a NOT NULL primary key and fails the
        // write, so infoId must be set beforehand.
        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(1, infoId);
        }

        String infoTitle = entity.getInfoTitle();
        if (infoTitle != null) {
            stmt.bindString(2, infoTitle);
        }

        String imgId1 = entity.getImgId1();
        if (imgId1 != null) {
            stmt.bindString(3, imgId1);
        }

        String imgId2 = entity.getImgId2();
        if (imgId2 != null) {
            stmt.bindString(4, imgId2);
        }

        String imgId3 = entity.getImgId3();
        if (imgId3 != null) {
            stmt.bindString(5, imgId3);
        }

        String dispType = entity.getDispType();
        if (dispType != null) {
            stmt.bindString(6, dispType);
        }
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Reads six columns from offset onward and turns SQL NULL into null. With offset 0, IMG_ID2 at
     * column 3 fills imgId2 and DISP_TYPE at column 5 fills dispType.
     */
    @Override
    protected DbSsInfo readEntity(Cursor cursor, int offset) {
        DbSsInfo entity = new DbSsInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // infoId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // infoTitle
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imgId1
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imgId2
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imgId3
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // dispType
        );
        return entity;
    }

    /**
     * Refreshes an existing instance in place, key included; if the instance sits in a hash set,
     * its hash changes along with the fields.
     */
    @Override
    protected void readEntity(Cursor cursor, DbSsInfo entity, int offset) {
        entity.setInfoId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setInfoTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImgId1(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImgId2(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImgId3(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDispType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /**
     * rowId is SQLite's hidden rowid, not the key, so it is dropped and the caller's infoId stays
     * the key.
     */
    @Override
    protected String updateKeyAfterInsert(DbSsInfo entity, long rowId) {
        return entity.getInfoId();
    }

    /**
     * A null entity gives a null key rather than an exception.
     */
    @Override
    protected String getKey(DbSsInfo entity) {
        if (entity != null) {
            return entity.getInfoId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
