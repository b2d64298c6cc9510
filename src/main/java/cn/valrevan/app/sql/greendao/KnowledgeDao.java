/*
 * Maps Knowledge objects to the KNOWLEDGE SQLite table for greenDAO's AbstractDao, which calls
 * these overrides when writing, loading and identifying rows. The key is the caller-supplied text
 * DOC_SS_ID, so nothing is generated and the key callbacks return docSsId unchanged. The five
 * columns keep one order across the Properties ordinals, the CREATE TABLE list, the 1-based bind
 * indexes and the cursor offsets. Any change must touch all four.
 */
package cn.valrevan.app.sql.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "KNOWLEDGE".
 */
public class KnowledgeDao extends AbstractDao<Knowledge, String> {

    public static final String TABLENAME = "KNOWLEDGE";

    /**
     * Properties of entity Knowledge.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property DocSsId = new Property(0, String.class, "docSsId", true, "DOC_SS_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        /**
         * The column is literally named DATE and holds text, which SQLite compares as a string. So
         * ordering by it only follows time if every value uses one fixed-width format.
         */
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        public final static Property DocLableId = new Property(3, String.class, "docLableId", false, "DOC_LABLE_ID");
        public final static Property Labels = new Property(4, String.class, "labels", false, "LABELS");
    }

    public KnowledgeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, an existing table makes execSQL throw; with true, the call does
        // nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"KNOWLEDGE\" (" + //
                "\"DOC_SS_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: docSsId
                "\"TITLE\" TEXT," + // 1: title
                "\"DATE\" TEXT," + // 2: date
                "\"DOC_LABLE_ID\" TEXT," + // 3: docLableId
                "\"LABELS\" TEXT);"); // 4: labels
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KNOWLEDGE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Knowledge entity) {
        // Clears bindings from the last use of this reused statement, so fields skipped below as
        // null are written as NULL.
        stmt.clearBindings();

        // A null docSsId leaves parameter 1 as NULL, which the NOT NULL key rejects.
        String docSsId = entity.getDocSsId();
        if (docSsId != null) {
            stmt.bindString(1, docSsId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }

        String docLableId = entity.getDocLableId();
        if (docLableId != null) {
            stmt.bindString(4, docLableId);
        }

        String labels = entity.getLabels();
        if (labels != null) {
            stmt.bindString(5, labels);
        }
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Reads five columns starting at offset and maps SQL NULL to null. With offset 0, column 3
     * fills docLableId and column 4 fills labels exactly as stored.
     */
    @Override
    protected Knowledge readEntity(Cursor cursor, int offset) {
        Knowledge entity = new Knowledge( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // docSsId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // docLableId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // labels
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Knowledge entity, int offset) {
        entity.setDocSsId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDocLableId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLabels(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * Ignores rowId: the key is docSsId, set by the caller, so it is returned unchanged.
     */
    @Override
    protected String updateKeyAfterInsert(Knowledge entity, long rowId) {
        return entity.getDocSsId();
    }

    /**
     * Returns null for a null entity, and otherwise returns docSsId, which is null if the entity
     * has no key yet.
     */
    @Override
    protected String getKey(Knowledge entity) {
        if (entity != null) {
            return entity.getDocSsId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
