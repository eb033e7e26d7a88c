/*
 * A category record with id, parentId, name, image and a checked flag. Its categorys list holds
 * nested Categorys, so one object can carry a whole tree. Serializing it also writes that list of
 * children.
 */
package com.lormerex.hurting.bean.index;

import java.io.Serializable;
import java.util.List;

public class Categorys implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int parentId;
	private String categoryName;
	private String image;
	private boolean checked;
	/**
	 * categorys has no setter and is null unless filled directly, so check it before iterating.
	 */
	private List<Categorys> categorys;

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

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public boolean isChecked() {
		return checked;
	}

	/**
	 * This setter is named setIsChecked, while its getter is isChecked.
	 */
	public void setIsChecked(boolean checked) {
		this.checked = checked;
	}

	public List<Categorys> getCategorys() {
		return categorys;
	}

}
