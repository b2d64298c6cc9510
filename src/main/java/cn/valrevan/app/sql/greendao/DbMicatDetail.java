/*
 * Holds one row of the DB_MICAT_DETAIL table, ten text columns with docId as the primary key, as a
 * plain mutable object. DbMicatDetailDao creates instances through the full constructor when
 * reading rows and reads the getters when binding. The object has no rules of its own beyond the
 * order of its fields.
 */
package cn.valrevan.app.sql.greendao;

/**
 * Entity mapped to table "DB_MICAT_DETAIL": a cached catalogue item detail, keyed by its docId.
 */
public class DbMicatDetail {

    /**
     * This is the primary key of the row. It must be non-null before an insert, because the column
     * is declared NOT NULL and no key is generated for it.
     */
    private String docId;
    private String manufName;
    private String drugForm;
    private String drugTypeId;
    private String enName;
    private String miItemCode;
    private String miItemLvlValue;
    private String miItemName;
    private String prodName;
    private String specDesc;

    public DbMicatDetail() {
    }

    /**
     * The parameters follow column order 0 to 9 of DB_MICAT_DETAIL, and
     * DbMicatDetailDao.readEntity passes cursor values by position, so reordering them here
     * silently swaps fields when rows are loaded.
     */
    public DbMicatDetail(String docId, String manufName, String drugForm, String drugTypeId, String enName, String miItemCode, String miItemLvlValue, String miItemName, String prodName, String specDesc) {
        this.docId = docId;
        this.manufName = manufName;
        this.drugForm = drugForm;
        this.drugTypeId = drugTypeId;
        this.enName = enName;
        this.miItemCode = miItemCode;
        this.miItemLvlValue = miItemLvlValue;
        this.miItemName = miItemName;
        this.prodName = prodName;
        this.specDesc = specDesc;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getManufName() {
        return manufName;
    }

    public void setManufName(String manufName) {
        this.manufName = manufName;
    }

    public String getDrugForm() {
        return drugForm;
    }

    public void setDrugForm(String drugForm) {
        this.drugForm = drugForm;
    }

    public String getDrugTypeId() {
        return drugTypeId;
    }

    public void setDrugTypeId(String drugTypeId) {
        this.drugTypeId = drugTypeId;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getMiItemCode() {
        return miItemCode;
    }

    public void setMiItemCode(String miItemCode) {
        this.miItemCode = miItemCode;
    }

    public String getMiItemLvlValue() {
        return miItemLvlValue;
    }

    public void setMiItemLvlValue(String miItemLvlValue) {
        this.miItemLvlValue = miItemLvlValue;
    }

    public String getMiItemName() {
        return miItemName;
    }

    public void setMiItemName(String miItemName) {
        this.miItemName = miItemName;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getSpecDesc() {
        return specDesc;
    }

    public void setSpecDesc(String specDesc) {
        this.specDesc = specDesc;
    }

}
