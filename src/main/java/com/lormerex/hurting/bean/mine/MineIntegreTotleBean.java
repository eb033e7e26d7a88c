package com.lormerex.hurting.bean.mine;

import java.io.Serializable;

/**
 * Points summary for one user. everyDayTakeState is a string code, so test it with equals.
 * integrateTotal is an int and reads 0 when unset.
 */
public class MineIntegreTotleBean implements Serializable {
	
	private String everyDayTakeState;	//当天是否领取积分	数字
	private int id;	//id	数字
	private int integrateTotal;	//总积分	数字
	private long loginDate;	//时间	时间戳	毫秒
	private long userId;	//用户id
    
	public String getEveryDayTakeState() {
		return everyDayTakeState;
	}
	public void setEveryDayTakeState(String everyDayTakeState) {
		this.everyDayTakeState = everyDayTakeState;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getIntegrateTotal() {
		return integrateTotal;
	}
	public void setIntegrateTotal(int integrateTotal) {
		this.integrateTotal = integrateTotal;
	}
	public long getLoginDate() {
		return loginDate;
	}
	public void setLoginDate(long loginDate) {
		this.loginDate = loginDate;
	}
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	
	

}
