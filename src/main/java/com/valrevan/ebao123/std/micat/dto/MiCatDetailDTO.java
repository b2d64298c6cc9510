/*
 * Holds one catalog item's detail as ten plain strings, each with a getter and a setter, on top of
 * whatever BaseDTO carries. Every field has a public setter, so code can fill an instance field by
 * field and not only through reflection. Nothing is checked on the way in, so any field may be
 * null or empty.
 */
package com.valrevan.ebao123.std.micat.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;

/**
 * 目录条目详情应答（也由本地库 DbMicatDetail 还原）
 */
public class MiCatDetailDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private String miItemName;
    private String prodName;
    private String enName;
    private String drugTypeId;
    private String drugTypeValue;
    private String specDesc;
    private String drugForm;
    private String miItemCode;
    private String manufName;
    /**
     * drugTypeId and drugTypeValue come as a pair, but the item level keeps only miItemLvlValue
     * here. MiCatListDTO.MiCat also has miItemLvlId, so code that moves data between the two types
     * has no field here to put the level id in.
     */
    private String miItemLvlValue;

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

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getDrugTypeId() {
        return drugTypeId;
    }

    public void setDrugTypeId(String drugTypeId) {
        this.drugTypeId = drugTypeId;
    }

    public String getDrugTypeValue() {
        return drugTypeValue;
    }

    public void setDrugTypeValue(String drugTypeValue) {
        this.drugTypeValue = drugTypeValue;
    }

    public String getSpecDesc() {
        return specDesc;
    }

    public void setSpecDesc(String specDesc) {
        this.specDesc = specDesc;
    }

    public String getDrugForm() {
        return drugForm;
    }

    public void setDrugForm(String drugForm) {
        this.drugForm = drugForm;
    }

    public String getMiItemCode() {
        return miItemCode;
    }

    public void setMiItemCode(String miItemCode) {
        this.miItemCode = miItemCode;
    }

    public String getManufName() {
        return manufName;
    }

    public void setManufName(String manufName) {
        this.manufName = manufName;
    }

    public String getMiItemLvlValue() {
        return miItemLvlValue;
    }

    public void setMiItemLvlValue(String miItemLvlValue) {
        this.miItemLvlValue = miItemLvlValue;
    }
}
