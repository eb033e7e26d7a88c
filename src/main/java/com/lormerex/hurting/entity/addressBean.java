/*
 * Serializable holder of one address name, with a getter only.
 */
package com.lormerex.hurting.entity;

import java.io.Serializable;

public class addressBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String addressName;

	public String getAddressName() {
		return addressName;
	}

}
