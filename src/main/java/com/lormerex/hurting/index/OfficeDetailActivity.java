/*
 * Shows the details of one job post and lets the user sign up for it, follow its publisher, share
 * it, call the contact, open a map or report it. The post id and a 24-hour flag arrive through the
 * launching intent. onCreate binds the views and fetches the post, and the fetch callback parses
 * it into messages and fills the screen through initData. Until that fetch succeeds, messages and
 * sharePop stay null and the sign-up button is not clickable, so every click path checks for this
 * first. Sign-up, follow and detail requests all first check the network and show a toast and stop
 * when it is down.
 */
package com.lormerex.hurting.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.Base64Utils;
import com.lormerex.framework.utils.other.JsonUtil;
import com.lormerex.framework.utils.other.TimeUtils;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.hurting.R;
import com.lormerex.hurting.constant.UmenCustomEvent;
import com.lormerex.hurting.customview.wedgit.Dialog;
import com.lormerex.hurting.entity.OfficeMessage;
import com.lormerex.hurting.bean.post.PostClaimDto;
import com.lormerex.hurting.entity.postInfoDto;
import com.lormerex.hurting.enums.HuntStatus;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.map.GaodeMapActivity;
import com.lormerex.hurting.index.BusinessIndexActivity;
import com.lormerex.hurting.mine.EditPersonInfoActivity;
import com.lormerex.hurting.enums.MineJobTypeEnum;
import com.lormerex.hurting.mine.job.MineJobActivity;
import com.lormerex.hurting.net.AttentionBusinessTask;
import com.lormerex.hurting.net.OfficeDetailTask;
import com.lormerex.hurting.net.SignUpPostTask;
import com.lormerex.hurting.utils.ShareUtils;
import com.lormerex.hurting.utils.UserInfoUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 岗位详情
 */
public class OfficeDetailActivity extends HurtBaseActivity implements View.OnClickListener {
	private ImageView officeDetailsBackImg;// 返回
	private ImageView shareImg;// 分享
	private TextView detailNameTxt;// 岗位名称
	private TextView detaiPriceTxt;// 价格
	private TextView detailReplyTimeTxt;// 回复时间

	private ViewGroup welfareLayout;// 福利（餐补、车补）
	private TextView reportTxt;// 投诉
	/**
	 * Shows the post's getPersonalNumber value as plain digits.
	 */
	private TextView detailCountTxt;

	private TextView workDateTxt;// 上班日期
	private TextView workTimeTxt;// 上班时间
	private TextView workPlaceTxt;// 工作地点
	private TextView workContentTxt;// 工作内容

	private TextView experienceTxt;// 经验要求
	private TextView genderTxt;// 性别要求
	private TextView ageTxt;// 年龄要求
	private TextView heightTxt;// 身高要求
	private TextView weightTxt;// 体重要求
	private LinearLayout workSiteLayout;// 工作地点

	private TextView linkPhoneTxt;// 联系方式
	private TextView linkManTxt;// 联系人
	private TextView hasAppalyCountTxt;// 已报名人数
	private TextView collectionTxt;// 收藏

	private TextView callPhoneTxt;// 打电话
	private LinearLayout businessNameLayout;
	private Button signUpBtn;// 报名
	private TextView businessNameTxt;// 商家名称
	private RatingBar officeDetailsRating;
	private TextView businessRatingTxt;
	/**
	 * Built by createPop about 200 ms after the detail loads; it stays null before that, so the
	 * share click does nothing.
	 */
	private PopupWindow sharePop;
	/**
	 * Chooses the sign-up category: true sends "HOUR_24" and false sends "COMMON".
	 */
	private boolean ishour24;
	/**
	 * Read by the sign-up click through HuntStatus.getStatusByDesc; no assignment to this field
	 * appears in this class.
	 */
	private String status;

