/*
 * School whose id and name can be read and written; address has a setter but no getter, so this
 * class never returns it.
 */
package com.lormerex.hurting.bean.mine;

public class SchoolBean {

	private long id;
	private String name;
	private String address;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}
