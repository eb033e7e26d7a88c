/*
 * Fills a full-time job row from a PositionBean. The row shows the shortened company name, title,
 * salary label, publish date, round logo, a famous-company badge, an area/headcount/education
 * line, a work-year/gender/age line and a merchant-category tag. Each bind opens CityDbHelper to
 * turn the post's cityId into a city name. Coded fields such as wage, education, work years and
 * sex are turned into display text through the enum classes and getGender. Tapping the row opens
 * the post details, and tapping the logo opens the full picture.
 */
package com.lormerex.hurting.post.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.framework.utils.other.TimeUtils;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.index.CityBean;
import com.lormerex.hurting.bean.post.PositionBean;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.database.CityDbHelper;
import com.lormerex.hurting.enums.EduEnum;
import com.lormerex.hurting.enums.SalaryEnum;
import com.lormerex.hurting.enums.WorkYearEnum;
import com.lormerex.hurting.mine.ImageShowerActivity;
import com.lormerex.hurting.post.PostDetailActivity;
import com.lormerex.hurting.utils.CircleBitmapTranformer;
import com.squareup.picasso.Picasso;

import java.text.ParseException;

public class FullTimePostAdapter extends HuntBaseViewHolderAdapter<PositionBean> {

	
	public FullTimePostAdapter(Context context) {
		super(context);
	}

	@Override
	public View buildConvertView(LayoutInflater layoutInflater, int postition) {
		return layoutInflater.inflate(R.layout.view_full_time_item, null);
	}

	@Override
	public Object buildHolder(View convertView, int postition) {

		ViewHolder holder = new ViewHolder();
		holder.fullTimeItemLayout = (LinearLayout) convertView.findViewById(R.id.fullTimeItemLayout);
		holder.fullTimePostImg = (ImageView) convertView.findViewById(R.id.fullTimePostImg);
		holder.isFamousBusinessImg = (ImageView) convertView.findViewById(R.id.isFamousBusinessImg);
		holder.fullTimePostNameTxt = (TextView) convertView.findViewById(R.id.fullTimePostNameTxt);
		holder.fullTimePostPublishTimeTxt = (TextView) convertView.findViewById(R.id.fullTimePostPublishTimeTxt);
		holder.fullTimePostBusinessNameTxt = (TextView) convertView.findViewById(R.id.fullTimePostBusinessNameTxt);
		holder.fullTimePostWageTxt = (TextView) convertView.findViewById(R.id.fullTimePostWageTxt);
		holder.fullTimeFlagImg = (TextView) convertView.findViewById(R.id.fullTimeFlagImg);
		holder.areaAndCountTxt = (TextView) convertView.findViewById(R.id.areaAndCountTxt);
		holder.genderAndAgeTxt = (TextView) convertView.findViewById(R.id.genderAndAgeTxt);
		return holder;
	}

