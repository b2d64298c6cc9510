/*
 * Plain data holder for one cached row of the MICAT_INFO table, filled either through the full
 * constructor or the no-arg constructor plus setters. MicatInfoDao builds it from cursor columns
 * in constructor-argument order and writes it back through the getters. docId is the row key, and
 * miCatTypeId groups rows by catalogue.
 */
package cn.valrevan.app.sql.greendao;

/**
 * Entity mapped to table "MICAT_INFO": a cached row of a medical-insurance catalogue list.
 */
public class MicatInfo {

    /**
     * Primary key of the row; MicatInfoDao returns it as the entity key and never derives it from
     * the SQLite row id, so it must be set before insert.
     */
    private String docId;
    private String miItemName;
    private String manufName;
    private String miItemLvlId;
    private String miItemLvlValue;
    private String specDesc;
    private String miItemCode;
    /** The catalogue (list flag) the row belongs to. */
    private int miCatTypeId;

    public MicatInfo() {
    }

    /**
     * Argument order matches the column order 0 to 7 that MicatInfoDao.readEntity passes in, so
     * reordering parameters here silently swaps fields on read.
     */
    public MicatInfo(String docId, String miItemName, String manufName, String miItemLvlId, String miItemLvlValue, String specDesc, String miItemCode, int miCatTypeId) {
        this.docId = docId;
        this.miItemName = miItemName;
        this.manufName = manufName;
        this.miItemLvlId = miItemLvlId;
        this.miItemLvlValue = miItemLvlValue;
        this.specDesc = specDesc;
        this.miItemCode = miItemCode;
        this.miCatTypeId = miCatTypeId;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getMiItemName() {
        return miItemName;
    }

    public void setMiItemName(String miItemName) {
        this.miItemName = miItemName;
    }

    public String getManufName() {
        return manufName;
    }

    public void setManufName(String manufName) {
        this.manufName = manufName;
    }

    public String getMiItemLvlId() {
        return miItemLvlId;
    }

    public void setMiItemLvlId(String miItemLvlId) {
        this.miItemLvlId = miItemLvlId;
    }

    public String getMiItemLvlValue() {
        return miItemLvlValue;
    }

    public void setMiItemLvlValue(String miItemLvlValue) {
        this.miItemLvlValue = miItemLvlValue;
    }

    public String getSpecDesc() {
        return specDesc;
    }

    public void setSpecDesc(String specDesc) {
        this.specDesc = specDesc;
    }

    public String getMiItemCode() {
        return miItemCode;
    }

    public void setMiItemCode(String miItemCode) {
        this.miItemCode = miItemCode;
    }

    public int getMiCatTypeId() {
        return miCatTypeId;
    }

    /**
     * Stored as a primitive, so an entity made with the no-arg constructor carries 0 until this is
     * called; the column is NOT NULL and is always written.
     */
    public void setMiCatTypeId(int miCatTypeId) {
        this.miCatTypeId = miCatTypeId;
    }

}
