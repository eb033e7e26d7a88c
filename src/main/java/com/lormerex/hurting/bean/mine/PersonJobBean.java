/*
 * Holds a work title and time plus a merchant logo and a float rating. workTime and workTitle have
 * package access and getters but no setters, so only same-package code or reflection can assign
 * them.
 */
package com.lormerex.hurting.bean.mine;

public class PersonJobBean {

	long workTime;
	String workTitle;
	private String merchantLogo;
	private float rating;

	public String getWorkTitle() {
		return workTitle;
	}

	public long getWorkTime() {
		return workTime;
	}

	public String getMerchantLogo() {
		return merchantLogo;
	}

	public void setMerchantLogo(String merchantLogo) {
		this.merchantLogo = merchantLogo;
	}

	public float getRating() {
		return rating;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}

}
