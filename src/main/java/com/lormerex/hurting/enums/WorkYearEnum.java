/*
 * Maps work-year range keys 0 to 4 to labels and back by scanning values().
 */
package com.lormerex.hurting.enums;

public enum  WorkYearEnum {
    FIRST(0,"1年以下"),
    SECOND(1,"1-3年"),
    THIRD(2,"3-5年"),
    FFOURCE(3,"5-10年"),
    FIVETH(4,"10年以上");

    private int key;
    private String value;

    WorkYearEnum(int key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * A key outside 0 to 4 returns null. For example, 3 gives the 5-10 year label.
     */
    public static String getValues(int key) {
        for (WorkYearEnum eduEnum : WorkYearEnum.values()) {
            if (eduEnum.key==key) {
                return eduEnum.value;
            }
        }
        return null;
    }

    /**
     * An unmatched or null label returns 0, FIRST's key, so a miss reads as the shortest range.
     */
    public static int getKeys(String values) {
        for (WorkYearEnum eduEnum : WorkYearEnum.values()) {
            if (eduEnum.value.equals(values)) {
                return eduEnum.key;
            }
        }
        return 0;
    }
}
