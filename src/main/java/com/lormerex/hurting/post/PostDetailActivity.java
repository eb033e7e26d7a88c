/*
 * Shows the detail screen for one job posting picked by a numeric id, lets the user sign up for it
 * with a chosen resume, and offers share, report, map, merchant and consultation shortcuts.
 * onCreate binds the views, then getOfficeDetail fetches the posting. Its success callback stores
 * the sign-up flags and passes the data to initData, which fills the page, schedules the share
 * popup and ends by calling ShowApplyLayout to set the sign-up button. Full-time postings
 * (category "WORK") and part-time postings (any other category) take separate branches throughout.
 * Tapping sign-up builds a two-page popup: page 0 confirms and submits, page 1 lists resumes from
 * the server, and both pages share the resumeInfoDto field and the isReceiverSMS flag that
 * signUpPost sends.
 */
package com.lormerex.hurting.post;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.Base64Utils;
import com.lormerex.framework.utils.other.TimeUtils;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.widget.HuntingDialog;
import com.lormerex.framework.utils.view.widget.HuntingDialog.HuntingDialogClickListenner;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.post.EnrollUserDto;
import com.lormerex.hurting.bean.post.PostLableDto;
import com.lormerex.hurting.bean.post.PostionInfo;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.constant.UmenCustomEvent;
import com.lormerex.hurting.customview.ChildViewPager;
import com.lormerex.hurting.enums.EduEnum;
import com.lormerex.hurting.enums.HuntStatus;
import com.lormerex.hurting.enums.SalaryEnum;
import com.lormerex.hurting.enums.UnitEnum;
import com.lormerex.hurting.enums.WorkYearEnum;
import com.lormerex.hurting.index.BusinessIndexActivity;
import com.lormerex.hurting.index.ConsultiveActivity;
import com.lormerex.hurting.index.ReportActivity;
import com.lormerex.hurting.login.LoginActivity;
import com.lormerex.hurting.map.GaodeMapActivity;
import com.lormerex.hurting.mine.EditPersonInfoActivity;
import com.lormerex.hurting.mine.resume.MineResumeListActivity;
import com.lormerex.hurting.mine.resume.bean.ResumeInfoDto;
import com.lormerex.hurting.post.adapter.MineResumeAdapter;
import com.lormerex.hurting.utils.CircleBitmapTranformer;
import com.lormerex.hurting.utils.CircleTransform;
import com.lormerex.hurting.utils.ShareUtils;
import com.lormerex.hurting.utils.UserInfoUtils;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *  帖子详情页
 */
public class PostDetailActivity extends HurtBaseActivity implements OnClickListener {

	private LinearLayout signUpBtn;
	private LinearLayout consultiveCv;
	private LinearLayout hasEnrollPersonCv;
	private LinearLayout postDetailsLayout;
	private LinearLayout workTimeCv;
	private LinearLayout businessAppraisalLayout;
	private LinearLayout detailsBusinessNameLayout;
	private LinearLayout detailsWorkSiteCv;
	private LinearLayout EnrollPersonLayout;
	private ViewGroup welfareLayout;
	
	/**
	 * Holds the loaded posting. It is null until getOfficeDetail succeeds, which is why most
	 * onClick branches check it before use.
	 */
	private PostionInfo postionInfo;
	private boolean isEnroll;//是否报名成功
	private boolean signUp;//是否报名
	private boolean isRefuse;//是否拒绝
	private boolean noPromise;//是否爽约
	private boolean isReceiverSMS;//是否接受短信
	private String status;
	/**
	 * Posting id read from the launching intent (0 if absent). It keys the detail request, the
	 * report screen, the share links and the sign-up request.
	 */
	private long messageId;
	
	
	/**
	 * Rebuilt by showSignUpWindow on every sign-up tap and dismissed by signUpPost once a sign-up
	 * succeeds.
	 */
	private PopupWindow popupWindow;
	/**
	 * Stays null until createPop runs 200 ms after the detail data arrives, so before then the
	 * share button opens nothing.
	 */
	private PopupWindow sharePop;
	
	
	private ImageView postDetailsBackReturnImg;
	private ImageView postDetailsShareImg;
	private ImageView postDetailsjuBaoImg;
	private ImageView businessTypeImg;
	private ImageView famousBusinessImg;
	private ImageView postTypeImg;
	private ImageView workDetailsBusinessImg;
	
	
	private TextView signUpBtnTxt;
	private TextView businessAppraisalCountTxt;
	private TextView detailNameTxt;
	private TextView detaiPriceTxt;
	private TextView detailReplyTimeTxt;
	private TextView businessNameTxt;
	private TextView workPlaceTxt;
	private TextView workContentTxt;
	private TextView linkPhoneTxt;
	private TextView linkManTxt;
	private TextView detailsWorkDateTxt;
	private TextView detailsWorkTimeTxt;
	private TextView precautionsTxt;
	private TextView totlaRating;
	private TextView weixinNumberTxt;
	private TextView qqNumberTxt;
	private TextView consultiveReplyContentTxt;
	private TextView consultiveTitleTxt;
	private TextView seeMoreConsultiveTxt;
	
	
	private TextView workspecialRequestTxt;
	private TextView workExperienceTxt;
	private TextView wrokPersonCountTxt;
	private TextView workDetailsLinkManTitleLayout;

	private View detailsDividerLine;
	
	//popwindow
	private TextView popResumeNameTxt ;
	private TextView consultiveTxt;
	private TextView callPhoneTxt;
	
	
	/**
	 * Starts this screen for one posting id. onCreate reads it back under the same "messageId"
	 * key, so the two must stay in step.
	 */
	public static void show(Context context, long messageId) {
		Intent intent = new Intent(context, PostDetailActivity.class);
		intent.putExtra("messageId", messageId);
		context.startActivity(intent);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_details);
		
