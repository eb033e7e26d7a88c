/*
 * Read-only trade record holding a name, a long tradeTime and a string tradeTimeStr, a BigDecimal
 * tradeAmount, a postscript and a category.
 */
package com.lormerex.hurting.bean.wage;

import java.math.BigDecimal;

public class WageRecordBean {

	private String tradeName;
	/**
	 * tradeTime and tradeTimeStr are independent fields, and neither is derived from the other
	 * here.
	 */
	private long tradeTime;
	private String tradeTimeStr;
	private BigDecimal tradeAmount;
	private String postscript;
	private String category;

	public String getTradeName() {
		return tradeName;
	}

	public long getTradeTime() {
		return tradeTime;
	}

	public String getTradeTimeStr() {
		return tradeTimeStr;
	}

	public BigDecimal getTradeAmount() {
		return tradeAmount;
	}

	public String getPostscript() {
		return postscript;
	}

	public String getCategory() {
		return category;
	}

}
