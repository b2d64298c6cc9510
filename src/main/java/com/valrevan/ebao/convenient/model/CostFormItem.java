/*
 * Holds one settlement cost category: its name, amount and category id, all as strings, so any
 * numeric handling of the amount happens wherever it is read.
 */
package com.valrevan.ebao.convenient.model;

/**
 * 结算单的一类费用：名称、金额与费用类别编号
 */
public class CostFormItem {
    private String name;
    private String money;
    private String itemCatId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getItemCatId() {
        return itemCatId;
    }

    public void setItemCatId(String itemCatId) {
        this.itemCatId = itemCatId;
    }
}