	@Override
	public void bindViewDatas(final Context context, Object holder, final PositionBean bean, int position) throws ParseException {

		// After the cast, company names over 14 characters are cut to their first 14 plus "...",
		// so a 20-character name shows as 17 characters; shorter names are shown whole.
		ViewHolder vholder = (ViewHolder) holder;
		// 公司名字判断
		vholder.fullTimePostBusinessNameTxt.setText(bean.getCompanyName().length() > 14 ? bean.getCompanyName().substring(0, 14).toString() + "..." : bean.getCompanyName());

		// 职位名称
		vholder.fullTimePostNameTxt.setText(bean.getTitle());

		// 工资
		vholder.fullTimePostWageTxt.setText(SalaryEnum.getValues(bean.getWage().intValue()));

		// 职位发布时间
		vholder.fullTimePostPublishTimeTxt.setText(TimeUtils.getFormatTime(Long.valueOf(bean.getPublishDate()), "yyyy-MM-dd") + "发布");

		// 公司logo
		Picasso.with(context).load(Config.imageUri + bean.getHeadPicture()).placeholder(R.drawable.no_logo).error(R.drawable.no_logo).transform(new CircleBitmapTranformer()).into(vholder.fullTimePostImg);

		// 有名企业的判断
		if (bean.getFemousCompany() != null && bean.getFemousCompany()) {
			// The badge shows only for a non-null true flag; the null check before unboxing keeps
			// a missing flag from throwing, and a missing flag counts as not famous.
			vholder.isFamousBusinessImg.setVisibility(View.VISIBLE);
		} else {
			vholder.isFamousBusinessImg.setVisibility(View.GONE);
		}
		
		// The helper is opened, queried by the bean's cityId and closed again on every bind, so
		// each bound row costs one database open.
		CityDbHelper db = new CityDbHelper(context);
		db.open();
		CityBean cityBean = db.queryCityById(bean.getCityId());
		db.close();
		
		// Null require or sign counts become 0, so a post with neither shows "招聘人数0人(已投递0人)"; the
		// education code becomes its EduEnum label.
		setAreaAndCount(vholder.areaAndCountTxt, cityBean.getName(), bean.getRequireNumber() == null ? 0 : bean.getRequireNumber().intValue(), bean.getSignNumber() == null ? 0 : bean.getSignNumber().intValue(), EduEnum.getValues(bean.getEduClaim()));
		// The work-year code, such as "SECOND", is shown as its WorkYearEnum label, such as "1-3年".
		String workYear = null;
		// Compares the bean's code with every constant name; when none match, workYear stays null
		// and setGenderAndAge leaves the work-year part out.
		for (WorkYearEnum year : WorkYearEnum.values()) {
			if (year.name().equals(bean.getWorkYearClaim())) {
				workYear = WorkYearEnum.getValues(year.ordinal());
			}
		}
		// Sex is passed through getGender, so an empty or missing code drops the gender part.
		setGenderAndAge(vholder.genderAndAgeTxt,getGender(bean.getSexClaim()), bean.getAgeClaim(), workYear);

		// 商家category
		vholder.fullTimeFlagImg.setVisibility(View.VISIBLE);
		// The tag is hidden unless the category is exactly OPERATE or MERCHANT_PUBLISH. Every
		// branch sets visibility, and the two shown branches also set their own text and
		// background, because a reused row may still carry the previous item's tag.
		if (!TextUtils.isEmpty(bean.getMerchantCategory())) {
			if (bean.getMerchantCategory().equals("OPERATE")) {// 自营

				vholder.fullTimeFlagImg.setText("没事自营");
				vholder.fullTimeFlagImg.setVisibility(View.VISIBLE);
				vholder.fullTimeFlagImg.setBackgroundResource(R.drawable.shape_meishi_self_employed);
			} else if (bean.getMerchantCategory().equals("MERCHANT_PUBLISH")) {//商家自发

				vholder.fullTimeFlagImg.setVisibility(View.VISIBLE);
				vholder.fullTimeFlagImg.setBackgroundResource(R.drawable.lable_business_self_send);
				vholder.fullTimeFlagImg.setText("商家自发");
			} else {

				vholder.fullTimeFlagImg.setVisibility(View.GONE);
			}
		} else {
			vholder.fullTimeFlagImg.setVisibility(View.GONE);
			
		}

		// Both listeners are replaced on each bind so a reused row acts on the bean it now shows;
		// tapping the row opens details by the post id.
		vholder.fullTimeItemLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// 全职点击进入详情页面
				PostDetailActivity.show(context, bean.getPostionId());
			}
		});

		// The full picture opens only when a head picture path exists. The raw path is passed
		// here, not the Config.imageUri-prefixed URL used to load the logo.
		vholder.fullTimePostImg.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (!TextUtils.isEmpty(bean.getHeadPicture())) {
					ImageShowerActivity.showActivity(context, bean.getHeadPicture());
				}
			}
		});
	}

	/**
	 * Joins work years, gender and age, putting a separator only between parts that are present.
	 * For example "1-3年", "男" and "20-30" give "1-3年经验   |   男   |   20-30岁", and an empty gender
	 * gives "1-3年经验   |   20-30岁". The line is hidden when nothing is present or the text is
	 * literally "null".
	 */
	private void setGenderAndAge(TextView genderAndAgeTxt, String gender, String ageClaim, String workYear) {
		StringBuilder builder = new StringBuilder();
		if (TextUtils.isEmpty(workYear)) {
		}else{
			builder.append(workYear + "经验");
		}
		// A separator goes before the gender only when work-year text is already in the builder
		// and a gender is present.
		if (TextUtils.isEmpty(builder.toString()) || TextUtils.isEmpty(gender)) {
		}else{
			builder.append("   |   ");
		}
		if (TextUtils.isEmpty(gender)) {

		}else {
			builder.append(gender);
		}
		// This test looks at the whole builder, so the age separator follows whichever of work
		// year or gender came before it.
		if (TextUtils.isEmpty(builder.toString()) || TextUtils.isEmpty(ageClaim)) {

		}else{
			builder.append("   |   ");
		}
		if (TextUtils.isEmpty(ageClaim)) {

		}else {
			builder.append(ageClaim+"岁");
		}
		
		if (TextUtils.isEmpty(builder.toString()) || "null".equals(builder.toString())) {
			genderAndAgeTxt.setVisibility(View.GONE);
		} else {
			genderAndAgeTxt.setVisibility(View.VISIBLE);
			genderAndAgeTxt.setText(builder.toString());
		}
	}
	
	/**
	 * Builds "area  |  招聘人数N人(已投递M人)  |  education", dropping the area or education part when it
	 * is empty. For example, city name "X", 5 and 2 with no education give "X  |  招聘人数5人(已投递2人)".
	 */
	private void setAreaAndCount(TextView areaAndCountTxt, String areaName, int postPersonCount, int sendJianliCount, String eduBg) {
		StringBuilder builder = new StringBuilder();
		if(TextUtils.isEmpty(areaName)){
		}else{
			builder.append(areaName);
		}
		// The count part is always appended, so when there is no area name the text begins with
		// the separator.
		builder.append("  |  招聘人数"+postPersonCount+"人(已投递"+sendJianliCount+"人)");
		if (TextUtils.isEmpty(eduBg)) {

		}else {
			builder.append("  |  "+eduBg);
		}
		
		String str = builder.toString();
		
		if (TextUtils.isEmpty(str) || "null".equals(str)) {
			areaAndCountTxt.setVisibility(View.GONE);
		} else {
			areaAndCountTxt.setVisibility(View.VISIBLE);
			areaAndCountTxt.setText(builder.toString());
		}
	}

	/**
	 * Maps "W" to 女 and any other non-empty code to 男. Null or empty gives an empty string, which
	 * setGenderAndAge treats as having no gender.
	 */
	public String getGender(String gender) {
		String genders = "";
		if (!TextUtils.isEmpty(gender)) {
			if (gender.equals("W")) {
				genders = "女";
			} else {
				genders = "男";
			}
		}
		return genders;
	}

	/**
	 * 定义类
	 */
	private class ViewHolder {

		private LinearLayout fullTimeItemLayout;
		private TextView fullTimePostBusinessNameTxt, fullTimePostNameTxt, fullTimePostWageTxt, fullTimePostPublishTimeTxt;
		private ImageView fullTimePostImg;
		private ImageView isFamousBusinessImg;
		/**
		 * Holds the merchant-category tag, a TextView whose text, background and visibility
		 * bindViewDatas sets.
		 */
		private TextView fullTimeFlagImg;
		private TextView areaAndCountTxt;
		private TextView genderAndAgeTxt;
		
	}
}
