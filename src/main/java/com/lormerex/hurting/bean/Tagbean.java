/*
 * Holds a key and value pair; the no-argument constructor leaves both null, and no method changes
 * them later.
 */
package com.lormerex.hurting.bean;

public class Tagbean {

	private String key;
	private String value;

	public Tagbean() {
	}

	public Tagbean(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

}
