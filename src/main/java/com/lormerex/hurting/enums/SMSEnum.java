package com.lormerex.hurting.enums;

/**
 * Purposes for requesting an SMS code; only the constant name identifies each.
 */
public enum SMSEnum {

    REGISTER,// 注册短信
    UPDATE_PHONE, // 个人修改手机号
    UPDATE_LOGON_PASSWORD, // 个人修改登录密码
    FORGOT_PASSWORD, // 个人忘记密码
    TRADE_PASSWORD, // 个人根据手机设置交易密码
    UPDATE_TRADE_PASSWORD, // 个人根据手机修改交易密码
    RESET_ALIPAY_ACCOUNT, // 个人修改支付宝账号

    EXPRESS_LOGON, // 快捷登录获取验证码
}
