/*
 * Id and name pairs, set only by the constructor, built from a fixed table of twelve question
 * prompts.
 */
package com.lormerex.hurting.bean.mine;

import java.util.ArrayList;

public class SecuryBean {

    private int id;
    private String name;

    public SecuryBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Builds a new list on each call by pairing ids[i] with names[i] in order, giving twelve
     * entries with ids 1 to 12. Both arrays must keep the same length.
     */
    public static ArrayList<SecuryBean> parseBean() {
        int[] ids = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
        String[] names = { "我父亲的姓名是？", "我母亲的姓名是？", "我宠物的名字是？",
                "我看的第一场电影是？", "我初中班主任姓名是？", "我高中班主任姓名是？",
                "我大学班主任姓名是？", "我出生的城市是？", "我出生的医院是？",
                "我的小名是？", "我印象最深的大街是哪个？", "我最好的伙伴的姓名是？" };
     ArrayList<SecuryBean> beans = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            SecuryBean bean = new SecuryBean(ids[i], names[i]);
            beans.add(bean);
        }
        return beans;
    }

    /**
     * 移除当前所选中的item
     */
    public final static ArrayList<SecuryBean> removeItemByID(int id) {
        // Starts from a fresh full list, so earlier removals never carry over. Ids are unique, so
        // at most one entry is removed: removeItemByID(3) returns eleven entries, and an unknown
        // id returns all twelve.
        ArrayList<SecuryBean> securityBean = parseBean();
        for (int i = 0; i < securityBean.size(); i++) {
            SecuryBean securyBean = securityBean.get(i);
            if (securyBean.getId() == id) {
                securityBean.remove(securyBean);
            }
        }
        return securityBean;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
