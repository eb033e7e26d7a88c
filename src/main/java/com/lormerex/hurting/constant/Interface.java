/*
 * Builds each endpoint URL once, while the class is initialized, by joining a base address from
 * Config with a fixed path. Config's fields are plain statics, not final, so none of these values
 * is a compile-time constant. Each one reads Config.bizUri, Config.userUri or Config.imageUri as
 * it stands at that moment, and later writes to Config never reach it. The bases must therefore be
 * filled before any code first touches a field here: if bizUri is still empty then, QUERY_INDEX
 * stays "/postion/queryIndexPostion.json" for the rest of the process.
 */
package com.lormerex.hurting.constant;

/**
 * URLs of the endpoints the net tasks call: Config.bizUri or Config.userUri plus a path, fixed when
 * the class is first initialized (the same style as api.BaseUrl).
 */
public class Interface {

	// positions
	public static final String QUERY_CATEGORYTREE = Config.bizUri + "/queryCategoryTree.json";
	/**
	 * Worked example: with a business base B, QUERYOPENCITY becomes B + "/getOpenCityList.json".
	 * No separator is added between the two parts, so a base that ends in a slash gives a path
	 * with a double slash.
	 */
	public static final String QUERYOPENCITY = Config.bizUri + "/getOpenCityList.json";
	public static final String ADVERTIZIMENT = Config.bizUri + "/queryBanners.json";
	/**
	 * Every path fragment here is sent exactly as it is written, so changing any letter, as in
	 * "postion", requests a different path.
	 */
	public static final String QUERY_INDEX = Config.bizUri + "/postion/queryIndexPostion.json";
	public static final String QUERY_HOUR_24 = Config.bizUri + "/postion/hour24/queryByPage.json";
	public static final String QUERY_GUESS_YOU_LIKE = Config.bizUri + "/postion/guessYouLike.json";
	public static final String SEARCHE = Config.bizUri + "/postion/search.json";
	public static final String OFFICE_DETAIL = Config.bizUri + "/postion/detail.json";
	/**
	 * None of these URLs contains '?', so when CommonTask sends one by GET, its first non-null
	 * parameter follows a '?'. For example, SIGNUPPOST with id=5 becomes B +
	 * "/postion/sign/signUp.json?id=5". By POST the URL is used unchanged and the parameters go in
	 * the form.
	 */
	public static final String SIGNUPPOST = Config.bizUri + "/postion/sign/signUp.json";
	public static final String CONFIRM_ASK_SUGGEST_WAGE = Config.bizUri + "/postion/sign/confirmSuggestWage.json";
	public static final String REFUSE_ASK_SUGGEST_WAGE = Config.bizUri + "/postion/sign/refuseSuggestWage.json";
	public static final String START_DEMENSION = Config.bizUri + "/demension/create.json";
	public static final String QUERY_USER_RIGHTS = Config.bizUri + "/demension/queryByPage.json";
	public static final String ADDCOMPLAINT = Config.bizUri + "/createComplaint.json";
	public static final String POST_REPORT = Config.bizUri + "/postion/report.json";
	public static final String INSERT_COLLECT_POST = Config.bizUri + "/user/attention.json";
	public static final String DELETE_COLLECT_POST = Config.bizUri + "/user/deleteCollect.json";
	public static final String QUERY_MINE_COLLECTION = Config.bizUri + "/user/queryUserCollectByPage.json";
	public static final String QUERY_BUSINESS_INFO = Config.bizUri + "/merchant/info.json";
	public static final String QUERY_BUSINESS_PUBLISH_POST = Config.bizUri + "/postion/merchantPublishPostion.json";
	public static final String INSERTUSERRECOMMED = Config.bizUri + "/insertUserRecommend.json";
	public static final String QUERY_ACTIVITYlIST = Config.bizUri + "/activity/queryActivityList.json";
	public static final String MINEJOBMESSAGENOREAD = Config.bizUri + "/message/noReadCount.json";
	public static final String QUERYUSERMESSAGE = Config.bizUri + "/message/queryUserMessage.json";
	public static final String QUERY_USERINFO = Config.bizUri + "/user/personalInfo.json";
	public static final String CHECK_VERSION = Config.bizUri + "/versionCall.json";
	public static final String CANCEL_REQUEST = Config.bizUri + "/postion/sign/cancel.json";
	public static final String CANCEL_PROMISE = Config.bizUri + "/postion/sign/noPromise.json";
	public static final String ASK_WAGE = Config.bizUri + "/postion/sign/askWage.json";
	public static final String CHECK_CAN_GET_PRIZE = Config.bizUri + "/activity/checkCanGetPrize.json";
	public static final String COLLECTION_USER_LATLNG = Config.bizUri + "/user/collectLocation.json";
	public static final String EDIT_PERSON_INFO = Config.bizUri + "/user/editPersonalInfo.json";
	public static final String FEEDBACK = Config.bizUri + "/feedback.json";
	public static final String DELETE_MESSAGE = Config.bizUri + "/message/delete.json";
	/** The welcome image itself (DownLoadFileTask saves the answer as a file). */
	public static final String WELLCOME_IMG = Config.imageUri + "/wellcome/wellcome.png";
	/**
	 * Back on the business base after WELLCOME_IMG, which is the only constant in this file built
	 * on Config.imageUri.
	 */
	public static final String UPLOADRESOURCE = Config.bizUri + "/uploadResource.json";
	public static final String SAVE_RESUME = Config.bizUri + "/resume/saveResume.json";

