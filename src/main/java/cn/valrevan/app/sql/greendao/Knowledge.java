/*
 * Holds one row of the KNOWLEDGE table: a document keyed by docSsId with a title, a date, a
 * docLableId and its labels, all as strings that may be null. KnowledgeDao fills it by position
 * through the constructor and reads it through the getters.
 */
package cn.valrevan.app.sql.greendao;

/**
 * Entity mapped to table "KNOWLEDGE": a cached FAQ / policy document of the knowledge base.
 */
public class Knowledge {

    /**
     * This is the primary key. It must be set before an insert, since the column is NOT NULL and
     * no value is generated for it.
     */
    private String docSsId;
    private String title;
    private String date;
    private String docLableId;
    /** Labels joined by ';'. */
    private String labels;

    public Knowledge() {
    }

    /**
     * The parameter order is the column order that KnowledgeDao.readEntity depends on.
     */
    public Knowledge(String docSsId, String title, String date, String docLableId, String labels) {
        this.docSsId = docSsId;
        this.title = title;
        this.date = date;
        this.docLableId = docLableId;
        this.labels = labels;
    }

    public String getDocSsId() {
        return docSsId;
    }

    public void setDocSsId(String docSsId) {
        this.docSsId = docSsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDocLableId() {
        return docLableId;
    }

    public void setDocLableId(String docLableId) {
        this.docLableId = docLableId;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

}
