/*
 * Holds the string keys under which user profile values are stored and looked up by name: phone,
 * account, school, location, wallet totals and similar. The class has no instances or logic, only
 * static fields that callers read. Each field is a public static String that is not final, so a
 * reassignment anywhere changes the key seen by every later reader in the same process.
 */
package com.lormerex.hurting.bean.mine;

/**
 * 接收用户信息的参数信息模型
 */
public class UserInfoBean {
    public static String REGISTERID = "registerID";
    /**
     * EXCITATION holds "extcitation", the same spelling the EXTCITATIONSUBSIDY key uses, so any
     * caller comparing key text must match this exact spelling rather than the constant name.
     */
    public static String EXCITATION = "extcitation";
    public static String ID = "id";

    public static String PHONE = "phone";
    public static String PASSWORD = "password";
    public static String USERHEADIMG = "userHeadimg";
    public static String USERINTRODUCTION = "userIntroduction";
    public static String ALIPAYACCOUNT = "alipayAccount";
    public static String TRADEPWD = "tradePwd";
    public static String ALIPAYACCOUNTNAME = "alipayAccountName";
    public static String PLURALISMCOUNT = "pluralismCount";
    public static String JOBINTENSIONS = "jobIntensions";
    public static String IDNUM = "idNum";//身份证号
    public static String GENDER = "gender";
    public static String USERREALNAME = "userRealName";
    public static String USERBRITHDAY = "userBrithday";
    public static String USERHEIGHT = "userHeight";
    public static String USERWEIGHT = "userWeight";
    public static String SCHOOLNAME = "schoolName";
    public static String SCHOOLID = "schoolId";
    public static String USERSPECIAL = "userSpecial";
    public static String SIGNATURE = "signature";
    public static String ATTESTCATEGOTY = "attestCategory";
    public static String NICKNAME = "nickname";
    public static String AGE = "age";
    /**
     * LONGITUDE pairs with DIMENSIONS below, which its existing note marks as the latitude key; a
     * caller needs both keys to read or write a full position.
     */
    public static String LONGITUDE = "longitude";
    public static String DIMENSIONS = "dimensions";//纬度
    public static String CURRENTCITY = "currentCity";
    public static String CURRENTCITYID = "currentCityId";
    public static String EXTCITATIONSUBSIDY = "extcitationSubsidy";
    public static String AVERAGERATING = "averageRating";
    public static String INVITECODE = "inviteCode";
    public static String FROMSUBSIDYAMOUNT = "fromSubsidyAmount";
    public static String IM_TOKEN = "imToken";


    public static String EXTRACTAMOUNT = "extractAmount";//当月是否提现
    public static String MSZST = "mszst";//美食招式：0、招新手   1、招明厨
    /**
     * The constant name and its key text differ here (EDUBG holds "eduBackground"), so look the
     * key up through this constant rather than spelling it from the name.
     */
    public static String EDUBG = "eduBackground";//学历
    public static String ASSETSAMOUNT = "assetsAmount";//总资产累计（包括:余额、补贴、邀请费)
    public static String WELLCOMEIMG = "wellcomeimg";//欢迎动画图片
    public static String USERQRCODE = "userQrcode";// path of the saved QR code image
}