		// Views are bound before the request starts because the request callbacks write into them.
		initView();
		// A missing extra falls back to 0, and that 0 is still sent to the server as "0".
		messageId = getIntent().getLongExtra("messageId",0);
		getOfficeDetail(String.valueOf(messageId));
	}
	
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void initView() {

		postDetailsBackReturnImg = (ImageView) findViewById(R.id.postDetailsBackReturnImg);
		postDetailsShareImg = (ImageView) findViewById(R.id.postDetailsShareImg);
		postDetailsjuBaoImg = (ImageView) findViewById(R.id.postDetailsjuBaoImg);
		businessTypeImg = (ImageView) findViewById(R.id.businessTypeImg);
		
		
		businessAppraisalCountTxt = (TextView) findViewById(R.id.businessAppraisalCountTxt);
		famousBusinessImg = (ImageView) findViewById(R.id.famousBusinessImg);
		detailNameTxt = (TextView) findViewById(R.id.detailNameTxt);
		detaiPriceTxt = (TextView) findViewById(R.id.detaiPriceTxt);
		detailReplyTimeTxt = (TextView) findViewById(R.id.detailReplyTimeTxt);
		welfareLayout = (ViewGroup) findViewById(R.id.welfareLayout);
		workPlaceTxt = (TextView) findViewById(R.id.workPlaceTxt);
		workContentTxt = (TextView) findViewById(R.id.workContentTxt);
		linkPhoneTxt = (TextView) findViewById(R.id.linkPhoneTxt);
		linkManTxt = (TextView) findViewById(R.id.linkManTxt);
		callPhoneTxt = (TextView) findViewById(R.id.callPhoneTxt);
		consultiveTxt = (TextView) findViewById(R.id.consultiveTxt);
		signUpBtn = (LinearLayout) findViewById(R.id.signUpBtn);
		signUpBtnTxt = (TextView) findViewById(R.id.signUpBtnTxt);
		businessNameTxt = (TextView) findViewById(R.id.businessNameTxt);
		postTypeImg = (ImageView) findViewById(R.id.postTypeImg);
		workDetailsBusinessImg = (ImageView) findViewById(R.id.workDetailsBusinessImg);
		hasEnrollPersonCv = (LinearLayout) findViewById(R.id.hasEnrollPersonCv);
		EnrollPersonLayout = (LinearLayout) findViewById(R.id.EnrollPersonLayout);
		detailsBusinessNameLayout = (LinearLayout) findViewById(R.id.detailsBusinessNameLayout);
		workDetailsLinkManTitleLayout = (TextView) findViewById(R.id.workDetailsLinkManTitleLayout);
		detailsWorkSiteCv = (LinearLayout) findViewById(R.id.detailsWorkSiteCv);
		//全职
		workspecialRequestTxt = (TextView) findViewById(R.id.workspecialRequestTxt);
		workExperienceTxt = (TextView) findViewById(R.id.workExperienceTxt);
		wrokPersonCountTxt = (TextView) findViewById(R.id.wrokPersonCountTxt);
		//兼职
		workTimeCv = (LinearLayout) findViewById(R.id.workTimeCv);
		detailsWorkDateTxt = (TextView) findViewById(R.id.detailsWorkDateTxt);
		detailsWorkTimeTxt = (TextView) findViewById(R.id.detailsWorkTimeTxt);
		precautionsTxt = (TextView) findViewById(R.id.precautionsTxt);
		postDetailsLayout = (LinearLayout) findViewById(R.id.postDetailsLayout);
		totlaRating = (TextView) findViewById(R.id.totlaRating);
		businessAppraisalLayout = (LinearLayout) findViewById(R.id.businessAppraisalLayout);
		weixinNumberTxt = (TextView) findViewById(R.id.weixinNumberTxt);
		qqNumberTxt = (TextView) findViewById(R.id.qqNumberTxt);
		detailsDividerLine = (View) findViewById(R.id.detailsDividerLine);
		consultiveCv = (LinearLayout) findViewById(R.id.consultiveCv);
		consultiveTitleTxt = (TextView) findViewById(R.id.consultiveTitleTxt);
		consultiveReplyContentTxt = (TextView) findViewById(R.id.consultiveReplyContentTxt);
		seeMoreConsultiveTxt = (TextView) findViewById(R.id.seeMoreConsultiveTxt);
		
		signUpBtn.setOnClickListener(this);
		// Keeps the sign-up button unclickable until the detail request succeeds. The success
		// callback in getOfficeDetail makes it clickable again just before initData runs.
		signUpBtn.setClickable(false);
		consultiveTxt.setOnClickListener(this);
		callPhoneTxt.setOnClickListener(this);
		detailsBusinessNameLayout.setOnClickListener(this);
		detailsWorkSiteCv.setOnClickListener(this);
		postDetailsBackReturnImg.setOnClickListener(this);
		postDetailsShareImg.setOnClickListener(this);
		postDetailsjuBaoImg.setOnClickListener(this);
		hasEnrollPersonCv.setOnClickListener(this);
		businessAppraisalLayout.setOnClickListener(this);
		seeMoreConsultiveTxt.setOnClickListener(this);
		
	}



	/**
	 * Fills every section of the page from one PostionInfo. It must run after signUp, isEnroll,
	 * isRefuse and noPromise are set, because the contact branch and ShowApplyLayout read them.
	 * Welfare chips and applicant avatars are added to their containers without removing earlier
	 * ones, so each call adds more views.
	 */
	private void initData(final PostionInfo messages) {
		
		postionInfo = new PostionInfo();
		postionInfo = messages;

		// The review count appears in the link label. onClick opens the review list only when this
		// count is above 0.
		businessAppraisalCountTxt.setText("查看该商家收到的评价("+postionInfo.getReviewCount()+")");
		detailNameTxt.setText(messages.getPostionInfo().getTitle());
		businessNameTxt.setText(messages.getPostionInfo().getCompanyName());
		// The consultation card shows only when the posting carries a consultation entry (getCa).
		// The merchant reply line is filled only when the answer text is non-empty.
		if(messages.getPostionInfo()!=null&&messages.getPostionInfo().getCa()!=null){
			consultiveCv.setVisibility(View.VISIBLE);
			//商家留言
			if(!TextUtils.isEmpty(messages.getPostionInfo().getCa().getAnswerContent())){
				consultiveReplyContentTxt.setText("商家回复:"+messages.getPostionInfo().getCa().getAnswerContent());
			}
			
			consultiveTitleTxt.setText(messages.getPostionInfo().getCa().getNickname()+":"+messages.getPostionInfo().getCa().getConsultContent());
			
		}else{
			consultiveCv.setVisibility(View.GONE);
		}
		
		if(messages.isFemousCompany()){
			famousBusinessImg.setVisibility(View.VISIBLE);
		}else{
			famousBusinessImg.setVisibility(View.GONE);
		}
		
		// The first digit of the publisher id picks the badge: "8…" shows the business icon and
		// "9…" the personal icon. Any other prefix leaves the image from the layout.
		if(messages.getPostionInfo().getPublishUserId().toString().startsWith("8")){
			
			businessTypeImg.setImageResource(R.drawable.img_business);
		}else if(messages.getPostionInfo().getPublishUserId().toString().startsWith("9")){
			
			businessTypeImg.setImageResource(R.drawable.img_personal);
		}
		// A missing score is shown as 5 points. For example, null gives "[综合评分]:5分" and a score of
		// 4 gives "[综合评分]:4分".
		totlaRating.setText("[综合评分]:"+(messages.getScore() == null ? "5分" : messages.getScore()+"分"));
		
		workPlaceTxt.setText(messages.getWorkAddress().getAddress());
		// The avatar URL is Config.imageUri followed by the stored picture path. Picasso shows
		// no_logo while loading and on error, cropped to a circle.
		Picasso.with(this).load(Config.imageUri + messages.getPostionInfo().getHeadPicture())
				.transform(new CircleBitmapTranformer()).placeholder(R.drawable.no_logo)
				.error(R.drawable.no_logo).into(workDetailsBusinessImg);
		// The Handler is created on the main thread, so the task runs there 200 ms later. It hides
		// the loading dialog once more and builds the share popup from the same data.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				progressBar.hideDialogForLoading();
				// 分享
				createPop(messages);
			}
		}, 200);

		// "WORK" marks a full-time posting. This branch hides the phone and messenger rows and the
		// work-time card, and labels the contact as the publisher.
		if (messages.getPostionInfo().getCategory().equals("WORK")) {
			//全职布局
			workspecialRequestTxt.setVisibility(View.VISIBLE);
			workDetailsLinkManTitleLayout.setText("发布人");
			//发布人 没有联系电话
			linkManTxt.setText("发布人:" + messages.getWorkAddress().getLinkName());
			linkPhoneTxt.setVisibility(View.GONE);
			weixinNumberTxt.setVisibility(View.GONE);
			qqNumberTxt.setVisibility(View.GONE);
			//工资
			detaiPriceTxt.setText("" + SalaryEnum.getValues(messages.getPostionInfo().getWage().intValue()));
			// 时间戳
			detailReplyTimeTxt.setVisibility(View.GONE);
			// 工作内容
			workContentTxt.setText("工作内容:\n" + messages.getWorkDetail().getWorkDesc());
			//拨打联系方式
			callPhoneTxt.setVisibility(View.GONE);
			
			detailsDividerLine.setVisibility(View.GONE);
			
			
			workTimeCv.setVisibility(View.GONE);
			postTypeImg.setImageResource(R.drawable.img_fulltime_work);
			// Welfare is a comma-separated string, so "a,b" becomes two chips. An empty value adds
			// no chips.
			if(!TextUtils.isEmpty(messages.getWorkDetail().getWelfare())){
				String[] lables = messages.getWorkDetail().getWelfare().split(",");
				showFullTimeLable(lables);
			}
			// Each requirement starts as "不限" (unrestricted) and is replaced only when the posting
			// supplies a value.
			String gender = "不限";
			String age = "不限";
			String workExpri = "不限";
			if(!TextUtils.isEmpty(messages.getWorkDetail().getSexClaim())){
				// Any non-empty sex claim other than "W" is shown as male.
				if("W".equals(messages.getWorkDetail().getSexClaim())){
					gender = "女";	
				}else{
					gender ="男";
				}
			}
			if(!TextUtils.isEmpty(messages.getWorkDetail().getAgeClaim())){
				age=messages.getWorkDetail().getAgeClaim();
			}
			if(!TextUtils.isEmpty(messages.getWorkDetail().getWorkYearClaim())){
				// The work-year claim must be a numeric code. It is parsed with parseInt, which
				// throws on non-numeric text, and then mapped through WorkYearEnum.
				workExpri = WorkYearEnum.getValues(Integer.parseInt(messages.getWorkDetail().getWorkYearClaim()));
			}
			// Builds text such as "特殊要求:\n性别:女、年龄:不限、工作经验:不限", then adds education and the
			// free-text claim only when they are present.
			StringBuilder specialRequestStr = new StringBuilder("特殊要求:\n");
			specialRequestStr.append("性别:"+gender);
			specialRequestStr.append("、年龄:"+age);
			specialRequestStr.append("、工作经验:"+workExpri);
			if(!TextUtils.isEmpty(messages.getWorkDetail().getEduClaim())){
				specialRequestStr.append("、学历要求:"+EduEnum.getValues(messages.getWorkDetail().getEduClaim()));
			}
			if(!TextUtils.isEmpty(messages.getWorkDetail().getOtherClaim())){
				specialRequestStr.append("。"+messages.getWorkDetail().getOtherClaim());
			}

			workExperienceTxt.setText(workExpri);
			workspecialRequestTxt.setText(specialRequestStr.toString());
			// Shows the planned head count and the valid application count. For example, 10 and 3
			// give "招聘10人/(已投递3人)".
			wrokPersonCountTxt.setText("招聘" + messages.getPostionInfo().getPersonalNumber()+ "人/(已投递"+messages.getSignValidNumber()+"人)");
			// 时间戳
			detailReplyTimeTxt.setVisibility(View.GONE);
			//显示报名人
			hasEnrollPersonCv.setVisibility(View.VISIBLE);
			precautionsTxt.setText("如发现岗位包含虚假、诈骗信息，请向我们举报！免费服务热线：400-123-4567,客服QQ:12345678");
		} else {
			
			//如果是商家已获取报名信息
			if (!signUp && isEnroll ) {
				linkPhoneTxt.setVisibility(View.VISIBLE);
				linkPhoneTxt.setText("联系电话:" + postionInfo.getWorkAddress().getLinkPhone());
				if (!TextUtils.isEmpty(postionInfo.getWorkAddress().getLinkWechat())) {
					weixinNumberTxt.setVisibility(View.VISIBLE);
					weixinNumberTxt.setText("微信号:" + postionInfo.getWorkAddress().getLinkWechat());
				} else {
					weixinNumberTxt.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(postionInfo.getWorkAddress().getLinkQQ())) {
					qqNumberTxt.setVisibility(View.VISIBLE);
					qqNumberTxt.setText("QQ号:" + postionInfo.getWorkAddress().getLinkQQ());
				} else {
					qqNumberTxt.setVisibility(View.GONE);
				}
			} else {
				// Only an 11-character phone is masked, keeping the first three and last four
				// characters: "12345678901" becomes "123****8901". Any other length leaves the row
				// with its layout text.
				if (!TextUtils.isEmpty(postionInfo.getWorkAddress().getLinkPhone()) && postionInfo.getWorkAddress().getLinkPhone().length() == 11) {
					String phone = postionInfo.getWorkAddress().getLinkPhone().substring(0, 3) + "****" + postionInfo.getWorkAddress().getLinkPhone().substring(7, 11);
					linkPhoneTxt.setText("联系电话:" + phone);
				}

				weixinNumberTxt.setText("微信号:报名成功即可查看微信号");
				qqNumberTxt.setText("QQ号:报名成功即可查看QQ");
			}
			
			
			
			//显示报名要求
				String request = "";
				if(messages!=null&&messages.getClaim()!=null){
					if(messages.getClaim().getAgeMin()!=null&&messages.getClaim().getAgeMax()!=null){
						request+="年龄:" + messages.getClaim().getAgeMin()
								+ "~" + messages.getClaim().getAgeMax()+",";
					}
					if(!TextUtils.isEmpty(messages.getClaim().getSex())){
						if("W".equals(messages.getClaim().getSex())){
							request+="性别:女,";
						}else{
							request+="性别:男,";
						}
					}
					if(messages.getClaim().getBodyHeightMin()!=null&&messages.getClaim().getBodyHeightMax()!=null){
						request+="身高要求:" + messages.getClaim().getBodyHeightMin() + "~"
								+ messages.getClaim().getBodyHeightMax()+",";
					}
					if(messages.getClaim().getBodyWeightMin()!=null&&messages.getClaim().getBodyWeightMax()!=null){
						request+="体重要求:" + messages.getClaim().getBodyWeightMin()
								+ "~" + messages.getClaim().getBodyWeightMax()+",";
					}
				}
				if(TextUtils.isEmpty(request)){
					workspecialRequestTxt.setVisibility(View.GONE);
				}else{
					workspecialRequestTxt.setVisibility(View.VISIBLE);
					workspecialRequestTxt.setText("特殊要求:\n"+request);
				}
			
			wrokPersonCountTxt.setText("招聘" + messages.getPostionInfo().getPersonalNumber() + "人(已报名"
					+ messages.getSignValidNumber() + "人)");
			workExperienceTxt.setVisibility(View.GONE);
			workDetailsLinkManTitleLayout.setText("联系方式");
			linkManTxt.setText("联系人:" + messages.getWorkAddress().getLinkName());
			hasEnrollPersonCv.setVisibility(View.VISIBLE);
			detailReplyTimeTxt.setVisibility(View.VISIBLE);
			callPhoneTxt.setVisibility(View.VISIBLE);
			// Only label ids 1 to 4 produce chips. Other ids are skipped inside
			// showPartTimeLables.
			showPartTimeLables(messages.getLables());
			//兼职岗位详情
			detaiPriceTxt.setText(messages.getPostionInfo().getWage().intValue()+"元/"+ UnitEnum.getValues(messages.getParttimeInfo().getUnit()));
			// A reply time of 0 hours means applicants are accepted on sign-up. Any other value N
			// is shown as "N小时回复".
			detailReplyTimeTxt.setText(messages.getParttimeInfo().getReplyHour() == 0 ? "报名即录取" : messages.getParttimeInfo().getReplyHour() + "小时回复");
			workContentTxt.setText("工作内容:\n" + messages.getParttimeInfo().getWorkDesc());
		}

		// Draws at most the first five applicant avatars, so 8 applicants give 5 avatars and 3
		// give 3. A null or empty list hides the card, overriding the VISIBLE set in both branches
		// above.
		if(messages.getSignUsers()!=null&&messages.getSignUsers().size()>0){
			hasEnrollPersonCv.setVisibility(View.VISIBLE);
			
			if(messages.getSignUsers().size()>5){
				for(int i=0 ; i < 5 ; i++){
					setEnrollPersonHeadImg(messages.getSignUsers().get(i).getHeadPicture());
				}
			}else{
				for(int i=0 ; i < messages.getSignUsers().size() ; i++){
					setEnrollPersonHeadImg(messages.getSignUsers().get(i).getHeadPicture());
				}
			}
		}else{
			hasEnrollPersonCv.setVisibility(View.GONE);
		}
		
		//工作日期
		if (messages.getPostionInfo().getCategory().contains("SINGLE")) {
			// A single-day posting shows the start date with its weekday, plus start and stop
			// clock times taken from the two timestamps.
			String workData = TimeUtils.getFormatTime(messages.getParttimeInfo().getWorkStartTime(), "yyyy.MM.dd");
			String week = TimeUtils.getFormatTime(messages.getParttimeInfo().getWorkStartTime(), "E");
			String workStartTime = TimeUtils.getFormatTime(messages.getParttimeInfo().getWorkStartTime(), "HH:mm");
			String workStopTime = TimeUtils.getFormatTime(messages.getParttimeInfo().getWorkStopTime(), "HH:mm");

			detailsWorkDateTxt.setText("工作日期：" + workData + "(" + week + ")");
			detailsWorkTimeTxt.setText("工作时间：" + workStartTime + "~" + workStopTime);
		} else if (messages.getPostionInfo().getCategory().contains("SEVERAL")) {
			// A multi-day posting shows a date range and the daily hours, both taken from the same
			// start and stop timestamps.
			String startDate = TimeUtils.getFormatTime(messages.getParttimeInfo().getWorkStartTime(), "yyyy.MM.dd");
			String stopDate = TimeUtils.getFormatTime(messages.getParttimeInfo().getWorkStopTime(), "yyyy.MM.dd");
			detailsWorkDateTxt.setText("工作日期：" + startDate + "~" + stopDate);
			String startHour = TimeUtils.getFormatTime(Long.valueOf(messages.getParttimeInfo().getWorkStartTime()), "HH:mm");
			String stopHour = TimeUtils.getFormatTime(Long.valueOf(messages.getParttimeInfo().getWorkStopTime()), "HH:mm");
			detailsWorkTimeTxt.setText("工作时间：" + startHour + "~" + stopHour);
		}
		//显示tips
		if (messages.getPostionInfo().getCategory().equals("SINGLE_ALREADY")) {
			//单天已
			postTypeImg.setImageResource(R.drawable.img_paidpart_parttime_work);
			precautionsTxt.setText("该岗位为预付工资兼职，商家已将工资支付到平台。报名后建议联系商家确认。如发现岗位需要缴纳费用或岗位信息虚假，请向我们举报！免费服务热线：400-123-4567,客服QQ:12345678");
		} else if (messages.getPostionInfo().getCategory().equals("SEVERAL_ALREADY")) {
			//多天已
			postTypeImg.setImageResource(R.drawable.img_paidpart_parttime_work);
			precautionsTxt.setText("该岗位为预付工资兼职，商家已将工资支付到平台。报名后建议联系商家确认。如发现岗位需要缴纳费用或岗位信息虚假，请向我们举报！免费服务热线：400-123-4567,客服QQ:12345678");
		} else if (messages.getPostionInfo().getCategory().equals("SINGLE")) {
			//单天
			postTypeImg.setImageResource(R.drawable.img_odinary_parttime_workpng);
			precautionsTxt.setText("该岗位为商家发布的兼职招聘信息，请确认保险及工资。报名后建议联系商家确认。如发现岗位需要缴纳费用或岗位信息虚假，请向我们举报！免费服务热线：400-123-4567,客服QQ:12345678");
		} else if (messages.getPostionInfo().getCategory().equals("SEVERAL")){
			//多天
			postTypeImg.setImageResource(R.drawable.img_odinary_parttime_workpng);
			precautionsTxt.setText("该岗位为商家发布的兼职招聘信息，请确认保险及工资。报名后建议联系商家确认。如发现岗位需要缴纳费用或岗位信息虚假，请向我们举报！免费服务热线：400-123-4567,客服QQ:12345678");
		}

		// Runs last, so the button reflects the flags and status already stored for this posting.
		ShowApplyLayout(messages);

	}




	/**
	 * 显示福利标签
	 * @param lables  福利字符串
	 */
	private void showFullTimeLable(String[] lables) {
		// A null array adds nothing. Each label becomes a white 13sp TextView chip with 20 px side
		// padding and 5/10 px left/right margins, added to welfareLayout.
		if (lables != null) {
			for (int i = 0; i < lables.length; i++) {
				TextView welfareTxt = new TextView(this);
				welfareTxt.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				welfareTxt.setTextSize(13);
				welfareTxt.setTextColor(getResources().getColor(R.color.white));
				welfareTxt.setPadding(20, 0, 20, 0);
				layoutParams.leftMargin = 5;
				layoutParams.rightMargin = 10;
				// These LinearLayout params replace the plain params set a few lines above, and
				// they are also passed to addView.
				welfareTxt.setLayoutParams(layoutParams);
				welfareTxt.setText(lables[i]);
				welfareTxt.setBackgroundResource(R.drawable.shape_wealf);
				welfareLayout.addView(welfareTxt, layoutParams);
			}
			return;
		}

	}
	
	
	/**
	 * Each call adds one 100x100 px circular avatar with 10 px side margins to EnrollPersonLayout.
	 * The picture path is prefixed with Config.imageUri, and default_img shows while loading and
	 * on error.
	 */
	private void setEnrollPersonHeadImg(String headImg) {
		ImageView image = new ImageView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(100, 100);
		lp.setMargins(10, 0, 10, 0);
		image.setLayoutParams(lp);
		image.setScaleType(ScaleType.CENTER_CROP);
		Picasso.with(this).load(Config.imageUri + headImg).error(R.drawable.default_img)
				.placeholder(R.drawable.default_img).transform(new CircleTransform()).into(image);
		EnrollPersonLayout.addView(image);
	}
	
	//显示福利标签
	private void showPartTimeLables(final List<PostLableDto> lables) {
		
		// A null list adds nothing, and the chips are styled the same way as in showFullTimeLable.
		if (lables != null) {
			for (int i = 0; i < lables.size(); i++) {
				TextView welfareTxt = new TextView(this);
				welfareTxt.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				welfareTxt.setTextSize(13);
				welfareTxt.setTextColor(getResources().getColor(R.color.white));
				welfareTxt.setPadding(20, 0, 20, 0);
				layoutParams.leftMargin = 5;
				layoutParams.rightMargin = 10;
				welfareTxt.setLayoutParams(layoutParams);
				// The id is compared as text through "" + id, so the check works for a numeric or
				// a string id. Ids 1 to 4 map to four fixed welfare names.
				if ("1".equals("" + lables.get(i).getLableId())) {
					welfareTxt.setText("餐补");
					welfareTxt.setBackgroundResource(R.drawable.shape_wealf);
					welfareLayout.addView(welfareTxt, layoutParams);
				} else if ("2".equals("" + lables.get(i).getLableId())) {
					welfareTxt.setText("车补");
					welfareTxt.setBackgroundResource(R.drawable.shape_wealf);
					welfareLayout.addView(welfareTxt, layoutParams);
				} else if ("3".equals("" + lables.get(i).getLableId())) {
					welfareTxt.setText("保险");
					welfareTxt.setBackgroundResource(R.drawable.shape_wealf);
					welfareLayout.addView(welfareTxt, layoutParams);
				} else if ("4".equals("" + lables.get(i).getLableId())) {
					welfareTxt.setText("提成");
					welfareTxt.setBackgroundResource(R.drawable.shape_wealf);
					welfareLayout.addView(welfareTxt, layoutParams);
				}
			}
			return;
		}

	}

	/**
	 * DESC:显示报名按钮
	 * @param messages
	 */
	private void ShowApplyLayout(PostionInfo messages) {
		if (noPromise) {
			signUpBtn.setEnabled(false);
			signUpBtn.setClickable(false);
			signUpBtnTxt.setText("已爽约");
		} else if (isRefuse) {
			signUpBtn.setEnabled(false);
			signUpBtn.setClickable(false);
			signUpBtnTxt.setText("已拒绝");
		} else if (!signUp) {
			signUpBtn.setEnabled(false);
			signUpBtn.setClickable(false);
			signUpBtnTxt.setText("已报名");
		} else {
			// Any of these four status codes counts as full and disables the button for both
			// categories.
			if ("SIGN_UP_FULL".equals(messages.getPostionInfo().getStatus()) || "HOUR_24_SIGN_UP_FULL".equals(messages.getPostionInfo().getStatus())
					|| "VERIFI_FULL".equals(messages.getPostionInfo().getStatus()) || "HOUR_24_VERIFI_FULL".equals(messages.getPostionInfo().getStatus())) {
				signUpBtn.setEnabled(false);
				signUpBtn.setClickable(false);
				signUpBtnTxt.setText("已报满");
			} else {
				// Every full-time status except "CLOSE" ends with an enabled "我要报名" button.
				if (messages.getPostionInfo().getCategory().equals("WORK")) {
					//全职
					if ("CLOSE".equals(messages.getPostionInfo().getStatus())) {
						signUpBtn.setEnabled(false);
						signUpBtn.setClickable(false);
						signUpBtnTxt.setText("已失效");
					} else if ("PUBLISH_ING".equals(messages.getPostionInfo().getStatus()) || "HOUR_24".equals(messages.getPostionInfo().getStatus())) {
						signUpBtn.setClickable(true);
						signUpBtn.setEnabled(true);
						signUpBtnTxt.setText("我要报名");
						
					} else if ("WORK_ING".equals(messages.getPostionInfo().getStatus())) {
						signUpBtn.setEnabled(true);
						signUpBtn.setClickable(true);
						signUpBtnTxt.setText("我要报名");
					} else {
						signUpBtn.setEnabled(true);
						signUpBtn.setClickable(true);
						signUpBtnTxt.setText("我要报名");
					}
				} else {
					//兼职
					if (messages.getParttimeInfo().getWorkStopTime() < System.currentTimeMillis()) {
						signUpBtn.setEnabled(false);
						signUpBtn.setClickable(false);
						signUpBtnTxt.setText("已结束");
					} else if ("CLOSE".equals(messages.getPostionInfo().getStatus())) {
						signUpBtn.setEnabled(false);
						signUpBtn.setClickable(false);
						signUpBtnTxt.setText("已失效");
					} else if ("PUBLISH_ING".equals(messages.getPostionInfo().getStatus()) || "HOUR_24".equals(messages.getPostionInfo().getStatus())) {
						signUpBtn.setClickable(true);
						signUpBtn.setEnabled(true);
						signUpBtnTxt.setText("我要报名");
					} else {
						signUpBtn.setEnabled(true);
						signUpBtn.setClickable(true);
						signUpBtnTxt.setText("我要报名");
					}
				}
			}
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// The click is reported to the analytics agent before the code decides which view was
		// clicked.
		VdsAgent.onClick(this, v);
		if (v == signUpBtn) {
			// status is mapped through HuntStatus, and only SIGN_UP_FULL stops here with its
			// description as a toast.
			HuntStatus huntStaus = HuntStatus.getStatusByDesc(status);
			if(huntStaus!=null&&huntStaus==HuntStatus.SIGN_UP_FULL){
				showToast(huntStaus.desc);
			}else{
				// Sign-up needs a login token first and then an ID number. A missing token opens
				// the login screen, and a missing ID number opens the profile editor, each ending
				// the handler.
				if (TextUtils.isEmpty(UserInfoUtils.getMszsToken())) {
					LoginActivity.show(this, 1);
					return;
				}
				//完善了资料就能报名
				if (TextUtils.isEmpty(UserInfoUtils.getIdNum())) {
					showToast("请先完善资料");
					Intent intent = new Intent(PostDetailActivity.this,EditPersonInfoActivity.class);
					startActivity(intent);
					return;
				}
				// Builds a new popup on every tap, shows it at the bottom and dims the window to
				// half. The popup's dismiss listener restores full opacity.
				showSignUpWindow();
				VdsAgent.showAtLocation(popupWindow,postDetailsLayout, Gravity.BOTTOM, 0, 0);
				
				backgroundAlpha(0.5);// 设置背景层透明度
				
			}

		} else if (v == consultiveTxt && postionInfo != null) {
			//咨询商家
			MobclickAgent.onEvent(this, UmenCustomEvent.zixun);
			ConsultiveActivity.showActivity(this, ""+postionInfo.getPostionInfo().getId());
		} else if (v == callPhoneTxt) {
			// Uses the same rule as the contact rows: the call dialog appears only when signUp is
			// false and isEnroll is true. Dialing starts only from the dialog's right button.
			if(!signUp&&isEnroll){
				HuntingDialog huntingDialog =new HuntingDialog(this, "拨打电话", postionInfo.getWorkAddress().getLinkPhone()+"拨打电话吗？", "取消", "确定");
				huntingDialog.setDialogClickListenner(new HuntingDialogClickListenner() {
					
					@Override
					public void rightBtnClick() {
						// ACTION_CALL dials at once instead of opening the dialer, and it needs
						// the CALL_PHONE permission.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + postionInfo.getWorkAddress().getLinkPhone()));
						startActivity(intent);
					}
					
					@Override
					public void leftBtnClick() {
					}
				});
				huntingDialog.showDialog();
			}else{
				showToast("报名成功方可联系商家！");
			}
		} else if (v == detailsBusinessNameLayout) {
			//对应的商家
			if (!(postionInfo == null)) {
				MobclickAgent.onEvent(this, UmenCustomEvent.shangjiazhuye);
				BusinessIndexActivity.showActivity(this, postionInfo.getPostionInfo().getPublishUserId(),false);
			}
			
		} else if (v == detailsWorkSiteCv) {
			//查看对应路线
			if (!(postionInfo == null)) {
				MobclickAgent.onEvent(this, UmenCustomEvent.chakanluxian);
				Intent intent = new Intent(PostDetailActivity.this, GaodeMapActivity.class);
				Bundle bundle = new Bundle();
				// The whole PostionInfo goes into the map intent as a Serializable extra under the
				// key "postionInfo".
				bundle.putSerializable("postionInfo", postionInfo);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			
		}else if(v==postDetailsBackReturnImg){
			finish();
		}else if(v==postDetailsShareImg){
			MobclickAgent.onEvent(this, UmenCustomEvent.fenxianggangwei);
			// 分享弹窗在详情加载完成后才创建
			if (sharePop != null) {
				VdsAgent.showAtLocation(sharePop,postDetailsLayout, Gravity.BOTTOM, 0, 0);
				backgroundAlpha(0.5);// 设置背景层透明度
			}
		}else if (v==postDetailsjuBaoImg){
			//举报
			if(!(postionInfo==null)){
				MobclickAgent.onEvent(this, UmenCustomEvent.woyaojubao);
				Intent intent=new Intent(PostDetailActivity.this,ReportActivity.class);
				// The report screen gets the id from messageId under the key "postId", not from
				// postionInfo.
				intent.putExtra("postId", messageId);
				startActivity(intent);
			}
		}else if(v==hasEnrollPersonCv && postionInfo!=null){
			MobclickAgent.onEvent(this, UmenCustomEvent.yibaomingrenyuan);
			// The cast needs getSignUsers to return an ArrayList at runtime. Any other List type
			// would throw ClassCastException here.
			HasEnrollPersonActivity.showActivity(this, (ArrayList<EnrollUserDto>) postionInfo.getSignUsers());
		}else if(v==businessAppraisalLayout){//查看对应评价
			// Reviews open only when the count is known and positive.
			if(postionInfo!=null && postionInfo.getReviewCount()!=null && postionInfo.getReviewCount() > 0){
				MobclickAgent.onEvent(this, UmenCustomEvent.shangjiapingjia);
				BusinessAppraisalActivity.showActivity(this, postionInfo.getPostionInfo().getPublishUserId(), postionInfo.getPostionInfo().getHeadPicture(), postionInfo.getPostionInfo().getCompanyName(),postionInfo.getScore());
			}
		}else if(v==seeMoreConsultiveTxt && postionInfo!=null){
			ConsultiveActivity.showActivity(this, ""+postionInfo.getPostionInfo().getId());
		}
	}

	/**
	 * Builds the share popup, a three-column grid of five targets. The name and logo arrays must
	 * keep the same length and order, because the clicked position picks the share call.
	 */
	private void createPop(final PostionInfo message) {

		final  String[] name = { "微信好友", "微信朋友圈", "新浪微博", "QQ好友", "QQ空间" };
		final int[] logo = { R.drawable.logo_weichat,R.drawable.logo_weichat_cir,
				R.drawable.logo_sina_weibo, R.drawable.logo_qq_friends, R.drawable.logo_qq_qzone };
		List<Map<String, Object>> contents = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < name.length; i++) {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("logo", logo[i]);
			map.put("name", name[i]);
			contents.add(map);
		}

		View shareView = LayoutInflater.from(this).inflate(R.layout.pop_window_share_view, null);
		GridView gridView = (GridView) shareView.findViewById(R.id.share_gridview);
		TextView cancle = (TextView) shareView.findViewById(R.id.cancel);

		SimpleAdapter adapter = new SimpleAdapter(this, contents, R.layout.pop_window_share_item, new String[] { "logo", "name" },
				new int[] { R.id.share_iv, R.id.share_txt });
		gridView.setNumColumns(3);
		gridView.setAdapter(adapter);
		// Title and text are fixed when the popup is built. For example, a wage of 100 puts
		// "100元一/次" into the text.
		final String title = message.getPostionInfo().getTitle() + ",约吗？";
		final String content = "我在示例应用发现了一个兼职：" + message.getPostionInfo().getWage() 
				+ "元一/次,地点就在" + message.getWorkAddress().getAddress() + "。赶紧报名跟我一起做兼职吧！";
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				// Positions 0 to 4 follow the order of name. Each target gets the same title, the
				// same text and a link whose query carries messageId encoded as Base64.
				switch (position) {
				case 0:
					ShareUtils.shareWeixin(PostDetailActivity.this, title, content, "http://static.example/activity/job.html?info="
							+ Base64Utils.encodingString(messageId + ""), null);
					break;
				case 1:
					ShareUtils.shareWeixinCircle(PostDetailActivity.this, title, content, "http://static.example/activity/job.html?info="
							+ Base64Utils.encodingString(messageId + ""), null);
					break;
				case 2:
					ShareUtils.shareWeibo(PostDetailActivity.this, title, content, "http://static.example/activity/job.html?info="
							+ Base64Utils.encodingString(messageId + ""), null);
					break;
				case 3:
					ShareUtils.shareQQFriends(PostDetailActivity.this, title, content, "http://static.example/activity/job.html?info="
							+ Base64Utils.encodingString(messageId + ""), null);
					break;
				case 4:
					ShareUtils.shareQQZqone(PostDetailActivity.this, title, content, "http://static.example/activity/job.html?info="
							+ Base64Utils.encodingString(messageId + ""), null);
					break;

				default:
					break;
				}
			}
		});

		// Created unfocusable, but setFocusable(true) below changes that. With a background
		// drawable set, a touch outside closes it, and onDismiss brings the window back to full
		// opacity.
		sharePop = new PopupWindow(shareView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
		sharePop.setBackgroundDrawable(new ColorDrawable());
		sharePop.setOutsideTouchable(true);
		sharePop.setAnimationStyle(R.style.mystyle);
		sharePop.setFocusable(true);
		sharePop.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		cancle.setOnClickListener(new OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// dismiss also fires the OnDismissListener above, so opacity is restored there as
				// well.
				sharePop.dismiss();
				backgroundAlpha(1f);
			}
		});

	}

	/**
	 * 设置背景透明度
	 * 
	 * @param alpha
	 */
	public void backgroundAlpha(double alpha) {
		// Dims or restores the whole activity window through its alpha attribute: 0.5 while a
		// popup is open and 1 when it closes. The double is narrowed to float.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = (float) alpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}
	
	private final void getOfficeDetail(final String pId) {

		// Without a network the request is skipped and the loading dialog never appears, so the
		// page stays unfilled and the sign-up button stays unclickable.
		if (!NetHelper.isNetworkAvailable()) {
			ToastUtil.show(this, "当前网络不稳定，请检查网络！");
		} else {
			progressBar.showDialogForLoading(getString(R.string.loading_title), true);
			api.queryPostionDetails(this, pId, new ActionCallback<ApiResponse<PostionInfo>>() {

				@Override
				public void success(ApiResponse<PostionInfo> data) {
					progressBar.hideDialogForLoading();

					if (data != null) {

						// Sets up sharing with the posting title followed by the job link, whose
						// query carries messageId encoded as Base64.
						ShareUtils.initUmShare(data.getData().getPostionInfo().getTitle() + "http://static.example/activity/job.html?info=" + Base64Utils.encodingString(messageId + ""));

						isRefuse = data.isRefuse();
						noPromise = data.isNoPromise();
						// With no login token, signUp is forced to true. The button then shows
						// "我要报名", and a tap leads to the login screen instead of a disabled "已报名".
						if (TextUtils.isEmpty(UserInfoUtils.getMszsToken())) {
							signUp = true;
						} else {
							signUp = data.isSignUp();
						}
						// All four flags are set before initData, because its contact rows and
						// ShowApplyLayout read them.
						isEnroll = data.isEnroll();
						// 初始化数据
						signUpBtn.setClickable(true);
						initData(data.getData());

					}

				}

				@Override
				public void faile(String reason) {
					progressBar.hideDialogForLoading();
					showToast(reason);
				}
			});
		}

	}
	/**
	 * Resume chosen for submission. It is set by a tap in the resume list, or by picking the first
	 * resume when the list loads, and the submit button reads it. As a field, it keeps its value
	 * between popup openings.
	 */
	ResumeInfoDto resumeInfoDto;
	/**
	 * 点击报名则弹出报名信息填写，显示信息列表，另外自动回复列表等
	 */
	private void showSignUpWindow(){
		
		View view = LayoutInflater.from(this).inflate(R.layout.pop_sign_up, null);
		WindowManager wm = this.getWindowManager();

		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// The popup spans the screen width and half the screen height plus 50 px. On a 1080x1920
		// screen that is 1080 by 1010.
		popupWindow = new PopupWindow(postDetailsLayout,  width, height * 1 / 2 + 50);
		
		popupWindow.setContentView(view);
		popupWindow.setFocusable(true);
		// 设置点击窗口外边窗口消失
		Drawable drable = getResources().getDrawable(R.color.white);
		popupWindow.setBackgroundDrawable(drable);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		final ChildViewPager pagger = (ChildViewPager) view.findViewById(R.id.signUpPopVp);
		final ImageView leftBtnImg = (ImageView) view.findViewById(R.id.leftBtnImg);
		final TextView centerTitleTxt = (TextView)view.findViewById(R.id.centerTitleTxt);
		final TextView editResumeInfoTxt =(TextView)view.findViewById(R.id.editResumeInfoTxt);
		//修改弹窗头部背景色
		LinearLayout signUpInfoTopLayout = (LinearLayout)view.findViewById(R.id.signUpInfoTopLayout);

		signUpInfoTopLayout.setBackgroundResource(R.drawable.shape_blue_color);

		// Page 0 is the confirmation form and page 1 the resume list. The order matters, because
		// the buttons and listeners below switch pages by index.
		final List<View> views = new ArrayList<View>();
		View signUpInfoView = getInfoView(pagger);
		views.add(signUpInfoView);
		View resumeListView = getResumeListView(pagger);
		views.add(resumeListView);
		pagger.setAdapter(new SignUpInfoAdapter(views));
		
		editResumeInfoTxt.setOnClickListener(new OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				MineResumeListActivity.showActivity(PostDetailActivity.this);
			}
		});
		
		leftBtnImg.setOnClickListener(new OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// views.size() - 2 is 0 with two pages. On the first page the back button closes
				// the popup, and on the second it returns to page 0.
				if (pagger.getCurrentItem() == ((List<View>) views).size() - 2) {
					popupWindow.dismiss();
				} else if (pagger.getCurrentItem() == 1) {
					pagger.setCurrentItem(0, true);
				}

			}
		});

		pagger.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Swaps the header icon, the title and the edit-resume link when the selected page
				// changes. The listener fires only on a change, not for the first page shown.
				if (arg0 == ((List<View>) views).size() - 2) {
					leftBtnImg.setImageResource(R.drawable.close_pop_btn);
					centerTitleTxt.setText("投递确认");
					editResumeInfoTxt.setVisibility(View.GONE);
				} else if (arg0 == 1) {
					leftBtnImg.setImageResource(R.drawable.btn_return_white);
					centerTitleTxt.setText("请选择投递简历");
					editResumeInfoTxt.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	/**
	 * 信息确认布局
	 * @return
	 */
	private View getInfoView(final ViewPager pagger) {
		// Builds the confirmation page. It reads postionInfo directly, so it relies on the detail
		// having loaded; the sign-up button only becomes clickable after a successful load.
		View signUpInfoView = LayoutInflater.from(this).inflate(R.layout.view_sign_up_info, null);

		ScrollView signUpInfoScrollView = (ScrollView) signUpInfoView.findViewById(R.id.signUpInfoScrollView);
		
		Button signUpSubmitBtn = (Button) signUpInfoView.findViewById(R.id.signUpSubmitBtn);
		
		TextView signUpInfoPostTitleTxt = (TextView) signUpInfoView.findViewById(R.id.signUpInfoPostTitleTxt);
		
		TextView signUpInfoPostWageOrTimeTxt = (TextView) signUpInfoView.findViewById(R.id.signUpInfoPostWageOrTimeTxt);
		
		TextView signUpInfoPostPlaceTxt = (TextView) signUpInfoView.findViewById(R.id.signUpInfoPostPlaceTxt);
		
		LinearLayout selectResumeLayout = (LinearLayout) signUpInfoView.findViewById(R.id.selectResumeLayout);

		ToggleButton isReceiverSMSTb = (ToggleButton) signUpInfoView.findViewById(R.id.isReceiverSMSTb);
		
		popResumeNameTxt = (TextView) signUpInfoView.findViewById(R.id.popResumeNameTxt);
		
		final EditText signUpBeizhuEdit = (EditText) signUpInfoView.findViewById(R.id.signUpBeizhuEdit);
		signUpInfoScrollView.scrollTo(0, 100);
		if (!(postionInfo == null) && !(postionInfo.getWorkAddress() == null)) {
			signUpInfoPostPlaceTxt.setText(postionInfo.getWorkAddress().getAddress());
		}
		// Seeds the flag from the toggle's starting state, so an untouched toggle is sent as
		// shown. The listener keeps the flag in step afterwards.
		isReceiverSMS = isReceiverSMSTb.isChecked();
		isReceiverSMSTb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			@Instrumented
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				VdsAgent.onCheckedChanged(this, button,isChecked);
				isReceiverSMS = isChecked;
			}
		});
		
		signUpInfoPostTitleTxt.setText(postionInfo.getPostionInfo().getTitle());
		if (postionInfo.getPostionInfo().getCategory().equals("WORK")) {
			signUpInfoPostWageOrTimeTxt.setText("" + SalaryEnum.getValues(postionInfo.getPostionInfo().getWage().intValue()));
		} else if (postionInfo.getPostionInfo().getCategory().contains("SINGLE")) {
			String workData = TimeUtils.getFormatTime(postionInfo.getParttimeInfo().getWorkStartTime(), "yyyy.MM.dd");
			String workStartTime = TimeUtils.getFormatTime(postionInfo.getParttimeInfo().getWorkStartTime(), "HH:mm");
			String workStopTime = TimeUtils.getFormatTime(postionInfo.getParttimeInfo().getWorkStopTime(), "HH:mm");
			signUpInfoPostWageOrTimeTxt.setText("工作时间:"+workData + "(" + workStartTime + "~" + workStopTime + ")");
		} else if (postionInfo.getPostionInfo().getCategory().contains("SEVERAL")) {
			String startDate = TimeUtils.getFormatTime(postionInfo.getParttimeInfo().getWorkStartTime(), "yyyy.MM.dd");
			String stopDate = TimeUtils.getFormatTime(postionInfo.getParttimeInfo().getWorkStopTime(), "yyyy.MM.dd");
			String startHour = TimeUtils.getFormatTime(Long.valueOf(postionInfo.getParttimeInfo().getWorkStartTime()), "HH:mm");
			String stopHour = TimeUtils.getFormatTime(Long.valueOf(postionInfo.getParttimeInfo().getWorkStopTime()), "HH:mm");
			// For multi-day postings the text is the date range directly followed by the hour
			// range.
			signUpInfoPostWageOrTimeTxt.setText("工作时间:"+startDate + "~" + stopDate +startHour + "~" + stopHour);
		}
		
		
		
		selectResumeLayout.setOnClickListener(new OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Tapping the resume row slides to page 1, the resume list.
				pagger.setCurrentItem(1,true);
			}
		});
		
		signUpSubmitBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				String signUpBeizhuStr = signUpBeizhuEdit.getText().toString().trim();
				// The note is trimmed before the 100-character limit is checked. A note of 101
				// characters after trimming is rejected with a toast and nothing is sent.
				if(signUpBeizhuStr.length()>100){
					showToast("给商家的留言100字以内");
				}else{
					if (resumeInfoDto!=null&&resumeInfoDto.getResumeNo()!=null) {
						MobclickAgent.onEvent(PostDetailActivity.this, UmenCustomEvent.woyaobaoming);
						// The SMS choice is sent as "1" when the toggle is on and "0" when it is
						// off.
						signUpPost(resumeInfoDto.getResumeNo(), signUpBeizhuStr,isReceiverSMS?"1":"0");
					}else{
						showToast("请选择你的简历");
					}
				}
			}
		});
		return signUpInfoView;
	}
	
	/**
	 * 简历选择列表․
	 * @return
	 */
	private View getResumeListView(final ViewPager pagger) {
		
		// Builds the resume page and starts loading resumes at once. The request type is "WORK"
		// for full-time postings and "PLURALISM" for all others.
		View resumeListView = LayoutInflater.from(this).inflate(R.layout.view_resume_list,null);
		final ListView mineResumeListView=(ListView) resumeListView.findViewById(R.id.mineResumeListView);
		
		final MineResumeAdapter adapter = new MineResumeAdapter(this);
		mineResumeListView.setAdapter(adapter);
		
		mineResumeListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				// Marks the tapped row, returns to page 0 and stores the resume, so the submit
				// button and the name label on page 0 use it.
				adapter.setSelectItem(position);
				adapter.notifyDataSetChanged();
				
				pagger.setCurrentItem(0,true);
				
				resumeInfoDto = (ResumeInfoDto) mineResumeListView.getItemAtPosition(position);
				popResumeNameTxt.setText(resumeInfoDto.getName());
			}
		});
		
		api.queryResumeByType(this,postionInfo.getPostionInfo().getCategory().equals("WORK")?"WORK":"PLURALISM",new ActionCallback<ApiResponse<ArrayList<ResumeInfoDto>>>() {

			@Override
			public void success(ApiResponse<ArrayList<ResumeInfoDto>> data) {
				if(data!=null&&data.getStatus().equals("successful")){
					adapter.refersh(data.getDatas());
					// The first resume is preselected when any exist, so the user can submit
					// without opening the list. An empty list leaves resumeInfoDto unchanged.
					if (data.getDatas() != null && !data.getDatas().isEmpty()) {
						adapter.setSelectItem(0);
						adapter.notifyDataSetChanged();
						
						resumeInfoDto = (ResumeInfoDto) mineResumeListView.getItemAtPosition(0);
						popResumeNameTxt.setText(resumeInfoDto.getName());
					} else {
						adapter.notifyDataSetChanged();
					}
				}else{
					// For any status other than "successful", only the server message is shown and
					// the list stays empty.
					showToast(data.getMessage());
				}
			}

			@Override
			public void faile(String reason) {
				showToast(reason);
			}
		});
		return resumeListView;
	}
	
	/**
	 * Pager adapter over a fixed list of prebuilt pages. Each page view is also its own key
	 * object.
	 */
	class SignUpInfoAdapter extends PagerAdapter {
		private List<View> views;

		public SignUpInfoAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views != null ? views.size() : 0;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means no page state is saved, and restoreState ignores whatever it
			// receives.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}
	}
	
	/**
	 * Sends the sign-up with the posting id and resume number turned into strings, plus the
	 * trimmed note and the "1"/"0" SMS flag.
	 */
	private void signUpPost(Long resumeNo, String beizhuStr, String sms) {
		api.signUpPost(this, ""+messageId, ""+resumeNo,beizhuStr,sms, new ActionCallback<ApiResponse>() {
			
			@Override
			public void success(ApiResponse data) {
				// On a "successful" status it disables the button, closes the popup and reveals
				// the full contact rows, the same rows initData shows for an enrolled user. Any
				// other status only shows the server message.
				if(data.getStatus().equals("successful")){
					//报名成功
					showToast(data.getMessage());
					signUpBtn.setEnabled(false);
					signUpBtn.setClickable(false);
					
					popupWindow.dismiss();
					signUpBtnTxt.setText("已报名");
					
					linkPhoneTxt.setVisibility(View.VISIBLE);
					linkPhoneTxt.setText("联系电话:" + postionInfo.getWorkAddress().getLinkPhone());
					if (!TextUtils.isEmpty(postionInfo.getWorkAddress().getLinkWechat())) {
						weixinNumberTxt.setVisibility(View.VISIBLE);
						weixinNumberTxt.setText("微信号:" + postionInfo.getWorkAddress().getLinkWechat());
					} else {
						weixinNumberTxt.setVisibility(View.GONE);
					}

					if (!TextUtils.isEmpty(postionInfo.getWorkAddress().getLinkQQ())) {
						qqNumberTxt.setVisibility(View.VISIBLE);
						qqNumberTxt.setText("QQ号:" + postionInfo.getWorkAddress().getLinkQQ());
					} else {
						qqNumberTxt.setVisibility(View.GONE);
					}
				}else{
					showToast(data.getMessage());
				}
			}
			
			@Override
			public void faile(String reason) {
				showToast(reason);
			}
		});
	}
	
}
