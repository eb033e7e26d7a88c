/*
 * Keyword string with an id that can be set but is never read back here.
 */
package com.lormerex.hurting.bean.index;

public class KeyWordsBean {

	private int id;
	private String keyword;

	public void setId(int id) {
		this.id = id;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

}
