/*
 * Plain mutable holder for a name, a code and a remark string, each read and written through a
 * getter and setter with no checks or defaults.
 */
package com.valrevan.ebao.b.model;

public class SelectItem {
	private String name;
	private String code;
	private String remark;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
