/*
 * Maps pay unit codes to their labels.
 */
package com.lormerex.hurting.enums;

public enum UnitEnum {

    HOUR("HOUR","小时"),
    DAY("DAY","天"),
    WEEK("WEEK","周"),
    MONTH("MONTH","月"),
    SEC("SEC","次");

    private String desc;
    private String status;

    /**
     * The parameters come in the order status then desc, which is the reverse of the field order.
     */
    UnitEnum(String status,String desc) {
        this.desc = desc;
        this.status = status;
    }

    /**
     * An unmatched or null key returns SEC's label, so a miss is indistinguishable from "SEC".
     */
    public static String getValues(String key) {
        for (UnitEnum eduEnum : UnitEnum.values()) {
            if (eduEnum.status.equals(key)) {
                return eduEnum.desc;
            }
        }
        return "次";
    }
}
