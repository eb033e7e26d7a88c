/*
 * Shows one user's profile and their paged job history in a pull-to-refresh list whose header
 * holds the profile fields. onCreate reads the user id and the edit flag from the intent and looks
 * the user up in the local friends table, and initView then picks the header buttons and starts
 * the first request. Each server response fills the header through setUserInfo, setBaseUserInfo
 * and setExperienceData after a 200 ms delay, then either replaces or extends the adapter's rows.
 * currPage is the state shared between onRefresh, onLoadMore and the request callbacks: load-more
 * raises it before the request, a failure lowers it again, and refresh resets it to 1.
 */
package com.lormerex.hurting.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.framework.utils.other.JsonUtil;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.xlistview.XListView;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.chat.FriendsBean;
import com.lormerex.hurting.bean.index.Categorys;
import com.lormerex.hurting.bean.mine.PersonJobBean;
import com.lormerex.hurting.chat.AskForAddFriendsActivity;
import com.lormerex.hurting.chat.ChatMoreActivity;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.mine.adapter.UserJobHistoryAdapter;
import com.lormerex.hurting.net.QueryUserInfoTask;
import com.lormerex.hurting.utils.CircleTransform;
import com.lormerex.hurting.utils.UserInfoUtils;
import com.squareup.picasso.Picasso;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模块职责：个人信息
 *
 */