	/**
	 * Detail parsed from the server's "data" object; null until getOfficeDetail's callback
	 * succeeds, and every click handler checks it before use.
	 */
	private OfficeMessage messages;
	/**
	 * Post id from the intent, used for the detail request, the sign-up request and the Base64
	 * "info" value in share links.
	 */
	private long messageId;

	/**
	 * Entry point for other screens; the extra keys "messageId" and "isHour24" must match the ones
	 * read in onCreate.
	 */
	public static void show(Context context, long messageId, boolean ishour24) {
		Intent intent = new Intent(context, OfficeDetailActivity.class);
		intent.putExtra("messageId", messageId);
		intent.putExtra("isHour24", ishour24);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_office_detail);
		initView();
		// A missing extra gives 0, which is still sent as the id "0".
		messageId = getIntent().getLongExtra("messageId", 0);
		ishour24 = getIntent().getBooleanExtra("isHour24", false);
		// Starts the asynchronous load; the screen is filled only from the response callback.
		getOfficeDetail(String.valueOf(messageId));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Looks up every view and routes all clicks to onClick, which tells the source apart by
	 * comparing references.
	 */
	private void initView() {
		officeDetailsBackImg = (ImageView) findViewById(R.id.officeDetailsBackImg);
		shareImg = (ImageView) findViewById(R.id.shareImg);
		detailNameTxt = (TextView) findViewById(R.id.detailNameTxt);
		detaiPriceTxt = (TextView) findViewById(R.id.detaiPriceTxt);
		detailReplyTimeTxt = (TextView) findViewById(R.id.detailReplyTimeTxt);

		welfareLayout = (ViewGroup) findViewById(R.id.welfareLayout);

		reportTxt = (TextView) findViewById(R.id.reportTxt);
		detailCountTxt = (TextView) findViewById(R.id.detailCountTxt);

		workDateTxt = (TextView) findViewById(R.id.workDateTxt);
		workTimeTxt = (TextView) findViewById(R.id.workTimeTxt);
		workPlaceTxt = (TextView) findViewById(R.id.workPlaceTxt);
		workContentTxt = (TextView) findViewById(R.id.workContentTxt);

		experienceTxt = (TextView) findViewById(R.id.experienceTxt);
		genderTxt = (TextView) findViewById(R.id.genderTxt);
		ageTxt = (TextView) findViewById(R.id.ageTxt);
		heightTxt = (TextView) findViewById(R.id.heightTxt);
		weightTxt = (TextView) findViewById(R.id.weightTxt);
		workSiteLayout = (LinearLayout) findViewById(R.id.workSiteLayout);

		linkPhoneTxt = (TextView) findViewById(R.id.linkPhoneTxt);
		linkManTxt = (TextView) findViewById(R.id.linkManTxt);
		hasAppalyCountTxt = (TextView) findViewById(R.id.hasAppalyCountTxt);
		callPhoneTxt = (TextView) findViewById(R.id.callPhoneTxt);
		collectionTxt = (TextView) findViewById(R.id.collectionTxt);

		businessNameLayout = (LinearLayout) findViewById(R.id.businessNameLayout);
		signUpBtn = (Button) findViewById(R.id.signUpBtn);
		businessNameTxt = (TextView) findViewById(R.id.businessNameTxt);
		officeDetailsRating = (RatingBar) findViewById(R.id.officeDetailsRating);
		businessRatingTxt = (TextView) findViewById(R.id.businessRatingTxt);

		officeDetailsBackImg.setOnClickListener(this);
		shareImg.setOnClickListener(this);
		workSiteLayout.setOnClickListener(this);
		reportTxt.setOnClickListener(this);
		businessNameLayout.setOnClickListener(this);
		signUpBtn.setOnClickListener(this);
		// Kept unclickable until the detail request succeeds, so sign-up cannot be sent for a post
		// that has not loaded.
		signUpBtn.setClickable(false);
		collectionTxt.setOnClickListener(this);
		callPhoneTxt.setOnClickListener(this);
	}

