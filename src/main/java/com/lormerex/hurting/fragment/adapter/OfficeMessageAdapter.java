/*
 * Binds job-posting records into list rows. The base class drives the row cycle through
 * buildConvertView, buildHolder and bindViewDatas, and this class fills each row with title, logo,
 * wage, rating, counts, reply time, distance, subsidies, fill badge, schedule and experience text.
 * The jobType given at construction decides whether 24-hour posts show remaining-time text, and it
 * is forwarded to the detail screen when a row is tapped. A local list mirrors the data passed to
 * append and update alongside the base class.
 */
package com.lormerex.hurting.fragment.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.framework.utils.other.TimeUtils;
import com.lormerex.hurting.R;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.entity.OfficeMessage;
import com.lormerex.hurting.index.OfficeDetailActivity;
import com.lormerex.hurting.utils.UserInfoUtils;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OfficeMessageAdapter extends HuntBaseViewHolderAdapter<OfficeMessage> {

	/**
	 * This value is only ever compared with "hour24". That value enables the countdown in
	 * showPostTime and sets the flag passed to OfficeDetailActivity.show.
	 */
	private String jobType;// 定时 24小时
	private Context context;
	private List<OfficeMessage> officeMsgs;
	/**
	 * Fallback star value shown when a post's average rating is 0. It stays 0 when the
	 * two-argument constructor is used.
	 */
	private float Rating;
	
	public OfficeMessageAdapter(Context context, String jobType) {
		super(context);
		this.context = context;
		this.jobType = jobType;
		officeMsgs = new ArrayList<OfficeMessage>();
	}
	public OfficeMessageAdapter(Context context, String jobType, float Rating) {
		super(context);
		this.context = context;
		this.jobType = jobType;
		officeMsgs = new ArrayList<OfficeMessage>();
		this.Rating = Rating;
	}

	@Override
	public void append(List<OfficeMessage> datas) {
		super.append(datas);
		// The null checks make a null batch a no-op for the local list, after the base class has
		// already handled it.
		if (officeMsgs != null && datas != null) {
			officeMsgs.addAll(datas);
		}
	}

	@Override
	public void update(List<OfficeMessage> datas, boolean isRefersh) {
		super.update(datas, isRefersh);
		if (isRefersh) {
			if (officeMsgs != null) {
				officeMsgs.clear();
			}
			// On refresh the given list itself becomes the local list, and a null list is replaced
			// by an empty one.
			officeMsgs = (datas == null ? new ArrayList<OfficeMessage>() : datas);
		} else {
			append(datas);
		}
	}

	@Override
	public View buildConvertView(LayoutInflater layoutInflater, int postition) {
		// Inflates through the adapter's own context rather than the inflater passed in, with no
		// parent view.
		return LayoutInflater.from(context).inflate(R.layout.activity_message_item,
				null);
	}

	@Override
	public Object buildHolder(View convertView, int postition) {
		// Each child view is looked up once per inflated row, so bindViewDatas works from stored
		// references instead of repeated lookups.
		ViewHolder holder = new ViewHolder();
		holder.businessHeadImg = (ImageView) convertView.findViewById(R.id.businessHeadImg);// 头像
		holder.ourActivityImg = (ImageView) convertView.findViewById(R.id.ourActivityImg);// 我们活动
		holder.workNameTxt = (TextView) convertView.findViewById(R.id.workNameTxt);// 岗位名称
		holder.workTimeTxt = (TextView) convertView.findViewById(R.id.workTimeTxt);// 时间
		holder.payrollTxt = (TextView) convertView.findViewById(R.id.payrollTxt);// 薪酬
		holder.replyTime = (TextView) convertView.findViewById(R.id.replyTime);// 回复时间
		holder.postCountTxt = (TextView) convertView.findViewById(R.id.postCountTxt);// 岗位数
		holder.distinctTxt = (TextView) convertView.findViewById(R.id.distinctTxt);// 距离
		holder.carButieView = convertView.findViewById(R.id.car_txt);// 车补
		holder.footButieView = convertView.findViewById(R.id.food_txt);// 餐补
		holder.BaoxianView = convertView.findViewById(R.id.bao_txt);// 保险
		holder.tichengTxt = convertView.findViewById(R.id.ticheng_txt); //提成
		holder.isSignUpAllImg = (ImageView) convertView
				.findViewById(R.id.isSignUpAllImg);// 招满与否
		holder.businessRating = (RatingBar) convertView.findViewById(R.id.businessRating);// 企业星级评定
		holder.officeMessageItemLayout = (LinearLayout) convertView.findViewById(R.id.officeMessageItemLayout);
		holder.workExperienceTxt = (TextView)convertView.findViewById(R.id.workExperienceTxt);
		return holder;
	}

	@Override
	public void bindViewDatas(Context context, Object holder, final OfficeMessage t, int position) {
		ViewHolder vholder = (ViewHolder) holder;
		vholder.workNameTxt.setText(t.getTitle());// 名称
		CLog.D("Config.imageUri + t.getHeadPicture()"+Config.imageUri + t.getHeadPicture());
		// Loads the logo from Config.imageUri joined with the head-picture path; no_logo shows
		// while loading and on failure.
		Picasso.with(context).load(Config.imageUri + t.getHeadPicture()).placeholder(R.drawable.no_logo)
				.error(R.drawable.no_logo).into(vholder.businessHeadImg);// 头像
		shwoOurActivity(vholder.ourActivityImg);// 活动
		String[] lables = t.getLables();
		showBuTie(lables,vholder);//补贴
		// The fill badge depends on both counts and the status string; isShowFlag checks them in a
		// fixed order.
		isShowFlag(t.getSignUpNumber(), t.getPersonalNumber(), t.getStatus(), vholder.isSignUpAllImg);// 招满与否
		showPostTime(t,vholder);// 时间 24小时|定时|多天  

		vholder.payrollTxt.setText(t.getWage() + "元／次");// 薪酬
		// An average of 0 is treated as unrated and replaced by the constructor's Rating value.
		vholder.businessRating.setRating(t.getAverageRating() == 0 ? Rating: t.getAverageRating());// 企业星级评定
		vholder.postCountTxt.setText("岗位数（" + t.getPersonalNumber() + "）/已报（" + t.getSignUpNumber() + "）");// 岗位数
		// Zero reply hours shows the immediate-admission text instead of an hour count.
		// getReplyTime is unboxed here, so it must not be null.
		if(t.getReplyTime().intValue()==0){
			vholder.replyTime.setText("报名即录取");
		}else{
			vholder.replyTime.setText(t.getReplyTime() + "小时内回复");// 回复时间
		}
		showDistance(vholder, t);// 距离
		// A new listener on each bind captures this row's record, so a recycled row opens the post
		// it currently shows.
		vholder.officeMessageItemLayout.setOnClickListener(new MyClickListnner(t));
		showWorkExperience(vholder,t);//工作经验
	}

	class MyClickListnner implements View.OnClickListener {
		private OfficeMessage message;

		public MyClickListnner(OfficeMessage message) {
			this.message = message;
		}

		@Override
		public void onClick(View v) {
			if (message != null) {
				// Opens the detail screen with the post id, passing true only when this adapter
				// was created with jobType "hour24".
				OfficeDetailActivity.show(context,message.getId().intValue(), "hour24".equals(jobType));
			}
		}

	}
	
	/**
	 * 工作经验显示
	 * @param vholder
	 * @param t
	 */
	private void showWorkExperience(ViewHolder vholder, OfficeMessage t){
		// Empty, null and unrecognised experience codes, as well as NOT_WORK_EXPERIENCE, all end
		// up with the no-requirement text.
		if(!TextUtils.isEmpty(t.getExperience())){
			if(t.getExperience().equals("WORK_EXPERIENCE")){
				vholder.workExperienceTxt.setText("需有相关工作经验");
			}else if(t.getExperience().equals("COMPANY_WORK_ECPERIENCE")){
				vholder.workExperienceTxt.setText("需有本公司工作经历");
			}else if(t.getExperience().equals("NOT_WORK_EXPERIENCE")){
				vholder.workExperienceTxt.setText("无相关工作经验要求");
			}else{
				vholder.workExperienceTxt.setText("无相关工作经验要求");
			}
		}else{
			vholder.workExperienceTxt.setText("无相关工作经验要求");
		}
		
	}

	/**
	 * 显示距离
	 * 
	 * @param vholder
	 * @param t
	 */
	private void showDistance(ViewHolder vholder, OfficeMessage t) {
		// Null or zero distance hides the view. Otherwise 320 gives "<500m", 750 gives "750m", and
		// 2500 gives "2km", because integer division drops the remainder.
		if (t.getDistance() != null && t.getDistance().intValue()!=0) {
			vholder.distinctTxt.setVisibility(View.VISIBLE);
			if (t.getDistance().intValue() < 500) {
				vholder.distinctTxt.setText("<500m");
			} else if (500 <= t.getDistance().intValue() && t.getDistance().intValue() < 1000) {
				vholder.distinctTxt.setText(t.getDistance() + "m");
			} else {
				vholder.distinctTxt.setText((t.getDistance().intValue()/1000) + "km");
			}
		}else{
			vholder.distinctTxt.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示时间 24小时|定时|多天
	 * 
	 * @param t
	 * @param vholder
	 */
	private void showPostTime(OfficeMessage t, ViewHolder vholder) {
		// The countdown needs both an HOUR_24 status on the post and an "hour24" adapter. All
		// other posts fall through to the multi-day or single-day format.
		if ("HOUR_24".equals(t.getStatus())&&"hour24".equals(jobType)) {
			cutDownTime(t.getSurplusSeconds(),vholder.workTimeTxt);
		} else if ("SEVERAL".equals(t.getPostCategory())) {
			String startTime = TimeUtils.getFormatTime(t.getWorkStartTime(), "yyyy.MM.dd");// 上班时间
			String stopTime = TimeUtils.getFormatTime(t.getWorkStopTime(), "yyyy.MM.dd");// 下班时间
			int days = 0;
			try {
				String startTime1 = TimeUtils.getFormatTime(t.getWorkStartTime(), "yyyy-MM-dd HH:mm:ss");// 上班时间
				String stopTime1 = TimeUtils.getFormatTime(t.getWorkStopTime(), "yyyy-MM-dd HH:mm:ss");// 下班时间
				// The result of hourBetween is divided by 24 and one is added, so 48 gives 3. If
				// parsing throws, days stays 0 and the text reads 共(0)天.
				days = TimeUtils.hourBetween(startTime1, stopTime1) / 24 + 1;
			} catch (ParseException e) {
				e.printStackTrace();
			}
			vholder.workTimeTxt.setText(Html.fromHtml(formatText(startTime + "-" + stopTime, days + "") ));
		} else {
			// Single-day posts show the date, with the start and stop clock times in brackets.
			String workDate = TimeUtils.getFormatTime(t.getWorkDate(), "yyyy-MM-dd");// 工作日期
			String startTime = TimeUtils.getFormatTime(t.getWorkStartTime(), "HH:mm");// 上班时间
			String stopTime = TimeUtils.getFormatTime(t.getWorkStopTime(), "HH:mm");// 下班时间
			vholder.workTimeTxt.setText(workDate + "（" + startTime + "-" + stopTime + "）");
		}
	}

	/**
	 * 拼接字符串
	 * 
	 * @param title
	 * @param content
	 * @return
	 */
	public String formatText(String title, String content) {
		// Returns HTML for Html.fromHtml: the date range in grey, followed by the day count in
		// orange.
		return "<font color=#888888>" + title + "</font><font color=#ffae00>共(" + content + ")天</font>";
	}

	/**
	 * 显示补贴
	 * 
	 * @param lables
	 * @param holder
	 */
	private void showBuTie(String[] lables, ViewHolder holder) {
		// A null label array hides all four subsidy views.
		if (lables != null) {
			// Each of the four views is set to visible or gone on every bind, so a recycled row
			// never keeps the previous record's subsidy state.
			boolean b = hasCarBuTie(lables);
			if (b) {
				holder.carButieView.setVisibility(View.VISIBLE);
			} else {
				holder.carButieView.setVisibility(View.GONE);
			}

			boolean c = hasFoodBuTie(lables);
			if (c) {
				holder.footButieView.setVisibility(View.VISIBLE);
			} else {
				holder.footButieView.setVisibility(View.GONE);
			}

			boolean d = hasBaoBuTie(lables);
			if (d) {
				holder.BaoxianView.setVisibility(View.VISIBLE);
			} else {
				holder.BaoxianView.setVisibility(View.GONE);
			}
			boolean e = hasTicheng(lables);
			if(e){
				holder.tichengTxt.setVisibility(View.VISIBLE);
			}else{
				holder.tichengTxt.setVisibility(View.GONE);
			}
		} else {
			holder.carButieView.setVisibility(View.GONE);
			holder.footButieView.setVisibility(View.GONE);
			holder.BaoxianView.setVisibility(View.GONE);
			holder.tichengTxt.setVisibility(View.GONE);
		}
	}

	/**
	 * 车补
	 * 
	 * @param labels
	 * @return
	 */
	private boolean hasCarBuTie(String[] labels) {
		// A linear scan in which null entries simply don't match, because the literal is the
		// receiver of equals. The other three label checks work the same way with their own code.
		for (String string : labels) {
			if ("2".equals(string)) {// 2车补
				return true;
			}
		}
		return false;
	}

	/**
	 * 餐补
	 * 
	 * @param labels
	 * @return
	 */
	private boolean hasFoodBuTie(String[] labels) {
		for (String string : labels) {
			if ("1".equals(string)) {// 1餐补
				return true;
			}
		}
		return false;
	}

	/**
	 * 保险
	 * 
	 * @param labels
	 * @return
	 */
	private boolean hasBaoBuTie(String[] labels) {
		for (String string : labels) {
			if ("3".equals(string)) {// 3保险
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 提成
	 * @param labels
	 * @return
	 */
	private boolean hasTicheng(String[] labels) {
		for (String string : labels) {
			if ("4".equals(string)) {// 4提成
				return true;
			}
		}
		return false;
	}

	/**
	 * 马上报名剩余时间显示
	 * @param cutDownSeconds
	 * @param txt
	 */
	private void cutDownTime(long cutDownSeconds,TextView txt) {
		Long diff = cutDownSeconds * 1000;// 后台返回的时间应该是秒,所以（后台传回的时间必须是秒） //这里必须转成long型,否则得出负数
		// Splits the total into hours, leftover minutes and leftover seconds. For example, 3725
		// seconds gives h=1, m=(3725000-3600000)/60000=2 and s=(125000-120000)/1000=5, shown as
		// 1小时2分钟5秒.
		long h = diff / 60 / 60 / 1000;
		long m, s;
		// When h is 0 the subtraction removes nothing, so both branches give the same minutes; the
		// same holds for m == 0 below.
		if (h == 0) {
			m = diff / 60 / 1000;
		} else {
			m = (diff - h * 60 * 60 * 1000) / 60 / 1000; // 这里必须记得除 60
		}
		if (m == 0) {
			s = (diff - h * 60 * 60 * 1000) / 1000;
		} else {
			s = (diff - h * 60 * 60 * 1000 - m * 60 * 1000) / 1000;
		}

		// The text is fixed at bind time; nothing here changes it as time passes.
		txt.setText(Html.fromHtml("<font color=#a0a0a0>距离工作时间：</font> <font color=#ffae00>" + h + "小时" + m + "分钟"
				+ s + "秒</font>"));
	}

	/**
	 * 我们的活动
	 * @param ourActivityImg
	 */
	private void shwoOurActivity(ImageView ourActivityImg) {
		// Only the stored string "true" shows an image; otherwise the view is left as it was.
		if("true".equals(UserInfoUtils.getExtcitation()) && UserInfoUtils.getExtcitation() != null){
			// nextInt(4)+1 yields 1 to 4, which picks one of four numbered activity images at
			// random on every bind.
			int number = new Random().nextInt(4)+1; 
			Picasso.with(context).load("http://static.jobs.example/upload/"+"extcitation".concat(number+"").concat(".png")).into(ourActivityImg);
		}
	}

	private void isShowFlag(int signUpNum, int personNum, String status, ImageView isSignUpAllImg) {
		// Equal sign-up and position counts mark the post full before the status is read, so a
		// full post in a publishing status still shows the full badge.
		if ((signUpNum) == personNum) {// 已满
			isSignUpAllImg.setImageResource(R.drawable.sing_up_all);
			isSignUpAllImg.setVisibility(View.VISIBLE);
		} else if("PUBLISH_ING".equals(status)||"HOUR_24".equals(status)){/* 发布中 */
			isSignUpAllImg.setVisibility(View.GONE);
		} else if("SIGN_UP_FULL".equals(status)||"HOUR_24_SIGN_UP_FULL".equals(status)
				||"HOUR_24_VERIFI_FULL".equals(status)||"VERIFI_FULL".equals(status)){/* 已满 */
			isSignUpAllImg.setImageResource(R.drawable.sing_up_all);
			isSignUpAllImg.setVisibility(View.VISIBLE);
		}else {
			isSignUpAllImg.setImageResource(R.drawable.expired);
			isSignUpAllImg.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Holds the looked-up child views of one row; it is built in buildHolder and cast back in
	 * bindViewDatas.
	 */
	private class ViewHolder {
		private ImageView businessHeadImg;// 头像
		private ImageView ourActivityImg;// 我们活动
		private TextView workNameTxt;// 岗位名称
		private TextView workTimeTxt;// 时间
		private TextView payrollTxt;// 薪酬
		private TextView postCountTxt;// 岗位数
		private TextView distinctTxt;// 距离
		private TextView replyTime;//回复时间
		private TextView workExperienceTxt;//工作经验显示

		private View carButieView;// 车补
		private View footButieView;// 餐补
		private View BaoxianView;// 保险
		private View tichengTxt;//提成

		private ImageView isSignUpAllImg;// 招满与否
		private RatingBar businessRating;// 企业星级评定

		private LinearLayout officeMessageItemLayout;
	}
}
