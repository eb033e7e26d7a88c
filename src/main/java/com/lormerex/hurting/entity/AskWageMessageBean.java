/*
 * Carries one wage-ask message: the order number, two timestamps, the asker's name, the asked
 * amount, a count and a description. The only constructor takes all seven values, and the setters
 * can replace any of them afterwards.
 */
package com.lormerex.hurting.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 叫薪消息
 */
public class AskWageMessageBean {
	/** 订单ID **/
	private Long signNo;
	/** 发布时间 **/
	private Date register;
	/** 报名时间 **/
	private Date outRegister;
	/** 叫薪人的名字 **/
	private String pluralismRealName;
	/** 叫薪的金额 **/
	private BigDecimal askWage;
	/** 叫薪人进场的次数 **/
	private int askCount;
	/** 岗位描述 **/
	private String desc;

	/**
	 * Stores the arguments as given, with no checks. Because signNo is a boxed Long, it may be
	 * null. The Date arguments are kept as the same objects, so a later change to a passed Date
	 * also shows here.
	 */
	public AskWageMessageBean(Long signNo, Date register, Date outRegister, String pluralismRealName,
			BigDecimal askWage, int askCount, String desc) {
		super();
		this.signNo = signNo;
		this.register = register;
		this.outRegister = outRegister;
		this.pluralismRealName = pluralismRealName;
		this.askWage = askWage;
		this.askCount = askCount;
		this.desc = desc;
	}

	public Long getSignNo() {
		return signNo;
	}

	public void setSignNo(Long signNo) {
		this.signNo = signNo;
	}

	public Date getRegister() {
		return register;
	}

	public void setRegister(Date register) {
		this.register = register;
	}

	public Date getOutRegister() {
		return outRegister;
	}

	public void setOutRegister(Date outRegister) {
		this.outRegister = outRegister;
	}

	public String getPluralismRealName() {
		return pluralismRealName;
	}

	public void setPluralismRealName(String pluralismRealName) {
		this.pluralismRealName = pluralismRealName;
	}

	public BigDecimal getAskWage() {
		return askWage;
	}

	public void setAskWage(BigDecimal askWage) {
		this.askWage = askWage;
	}

	public int getAskCount() {
		return askCount;
	}

	public void setAskCount(int askCount) {
		this.askCount = askCount;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}
