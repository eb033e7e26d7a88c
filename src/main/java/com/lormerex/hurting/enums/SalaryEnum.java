/*
 * Maps salary range keys 0 to 5 to labels and back by scanning values().
 */
package com.lormerex.hurting.enums;

public enum  SalaryEnum {
    BELOW(0,"2K以下"),
    TWO_THREE(1,"2K-3K"),
    THREE_FIVE(2,"3K-5K"),
    FIVE_EIGHT(3,"5K-8K"),
    EIGHT_TWEEN(4,"8K-12K"),
    TWEEN(5,"12K以上");

    private int key;
    private String value;

    SalaryEnum(int key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * A key outside 0 to 5 returns null. For example, 2 gives the 3K-5K label.
     */
    public static String getValues(int key) {
        for (SalaryEnum eduEnum : SalaryEnum.values()) {
            if (eduEnum.key==key) {
                return eduEnum.value;
            }
        }
        return null;
    }
    /**
     * An unmatched or null label returns 0, the same as BELOW's key, so a miss and the lowest
     * range look alike.
     */
    public static int getKeys(String values) {
        for (SalaryEnum eduEnum : SalaryEnum.values()) {
            if (eduEnum.value.equals(values)) {
                return eduEnum.key;
            }
        }
        return 0;
    }
}
