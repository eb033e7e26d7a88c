/*
 * Holds the event id strings passed to the analytics agent, one field per tracked action. Every
 * field except banner is a final String constant, which Java inlines into the code that uses it,
 * so a changed value only reaches callers once they are recompiled. banner is a plain mutable
 * static: callers read its current text at run time, and all readers share whatever the last write
 * left there.
 */
package com.lormerex.hurting.constant;

/**
 * Event ids reported to the analytics agent (MobclickAgent.onEvent). Each id is its field's name in
 * lower case, so the reports read the same as the code.
 */
public class UmenCustomEvent {

	/** Set to "banner" plus the banner's position just before a banner tap is reported. */
	public static String banner = "banner";

	/**
	 * Upper-case fields join the words of their name with underscores in lower case, e.g.
	 * ORDER_BY_TWO reports "order_by_two". A changed value reports as a different event id, not as
	 * a rename of the old one. This upper-case block is sorted alphabetically.
	 */
	public static final String BUSINESS_INDEX = "business_index";
	public static final String LARGER_PAYROOL = "larger_payrool";
	public static final String MINE_ASSET_SEE_REFUSE_REASON = "mine_asset_see_refuse_reason";
	public static final String NEW_POST = "new_post";
	public static final String ORDER_BY_FIVE = "order_by_five";
	public static final String ORDER_BY_FOUR = "order_by_four";
	/**
	 * Each value is kept letter for letter as its field name reads, including ORDER_BY_SENVEN's
	 * "senven". POST_ORDER_BY_ONE and POST_ORDER_BY_ALL are separate ids further down, not part of
	 * this run.
	 */
	public static final String ORDER_BY_SENVEN = "order_by_senven";
	public static final String ORDER_BY_SIX = "order_by_six";
	public static final String ORDER_BY_THREE = "order_by_three";
	public static final String ORDER_BY_TWO = "order_by_two";
	public static final String POST_DETAILS_COLLECTION = "post_details_collection";
	public static final String POST_DETAILS_SHARE = "post_details_share";
	public static final String POST_ORDER_BY_ALL = "post_order_by_all";
	public static final String POST_ORDER_BY_ONE = "post_order_by_one";
	public static final String SMALL_DISTANCE = "small_distance";
	/**
	 * From here the names are already lower case, so each field's name and value are the same
	 * text. Like the block above, the list is sorted alphabetically, so a new id goes where its
	 * name falls.
	 */
	public static final String beichakan = "beichakan";
	public static final String bianjiziliao = "bianjiziliao";
	public static final String caozuozhinan = "caozuozhinan";
	public static final String chakanbaodan = "chakanbaodan";
	public static final String chakanluxian = "chakanluxian";
	public static final String chuangjianjianli = "chuangjianjianli";
	public static final String daifagongzi = "daifagongzi";
	public static final String daipingjia = "daipingjia";
	public static final String disanfangzhanghu = "disanfangzhanghu";
	public static final String fenxianggangwei = "fenxianggangwei";
	public static final String fenxianghongbao = "fenxianghongbao";
	public static final String gongzizuigao = "gongzizuigao";
	public static final String gongzuoxiaoxi = "gongzuoxiaoxi";
	public static final String guanzhu = "guanzhu";
	public static final String guanzhushangjia = "guanzhushangjia";
	/**
	 * Numbered ids such as hour24jizhao1 and hour24hjizhao2, meishiziying1 and meishiziying2, or
	 * shangjiazifa1 and shangjiazifa2 are distinct events, because the suffix is part of the id.
	 * The two hour24 names also differ in more than their digit.
	 */
	public static final String hour24hjizhao2 = "hour24hjizhao2";
	public static final String hour24jizhao1 = "hour24jizhao1";
	public static final String jianzhijingli = "jianzhijingli";
	public static final String julizuijin = "julizuijin";
	public static final String meishiziying1 = "meishiziying1";
	public static final String meishiziying2 = "meishiziying2";
	public static final String mianshiyaoyue = "mianshiyaoyue";
	public static final String mingqibanner = "mingqibanner";
	public static final String mingqituijian = "mingqituijian";
	public static final String niwendajiada = "niwendajiada";
	public static final String quanzhibanner = "quanzhibanner";
	public static final String quanzhigangwei = "quanzhigangwei";
	public static final String qutixian = "qutixian";
	public static final String quxiaoshenqing = "quxiaoshenqing";
	public static final String shangjiapingjia = "shangjiapingjia";
	public static final String shangjiazhuye = "shangjiazhuye";
	public static final String shangjiazifa1 = "shangjiazifa1";
	public static final String shangjiazifa2 = "shangjiazifa2";
	public static final String shiming = "shiming";
	public static final String sousuo = "sousuo";
	public static final String tianjiahaoyou = "tianjiahaoyou";
	public static final String tiwen = "tiwen";
	public static final String tongxunlu = "tongxunlu";
	public static final String wangongbanner = "wangongbanner";
	public static final String wangongjiesuan = "wangongjiesuan";
	public static final String wodejianli = "wodejianli";
	public static final String wodezichan = "wodezichan";
	public static final String woyaobaoming = "woyaobaoming";
	public static final String woyaojubao = "woyaojubao";
	public static final String yaoqinghuoban = "yaoqinghuoban";
	public static final String yibaomingrenyuan = "yibaomingrenyuan";
	public static final String yitoudi = "yitoudi";
	public static final String yuexinbuxian = "yuexinbuxian";
	public static final String yufubanner = "yufubanner";
	public static final String yufujianzhi = "yufujianzhi";
	public static final String zhiweiyaoqing = "zhiweiyaoqing";
	public static final String zixun = "zixun";
	public static final String zongshouzhimingxi = "zongshouzhimingxi";
	public static final String zuixinfabu = "zuixinfabu";
}
