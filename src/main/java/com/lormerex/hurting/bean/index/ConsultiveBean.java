/*
 * Stores one consultation record: the question text, who asked it and when, the job it concerns,
 * and the answer with its state. Each field is read and written through a pass-through accessor.
 * The class is Serializable and holds only Strings and primitive longs.
 */
package com.lormerex.hurting.bean.index;

import java.io.Serializable;

public class ConsultiveBean implements Serializable {
	public String getAnswerState() {
		return answerState;
	}
	public void setAnswerState(String answerState) {
		this.answerState = answerState;
	}
	/**
	 * The state is a String, so "0" and "1" are compared as text, not as numbers.
	 */
	private String answerState;//  	回答状态	数字("0","成功" ， "1"，"未回答")	
	private String consultContent;//  	咨询内容	字符串		
	private long consultRecordId;//  	咨询ID	数字		
	private long consultUserId;// 	咨询人id号	数字		
	private long createTime;// 	咨询时间	时间戳		毫秒
	private String nickname;//  	咨询人昵称	字符串		
	private long postJobId;//  	职位id	数字
	private String answerContent;// answerContent	咨询回答内容	字符串
	private String headPicture;// 	头像URL	字符串
	
	public String getConsultContent() {
		return consultContent;
	}
	public void setConsultContent(String consultContent) {
		this.consultContent = consultContent;
	}
	public long getConsultRecordId() {
		return consultRecordId;
	}
	/**
	 * Takes an int and widens it into the long field, so an id outside int range, such as
	 * 3000000000, cannot be set through this method even though the getter returns long.
	 */
	public void setConsultRecordId(int consultRecordId) {
		this.consultRecordId = consultRecordId;
	}
	public long getConsultUserId() {
		return consultUserId;
	}
	public void setConsultUserId(long consultUserId) {
		this.consultUserId = consultUserId;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public long getPostJobId() {
		return postJobId;
	}
	public void setPostJobId(long postJobId) {
		this.postJobId = postJobId;
	}
	public String getAnswerContent() {
		return answerContent;
	}
	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}
	public String getHeadPicture() {
		return headPicture;
	}
	public void setHeadPicture(String headPicture) {
		this.headPicture = headPicture;
	}
	
	
}
