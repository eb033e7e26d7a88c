/*
 * Each job state pairs a server status code and a display label with a ButtonStatusEnum preset.
 * This lets one lookup set both the status text and the two buttons. ENROLL and HOUR_24 share a
 * label but point to different button presets.
 */
package com.lormerex.hurting.enums;

public enum JobStatus {

    SIGN_UP("SIGN_UP", "待确认", ButtonStatusEnum.SIGN_UP),
    WORK_COMPLETE("WORK_COMPLETE", "领工资", ButtonStatusEnum.WORK_COMPLETE),
    SIGN_COMPLETE("SIGN_COMPLETE", "已完成", ButtonStatusEnum.SIGN_COMPLETE),
    NO_PROMISE("NO_PROMISE", "已爽约", ButtonStatusEnum.NO_PROMISE),
    ENROLL("ENROLL", "已确认", ButtonStatusEnum.ENROLL),
    HOUR_24("HOUR_24", "已确认", ButtonStatusEnum.HOUR_24),
    REFUSE("REFUSE", "被拒绝", ButtonStatusEnum.REFUSE),
    ASK("ASK", "已申请领工资", ButtonStatusEnum.ASK),
    REFUSE_ASK_WAGE("REFUSE_ASK_WAGE", "领工资被拒绝", ButtonStatusEnum.REFUSE_ASK_WAGE),
    WORK_ING("WORK_ING", "已签到", ButtonStatusEnum.WORK_ING),
    DEMENSION("DEMENSION", "维权中", ButtonStatusEnum.DEMENSION);



    //状态名称
    public String status;
    //状态描述
    public String desc;
    //状态对应的按钮显示名称 和是否显示
    public ButtonStatusEnum buttonStatus;

    JobStatus(String status, String desc, ButtonStatusEnum buttonStatus) {
        this.status = status;
        this.desc = desc;
        this.buttonStatus = buttonStatus;
    }

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public ButtonStatusEnum getButtonStatus() {
        return buttonStatus;
    }

    /**
     * valueOf matches constant names, and every status code here equals its constant name, so the
     * server code works directly. For example, "HOUR_24" gives HOUR_24. Unknown text throws
     * IllegalArgumentException, and null throws NullPointerException.
     */
    public static JobStatus getEnum(String desc) {
        return JobStatus.valueOf(desc);
    }
}
