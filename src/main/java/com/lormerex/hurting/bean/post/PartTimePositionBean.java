/*
 * Read-only listing of a part-time position. It holds an id, text fields, a wage and unit, head
 * counts, reply hours, a work period and a list of label ids.
 */
package com.lormerex.hurting.bean.post;

import java.util.List;

public class PartTimePositionBean {

	private long postionId;
	private String title;
	private String address;
	private String headPicture;
	private String category;
	private String status;
	private String merchantCategory;
	/**
	 * femousCompany and wage use the wrapper types Boolean and Double, so they are null when
	 * unset. Unboxing a null one, as in if (getFemousCompany()), throws NullPointerException.
	 */
	private Boolean femousCompany;
	private Double wage;
	private String unit;
	/**
	 * requireNumber, signNumber and replyHour are primitive ints and read 0 when unset, unlike the
	 * wrapper fields above.
	 */
	private int requireNumber;
	private int signNumber;
	private int replyHour;
	private long workStartTime;
	private long workStopTime;
	/**
	 * lables holds Long ids and is null when unset.
	 */
	private List<Long> lables;

	public long getPostionId() {
		return postionId;
	}

	public String getTitle() {
		return title;
	}

	public String getAddress() {
		return address;
	}

	public String getHeadPicture() {
		return headPicture;
	}

	public String getCategory() {
		return category;
	}

	public String getStatus() {
		return status;
	}

	public String getMerchantCategory() {
		return merchantCategory;
	}

	public Boolean getFemousCompany() {
		return femousCompany;
	}

	public Double getWage() {
		return wage;
	}

	public String getUnit() {
		return unit;
	}

	public int getRequireNumber() {
		return requireNumber;
	}

	public int getSignNumber() {
		return signNumber;
	}

	public int getReplyHour() {
		return replyHour;
	}

	public long getWorkStartTime() {
		return workStartTime;
	}

	public long getWorkStopTime() {
		return workStopTime;
	}

	public List<Long> getLables() {
		return lables;
	}

}