	// user, account and friends
	public static final String SEND_MESSAGE = Config.userUri + "/sendVerification.json";
	/**
	 * Every constant from here to the end joins Config.userUri, a base separate from bizUri. The
	 * two groups can point at different hosts, but both follow the same once-at-initialization
	 * rule.
	 */
	public static final String REGISTER = Config.userUri + "/register.json";
	public static final String RESETLOGINPWD = Config.userUri + "/resetLogonPassword.json";
	public static final String UPDATE_LOGIN_PWD = Config.userUri + "/updateLogonPassword.json";
	public static final String UPDATEPHONE = Config.userUri + "/updatePhone.json";
	public static final String QUERY_USER_ACCOUNT = Config.userUri + "/account/userAccount.json";
	public static final String QUERY_PLATFORM_SUBSIDY = Config.userUri + "/queryPlatformSubsidyByPage.json";
	public static final String QUERY_LOGINUSER_SECUREQUESTION = Config.userUri + "/queryLogonUserSecureQuestion.json";
	public static final String SETUSER_SECURITY = Config.userUri + "/setTradePassword.json";
	public static final String RESET_TRADEPWD = Config.userUri + "/resetTradePassword.json";
	public static final String REFRESH_TOKEN = Config.userUri + "/im/refreshToken.json";
	public static final String SEARCH_FRIENDS = Config.userUri + "/friend/search.json";
	public static final String REMARK_NICKNAME = Config.userUri + "/friend/remark.json";
	public static final String QUERY_GROUP_LIST = Config.userUri + "/group/list.json";
	public static final String QUERY_GROUP_MEMBER = Config.userUri + "/group/members.json";

	/**
	 * Friend endpoints are split between this block and the one above: SEARCH_FRIENDS and
	 * REMARK_NICKNAME are there, while the list, agree, ask, askList and delete paths are here.
	 * Check both blocks when changing a friend path.
	 */
	public static final String LOGOUT = Config.userUri + "/logout.json";
	public static final String MODIFY_TRADEPWD = Config.userUri + "/updateTradePassword.json";
	public static final String BIND_ALIPAY_ACCOUNT = Config.userUri + "/account/bindAlipay.json";
	public static final String OPT_MONEY = Config.userUri + "/account/extract.json";
	public static final String OPT_MONEY_RECORD = Config.userUri + "/account/extractRecord.json";
	public static final String FRIENDS_LIST = Config.userUri + "/friend/list.json";
	public static final String ADD_FRIENDS = Config.userUri + "/friend/agree.json";
	public static final String ASK_ADD_FRIENDS = Config.userUri + "/friend/ask.json";
	public static final String ADD_FRIENDS_MSG_LIST = Config.userUri + "/friend/askList.json";
	public static final String DELETE_FRIENDS = Config.userUri + "/friend/delete.json";
	public static final String GROUP_NO_DISTURB = Config.userUri + "/group/noDisturb.json";

}
