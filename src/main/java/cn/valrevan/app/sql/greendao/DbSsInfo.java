/*
 * Holds one row of the DB_SS_INFO table, which is a text key infoId plus a title, up to three
 * image ids and a display type, and gives it value semantics. equals and hashCode both cover all
 * six fields. So two instances loaded separately from the same row compare equal and hash alike in
 * a HashSet or HashMap.
 */
package cn.valrevan.app.sql.greendao;

import android.text.TextUtils;

import java.util.Arrays;

/**
 * Entity mapped to table "DB_SS_INFO": a cached news item of the home page and the news list.
 */
public class DbSsInfo {

    private String infoId;
    private String infoTitle;
    private String imgId1;
    private String imgId2;
    private String imgId3;
    /** "1" text only, "2" one image, else three images. */
    private String dispType;

    public DbSsInfo() {
    }

    public DbSsInfo(String infoId, String infoTitle, String imgId1, String imgId2, String imgId3, String dispType) {
        this.infoId = infoId;
        this.infoTitle = infoTitle;
        this.imgId1 = imgId1;
        this.imgId2 = imgId2;
        this.imgId3 = imgId3;
        this.dispType = dispType;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public String getImgId1() {
        return imgId1;
    }

    public void setImgId1(String imgId1) {
        this.imgId1 = imgId1;
    }

    public String getImgId2() {
        return imgId2;
    }

    public void setImgId2(String imgId2) {
        this.imgId2 = imgId2;
    }

    public String getImgId3() {
        return imgId3;
    }

    public void setImgId3(String imgId3) {
        this.imgId3 = imgId3;
    }

    public String getDispType() {
        return dispType;
    }

    public void setDispType(String dispType) {
        this.dispType = dispType;
    }

    /** Equal when every column is equal, so lists of news rows can drop duplicates. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof DbSsInfo)) {
            return false;
        }
        DbSsInfo other = (DbSsInfo) o;
        // TextUtils.equals treats two nulls as equal and null against any text as unequal, so rows
        // that lack the same image ids still match.
        return TextUtils.equals(infoId, other.infoId) && TextUtils.equals(infoTitle, other.infoTitle)
                && TextUtils.equals(imgId1, other.imgId1) && TextUtils.equals(imgId2, other.imgId2)
                && TextUtils.equals(imgId3, other.imgId3) && TextUtils.equals(dispType, other.dispType);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields in a fixed order, so equal objects get equal hashes;
        // Arrays.hashCode accepts null elements. Changing a field after the object is put in a
        // hash set means the set can no longer find it.
        return Arrays.hashCode(new Object[] {infoId, infoTitle, imgId1, imgId2, imgId3, dispType});
    }

}
