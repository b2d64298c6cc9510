/*
 * Maps MicatInfo objects to and from the MICAT_INFO SQLite table for the greenDAO session, keyed
 * by the text column DOC_ID. The static createTable and dropTable calls manage the schema.
 * bindValues writes an entity's fields into a prepared statement, and the two readEntity variants
 * read a cursor row back into a new or existing object. Column positions are shared by the
 * Properties ordinals, the CREATE TABLE order, the 1-based bind indexes and the cursor offsets, so
 * all four must change together.
 */
package cn.valrevan.app.sql.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MICAT_INFO".
 */
public class MicatInfoDao extends AbstractDao<MicatInfo, String> {

    public static final String TABLENAME = "MICAT_INFO";

    /**
     * Properties of entity MicatInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark DOC_ID as the primary key; each ordinal equals the
         * cursor column position that readEntity reads at offset plus that ordinal.
         */
        public final static Property DocId = new Property(0, String.class, "docId", true, "DOC_ID");
        public final static Property MiItemName = new Property(1, String.class, "miItemName", false, "MI_ITEM_NAME");
        public final static Property ManufName = new Property(2, String.class, "manufName", false, "MANUF_NAME");
        public final static Property MiItemLvlId = new Property(3, String.class, "miItemLvlId", false, "MI_ITEM_LVL_ID");
        public final static Property MiItemLvlValue = new Property(4, String.class, "miItemLvlValue", false, "MI_ITEM_LVL_VALUE");
        public final static Property SpecDesc = new Property(5, String.class, "specDesc", false, "SPEC_DESC");
        public final static Property MiItemCode = new Property(6, String.class, "miItemCode", false, "MI_ITEM_CODE");
        public final static Property MiCatTypeId = new Property(7, int.class, "miCatTypeId", false, "MI_CAT_TYPE_ID");
    }

    public MicatInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // every open does not fail once the table is there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MICAT_INFO\" (" + //
                "\"DOC_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: docId
                "\"MI_ITEM_NAME\" TEXT," + // 1: miItemName
                "\"MANUF_NAME\" TEXT," + // 2: manufName
                "\"MI_ITEM_LVL_ID\" TEXT," + // 3: miItemLvlId
                "\"MI_ITEM_LVL_VALUE\" TEXT," + // 4: miItemLvlValue
                "\"SPEC_DESC\" TEXT," + // 5: specDesc
                "\"MI_ITEM_CODE\" TEXT," + // 6: miItemCode
                "\"MI_CAT_TYPE_ID\" INTEGER NOT NULL);"); // 7: miCatTypeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw, so callers that are
        // unsure of the schema pass true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MICAT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MicatInfo entity) {
        // Null string fields are skipped below rather than bound, so clearing first makes them
        // NULL instead of keeping a value from the previous entity bound to this reused statement.
        stmt.clearBindings();

        String docId = entity.getDocId();
        if (docId != null) {
            // Bind indexes are 1-based, one above the Properties ordinal: docId is ordinal 0 and
            // bind index 1.
            stmt.bindString(1, docId);
        }

        String miItemName = entity.getMiItemName();
        if (miItemName != null) {
            stmt.bindString(2, miItemName);
        }

        String manufName = entity.getManufName();
        if (manufName != null) {
            stmt.bindString(3, manufName);
        }

        String miItemLvlId = entity.getMiItemLvlId();
        if (miItemLvlId != null) {
            stmt.bindString(4, miItemLvlId);
        }

        String miItemLvlValue = entity.getMiItemLvlValue();
        if (miItemLvlValue != null) {
            stmt.bindString(5, miItemLvlValue);
        }

        String specDesc = entity.getSpecDesc();
        if (specDesc != null) {
            stmt.bindString(6, specDesc);
        }

        String miItemCode = entity.getMiItemCode();
        if (miItemCode != null) {
            stmt.bindString(7, miItemCode);
        }

        // Always bound, because the column is NOT NULL and a primitive int cannot be null.
        stmt.bindLong(8, entity.getMiCatTypeId());
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the cursor's offset, so the key can be taken from a wider
        // joined row without building the whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    protected MicatInfo readEntity(Cursor cursor, int offset) {
        // Column n is read at offset plus n, so with offset 3 docId comes from cursor column 3 and
        // miCatTypeId from column 10.
        MicatInfo entity = new MicatInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // docId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // miItemName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // manufName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // miItemLvlId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // miItemLvlValue
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // specDesc
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // miItemCode
                cursor.getInt(offset + 7) // miCatTypeId
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, MicatInfo entity, int offset) {
        // Refills an existing object in place with the same column layout, overwriting every
        // field, including setting strings to null where the column is NULL.
        entity.setDocId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMiItemName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setManufName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMiItemLvlId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMiItemLvlValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSpecDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMiItemCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMiCatTypeId(cursor.getInt(offset + 7));
    }

    @Override
    protected String updateKeyAfterInsert(MicatInfo entity, long rowId) {
        // The key is the caller-supplied text docId, so the numeric rowId SQLite assigns is
        // ignored and the entity is returned unchanged.
        return entity.getDocId();
    }

    @Override
    protected String getKey(MicatInfo entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getDocId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Allows update calls for loaded entities; rows are matched by DOC_ID.
        return true;
    }

}
