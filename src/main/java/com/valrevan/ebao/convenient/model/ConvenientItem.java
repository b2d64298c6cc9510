/*
 * Holds one selectable entry: an int code, a display name and a selected flag. The constructor
 * sets code and name, selected starts false, and every field can be changed later.
 */
package com.valrevan.ebao.convenient.model;

public class ConvenientItem {
	private int code;
	private String name;
	private boolean selected;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public ConvenientItem(int code, String name) {
		super();
		this.code = code;
		this.name = name;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
