/*
 * Holds an identifier and a nested Param carrying one id; getParam returns null when no Param was
 * set, so check it before calling getId.
 */
package com.lormerex.hurting.bean;

public class WebParamBean {

	private String identifier;
	private Param param;

	public String getIdentifier() {
		return identifier;
	}

	public Param getParam() {
		return param;
	}

	public static class Param {
		private String id;

		public String getId() {
			return id;
		}
	}

}
