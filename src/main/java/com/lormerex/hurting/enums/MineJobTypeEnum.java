/*
 * Lists job-list tab types, each with a code and an index. getValue scans in declaration order and
 * returns the code of the first constant with the given index. Any index from 5 up, or below 0,
 * returns null.
 */
package com.lormerex.hurting.enums;

public enum MineJobTypeEnum {

        ALL("ALL", 0),
        NO_ENROLL("NO_ENROLL", 1),
        PROCESSING("PROCESSING", 2),
        NO_GIVE_WAGE("NO_GIVE_WAGE", 3),
        NO_EVALUATION("NO_EVALUATION", 4),
        /**
         * These three reuse indexes 1 to 3. The scan meets NO_ENROLL, PROCESSING and NO_GIVE_WAGE
         * first, so getValue(1) returns "NO_ENROLL". These codes are only reachable through the
         * fields.
         */
        NOT_SELECT("NOT_SELECT",1),
        SELECT("SELECT",2),
        INVITE("INVITE",3),;


    public String typeStatus;
    public int typeIndex;

    MineJobTypeEnum(String typeStatus, int typeIndex) {
        this.typeStatus = typeStatus;
        this.typeIndex = typeIndex;
    }

    public static String getValue(int index) {
        for (MineJobTypeEnum minejob : MineJobTypeEnum.values()) {
            if (minejob.typeIndex == index) {
                return minejob.typeStatus;
            }
        }
        return null;
    }
}