public class PersonInformationActivity extends HurtBaseActivity implements
		View.OnClickListener,XListView.IXListViewListener {

	private ImageView personInfoBackImg;// 返回
	private TextView EditPersonInfoTxt;// 编辑

	private XListView jobExperienceListView;// 工作经验列表
	private LinearLayout sendMsgLayout;// 发送消息部分
	private Button friendsInfoSendMsgBtn;

	/**
	 * 1-based page of job history last requested; every request sends it with pageSize as the page
	 * length.
	 */
	private int currPage = 1;
	private int pageSize = 10;
	/**
	 * Read from the "userid" extra and parsed with Long.parseLong in onCreate and onClick, so it
	 * must be a numeric string or those calls throw NumberFormatException.
	 */
	private String userId = ""; // 用户的id
	private boolean isEdit = true;
	/**
	 * Filled from each response's "nickname"; onClick uses it as the chat title and falls back to
	 * a fixed title while it is empty.
	 */
	private String nickName = "";

	private ImageView personInfoHeadImg;
	private TextView personInfoNameTxtL;
	private TextView personInfoDirectionsTxt;// 个人说明
	private TextView personInfomationRatingTxt;// 评分
	private TextView persionInfoAgeTxt;
	private TextView persionInfoWieghtTxt;
	private TextView persionInfoSchoolTxt;
	private TextView personInfoLinkPhone;// 联系电话
	private TextView personInfoIntroduction;
	private TextView jobIntentTxt;
	private TextView notExperiencePostCountTxt;// 无经验
	private TextView companyExperiencePostCountTxt;// 有本单位
	private TextView hasExperiencePostCountTxt;// 有相关
	/**
	 * Row from the local friends table for userId, or null when the user is not a friend; it
	 * decides the button labels in initView and the action of the send button in onClick.
	 */
	private FriendsBean friendsBean;

	/**
	 * @param ctx
	 * @param id
	 *            //用户的id
	 * @param isEdit
	 *            //true显示编辑界面，false显示发消息界面
	 */
	public static void showActivity(Context ctx, String id, boolean isEdit) {
		// The extra keys "userid" and "isEdit" must match the ones onCreate reads.
		Intent intent = new Intent(ctx, PersonInformationActivity.class);
		intent.putExtra("userid", id);
		intent.putExtra("isEdit", isEdit);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_person_information);
		userId = getIntent().getStringExtra("userid");
		// Defaults to edit mode when the caller passed no flag.
		isEdit = getIntent().getBooleanExtra("isEdit", true);
		ToDoDatabaseHelper db = new ToDoDatabaseHelper(this); // 打开数据库
		db.open();
		// The lookup must finish before initView, which branches on friendsBean when it sets the
		// button labels.
		friendsBean = db.queryFriends(Long.parseLong(userId));
		db.close();
		initView();
	}

	private void initView() {
		personInfoBackImg = (ImageView) findViewById(R.id.personInfoBackImg);
		EditPersonInfoTxt = (TextView) findViewById(R.id.EditPersonInfoTxt);
		EditPersonInfoTxt.setOnClickListener(this);
		personInfoBackImg.setOnClickListener(this);
		jobExperienceListView = (XListView) findViewById(R.id.jobExperienceListView);
		// Pull-up loading stays off until a response shows that more than one page exists.
		jobExperienceListView.setPullLoadEnable(false);
		jobExperienceListView.setXListViewListener(this);//设置上拉，下拉
		// The header is inflated without a parent, so each header field below is found on
		// mHeaderView and not on the activity.
		View mHeaderView = getLayoutInflater().inflate(
				R.layout.fragment_person_infomation_head, null);
		personInfoHeadImg = (ImageView) mHeaderView
				.findViewById(R.id.personInfoHeadImg);
		personInfoNameTxtL = (TextView) mHeaderView
				.findViewById(R.id.personInfoNameTxtL);
		personInfoDirectionsTxt = (TextView) mHeaderView
				.findViewById(R.id.personInfoDirectionsTxt);
		persionInfoAgeTxt = (TextView) mHeaderView
				.findViewById(R.id.persionInfoAgeTxt);
		persionInfoWieghtTxt = (TextView) mHeaderView
				.findViewById(R.id.persionInfoWieghtTxt);
		persionInfoSchoolTxt = (TextView) mHeaderView
				.findViewById(R.id.persionInfoSchoolTxt);

		personInfoLinkPhone = (TextView) mHeaderView
				.findViewById(R.id.personInfoLinkPhone);
		personInfoIntroduction = (TextView) mHeaderView
				.findViewById(R.id.personInfoIntroduction);
		jobIntentTxt = (TextView) mHeaderView.findViewById(R.id.jobIntentTxt);
		notExperiencePostCountTxt = (TextView) mHeaderView
				.findViewById(R.id.notExperiencePostCountTxt);
		hasExperiencePostCountTxt = (TextView) mHeaderView
				.findViewById(R.id.hasExperiencePostCountTxt);
		companyExperiencePostCountTxt = (TextView) mHeaderView
				.findViewById(R.id.companyExperiencePostCountTxt);

		personInfomationRatingTxt = (TextView) mHeaderView
				.findViewById(R.id.personInfomationRatingTxt);
		sendMsgLayout = (LinearLayout) findViewById(R.id.sendMsgLayout);
		friendsInfoSendMsgBtn = (Button) findViewById(R.id.friendsInfoSendMsgBtn);
		friendsInfoSendMsgBtn.setOnClickListener(this);

		// Four outcomes: edit mode shows "编辑" and hides the bottom bar; a friend gets "更多" and
		// "发消息"; your own profile outside edit mode hides the button; a stranger gets "加为好友" and
		// an empty, unclickable top label.
		if (isEdit) {// 编辑部分
			sendMsgLayout.setVisibility(View.GONE);
			EditPersonInfoTxt.setText("编辑");
		} else {// 发消息部分
			sendMsgLayout.setVisibility(View.VISIBLE);

			if (friendsBean != null) {// 是朋友
				EditPersonInfoTxt.setText("更多");
				friendsInfoSendMsgBtn.setText("发消息");
			} else
			{
				if (userId.equals(UserInfoUtils.getId())) {// 获取自己
					friendsInfoSendMsgBtn.setVisibility(View.GONE);
				} else
				{
					EditPersonInfoTxt.setText("");
					// Runs after setOnClickListener, which would otherwise have made the label
					// clickable again.
					EditPersonInfoTxt.setClickable(false);
					friendsInfoSendMsgBtn.setText("加为好友");
				}
			}
		}
		jobExperienceListView.addHeaderView(mHeaderView); //添加到表头
		adapter = new UserJobHistoryAdapter();
		jobExperienceListView.setAdapter(adapter);//设置listview
		// The first load asks for page 1 with experience 1 and refresh mode, so the returned rows
		// replace the adapter's contents.
		loadUserInfo(1, true);

	}

	// 设置用户头像：name,jobtitle
	private final void setUserInfo(String HeadImg, String name,
			String personDirections, String rating) {
		// 头像
		loadImageAsync(Config.imageUri + HeadImg);
		// 名字
		personInfoNameTxtL.setText(TextUtils.isEmpty(name) ? "匿名" : name);
		// 个人说明
		personInfoDirectionsTxt.setText(personDirections);
		// 评分
		personInfomationRatingTxt.setText(rating + "分");
	}

	// 用户基本信息
	private final void setBaseUserInfo(String phone, String gender,
			String age, String wishJob, String weight, String height,
			String school, String profession, String introduction) {
		// Only "M" and "W" map to a label; any other code leaves sex empty, so a 25-year-old shows
		// as "/25".
		String sex = "";
		if ("M".equals(gender)) {
			sex = "男";
		} else if ("W".equals(gender)) {
			sex = "女";
		}

		// jobIntentTxt
		if (!TextUtils.isEmpty(wishJob)) {
			// Strips the first and last character, then splits on commas, so "[3,7]" becomes
			// {"3","7"}.
			String jobid[] = wishJob.substring(1, wishJob.length() - 1).split(
					",");
			String intent = getJobIntent(jobid);
			if (!TextUtils.isEmpty(intent) && intent.length() > 0) {
				// getJobIntent ends every name with a comma, so "A,B," is shown as "A,B".
				formatText(jobIntentTxt, "求职意向：", intent.substring(0,
						intent.length() - 1));
			} else {
				formatText(jobIntentTxt, "求职意向：", "");
			}
		} else
		{
			formatText(jobIntentTxt, "求职意向：", "");
		}

		formatText(persionInfoAgeTxt, "性别/年龄：", sex + "/" + age);
		formatText(persionInfoWieghtTxt, "身高/体重：", weight + "cm/" + height
				+ "kg");
		formatText(persionInfoSchoolTxt, "学校/专业：", school + "/" + profession);
		formatText(personInfoIntroduction, "个人简介：", introduction);
		// The phone row is shown only in edit mode; otherwise it is hidden and the phone value is
		// not used.
		if (isEdit) {// 编辑
			personInfoLinkPhone.setVisibility(View.VISIBLE);
			formatText(personInfoLinkPhone, "联系方式：", phone);// phone
		} else{
			personInfoLinkPhone.setVisibility(View.GONE);
		}


	}

	// 设置信息
	private void formatText(TextView view, String lable, String content) {
		// The label is grey (#888888) and the content dark grey (#333333). The content is
		// HTML-escaped, so markup in user text shows literally, and String.valueOf turns a null
		// content into the text "null".
		view.setText(Html.fromHtml("<font color=#888888>" + lable
				+ "</font> <font color=#333333>" + TextUtils.htmlEncode(String.valueOf(content)) + "</font>"));
	}

	/**
	 * Loads every job category from the local database and, for each id that is neither empty nor
	 * "null", appends the name of every category whose numeric id matches, followed by a comma. An
	 * id that matches nothing adds nothing, so the result can be empty. A non-numeric id makes
	 * Integer.parseInt throw.
	 */
	private String getJobIntent(String[] jobid) {
		StringBuilder builder = new StringBuilder();
		ToDoDatabaseHelper db = new ToDoDatabaseHelper(this);
		// 打开数据库
		db.open();
		List<Categorys> types = new ArrayList<>();// 获得职位类别
		types = db.queryType();
		db.close();
		String id;
		for (int j = 0; j < jobid.length; j++) {
			id = jobid[j];
			if (!TextUtils.isEmpty(id) && !"null".equals(id)) {
				for (int i = 0; i < types.size(); i++) {
					if (types.get(i).getId() == Integer.parseInt(id)) {
						builder.append(types.get(i).getCategoryName() + ",");// id对应名称
					}
				}
			}
		}
		return builder.toString();
	}

	private final void loadImageAsync(String imgUrl) {

		// default_img is shown while the image loads and again if loading fails; CircleTransform
		// crops the picture to a circle.
		Picasso.with(this) // 先请求图片
				.load(imgUrl).error(R.drawable.default_img)
				.placeholder(R.drawable.default_img)
				.transform(new CircleTransform()).into(personInfoHeadImg);
	}

	private UserJobHistoryAdapter adapter;

	/**
	 * 加载用户信息
	 */
	private final void loadUserInfo(int experience, final boolean isRefersh) {
		// Offline: stop the list's loading indicator and undo the page increment from onLoadMore,
		// so the next pull asks for the same page again.
		if (!NetHelper.isNetworkAvailable()) { // 判断网络
			ToastUtil.show(this, "当前网络不稳定，请检查网络！");
			jobExperienceListView.loadCompleted();
			if (!isRefersh) {
				currPage--;
			}
			return;
		}

		// experience is 1 on the first load and on refresh and 0 on load-more; it is passed
		// through to the query unchanged.
		QueryUserInfoTask.getInstance(userId, currPage, pageSize, experience) // 网络
				.submitByGet(this, new IResponseHandler() {
					@Override
					public void onStartLoad() {
						super.onStartLoad();
						progressBar.showDialogForLoading(
								getString(R.string.loading_title), true);
					}

					// 请求错误
					@Override
					public void onFail(String reason) {
						super.onFail(reason);
						jobExperienceListView.loadCompleted();
						// Same rollback as the offline path, so a failed load-more doesn't skip a
						// page.
						if (!isRefersh) {
							currPage--;
						}
						progressBar.hideDialogForLoading();
					}

					// 请求結束
					@Override
					public void onFinish() {
						super.onFinish();
						progressBar.hideDialogForLoading();
					}

					@Override
					public void callback(String content) {
						//隐藏下拉刷新和加载
						 jobExperienceListView.loadCompleted();
						CLog.D("content--->" + content);
						// adapter becomes null in onDestroy, so a response that arrives after the
						// screen closes is ignored.
						if (!TextUtils.isEmpty(content)&& adapter!=null) {
							// 请求成功

							try {
								JSONObject jsonObj = new JSONObject(content);// 对象
								String pluralismRecordsJson = jsonObj.optString("pluralismRecords");//得到字符串
								// optString returns "" when "pluralismRecords" is missing, and
								// parsing "" throws JSONException; the catch below then turns
								// pull-up loading off.
								JSONObject pluralismRecordsObj=new JSONObject(pluralismRecordsJson);
								//获得集合部分
								String historyDatas=pluralismRecordsObj.optString("datas");
								// The UI update runs 200 ms later, so adapter is checked again
								// inside in case the activity was destroyed in the meantime.
								new Handler().postDelayed(new Runnable(){
									@Override
									public void run() {
										if (jsonObj != null && adapter != null) {
											JSONObject userInfo = jsonObj.optJSONObject("data"); //获得data对象
											if (userInfo != null) {
												// data
												String headpic = userInfo.optString("headPicture");
												nickName = userInfo.optString("nickname");
												String signature = userInfo.optString("signature");
												// rating is read from the top-level object, not from
												// "data".
												String rating = jsonObj.optString("rating");
												setUserInfo(headpic, nickName, signature,rating);

												JSONObject userBaseInfo = userInfo.optJSONObject("userPersonalDto");// 得到userPersonalDto
												if (userBaseInfo != null) {
													// 得到信息
													String phone = userInfo.optString("phone");
													String gender = userBaseInfo.optString("sex");	//性别
													String age = userBaseInfo.optString("age"); 	//年龄	
													String jobIntetions = userBaseInfo.optString("jobIntensions");	//求职意向
													String height = userBaseInfo.optString("bodyHeight");// 身高
													String weight = userBaseInfo.optString("bodyWeight");//体重
													String schoolName = userBaseInfo.optString("schoolName");//学校																
													String special = userBaseInfo.optString("specName");	//专业	
													
													String introduction = userInfo.optString("signature"); 												// 个人的简介
													setBaseUserInfo(phone, gender,age, jobIntetions, height, weight,schoolName, special, introduction) ;
												}
											}
											
											// 设置经验数据
											int companyWorkEcperience = jsonObj
													.optInt("companyWorkEcperience");// 有企业经验
											int notWorkExperience = jsonObj
													.optInt("notWorkExperience");
											int workExperience = jsonObj
													.optInt("workExperience");
											
											setExperienceData(companyWorkEcperience, notWorkExperience, workExperience);
											
											//得到集合
											if (historyDatas != null) {
												List<PersonJobBean> jobhistoryBeans = JsonUtil // 解析集合
														.jsonArray2Java(historyDatas.toString(),
																new TypeToken<List<PersonJobBean>>() {
																}.getType());
												// 下拉刷新标志
												int muliteCountPage = HuntUtil.muliteCountPage(pluralismRecordsObj.optInt("count"),pageSize);
												// 判断当前的页码
												if (currPage >= muliteCountPage) { // 最后一页
													jobExperienceListView.setPullLoadEnable(false);
												} else
												{
													jobExperienceListView.setPullLoadEnable(true);
												}											
												// Refresh replaces the rows and load-more appends
												// them; an empty page leaves the rows as they are
												// and stops further loading.
												if (jobhistoryBeans != null && !jobhistoryBeans.isEmpty()){
													if (isRefersh) {// 刷新
														adapter.refersh(jobhistoryBeans);
													} else
													{
														adapter.append(jobhistoryBeans);
													}
													adapter.notifyDataSetChanged();
												} else {
													// 停止刷新
													jobExperienceListView.setPullLoadEnable(false);
												}
											} else
											{
												// 停止刷新
												jobExperienceListView.setPullLoadEnable(false);
											}

										}										
									}
									
								},200L); 
								
							} catch (JSONException e){
								// 停止刷新
								jobExperienceListView.setPullLoadEnable(false);
							}

						}

					}
				});
	}

	// 设置信息
	private void setExperienceData(int companyWorkEcperience,
			int notWorkExperience, int workExperience) {
		// 经验公司工作数进行显示
		setChartInfoText(companyExperiencePostCountTxt, "已报名需要本公司工作经验要求的岗位",
				companyWorkEcperience, R.color.text_00a2ff);
		setChartInfoText(notExperiencePostCountTxt, "已报名无工作经验要求的岗位",
				notWorkExperience, R.color.text_00a2ff);
		setChartInfoText(hasExperiencePostCountTxt, "已报名需要相关工作经验要求的岗位",
				workExperience, R.color.text_00a2ff);
	}

	/**
	 * 更新修改后的项目工作经验数量值，显示为"数字+次"，数字部分设置新的span
	 * 
	 * @param tv
	 *            所改变的textview
	 * @param text
	 *            原始text文字部分
	 * @param count
	 *            改变的数字
	 * @param colorResId
	 *            设置的颜色
	 */
	public void setChartInfoText(TextView tv, String text, int count,
			int colorResId) {
		// With text "X" (length 1) and count 12 the result is "X12次", and both spans cover indices
		// 1 to 3, which is only the digits "12".
		String strItem = text + count + "次";
		SpannableString msp = new SpannableString(strItem);
		// The count digits are drawn at 1.5 times the normal text size.
		msp.setSpan(new RelativeSizeSpan(1.5f), text.length(), text.length()
				+ String.valueOf(count).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置几号大小
		// 设置颜色
		msp.setSpan(new ForegroundColorSpan(getResources().getColor(
				colorResId)), text.length(),
				text.length() + String.valueOf(count).length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv.setText(msp);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Reports the click to the GrowingIO analytics agent before handling it.
		VdsAgent.onClick(this, v);
		if (v == personInfoBackImg) {// 返回
			finish();
		} else if (v == EditPersonInfoTxt) {
			// Edit mode opens the profile editor. Otherwise this opens the chat "more" screen and
			// closes this one. A stranger never reaches this branch, because initView made the
			// label unclickable.
			if (isEdit) {// 编辑
				Intent intent = new Intent(this, EditPersonInfoActivity.class);
				startActivity(intent);
			} else
			{// 跳转更多

				ChatMoreActivity.showActivity(this, userId, true); 
				finish();
			}
		} else if (v == friendsInfoSendMsgBtn) {
			if (friendsBean != null) {// 是朋友
				if (!TextUtils.isEmpty(userId))
				{
					// Opens a RongIM private chat with userId, titled with the loaded nickname.
					RongIM.getInstance().startPrivateChat(
							this,
							userId,
							TextUtils.isEmpty(nickName) ? "没事找事" : nickName);// 判断是否为空															
				}
			} else {// 不是朋友

				// Both ids go through Long.parseLong, so the logged-in id and userId must be
				// numeric.
				AskForAddFriendsActivity.showActivity(this,
						Long.parseLong(UserInfoUtils.getId()),
						Long.parseLong(userId));
			}			
		}

	}

	@Override
	protected void onDestroy() {
		// Cleared before destruction so any pending response or delayed runnable skips its UI
		// work.
		adapter = null;
		super.onDestroy();
	}

	//下拉刷新
	@Override
	public void onRefresh() {
		// A refresh always restarts at page 1 with experience 1 and replaces the list.
		currPage = 1;
		loadUserInfo(1, true);// true为刷新
		
	}

	//上拉加载
	@Override
	public void onLoadMore() {
		// Increments first so the request asks for the next page; the failure paths decrement it
		// again.
		currPage++;
		loadUserInfo(0, false);
	}

}
