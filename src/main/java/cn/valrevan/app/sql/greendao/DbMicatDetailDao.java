/*
 * Maps DbMicatDetail objects to the DB_MICAT_DETAIL SQLite table for greenDAO's AbstractDao, which
 * calls these overrides when it inserts, updates, loads and deletes. The key is the text column
 * DOC_ID, which the caller supplies rather than having it generated, so the key callbacks simply
 * hand back docId. Writes go through bindValues, and reads go through readKey and the two
 * readEntity methods. The ten columns keep the same order in the Properties ordinals, the CREATE
 * TABLE list, the 1-based bind indexes and the cursor offsets.
 */
package cn.valrevan.app.sql.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DB_MICAT_DETAIL".
 */
public class DbMicatDetailDao extends AbstractDao<DbMicatDetail, String> {

    public static final String TABLENAME = "DB_MICAT_DETAIL";

    /**
     * Properties of entity DbMicatDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks DocId as the only primary-key property. Ordinals 0 to 9 fix
         * each field's cursor offset, and each ordinal plus one gives its bind index.
         */
        public final static Property DocId = new Property(0, String.class, "docId", true, "DOC_ID");
        public final static Property ManufName = new Property(1, String.class, "manufName", false, "MANUF_NAME");
        public final static Property DrugForm = new Property(2, String.class, "drugForm", false, "DRUG_FORM");
        public final static Property DrugTypeId = new Property(3, String.class, "drugTypeId", false, "DRUG_TYPE_ID");
        public final static Property EnName = new Property(4, String.class, "enName", false, "EN_NAME");
        public final static Property MiItemCode = new Property(5, String.class, "miItemCode", false, "MI_ITEM_CODE");
        public final static Property MiItemLvlValue = new Property(6, String.class, "miItemLvlValue", false, "MI_ITEM_LVL_VALUE");
        public final static Property MiItemName = new Property(7, String.class, "miItemName", false, "MI_ITEM_NAME");
        public final static Property ProdName = new Property(8, String.class, "prodName", false, "PROD_NAME");
        public final static Property SpecDesc = new Property(9, String.class, "specDesc", false, "SPEC_DESC");
    }

    public DbMicatDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the call does nothing when the table already exists; with false,
        // SQLite rejects the duplicate CREATE and execSQL throws.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DOC_ID is a TEXT primary key with NOT NULL, so SQLite still keeps its own hidden rowid
        // for each row. That rowid is the value updateKeyAfterInsert receives and ignores.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_MICAT_DETAIL\" (" + //
                "\"DOC_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: docId
                "\"MANUF_NAME\" TEXT," + // 1: manufName
                "\"DRUG_FORM\" TEXT," + // 2: drugForm
                "\"DRUG_TYPE_ID\" TEXT," + // 3: drugTypeId
                "\"EN_NAME\" TEXT," + // 4: enName
                "\"MI_ITEM_CODE\" TEXT," + // 5: miItemCode
                "\"MI_ITEM_LVL_VALUE\" TEXT," + // 6: miItemLvlValue
                "\"MI_ITEM_NAME\" TEXT," + // 7: miItemName
                "\"PROD_NAME\" TEXT," + // 8: prodName
                "\"SPEC_DESC\" TEXT);"); // 9: specDesc
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw; with true, the call
        // does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_MICAT_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DbMicatDetail entity) {
        // Clears bindings left by the previous entity on this reused statement; without this, a
        // null field here would inherit the old value instead of binding NULL.
        stmt.clearBindings();

        // A null docId leaves parameter 1 unbound, which binds NULL and makes SQLite reject the
        // insert for breaking the NOT NULL constraint, so callers must set docId first.
        String docId = entity.getDocId();
        if (docId != null) {
            stmt.bindString(1, docId);
        }

        String manufName = entity.getManufName();
        if (manufName != null) {
            stmt.bindString(2, manufName);
        }

        String drugForm = entity.getDrugForm();
        if (drugForm != null) {
            stmt.bindString(3, drugForm);
        }

        String drugTypeId = entity.getDrugTypeId();
        if (drugTypeId != null) {
            stmt.bindString(4, drugTypeId);
        }

        String enName = entity.getEnName();
        if (enName != null) {
            stmt.bindString(5, enName);
        }

        String miItemCode = entity.getMiItemCode();
        if (miItemCode != null) {
            stmt.bindString(6, miItemCode);
        }

        String miItemLvlValue = entity.getMiItemLvlValue();
        if (miItemLvlValue != null) {
            stmt.bindString(7, miItemLvlValue);
        }

        String miItemName = entity.getMiItemName();
        if (miItemName != null) {
            stmt.bindString(8, miItemName);
        }

        String prodName = entity.getProdName();
        if (prodName != null) {
            stmt.bindString(9, prodName);
        }

        String specDesc = entity.getSpecDesc();
        if (specDesc != null) {
            stmt.bindString(10, specDesc);
        }
    }

    /**
     * Reads only DOC_ID, this entity's first column in the cursor, and returns null when it is SQL
     * NULL.
     */
    @Override
    protected String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Builds a new entity from ten consecutive cursor columns starting at offset, turning each SQL
     * NULL into null. With offset 0, column 7 becomes miItemName and column 9 becomes specDesc.
     */
    @Override
    protected DbMicatDetail readEntity(Cursor cursor, int offset) {
        DbMicatDetail entity = new DbMicatDetail( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // docId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // manufName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // drugForm
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // drugTypeId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // enName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // miItemCode
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // miItemLvlValue
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // miItemName
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // prodName
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // specDesc
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance from the same column layout, including the
     * key, so the object ends up matching the row exactly.
     */
    @Override
    protected void readEntity(Cursor cursor, DbMicatDetail entity, int offset) {
        entity.setDocId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setManufName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDrugForm(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDrugTypeId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMiItemCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMiItemLvlValue(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMiItemName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProdName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSpecDesc(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    /**
     * Ignores rowId because the key is the caller's docId, not SQLite's rowid; returning docId
     * leaves the entity's key unchanged after an insert.
     */
    @Override
    protected String updateKeyAfterInsert(DbMicatDetail entity, long rowId) {
        return entity.getDocId();
    }

    /**
     * Returns null for a null entity instead of throwing, and otherwise returns docId, which is
     * null for an entity that was never given a key.
     */
    @Override
    protected String getKey(DbMicatDetail entity) {
        if (entity != null) {
            return entity.getDocId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
