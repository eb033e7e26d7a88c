/*
 * Fills each row of a job-post list from one OfficeMessage. buildConvertView inflates the row
 * layout, buildHolder caches its child views in a ViewHolder, and bindViewDatas writes the title,
 * logo, subsidy icons, status badge, work time, wage, rating, counts, reply time, distance and
 * experience into them. The base adapter holds the rows, and update and append also copy them into
 * officeMsgs. jobType is fixed at construction; it decides whether 24-hour posts show a countdown,
 * and it is passed on when a tapped row opens the post detail screen.
 */
package com.lormerex.hurting.post;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.framework.utils.other.TimeUtils;
import com.lormerex.hurting.R;
import com.lormerex.hurting.constant.BaseUrl;
import com.lormerex.hurting.entity.OfficeMessage;
import com.lormerex.hurting.enums.ExperienceEnum;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class OfficeMessageAdapter extends HuntBaseViewHolderAdapter<OfficeMessage> {
	private Context context;
	/**
	 * Compared with "hour24" in showPostTime and in the click listener; any other value, null
	 * included, counts as not the 24-hour list.
	 */
	private String jobType;
	/**
	 * Fallback rating shown when a message's average rating is 0; it stays 0 unless the
	 * three-argument constructor sets it.
	 */
	private float Rating;
	/**
	 * Child views are looked up once per inflated row in buildHolder, so bindViewDatas can reuse
	 * them on every bind.
	 */
	private class ViewHolder{
		private TextView workNameTxt;
		private TextView workTimeTxt;
		private TextView payrollTxt;
		private TextView replyTime;
		private ImageView car_txt;
		private ImageView food_txt;
		private ImageView bao_txt;
		private ImageView ticheng_txt;
		private ImageView isSignUpAllImg;
		private RatingBar businessRating;
		private ImageView businessHeadImg;
		private TextView postCountTxt;
		private TextView distinctTxt;
		private LinearLayout officeMessageItemLayout;
		private TextView workExperienceTxt;
	}
	
	private List<OfficeMessage> officeMsgs;
	
	public OfficeMessageAdapter(Context context, String jobType) {
		super(context);
		this.context = context;
		this.jobType = jobType;
		officeMsgs = new ArrayList<OfficeMessage>();
	}

	/**
	 * The caller's list object itself becomes officeMsgs, so later appends also add to that list.
	 */
	public OfficeMessageAdapter(Context context, String jobType,
			ArrayList<OfficeMessage> officeMsgs) {
		super(context);
		this.context = context;
		this.jobType = jobType;
		this.officeMsgs = officeMsgs;
	}
	
	public OfficeMessageAdapter(Context context, String jobType, float Rating) {
		super(context);
		this.context = context;
		this.jobType = jobType;
		officeMsgs = new ArrayList<OfficeMessage>();
		this.Rating = Rating;
	}
	

	/**
	 * The base adapter always gets the list; officeMsgs is extended only when both it and the
	 * argument are non-null.
	 */
	public void append(List<OfficeMessage> arrayList) {
		super.append(arrayList);
		if(this.officeMsgs != null && arrayList != null)
			officeMsgs.addAll(arrayList);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public void update(List<OfficeMessage> datas, boolean isRefersh) {
		// The base adapter is updated first, and the branch below only keeps officeMsgs in step: a
		// refresh replaces it with datas, or with a new empty list when datas is null, while a
		// non-refresh call appends.
		super.update(datas, isRefersh);
		if (isRefersh) {
			if (officeMsgs != null) {
				officeMsgs.clear();
			}
			officeMsgs = datas == null ? new ArrayList<OfficeMessage>() : datas;
		} else {
			append(datas);
		}
	}

	@Override
	public View buildConvertView(LayoutInflater layoutInflater, int postition) {
		// The layoutInflater argument is not used; the row is inflated from the adapter's own
		// context with no parent view.
		return LayoutInflater.from(context).inflate(R.layout.activity_message_item, null);
	}

	@Override
	public Object buildHolder(View convertView, int postition) {
		ViewHolder holder = new ViewHolder();
		holder.businessHeadImg = (ImageView)convertView.findViewById(R.id.businessHeadImg);
		holder.workNameTxt = (TextView) convertView.findViewById(R.id.workNameTxt);
		holder.workTimeTxt = (TextView) convertView.findViewById(R.id.workTimeTxt);
		holder.payrollTxt = (TextView) convertView.findViewById(R.id.payrollTxt);
		holder.replyTime = (TextView) convertView.findViewById(R.id.replyTime);
		holder.postCountTxt = (TextView) convertView.findViewById(R.id.postCountTxt);
		holder.distinctTxt = (TextView) convertView.findViewById(R.id.distinctTxt);
		holder.car_txt = (ImageView) convertView.findViewById(R.id.car_txt);
		holder.food_txt = (ImageView)convertView.findViewById(R.id.food_txt);
		holder.bao_txt = (ImageView) convertView.findViewById(R.id.bao_txt);
		holder.ticheng_txt = (ImageView) convertView.findViewById(R.id.ticheng_txt);
		holder.isSignUpAllImg = (ImageView)convertView.findViewById(R.id.isSignUpAllImg);
		holder.businessRating = (RatingBar)convertView.findViewById(R.id.businessRating);
		holder.officeMessageItemLayout = (LinearLayout)convertView.findViewById(R.id.officeMessageItemLayout);
		holder.workExperienceTxt = (TextView)convertView.findViewById(R.id.workExperienceTxt);
		return holder;
	}

	@Override
	public void bindViewDatas(Context context, Object holder,
			OfficeMessage t, int position) {
		ViewHolder vholder = (ViewHolder) holder;
		vholder.workNameTxt.setText(t.getTitle());
		//商家头像
		Picasso.with(context).load(BaseUrl.imgHost + t.getHeadPicture())
			.placeholder(R.drawable.no_logo).error(R.drawable.no_logo)
			.into(vholder.businessHeadImg);
		String[] lables = t.getLables();
		showBuTie(lables, vholder);
		isShowFlag(t.getSignUpNumber(), t.getPersonalNumber(), t.getStatus(), vholder.isSignUpAllImg);
		showPostTime(t, vholder);
		vholder.payrollTxt.setText(t.getWage() + "元／次");
		// An average of exactly 0 counts as unrated and falls back to the adapter's Rating field.
		vholder.businessRating.setRating(t.getAverageRating() == 0 ? Rating : t.getAverageRating());
		vholder.postCountTxt.setText("岗位数（" + t.getPersonalNumber() + "）/已报（" + t.getSignUpNumber() + "）");
		//回复时间
		if(t.getReplyTime().intValue() == 0){
			vholder.replyTime.setText("报名即录取");
		}else{
			vholder.replyTime.setText("" + t.getReplyTime() + "小时内回复");
		}
		//距离
		showDistance(vholder, t);
		//工作经验
		showWorkExperience(vholder, t);
		vholder.officeMessageItemLayout
				.setOnClickListener(new MyClickListnner(t));
	}
	
	private void showWorkExperience(ViewHolder vholder, OfficeMessage t) {
		if(!TextUtils.isEmpty(t.getExperience())){
			// valueOf needs the exact name of an ExperienceEnum constant and throws
			// IllegalArgumentException for any other non-empty string.
			ExperienceEnum experience = ExperienceEnum.valueOf(t.getExperience());
			vholder.workExperienceTxt.setText(experience.desc);
			vholder.workExperienceTxt.setTextColor(context.getResources().getColor(experience.textColor));
			vholder.workExperienceTxt.setBackgroundResource(experience.bgColor);
		}else{
			vholder.workExperienceTxt.setText("无相关工作经验要求");
			vholder.workExperienceTxt.setBackgroundResource(R.drawable.not_experience);
			vholder.workExperienceTxt.setTextColor(context.getResources().getColor(R.color.text_11bdac));
		}
	}

	private void showDistance(ViewHolder vholder, OfficeMessage t) {
		// Null or 0 hides the view. Otherwise 320 shows "<500m", 750 is printed as the value with
		// "m", and 2600 becomes 2600 / 1000 = 2 in integer division, shown as "2km".
		if(t.getDistance() != null && t.getDistance().intValue() != 0){
			vholder.distinctTxt.setVisibility(View.VISIBLE);
			if(t.getDistance().intValue() < 500){
				vholder.distinctTxt.setText("<500m");
			}else if(500 <= t.getDistance().intValue() && t.getDistance().intValue() < 1000){
				vholder.distinctTxt.setText(t.getDistance() + "m");
			}else {
				vholder.distinctTxt.setText(t.getDistance().intValue() / 1000 + "km");
			}
		}else{
			vholder.distinctTxt.setVisibility(View.GONE);
		}
	}

	private void showPostTime(OfficeMessage t, ViewHolder vholder) {
		// The countdown needs both conditions: a HOUR_24 post shown in a list built with jobType
		// "hour24". Everything else falls through to the category checks.
		if("HOUR_24".equals(t.getStatus()) && "hour24".equals(jobType)){ //24h
			cutDownTime(t.getSurplusSeconds(), vholder.workTimeTxt);
		}else if("SEVERAL".equals(t.getPostCategory())){	//几天
			String startTime = TimeUtils.getFormatTime(t.getWorkStartTime(),"yyyy.MM.dd");
			String stopTime = TimeUtils.getFormatTime(t.getWorkStopTime(),"yyyy.MM.dd");
			int days = 0;
			try {
				String startTime1 = TimeUtils.getFormatTime(t.getWorkStartTime(),"yyyy-MM-dd HH:mm:ss");
				String stopTime1 = TimeUtils.getFormatTime(t.getWorkStopTime(),"yyyy-MM-dd HH:mm:ss");
				
				// The result of hourBetween is divided by 24 in integer division and 1 is added,
				// so 48 gives 3 days and 30 gives 2.
				days = TimeUtils.hourBetween(startTime1, stopTime1)/24 + 1;
			} catch (ParseException e) {
				
				// On a parse failure days stays 0, and the row still shows the date range with a
				// count of 0.
				e.printStackTrace();
			}
			
			vholder.workTimeTxt.setText(Html.fromHtml(formatText(startTime+"-"+stopTime,""+days)));
		}else{
			String workDate = TimeUtils.getFormatTime(t.getWorkDate(),"yyyy-MM-dd");
			String startTime = TimeUtils.getFormatTime(t.getWorkStartTime(),"HH:mm");
			String stopTime = TimeUtils.getFormatTime(t.getWorkStopTime(),"HH:mm");
			vholder.workTimeTxt.setText(workDate+"（" + startTime + "-" + stopTime + "）");
		}
	}
	
	public String formatText(String title, String content){
		// Wraps the date range and the day count in two font spans with different colours, to be
		// rendered by Html.fromHtml.
		return "<font color=#888888>" + title + "</font><font color=#ffae00>共("+content+")天</font>";
	}
	
	//补贴
	private void showBuTie(String[] lables, ViewHolder holder){
		// With null lables, the four icons are hidden.
		if(lables != null){
			boolean hasCarBuTie = hasCarBuTie(lables);
			if(hasCarBuTie){
				holder.car_txt.setVisibility(View.VISIBLE);
			}else{
				holder.car_txt.setVisibility(View.GONE);
			}
			boolean hasFoodBuTie = hasFoodBuTie(lables);
			if(hasFoodBuTie){
				holder.food_txt.setVisibility(View.VISIBLE);
			}else{
				holder.food_txt.setVisibility(View.GONE);
			}
			boolean hasBao = hasBaoBuTie(lables);
			if(hasBao){
				holder.bao_txt.setVisibility(View.VISIBLE);
			}else{
				holder.bao_txt.setVisibility(View.GONE);
			}
			boolean hasTicheng = hasTicheng(lables);
			if(hasTicheng){
				holder.ticheng_txt.setVisibility(View.VISIBLE);
			}else{
				holder.ticheng_txt.setVisibility(View.GONE);
			}
		}else{
			holder.car_txt.setVisibility(View.GONE);
			holder.food_txt.setVisibility(View.GONE);
			holder.bao_txt.setVisibility(View.GONE);
			holder.ticheng_txt.setVisibility(View.GONE);
		}
	}
	
	private boolean hasCarBuTie(String [] labels){
		boolean flag = false;
		// Each of the four helpers scans the labels for one code string ("2", "1", "3" or "4") and
		// stops at the first match; an empty array gives false.
		for (String string : labels) {
			if("2".equals(string)){
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	private boolean hasFoodBuTie(String [] labels){
		boolean flag = false;
		for (String string : labels) {
			if("1".equals(string)){
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	private boolean hasBaoBuTie(String [] labels){
		boolean flag = false;
		for (String string : labels) {
			if("3".equals(string)){
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	private boolean hasTicheng(String [] labels){
		boolean flag = false;
		for (String string : labels) {
			if("4".equals(string)){
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	//倒计时
	private void cutDownTime(long cutDownSeconds, TextView txt) {
		
		cutDownSeconds = cutDownSeconds * 1000;
		// Seconds are turned into milliseconds and split into hours, minutes and seconds: 3725
		// seconds gives 3725000 ms, hour 1, min (3725000 − 3600000) / 60000 = 2, and s 5.
		long hour = (cutDownSeconds /60/60/1000);
		long min = hour == 0? (cutDownSeconds / 60 / 1000): ((cutDownSeconds - 1000 * 60 * 60 * hour) / 60 / 1000);
		long s = (cutDownSeconds - 1000 * 60 * 60 * hour - 1000 * 60 * min) / 1000;
		txt.setText(Html.fromHtml("<font color=#a0a0a0>距离工作时间：</font> <font color=#ffae00>"+hour+"小时"+min+"分钟"+s+"秒</font>"));
		
	}

	//标签
	private void isShowFlag(int singUpNum, int addPerNum, String status,ImageView isSignUpAllImg){
		// Equal counts show the full badge whatever the status is, so the status checks below
		// apply only while the two numbers differ.
		if(singUpNum == addPerNum){ //报名满
			isSignUpAllImg.setImageResource(R.drawable.sing_up_all);
			isSignUpAllImg.setVisibility(View.VISIBLE);
		}else{ //已报人数小于招聘人数
			//招聘中
			if("PUBLISH_ING".equals(status) || "HOUR_24".equals(status)){
				isSignUpAllImg.setVisibility(View.GONE);
			}else if("SIGN_UP_FULL".equals(status) //报名满
					|| "HOUR_24_SIGN_UP_FULL".equals(status) //24小时报名满
					|| "HOUR_24_VERIFI_FULL".equals(status) //24小时录取满
					|| "VERIFI_FULL".equals(status)){ //录取满
				isSignUpAllImg.setImageResource(R.drawable.sing_up_all);
				isSignUpAllImg.setVisibility(View.VISIBLE);
			}else{
				// Any status not listed above, null included, gets the expired badge.
				isSignUpAllImg.setImageResource(R.drawable.expired);
				isSignUpAllImg.setVisibility(View.VISIBLE);
			}
		}
	}

	class MyClickListnner implements View.OnClickListener{
		private OfficeMessage message;
		public MyClickListnner(OfficeMessage message){
			this.message = message;
		}
		@Override
		public void onClick(View v) {
			// A null message does nothing. Otherwise the boxed id is unboxed, so it must be
			// non-null, and the detail screen is told whether this list is the "hour24" one.
			if(message != null)
				PostDetailActivity.show(context, message.getId().intValue(), "hour24".equals(jobType));
			
		}
	}
}
