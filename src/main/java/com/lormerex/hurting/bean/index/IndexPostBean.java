/*
 * Serializable description of one post listed on the index: two category strings, an industry
 * number, an image URL, a title, a pinned flag and the post id. Every field that is not a String
 * is primitive, so a missing value reads as 0 or false.
 */
package com.lormerex.hurting.bean.index;

import java.io.Serializable;

public class IndexPostBean implements Serializable {
	private String  category;//	兼职品类	字符串		
	private int hid; //	行业编号	
	private String imgUrl;//	帖子图片		
	private String postCategory;//	兼职品类		 
	private String title;//	帖子标题		
	/**
	 * Exposed through isTop rather than getTop, following the JavaBean naming rule for primitive
	 * booleans.
	 */
	private boolean top;//	是否置顶。布尔值代表是否要显示置顶字符		
	private long postId;
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public int getHid() {
		return hid;
	}
	public void setHid(int hid) {
		this.hid = hid;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getPostCategory() {
		return postCategory;
	}
	public void setPostCategory(String postCategory) {
		this.postCategory = postCategory;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public boolean isTop() {
		return top;
	}
	public void setTop(boolean top) {
		this.top = top;
	}
	public long getPostId() {
		return postId;
	}
	public void setPostId(long postId) {
		this.postId = postId;
	}
	
}
