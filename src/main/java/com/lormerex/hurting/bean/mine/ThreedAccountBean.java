/*
 * Serializable read-only account record of payType, payAccount and accountName strings;
 * serialVersionUID 1L fixes the version checked when a serialized copy is read.
 */
package com.lormerex.hurting.bean.mine;

import java.io.Serializable;

public class ThreedAccountBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String payType;
	private String payAccount;
	private String accountName;

	public String getPayType() {
		return payType;
	}

	public String getPayAccount() {
		return payAccount;
	}

	public String getAccountName() {
		return accountName;
	}

}
