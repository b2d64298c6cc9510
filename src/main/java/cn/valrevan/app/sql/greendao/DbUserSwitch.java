/*
 * Holds one row of the DB_USER_SWITCH table: per-user settings keyed by miId, stored as four
 * strings that may be null. DbUserSwitchDao reads and writes it only through the constructor and
 * accessors.
 */
package cn.valrevan.app.sql.greendao;

/**
 * Entity mapped to table "DB_USER_SWITCH": one user's push and gesture-lock settings.
 */
public class DbUserSwitch {

    /**
     * This is the primary key, so there is one row per miId. It must be set before an insert,
     * because the column is NOT NULL and no value is generated for it.
     */
    private String miId;
    /** "1" on, "0" off. */
    private String pushStatus;
    /** "1" on, "0" off. */
    private String gestureStatus;
    private String inputCode;

    public DbUserSwitch() {
    }

    /**
     * The argument order matches the column order that DbUserSwitchDao.readEntity reads by
     * position.
     */
    public DbUserSwitch(String miId, String pushStatus, String gestureStatus, String inputCode) {
        this.miId = miId;
        this.pushStatus = pushStatus;
        this.gestureStatus = gestureStatus;
        this.inputCode = inputCode;
    }

    public String getMiId() {
        return miId;
    }

    public void setMiId(String miId) {
        this.miId = miId;
    }

    public String getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(String pushStatus) {
        this.pushStatus = pushStatus;
    }

    public String getGestureStatus() {
        return gestureStatus;
    }

    public void setGestureStatus(String gestureStatus) {
        this.gestureStatus = gestureStatus;
    }

    public String getInputCode() {
        return inputCode;
    }

    public void setInputCode(String inputCode) {
        this.inputCode = inputCode;
    }

}
