/*
 * Read-only article entry of five strings, category, image, title, desc and url, all null unless
 * written directly.
 */
package com.lormerex.hurting.bean.index;

public class HomeArticles {

	private String category;
	private String image;
	private String title;
	private String desc;
	private String url;

	public String getCategory() {
		return category;
	}

	public String getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getUrl() {
		return url;
	}

}
