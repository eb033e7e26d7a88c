/*
 * Groups the values of one wage request report into a mutable bean that is filled through its
 * constructor and then read or changed through accessors, with no checks or computed values.
 */
package com.lormerex.hurting.bean.wage;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 用户申请工资上报的业务逻辑bean
 */
public class AskWageMessageBean {

	/**
	 * 约工签到唯一号
	 */
	private Long signNo;

	/**
	 * 约工登记时间
	 */
	private Date register;

	/**
	 * 退工时间。 离开时间
	 */
	private Date outRegister;

	/**
	 * 合作人的真实姓名
	 */
	private String pluralismRealName;

	/**
	 * 申请的工资
	 */
	private BigDecimal askWage;

	/**
	 * 申请工资的次数
	 */
	private int askCount;

	/**
	 * 申请工资的描述
	 */
	private String desc;

	/**
	 * The only constructor, so every instance must be given all seven values at once; each is
	 * stored as passed, and signNo, being a boxed Long, may be null while askCount as an int
	 * cannot.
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

	/**
	 * Returns the stored Date object itself, so a caller that changes it also changes this bean;
	 * the same holds for outRegister and for dates passed to the constructor or setters.
	 */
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
