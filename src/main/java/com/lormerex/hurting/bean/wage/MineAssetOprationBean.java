/*
 * Mutable pair of a title string and an int oprationPic, which is 0 until set.
 */
package com.lormerex.hurting.bean.wage;

public class MineAssetOprationBean {

	private String title;
	private int oprationPic;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getOprationPic() {
		return oprationPic;
	}

	public void setOprationPic(int oprationPic) {
		this.oprationPic = oprationPic;
	}

}
