/*
 * Holds three BigDecimal balance amounts, each null until set, with no arithmetic or checks
 * between them, so readers must handle a missing value themselves.
 */
package com.lormerex.hurting.bean.wage;

import java.math.BigDecimal;

/**
 * @Des 余额bean
 */
public class BlanceBean {

	private BigDecimal attestAmount;

	private BigDecimal giveSumAmount;
	
	private BigDecimal freeSumAmount;

	public BigDecimal getAttestAmount() {
		return attestAmount;
	}

	public void setAttestAmount(BigDecimal attestAmount) {
		this.attestAmount = attestAmount;
	}

	public BigDecimal getGiveSumAmount() {
		return giveSumAmount;
	}

	public void setGiveSumAmount(BigDecimal giveSumAmount) {
		this.giveSumAmount = giveSumAmount;
	}

	public BigDecimal getFreeSumAmount() {
		return freeSumAmount;
	}

	public void setFreeSumAmount(BigDecimal freeSumAmount) {
		this.freeSumAmount = freeSumAmount;
	}

}
