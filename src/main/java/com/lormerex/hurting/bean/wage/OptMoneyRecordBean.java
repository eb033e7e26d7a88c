/*
 * Read-only record with payType, status and a long createTime, plus two BigDecimal sums, amount
 * and extractFeeAmount.
 */
package com.lormerex.hurting.bean.wage;

import java.math.BigDecimal;

public class OptMoneyRecordBean {

	private String payType;
	private String status;
	/**
	 * The BigDecimal sums are null when unset. Compare them with compareTo, because equals also
	 * checks scale, so 1.0 and 1.00 differ.
	 */
	private BigDecimal amount;
	private BigDecimal extractFeeAmount;
	private long createTime;

	public String getPayType() {
		return payType;
	}

	public String getStatus() {
		return status;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public BigDecimal getExtractFeeAmount() {
		return extractFeeAmount;
	}

	public long getCreateTime() {
		return createTime;
	}

}
