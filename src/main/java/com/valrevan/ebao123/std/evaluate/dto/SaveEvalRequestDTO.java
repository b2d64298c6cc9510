/*
 * Request body for saving an evaluation that offers setters only, so whatever writes it out must
 * read the fields directly. Because those names are written as they stand, renaming a field
 * renames its key in the body.
 */
package com.valrevan.ebao123.std.evaluate.dto;

import java.util.List;

/**
 * 保存评价的请求体（JsonUtil 按字段名写出）
 */
public class SaveEvalRequestDTO {
    private String eval_id;
    private String userId;
    private String pMiId;
    private String treatment_id;
    private String grade;
    private List<Score> scorelist;
    /**
     * Both arrays are stored by reference, so changes made to them after the setter runs appear in
     * what is sent.
     */
    private String[] labelids;
    private String content;
    private String[] images;

    public void setEval_id(String eval_id) {
        this.eval_id = eval_id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setpMiId(String pMiId) {
        this.pMiId = pMiId;
    }

    public void setTreatment_id(String treatment_id) {
        this.treatment_id = treatment_id;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setScorelist(List<Score> scorelist) {
        this.scorelist = scorelist;
    }

    public void setLabelids(String[] labelids) {
        this.labelids = labelids;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    /** 一项评分 */
    public static class Score {
    }
}
