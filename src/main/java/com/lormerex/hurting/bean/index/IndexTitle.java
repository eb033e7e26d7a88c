/*
 * Plain holder for two strings, the carousel text and the page title, with direct getters and
 * setters and no default beyond null.
 */
package com.lormerex.hurting.bean.index;

/**
 * carouselTxt //	banner文字 置顶：暂无曝光推荐 其他：暂无横幅通告
 * title  //	页面标题显示
 */

public class IndexTitle {
	
	private String carouselTxt;
	private String title;

	public String getCarouselTxt() {
		return carouselTxt;
	}

	public void setCarouselTxt(String carouselTxt) {
		this.carouselTxt = carouselTxt;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	

	
}