	/**
	 * Fills the screen from the loaded post. It reads the messages field directly; the parameter
	 * is used only by the delayed share-popup step.
	 */
	private void initData(final OfficeMessage message) {
		/**
		 * 延迟隐藏加载框并创建分享弹窗，等待界面显示完
		 */
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				progressBar.hideDialogForLoading();
				createPop(message);
			}
		}, 200);
		// The 200 ms delay lets the layout finish before the loading dialog is hidden and the
		// share popup is built.
		detailNameTxt.setText(messages.getTitle());
		detaiPriceTxt.setText(messages.getWage() + "元/次");
		// A reply time of 0 shows "报名即录取"; a value such as 2 shows "2小时回复".
		detailReplyTimeTxt.setText(messages.getReplyTime() == 0 ? "报名即录取" : messages.getReplyTime() + "小时回复");

		officeDetailsRating.setRating(messages.getAverageRating());
		businessRatingTxt.setText(messages.getAverageRating() + "分");

		if (messages.isAttention()) {
			Drawable drawable = getResources().getDrawable(R.drawable.star_press);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界  
			collectionTxt.setCompoundDrawables(null, drawable, null, null);//画在上边  
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.star_nomal);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界  
			collectionTxt.setCompoundDrawables(null, drawable, null, null);//画在上边  
		}

		// String.valueOf is needed because setText with a bare int would be taken as a string
		// resource id.
		detailCountTxt.setText(String.valueOf(messages.getPersonalNumber()));
		postInfoDto postInfoDto = messages.getPostInfoDto();

		// Must run before the null check below, because it reads postInfoDto directly.
		isLongWork(postInfoDto);
		workPlaceTxt.setText(messages.getAddressDto().getAddressName());
		workContentTxt.setText(postInfoDto.getWorkDesc());

		// The full contact number is shown only after sign-up. Otherwise an 11-character number is
		// masked and any other length leaves the text unchanged.
		if (postInfoDto != null) {
			linkManTxt.setText(postInfoDto.getLinkMan());
			businessNameTxt.setText(postInfoDto.getCompanyName());
			if (messages.isSignUp()) {
				linkPhoneTxt.setText("" + postInfoDto.getLinkPhone());
			} else {
				// Example: "12345678901" keeps characters 0–2 and 7–10 and shows "123****8901".
				if (!TextUtils.isEmpty(postInfoDto.getLinkPhone()) && postInfoDto.getLinkPhone().length() == 11) {
					String linkPhone = postInfoDto.getLinkPhone().substring(0, 3) + "****"
							+ postInfoDto.getLinkPhone().substring(7, 11);
					linkPhoneTxt.setText("" + linkPhone);
				}
			}
		}
		// The leading spaces and the line break put the count above the word "报名" in the text
		// view.
		hasAppalyCountTxt.setText("  " + messages.getSignUpNumber() + "人\n报名");

		ShowApplyLayout();
		showLables();

		// Experience codes map to fixed phrases. Any unknown, empty or null code gets the same "no
		// requirement" text as NOT_WORK_EXPERIENCE.
		if (!TextUtils.isEmpty(messages.getPostInfoDto().getExperience())) {
			CLog.D("messages.getPostInfoDto().getExperience()" + messages.getPostInfoDto().getExperience());
			if (messages.getPostInfoDto().getExperience().equals("WORK_EXPERIENCE")) {
				experienceTxt.setText(Html.fromHtml(formatText("经验", "需有相关工作经验")));
			} else if (messages.getPostInfoDto().getExperience().equals("COMPANY_WORK_ECPERIENCE")) {
				experienceTxt.setText(Html.fromHtml(formatText("经验", "需有本公司工作经历")));
			} else if (messages.getPostInfoDto().getExperience().equals("NOT_WORK_EXPERIENCE")) {
				experienceTxt.setText(Html.fromHtml(formatText("经验", "无相关工作经验要求")));
			} else {
				experienceTxt.setText(Html.fromHtml(formatText("经验", "无相关工作经验要求")));
			}
		} else {
			experienceTxt.setText(Html.fromHtml(formatText("经验", "无相关工作经验要求")));
		}

		PostClaimDto postClaimDto = messages.getPostClaimDto();

		String sex = postClaimDto.getSex();
		if (!TextUtils.isEmpty(sex)) {
			// Only "W" gives female; any other non-empty value is shown as male, and empty or null
			// shows "不限".
			String celar = sex.equals("W") ? "女" : "男";
			genderTxt.setText(Html.fromHtml(formatText("性别", celar)));
		} else {
			genderTxt.setText(Html.fromHtml(formatText("性别", "不限")));
		}
		// A range is shown only when both bounds exist; a single missing bound shows "不限".
		// Example: min 160 and max 175 give "160~175".
		if (postClaimDto.getBodyHeightMin() != null && postClaimDto.getBodyHeightMax() != null) {
			heightTxt.setText(Html.fromHtml(formatText("身高", postClaimDto.getBodyHeightMin() + "~"
					+ postClaimDto.getBodyHeightMax())));
		} else {
			heightTxt.setText(Html.fromHtml(formatText("身高", "不限")));
		}
		if (postClaimDto.getBodyWeightMin() != null && postClaimDto.getBodyWeightMax() != null) {
			weightTxt.setText(Html.fromHtml(formatText("体重", postClaimDto.getBodyWeightMin() + "~"
					+ postClaimDto.getBodyWeightMax())));
		} else {
			weightTxt.setText(Html.fromHtml(formatText("体重", "不限")));
		}
		if (postClaimDto.getAgeMin() != null && postClaimDto.getAgeMax() != null) {
			ageTxt.setText(Html.fromHtml(formatText("年龄", postClaimDto.getAgeMin() + "~" + postClaimDto.getAgeMax())));
		} else {
			ageTxt.setText(Html.fromHtml(formatText("年龄", "不限")));
		}
	}

	/**
	 * Builds a "title：content" pair in font tags with one color, meant to be passed to
	 * Html.fromHtml.
	 */
	private String formatText(String title, String content) {
		return "<font color=" + "#535353" + ">" + title + "：" + "</font>" + "<font color=#535353" + ">" + content
				+ "<font>";
	}

	/**
	 * 根据是否长期兼职设置上班日期和时间
	 * @param postInfoDto
	 */
	private void isLongWork(postInfoDto postInfoDto) {
		// "SEVERAL" posts show a date range from start to stop, each with its weekday from the "E"
		// pattern. All other posts show the single workDate. The time line is always the start and
		// stop times formatted as "HH:mm".
		if ("SEVERAL".equals(messages.getPostCategory())) {
			String workStartTimeWeek = TimeUtils.getFormatTime(postInfoDto.getWorkStartTime(), "E");
			String stopWeek = TimeUtils.getFormatTime(postInfoDto.getWorkStopTime(), "E");
			String startTime = TimeUtils.getFormatTime(postInfoDto.getWorkStartTime(), "yyyy-MM-dd");
			String stopTime = TimeUtils.getFormatTime(postInfoDto.getWorkStopTime(), "yyyy-MM-dd");
			workDateTxt.setText(startTime + "(" + workStartTimeWeek + ")" + "~" + stopTime + "(" + stopWeek + ")");
			workTimeTxt.setText(TimeUtils.getFormatTime(Long.valueOf(postInfoDto.getWorkStartTime()), "HH:mm") + "~"
					+ TimeUtils.getFormatTime(Long.valueOf(postInfoDto.getWorkStopTime()), "HH:mm"));
		} else {
			//兼职日期
			String week = TimeUtils.getFormatTime(messages.getWorkDate(), "E");
			workDateTxt.setText(TimeUtils.getFormatTime(Long.valueOf(messages.getWorkDate()), "yyyy-MM-dd") + "(" + week
					+ ")");
			workTimeTxt.setText(TimeUtils.getFormatTime(Long.valueOf(postInfoDto.getWorkStartTime()), "HH:mm") + "~"
					+ TimeUtils.getFormatTime(Long.valueOf(postInfoDto.getWorkStopTime()), "HH:mm"));
		}
	}

	/**
	 * 显示福利
	 */
	private void showLables() {
		// Label codes "1" to "4" become colored welfare tags. Unknown codes build a TextView that
		// is never added. Tags are appended to welfareLayout, so each load adds a new set.
		String[] lables = messages.getLables();
		if (lables != null) {
			for (int i = 0; i < lables.length; i++) {
				TextView labelTxt = new TextView(this);
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				labelTxt.setLayoutParams(lp);
				labelTxt.setTextSize(12);
				labelTxt.setTextColor(getResources().getColor(R.color.white));

				// The margins only take effect because lp2 is passed to addView; the earlier lp
				// set on the view is replaced.
				android.widget.LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
				labelTxt.setPadding(3, 0, 3, 0);
				lp2.leftMargin = 5;
				lp2.rightMargin = 10;

				if ("1".equals(lables[i])) {
					labelTxt.setText("餐补");
					labelTxt.setBackgroundResource(R.drawable.lightyellow_round_small);
					welfareLayout.addView(labelTxt, lp2);
				} else if ("2".equals(lables[i])) {
					labelTxt.setText("车补");
					labelTxt.setBackgroundResource(R.drawable.bule_round_small);
					welfareLayout.addView(labelTxt, lp2);
				} else if ("3".equals(lables[i])) {
					labelTxt.setText("保险");
					labelTxt.setBackgroundResource(R.drawable.orange_round_small);
					welfareLayout.addView(labelTxt, lp2);
				} else if ("4".equals(lables[i])) {
					labelTxt.setText("提成");
					labelTxt.setBackgroundResource(R.drawable.ticheng_round_small);
					welfareLayout.addView(labelTxt, lp2);
				}
			}
		}
	}

	/**
	 * 显示报名按钮状态
	 */
	private void ShowApplyLayout() {
		// The checks run in order and the first match wins. A no-show, refusal or existing sign-up
		// takes priority over full, ended or closed states. Only "PUBLISH_ING" or "HOUR_24"
		// enables the button.
		if (messages.isNoPromise()) {
			signUpBtn.setEnabled(false);
			signUpBtn.setText("已爽约");
		} else if (messages.isRefuse()) {
			signUpBtn.setEnabled(false);
			signUpBtn.setText("已拒绝");
		} else if (messages.isSignUp()) {
			signUpBtn.setEnabled(false);
			signUpBtn.setText("已报名");
		} else if ("SIGN_UP_FULL".equals(messages.getStatus()) || "HOUR_24_SIGN_UP_FULL".equals(messages.getStatus())
				|| "VERIFI_FULL".equals(messages.getStatus()) || "HOUR_24_VERIFI_FULL".equals(messages.getStatus())) {
			signUpBtn.setEnabled(false);
			signUpBtn.setText("已报满");
		} else if (messages.getPostInfoDto().getWorkStartTime() < System.currentTimeMillis()) {
			signUpBtn.setEnabled(false);
			signUpBtn.setText("已结束");
		} else if ("CLOSE".equals(messages.getStatus())) {
			signUpBtn.setEnabled(false);
			signUpBtn.setText("已失效");
		} else if ("PUBLISH_ING".equals(messages.getStatus()) || "HOUR_24".equals(messages.getStatus())) {
			signUpBtn.setEnabled(true);
			signUpBtn.setText("我要报名");
		} else {
			// Any unmatched status leaves the button text and enabled state unchanged and only
			// shows a toast.
			showToast("网络异常");
		}
		// Runs after every branch, so the disabled states use the same blue background.
		signUpBtn.setBackgroundResource(R.drawable.blue_button_background);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by reference against the fields bound in initView.
		if (v == officeDetailsBackImg) {
			finish();
		} else if (v == signUpBtn) {
			// A full status shows its description instead of signing up. Otherwise a user with no
			// stored id number is sent to edit their profile first.
			HuntStatus huntStaus = HuntStatus.getStatusByDesc(status);
			if (huntStaus != null && huntStaus == HuntStatus.SIGN_UP_FULL) {
				showToast(huntStaus.desc);
			} else {
				if (TextUtils.isEmpty(UserInfoUtils.getIdNum())) {
					showToast("请先完善资料");
					Intent intent = new Intent(OfficeDetailActivity.this, EditPersonInfoActivity.class);
					startActivity(intent);
				} else {
					// The request category follows the isHour24 extra, not the post's own status.
					signUpPost(String.valueOf(messageId), ishour24 ? "HOUR_24" : "COMMON");
				}
			}
		} else if (v == shareImg) {
			MobclickAgent.onEvent(v.getContext(), UmenCustomEvent.POST_DETAILS_SHARE);
			// The window is dimmed to half alpha while the popup shows; the popup's dismiss
			// listener restores it.
			if (sharePop != null) {
				sharePop.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
				backgroundAlpha(0.5);
			}
		} else if (v == workSiteLayout) {
			if (messages != null) {

				Intent intent = new Intent(OfficeDetailActivity.this, GaodeMapActivity.class);
				Bundle bundle = new Bundle();
				// Passes the whole loaded post to the map screen as a Serializable extra.
				bundle.putSerializable("message", messages);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		} else if (v == collectionTxt) {
			MobclickAgent.onEvent(v.getContext(), UmenCustomEvent.POST_DETAILS_COLLECTION);
			if (messages != null) {
				// The star icon and the attention flag flip before the request is sent, and method
				// 1 or 2 is chosen from the old state. The response is only shown as a toast.
				if (messages.isAttention()) {
					Drawable drawable = getResources().getDrawable(R.drawable.star_nomal);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界  
					collectionTxt.setCompoundDrawables(null, drawable, null, null);//画在上边  
					messages.setAttention(false);
					insertCollect(messages.getPublishUserId(), 2);
				} else {
					Drawable drawable = getResources().getDrawable(R.drawable.star_press);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
					collectionTxt.setCompoundDrawables(null, drawable, null, null);//画在上边
					messages.setAttention(true);
					insertCollect(messages.getPublishUserId(), 1);
				}
			}
		} else if (v == businessNameLayout) {
			MobclickAgent.onEvent(this, UmenCustomEvent.BUSINESS_INDEX);
			if (messages != null) {

				Intent intent = new Intent(this, BusinessIndexActivity.class);
				intent.putExtra("merchantId", messages.getPublishUserId());
				intent.putExtra("rating", messages.getAverageRating());
				startActivity(intent);
			}
		} else if (v == reportTxt) {
			if (messages != null) {
				postInfoDto postInfoDto = messages.getPostInfoDto();
				if (postInfoDto != null) {
					// Report needs the post id from postInfoDto, so nothing happens when that part
					// is missing.
					Intent intent = new Intent(OfficeDetailActivity.this, ReportActivity.class);
					intent.putExtra("postId", postInfoDto.getPostId());
					startActivity(intent);
				}
			}
		} else if (v == callPhoneTxt) {
			// Calling is offered only after sign-up, which matches the unmasked number shown in
			// initData.
			if (messages != null && messages.isSignUp()) {
				Dialog.showSelectDialog(this, "你确定要给" + messages.getPostInfoDto().getLinkPhone() + "拨打电话吗？",
						new Dialog.DialogClickListener() {

							@Override
							public void confirm() {
								// 用intent启动拨打电话  
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
										+ messages.getPostInfoDto().getLinkPhone()));
								startActivity(intent);
							}

							@Override
							public void cancel() {
							}
						}, false);
			} else {
				showToast("报名成功方可联系商家！");
			}
		}
	}

	/**
	 * 插入关注商家
	 * @param publishUserId 商家id
	 */
	private void insertCollect(long publishUserId, int method) {
		// Sends a follow or unfollow request for the publisher and shows the server's "message"
		// field. Empty or non-JSON replies show nothing.
		if (!NetHelper.isNetworkAvailable()) {
			ToastUtil.show(this, "当前网络不稳定，请检查网络！");
			return;
		}
		// 1:关注   2:取消
		new AttentionBusinessTask(publishUserId, method).submitByPost(OfficeDetailActivity.this, new IResponseHandler() {

			@Override
			public void callback(String result) {
				if (!TextUtils.isEmpty(result)) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(result);
						showToast(jsonObject.optString("message"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 
	 * 创建分享弹窗
	 */
	private void createPop(OfficeMessage message) {
		// The name and logo arrays are parallel, and their index order must match the switch cases
		// in onItemClick below.
		String[] name = new String[] { "微信好友", "微信朋友圈", "新浪微博", "QQ好友", "QQ空间", "人人网" };
		int[] logo = new int[] { R.drawable.logo_weichat, R.drawable.logo_weichat_cir, R.drawable.logo_sina_weibo,
				R.drawable.logo_qq_friends, R.drawable.logo_qq_qzone, R.drawable.logo_renren };
		Map<String, Object> map = null;
		List<Map<String, Object>> contents = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < name.length; i++) {
			map = new LinkedHashMap<String, Object>();
			map.put("logo", logo[i]);
			map.put("name", name[i]);
			contents.add(map);
		}

		// The title comes from the parameter, but the wage comes from the messages field; both
		// hold the same loaded post.
		final String title = message.getTitle() + ",约吗？";
		final String content = "我在没事找事发现了一个兼职：" + messages.getWage() + "元一/次," + "地点就在"
				+ message.getAddressDto().getAddressName() + "。赶紧报名跟我一起做兼职吧！";
		// The grid shows the six targets in three columns through SimpleAdapter, which binds
		// "logo" to the image and "name" to the label.
		View view = LayoutInflater.from(this).inflate(R.layout.pop_window_share_view, null);
		GridView gridView = (GridView) view.findViewById(R.id.share_gridview);
		TextView cancle = (TextView) view.findViewById(R.id.cancel);
		SimpleAdapter adapter = new SimpleAdapter(this, contents, R.layout.pop_window_share_item, new String[] {
				"logo", "name" }, new int[] { R.id.share_iv, R.id.share_txt });
		gridView.setNumColumns(3);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each target gets the same title, text and share link, whose "info" value is the
				// Base64 of messageId.
				switch (position) {
					case 0:
						ShareUtils.shareWeixin(title, content, "http://static.parttime.example/activity/job.html?info="
								+ Base64Utils.encodingString(messageId + ""));
						break;
					case 1:
						ShareUtils.shareWeixinCircle(title, content, "http://static.parttime.example/activity/job.html?info="
								+ Base64Utils.encodingString(messageId + ""));
						break;
					case 2:
						ShareUtils.shareWeibo(OfficeDetailActivity.this, title, content,
								"http://static.parttime.example/activity/job.html?info="
										+ Base64Utils.encodingString(messageId + ""));
						break;
					case 3:
						ShareUtils.shareQQFriends(OfficeDetailActivity.this, title, content,
								"http://static.parttime.example/activity/job.html?info="
										+ Base64Utils.encodingString(messageId + ""));
						break;
					case 4:
						ShareUtils.shareQQZqone(OfficeDetailActivity.this, title, content,
								"http://static.parttime.example/activity/job.html?info="
										+ Base64Utils.encodingString(messageId + ""));
						break;
					case 5:
						ShareUtils.shareRenRen(OfficeDetailActivity.this, title, content,
								"http://static.parttime.example/activity/job.html?info="
										+ Base64Utils.encodingString(messageId + ""));
						break;
				}
			}
		});

		// A non-null background, outside touch and focus let a touch outside the popup or the back
		// key dismiss it.
		sharePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		sharePop.setBackgroundDrawable(new ColorDrawable());
		sharePop.setOutsideTouchable(true);
		//anim
		sharePop.setAnimationStyle(R.style.mystyle); //在style定义好的style
		sharePop.setFocusable(true);
		// Every dismissal path restores full window opacity, including outside touches.
		sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Also resets the alpha here, although the dismiss listener already does it.
				sharePop.dismiss();
				backgroundAlpha(1f);
			}
		});
	}

	/**
	 * 用来设置屏幕透明度
	 * @param alpha
	 */
	public void backgroundAlpha(double alpha) {
		// Changes the whole activity window's alpha. For example, 0.5 dims the screen behind the
		// share popup and 1 restores it.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = (float) alpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * Fetches the post with a GET request. The loading dialog shows on start and hides on fail or
	 * finish. On success the data is parsed and the screen is filled.
	 */
	private final void getOfficeDetail(String pId) {
		if (!NetHelper.isNetworkAvailable()) {
			ToastUtil.show(this, "当前网络不稳定，请检查网络！");
			return;
		}
		OfficeDetailTask.instance(pId).submitByGet(OfficeDetailActivity.this, new IResponseHandler() {

			@Override
			public void callback(String result) {
				if (!TextUtils.isEmpty(result)) {
					CLog.D("result" + result);
					try {
						JSONObject jsonObject = new JSONObject(result);
						// The post body comes from "data", but the follow flag is read from the
						// top level of the response and then written into the post.
						messages = JsonUtil.json2JavaBean(jsonObject.optString("data"), OfficeMessage.class);
						messages.setAttention(jsonObject.optBoolean("attention"));
						// Sets up sharing with the post title joined to the share link for this
						// messageId.
						ShareUtils.initUmShare(messages.getTitle()	+ "http://static.parttime.example/activity/job.html?info="+ Base64Utils.encodingString(messageId + ""));
						initData(messages);
						// Sign-up becomes clickable only after a successful parse; a JSON error
						// leaves it disabled.
						signUpBtn.setClickable(true);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFail(String reason) {
				super.onFail(reason);
				progressBar.hideDialogForLoading();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressBar.hideDialogForLoading();
			}

			@Override
			public void onStartLoad() {
				super.onStartLoad();
				progressBar.showDialogForLoading(
						OfficeDetailActivity.this.getString(R.string.loading_title), false);
			}
		});
	}

	/**
	 * Posts the sign-up and toasts the server message. On "successful" it blocks further clicks
	 * and, after 100 ms, opens the not-yet-enrolled tab of the user's jobs and closes this screen.
	 */
	public final void signUpPost(String pId, String category) {
		if (!NetHelper.isNetworkAvailable()) {
			ToastUtil.show(this, "当前网络不稳定，请检查网络！");
			return;
		}
		new SignUpPostTask(pId, category).submitByPost(OfficeDetailActivity.this, new IResponseHandler() {

			@Override
			public void callback(String result) {
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						String massage = jsonObject.optString("message");
						// A local variable that hides the status field; the field stays unchanged.
						String status = jsonObject.optString("status");
						showToast(massage);
						if ("successful".equals(status)) {
							// Blocks a second submission during the 100 ms before this screen
							// closes.
							signUpBtn.setClickable(false);
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									// The jobs screen always opens with category "COMMON", even
									// for 24-hour posts.
									MineJobActivity.show(OfficeDetailActivity.this, MineJobTypeEnum.NO_ENROLL.name(), "COMMON");
									finish();
									progressBar.hideDialogForLoading();
								}
							}, 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFail(String reason) {
				super.onFail(reason);
				// The dialog hides on both fail and finish, so a failed request still clears the
				// loading dialog.
				progressBar.hideDialogForLoading();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressBar.hideDialogForLoading();
			}

			@Override
			public void onStartLoad() {
				super.onStartLoad();
				// The loading dialog is passed false as its second argument when it is shown.
				progressBar.showDialogForLoading(
						OfficeDetailActivity.this.getString(R.string.loading_title), false);
			}
		});
	}
}
