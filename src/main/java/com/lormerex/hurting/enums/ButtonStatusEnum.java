/*
 * Each constant holds the text and visibility for a left and a right button. The three
 * constructors let a constant give only what differs: any visibility that is left out becomes
 * View.VISIBLE. JobStatus refers to these constants, so one job state decides both buttons. The
 * fields are public and mutable, so a change to one constant is seen everywhere it is used.
 */
package com.lormerex.hurting.enums;

import android.view.View;

public enum ButtonStatusEnum {

    /**
     * The left button is hidden and the right one shows the cancel text.
     */
    SIGN_UP("", "取消申请", View.GONE),

    WORK_COMPLETE("查看保单", "领工资"),
    WORK_ING("查看保单", "去签退"),
    SIGN_COMPLETE("查看保单", "评价"),
    NO_PROMISE("", "投诉", View.GONE, View.VISIBLE),

    REFUSE("", "", View.GONE, View.GONE),

    // 已确认 上班前24小时
    HOUR_24("爽   约", "去签到"),
    ASK("", "查看保单", View.GONE),

    // 申请领工资被拒绝
    REFUSE_ASK_WAGE("查看保单", "查看原因"),
    ENROLL("取消申请", "去签到"),

    /**
     * Like REFUSE, this hides both buttons and gives each empty text.
     */
    DEMENSION("", "", View.GONE, View.GONE);


    // 左侧按钮文字
    public String leftTxt;
    //右侧按钮文字
    public String rightTxt;
    //左侧按钮状态
    public int leftStatus;
    //右侧按钮状态
    public int rightStatus;

    ButtonStatusEnum(String leftTxt, String rightTxt, int leftStatus, int rightStatus) {
        this.leftTxt = leftTxt;
        this.rightTxt = rightTxt;
        this.leftStatus = leftStatus;
        this.rightStatus = rightStatus;
    }

    /**
     * Only the left visibility is passed here; the right button is always set to visible.
     */
    ButtonStatusEnum(String leftTxt, String rightTxt, int leftStatus) {
        this.leftTxt = leftTxt;
        this.rightTxt = rightTxt;
        this.leftStatus = leftStatus;
        this.rightStatus = View.VISIBLE;
    }

    ButtonStatusEnum(String leftTxt, String rightTxt) {
        this.leftTxt = leftTxt;
        this.rightTxt = rightTxt;
        this.leftStatus = View.VISIBLE;
        this.rightStatus = View.VISIBLE;
    }

}
