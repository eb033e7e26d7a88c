package com.lormerex.hurting.entity;

/**
 * <p/>
 * 业务： 用户信息
 */
public class UserInfoBean {

	/**
	 * 注册Id
	 */
	public static String REGISTERID = "registerID";
	/**
	 * 邀请码
	 */
	public static String EXCITATION = "extcitation";
	/**
	 * id
	 */
	public static String ID = "id";
	/**
	 * 电话号码
	 */
	public static String PHONE = "phone";
	/**
	 * 密码
	 */
	public static String PASSWORD = "password";
	/**
	 * 二维码
	 */
	public static String USERQRCODE = "userQrcode";
	/**
	 * 用户头像
	 */
	public static String USERHEADIMG = "userHeadimg";
	/**
	 * 用户介绍
	 */
	public static String USERINTRODUCTION = "userIntroduction";
	/**
	 * 支付宝
	 */
	public static String ALIPAYACCOUNT = "alipayAccount";
	/**
	 * 交易密码
	 */
	public static String TRADEPWD = "tradePwd";
	/**
	 * 支付宝支付名
	 */
	public static String ALIPAYACCOUNTNAME = "alipayAccountName";
	/**
	 * 多样化业务量
	 */
	public static String PLURALISMCOUNT = "pluralismCount";
	/**
	 * 工作意向
	 */
	public static String JOBINTENSIONS = "jobIntensions";
	/**
	 * 身份证号
	 */
	public static String IDNUM = "idNum";
	/**
	 * 性别
	 */
	public static String GENDER = "gender";
	/**
	 * 用户真实姓名
	 */
	public static String USERREALNAME = "userRealName";
	/**
	 * 用户生日
	 */
	public static String USERBRITHDAY = "userBrithday";
	/**
	 * 用户身高
	 */
	public static String USERHEIGHT = "userHeight";
	/**
	 * 用户体重
	 */
	public static String USERWEIGHT = "userWeight";
	/**
	 * 学校名称
	 */
	public static String SCHOOLNAME = "schoolName";
	/**
	 * 学校id
	 */
	public static String SCHOOLID = "schoolId";
	/**
	 * 用户特长
	 */
	public static String USERSPECIAL = "userSpecial";
	/**
	 * 个性签名
	 */
	public static String SIGNATURE = "signature";
	/**
	 * 认证等级
	 */
	public static String ATTESTCATEGOTY = "attestCategory";
	/**
	 * 昵称
	 */
	public static String NICKNAME = "nickname";
	/**
	 * 年龄
	 */
	public static String AGE = "age";
	/**
	 * 经度
	 */
	public static String LONGITUDE = "longitude";
	/**
	 * 纬度
	 */
	public static String DIMENSIONS = "dimensions";
	/**
	 * 当前城市
	 */
	public static String CURRENTCITY = "currentCity";
	/**
	 * 当前城市id
	 */
	public static String CURRENTCITYID = "currentCityId";
	/**
	 * 邀请码补贴
	 */
	public static String EXTCITATIONSUBSIDY = "extcitationSubsidy";
	/**
	 * 平均评分
	 */
	public static String AVERAGERATING = "averageRating";
	/**
	 * 邀请码
	 */
	public static String INVITECODE = "inviteCode";
	/**
	 * 获得补贴的总金额
	 */
	public static String FROMSUBSIDYAMOUNT = "fromSubsidyAmount";
	/**
	 * 即时通讯的token
	 */
	public static String IM_TOKEN = "imToken";
}
