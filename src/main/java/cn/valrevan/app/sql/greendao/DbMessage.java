/*
 * Holds one row of the DB_MESSAGE table as a plain mutable object that DbMessageDao fills from
 * cursors and binds into statements. Every field may be null, and id is a Long so that null can
 * mean the row has not been inserted yet, which lets SQLite pick the key.
 */
package cn.valrevan.app.sql.greendao;

/**
 * Entity mapped to table "DB_MESSAGE": a notice shown in the user's message list.
 */
public class DbMessage {

    /**
     * Stays null until the row is inserted; DbMessageDao then writes the new rowid back through
     * setId.
     */
    private Long id;
    private String miId;
    private String title;
    private String content;
    /** Epoch milliseconds as text. */
    private String send_time;
    /** "0" unread, "1" read. */
    private String read_flag;

    public DbMessage() {
    }

    /**
     * The arguments follow the column order, which DbMessageDao.readEntity relies on when it
     * passes cursor values by position.
     */
    public DbMessage(Long id, String miId, String title, String content, String send_time, String read_flag) {
        this.id = id;
        this.miId = miId;
        this.title = title;
        this.content = content;
        this.send_time = send_time;
        this.read_flag = read_flag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMiId() {
        return miId;
    }

    public void setMiId(String miId) {
        this.miId = miId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getRead_flag() {
        return read_flag;
    }

    public void setRead_flag(String read_flag) {
        this.read_flag = read_flag;
    }

}
