package com.lormerex.hurting.enums;

/**
 * Push events and navigation targets. Only the constant names identify them, so renaming one
 * changes its name() and what valueOf accepts.
 */
public enum JpushIntent {

    /**
     * 事件
     */
    ENROLL, // 个人录取
     REFUSE, // 个人拒绝

    POST_REGISTER, // 获取岗位
    POST_OUT_REGISTER, // 过期岗位
    SHELVES, // 下架岗位

    SIGN_UP, // 上班前提醒
    SIGN_UP_CANCEL, // 撤销报名
    SIGN_UP_ENOUGH, // 满员
    TOMMORROW_TO_WORK, // 明天要上班了，签个到吧

    RECEIVE_ALERT, // 领工资 个人
    RECEIVE_WAGE, // 领了工资 火星
    ASK_WAGE, // 申请领工资 老板
    GRANT_ALERT, // 发工资提醒  个人

    ATTEST_SUCCESSFUL, // 认证通过
    ATTEST_FAIL, // 认为失败
    VERSION_UPDATE, // 版本更新
    ACTIVEITY, // 活动

    VERIFI_SUCCESSFUL, // 审核通过
    VERIFI_FAIL, // 审核失败
    POWER, // 工时汇总
    REFUND, // 退款
    SYS, //系统公告

    /**
     * 跳转
     */
    POSTDETAILS,// 岗位详情
    POST_VERIFI_SUCCESS,// 岗位审核成功
    REVIEW_PEOPLE,// 评价求职者
    REVIEW_MERCHANT,// 评价商家
    REFRUSE_MERCHANT_WAGE,// 查看原因(拒绝):商家不领
    REFRUSE_PERSON_WAGE,// 查看原因(拒绝):个人不领
    INVITE_SIGN_UP_POST,//老板约你上班
    POST,//岗位详情
    BANNER
}
