/*
 * Holds the states of a job seeker's application and of a post. Each state has a code string and a
 * label. getStatusByDesc turns an incoming code into a constant and falls back to INIT for
 * anything it does not know. getStatusString turns a constant into a label using its own switch,
 * not the desc field. Its text therefore differs from desc for GIVING and ASKWAGE_REJECTED_THREE.
 * The two methods share no state and can be called in any order.
 */
package com.lormerex.hurting.enums;

public enum HuntStatus {

    /**
     * ---------------------------   求职者求职状态  -------------------------
     */
    WAIT_FOR_ENROLL("WAITENROLL", "等待录取"),
    ENROLL("ENROLL", "已录取"),
    REJECTED("REJECTED", "被拒绝"),
    SIGNED("SIGNED", "已报名"),
    ALREADY_REJECTED("ALREADY_REJECTED", "已被拒"),
    NOT_ASKWAGE("NOT_ASKWAGE", "未领工资"),
    ALREADY_ASKWAGE("ALREADY_ASKWAGE", "已领工资"),
    ASKWAGE_REJECTED_THREE("ASKWAGE_REJECTED_THREE", "领工资第三次被拒"),

    // 初始化
    INIT("INIT", "初始化"),

    /**
     * ---------------------------   岗位状态  -------------------------
     */

    PUBLISH_ING("PUBLISH_ING", "发布中"),
    PAY_COMPLETE("PAY_COMPLETE", "支付完成"),
    VERIFICATION_LOADING("VERIFICATION_LOADING", "审核中"),
    VERIFICATION_FAIL("VERIFICATION_FAIL", "审核失败"),
    /**
     * The code here is "COMPLETE", not the constant name. WAIT_FOR_ENROLL likewise uses
     * "WAITENROLL". So valueOf would not find these two from their code.
     */
    POST_COMPLETE("COMPLETE", "岗位完成"),
    GIVING("GIVING", "放弃"),
    SIGN_UP_FULL("SIGN_UP_FULL", "报名已满");

    public final String name;
    public final String desc;

    /**
     * The name field holds the code, while Enum.name() returns the constant identifier. The two
     * differ for WAIT_FOR_ENROLL and POST_COMPLETE.
     */
    private HuntStatus(String name, String desc) {
        this.name = name;
        this.desc = desc;

    }

    /**
     * Despite the parameter name, this compares against the code strings, not the labels. For
     * example, "COMPLETE" gives POST_COMPLETE and "WAITENROLL" gives WAIT_FOR_ENROLL. Null, a
     * label, "INIT" or any unknown text falls through every test and yields INIT. Each constant
     * has a distinct code, so the order of the chain does not change the result.
     */
    public static HuntStatus getStatusByDesc(String desc) {

        return "WAITENROLL".equals(desc) ? WAIT_FOR_ENROLL :
                "ENROLL".equals(desc) ? ENROLL :
                        "REJECTED".equals(desc) ? REJECTED :
                                "SIGNED".equals(desc) ? SIGNED :
                                        "ALREADY_REJECTED".equals(desc) ? ALREADY_REJECTED :
                                                "NOT_ASKWAGE".equals(desc) ? NOT_ASKWAGE :
                                                        "ALREADY_ASKWAGE".equals(desc) ? ALREADY_ASKWAGE :
                                                                "ASKWAGE_REJECTED_THREE".equals(desc) ? ASKWAGE_REJECTED_THREE :
                                                                        // 岗位状态
                                                                        "VERIFICATION_FAIL".equals(desc) ? VERIFICATION_FAIL :
                                                                                "PAY_COMPLETE".equals(desc) ? PAY_COMPLETE :
                                                                                        "VERIFICATION_LOADING".equals(desc) ? VERIFICATION_LOADING :
                                                                                                "GIVING".equals(desc) ? GIVING :
                                                                                                        "COMPLETE".equals(desc) ? POST_COMPLETE :
                                                                                                                "PUBLISH_ING".equals(desc) ? PUBLISH_ING :
                                                                                                                        "SIGN_UP_FULL".equals(desc) ? SIGN_UP_FULL : INIT;
    }

    /**
     * Switching on a null argument throws NullPointerException before any case runs.
     */
    public static final String getStatusString(HuntStatus statusEnum) {
        String retStr;
        switch (statusEnum) {
            case INIT:
                retStr = "初始化";
                break;

            case WAIT_FOR_ENROLL:
                retStr = "等待录取";
                break;

            case ENROLL:
                retStr = "已录取";
                break;

            case PUBLISH_ING:
                retStr = "发布中";
                break;

            case PAY_COMPLETE:
                retStr = "支付完成";
                break;

            case VERIFICATION_LOADING:
                retStr = "审核中";
                break;

            case VERIFICATION_FAIL:
                retStr = "审核失败";
                break;

            case POST_COMPLETE:
                retStr = "岗位完成";
                break;

            // This label has one more character than GIVING's desc.
            case GIVING:
                retStr = "放弃了";
                break;

            case REJECTED:
                retStr = "被拒绝";
                break;

            case NOT_ASKWAGE:
                retStr = "未领工资";
                break;

            case ALREADY_ASKWAGE:
                retStr = "已领工资";
                break;

            // This wording differs from ASKWAGE_REJECTED_THREE's desc.
            case ASKWAGE_REJECTED_THREE:
                retStr = "领工资三次被拒";
                break;

            case SIGN_UP_FULL:
                retStr = "报名已满";
                break;

            // SIGNED and ALREADY_REJECTED have no case of their own. They reach this branch and
            // get the INIT label.
            default:
                retStr = "初始化";
                break;
        }

        return retStr;
    }

}
