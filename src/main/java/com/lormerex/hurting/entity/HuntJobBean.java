/*
 * Describes one posted job for listing: ids, city, a personal limit, reply time, labels, status,
 * title, wage, address, work date, sign-up count and a read flag. The fields are public, so
 * callers can set them directly, through the setters, or through the all-fields constructor.
 * getIntArrayLabels turns the comma-separated lables string into an int array.
 */
package com.lormerex.hurting.entity;

import android.text.TextUtils;

public class HuntJobBean {
	public long id; // 程序主键id
	public int cityId;// 城市id
	public int personalNumber;//个人限制
	public int replyTime;// 平均回复时间
	public long createTime;//创建时间
	public String lables;//标签
	public String status;//主订状态
	public int publishUserId;//发布人id
	public String title;//标题
	public int wage;//工资
	public int addressId;//地址id
	public long workDate;//工作日
	public int signUpNumber;//报名数
	public boolean isRead;
	
	/**
	 * Leaves every field at its default: 0, null or false.
	 */
	public HuntJobBean() {
	}
	/**
	 * Sets every field except isRead, which stays false.
	 */
	public HuntJobBean(long id, int cityId, int personalNumber, int replyTime, long createTime, String lables,
			String status, int publishUserId, String title, int wage, int addressId, long workDate, int signUpNumber) {
		super();
		this.id = id;
		this.cityId = cityId;
		this.personalNumber = personalNumber;
		this.replyTime = replyTime;
		this.createTime = createTime;
		this.lables = lables;
		this.status = status;
		this.publishUserId = publishUserId;
		this.title = title;
		this.wage = wage;
		this.addressId = addressId;
		this.workDate = workDate;
		this.signUpNumber = signUpNumber;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public int getCityId() {
		return cityId;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public int getPersonalNumber() {
		return personalNumber;
	}
	public void setPersonalNumber(int personalNumber) {
		this.personalNumber = personalNumber;
	}
	public int getReplyTime() {
		return replyTime;
	}
	public void setReplyTime(int replyTime) {
		this.replyTime = replyTime;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public String getLables() {
		return lables;
	}
	/**
	 * 标签接口获取int型别数组
	 */
	public int[] getIntArrayLabels() {
		// Returns null for null or empty labels. A single label with no comma: "3"
		// gives {3}, "3,5" gives {3, 5}.
		int[] result = null;
		if(TextUtils.isEmpty(this.lables)){
			return result;
		}
		// The no-comma branch skips split for a single label. Both branches use Integer.parseInt,
		// so a non-numeric part such as "a", or a part with spaces as in "3, 5", throws
		// NumberFormatException.
		if(this.lables.indexOf(",") == -1){
			return new int[]{Integer.parseInt(this.lables)};
		}
		// split drops trailing empty parts, so "3,5," gives {3, 5}. An empty leading or middle
		// part, as in ",3" or "3,,5", reaches parseInt as "" and throws.
		String[] res = this.lables.split(",");
		if(res != null){
			result = new int[res.length];
			for(int i = 0;i < res.length;i++){
				result[i] = Integer.parseInt(res[i]);
			}
		}
		return result;
	}
	public void setLables(String lables) {
		this.lables = lables;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public int getPublishUserId() {
		return publishUserId;
	}
	public void setPublishUserId(int publishUserId) {
		this.publishUserId = publishUserId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getWage() {
		return wage;
	}
	public void setWage(int wage) {
		this.wage = wage;
	}
	public int getAddressId() {
		return addressId;
	}
	public void setAddressId(int addressId) {
		this.addressId = addressId;
	}
	public long getWorkDate() {
		return workDate;
	}
	public void setWorkDate(long workDate) {
		this.workDate = workDate;
	}
	public int getSignUpNumber() {
		return signUpNumber;
	}
	public void setSignUpNumber(int signUpNumber) {
		this.signUpNumber = signUpNumber;
	}
	public boolean isRead() {
		return isRead;
	}
	/**
	 * Takes an int flag: only 1 marks the job as read, and 0, 2 or any other value clears the
	 * flag.
	 */
	public void setRead(int isRead) {
		this.isRead = isRead == 1;
	}
	
}
