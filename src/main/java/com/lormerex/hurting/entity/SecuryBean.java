/*
 * Supplies the fixed list of security questions, each an id and a prompt. Every call builds a
 * fresh list, so callers may change the list they get back.
 */
package com.lormerex.hurting.entity;

import java.util.ArrayList;

/**
 * <p/>
 * 业务： 安全问题实体类
 * 
 */
public class SecuryBean {

	private int id;
	/**
	 * 安全提示语
	 */
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public SecuryBean(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public static ArrayList<SecuryBean> parseBean() {
		int[] ids = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
		String[] names = new String[] { "我父亲的姓名是？", "我母亲的姓名是？", "我宠物的名字是？", "我看的第一场电影是？", "我初中班主任姓名是？", "我高中班主任姓名是？",
				"我大学班主任姓名是？", "我出生的城市是？", "我出生的医院是？", "我的小名是？", "我印象最深的大街是哪个？", "我最好的伙伴的姓名是？" };
		ArrayList<SecuryBean> beans = new ArrayList<SecuryBean>();
		// ids and names are parallel arrays: entry i pairs ids[i] with names[i], so both arrays
		// must stay the same length.
		for (int i = 0; i < names.length; i++) {
			SecuryBean bean = new SecuryBean(ids[i], names[i]);
			beans.add(bean);
		}
		return beans;
	}

	public static final ArrayList<SecuryBean> removeItemByID(int id) {
		ArrayList<SecuryBean> securityBean = parseBean();
		for (int i = 0; i < securityBean.size(); i++) {
			SecuryBean securyBean = securityBean.get(i);
			// The ids 1 to 12 are unique, so at most one entry is removed. An unknown id such as 0
			// returns all 12 entries.
			if (securyBean.getId() == id) {
				securityBean.remove(securyBean);
			}
		}
		return securityBean;
	}
}
