/*
 * City or area record whose id, parentId and name can be read and written, plus a checked flag.
 * The fields initial, initials, pinyin, extra, suffix, code, areaCode and orders can only be
 * written.
 */
package com.lormerex.hurting.bean.index;

public class CityBean {

	private int id;
	private int parentId;
	private String name;
	private String initial;
	/**
	 * Each field from initial through orders has a setter but no getter in this class, so a value
	 * stored there cannot be read back through a method.
	 */
	private String initials;
	private String pinyin;
	private String extra;
	private String suffix;
	private String code;
	private String areaCode;
	private int orders;
	private boolean checked;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}

	public void setInitials(String initials) {
		this.initials = initials;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setOrders(int orders) {
		this.orders = orders;
	}

	public boolean isChecked() {
		return checked;
	}

	/**
	 * setIsChecked pairs with isChecked, and checked is false until set.
	 */
	public void setIsChecked(boolean checked) {
		this.checked = checked;
	}

}
