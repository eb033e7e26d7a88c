/*
 * Pairs each work-experience requirement code with a description, a drawable resource id kept in
 * bgColor, and a color resource id kept in textColor. Both are R ids, not resolved colors, so
 * callers must look them up through Resources. Each status string equals its constant's name.
 */
package com.lormerex.hurting.enums;

import com.lormerex.hurting.R;

/**
 * Description:  工龄要求
 */
public enum ExperienceEnum {

    NOT_WORK_EXPERIENCE("NOT_WORK_EXPERIENCE", "无相关工作经验要求", R.drawable.not_experience, R.color.text_11bdac),
    WORK_EXPERIENCE ("WORK_EXPERIENCE", "需有相关工作经验", R.drawable.experience_shape, R.color.text_587019),
    COMPANY_WORK_ECPERIENCE("COMPANY_WORK_ECPERIENCE", "需有本公司工作经历", R.drawable.company_experience, R.color.text_00a2ff);

    public String status;
    public String desc;
    public int bgColor;
    public int textColor;

    ExperienceEnum(String status, String desc, int bgColor, int textColor) {
        this.status = status;
        this.desc = desc;
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * The setters change the shared constant for every caller.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

}
