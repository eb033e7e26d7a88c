/*
 * Read-only item with a category, an image URL and a target URL, each null until set directly.
 */
package com.lormerex.hurting.bean.index;

public class DiscoverBean {

	private String category;
	private String imageUrl;
	private String url;

	public String getCategory() {
		return category;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getUrl() {
		return url;
	}

}
