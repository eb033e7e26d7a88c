/*
 * Maps education level keys to display labels and back. Both lookups scan values() in declaration
 * order and return null when nothing matches.
 */
package com.lormerex.hurting.enums;

public enum EduEnum {

    JUNIOR("JUNIOR", "初中"),
    SENIOR("SENIOR", "高中"),
    TECHNICAL("TECHNICAL", "中专及技校"),
    COLLEGE("COLLEGE", "大专"),
    BACHELOR("BACHELOR", "本科"),
    MASTER("MASTER", "硕士及以上");

    private String key;
    private String value;

    EduEnum(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /**
     * Enum constants are shared by the whole app, so the setters change the key or label for every
     * caller.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * A null key returns null, because equals(null) is false. For example, "COLLEGE" matches the
     * fourth constant and returns its label.
     */
    public static String getValues(String key) {
        for (EduEnum eduEnum : EduEnum.values()) {
            if (eduEnum.key.equals(key)) {
                return eduEnum.value;
            }
        }
        return null;
    }

    public static String getKeys(String values) {
        for (EduEnum eduEnum : EduEnum.values()) {
            if (eduEnum.value.equals(values)) {
                return eduEnum.key;
            }
        }
        return null;
    }
}
