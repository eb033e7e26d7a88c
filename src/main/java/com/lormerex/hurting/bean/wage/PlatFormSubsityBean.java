/*
 * Read-only record with a long createTime, a signNo string and two BigDecimal sums, amount and
 * subsidyAmount, both null until set.
 */
package com.lormerex.hurting.bean.wage;

import java.math.BigDecimal;

public class PlatFormSubsityBean {

	private long createTime;
	private String signNo;
	private BigDecimal amount;
	private BigDecimal subsidyAmount;

	public long getCreateTime() {
		return createTime;
	}

	public String getSignNo() {
		return signNo;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public BigDecimal getSubsidyAmount() {
		return subsidyAmount;
	}

}
