/*
 * Three read-only banner strings, the image, the target URL and the description, each null unless
 * set directly.
 */
package com.lormerex.hurting.bean.index;

public class Banners {

	private String bannerImage;
	private String bannerUrl;
	private String bannerDesc;

	public String getBannerImage() {
		return bannerImage;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}

	public String getBannerDesc() {
		return bannerDesc;
	}

}
