package com.lormerex.hurting.mine.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormerex.framework.utils.other.TimeUtils;
import com.lormerex.hurting.R;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.bean.index.Categorys;
import com.lormerex.hurting.base.HuntBaseFragment;
import com.lormerex.hurting.utils.CircleTransform;
import com.lormerex.hurting.utils.UserInfoUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 描述：编辑资料
 * 
 */

public class PersonInfoHeadFragment extends HuntBaseFragment {

	private TextView personInfoNameTxtL;
	private TextView personInfoDirectionsTxt;
	private ImageView personInfoHeadImg;

	private TextView persionInfoNameTxt;
	private TextView persionInfoGenderTxt;
	private TextView persionInfoAgeTxt;
	private TextView persionInfoBrithdayTxt;
	private TextView persionInfoHeightTxt;
	private TextView persionInfoWieghtTxt;
	private TextView persionInfoSchoolTxt;

	private TextView personInfoIntroduction;
	private TextView personInfoLinkPhone;
	private TextView persionInfoSpecialtyTxt;
	private TextView jobIntentTxt;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}

	@Override
	public void onResume() {
		super.onResume();
		setData();
	}

	private final void setData() {

		String gender = "";
		// The default image is shown at once; Picasso uses the same drawable as placeholder and on
		// error.
		personInfoHeadImg.setImageResource(R.drawable.default_img);
		loadImageAsync(Config.imageUri + UserInfoUtils.getUserHeadimg());
		personInfoNameTxtL.setText(UserInfoUtils.getNickName());
		personInfoDirectionsTxt.setText(UserInfoUtils.getSignature());

		// Only "M" and "W" are mapped; any other value leaves the gender row empty.
		if ("M".equals(UserInfoUtils.getGender())) {
			gender = "男";
		} else if ("W".equals(UserInfoUtils.getGender())) {
			gender = "女";
		}
		String jobIntensions = UserInfoUtils.getJobIntensions();
		if(!TextUtils.isEmpty(jobIntensions)){
			// The first and last characters are dropped before splitting, e.g. "[3,7]" gives ids
			// "3" and "7".
			String []jobid = jobIntensions.substring(1,jobIntensions.length() - 1).split(",");

			String intent = getJobIntent (jobid);
			if(!TextUtils.isEmpty(intent) && intent.length() > 0) {

				// getJobIntent ends every name with a comma, so the last character is removed,
				// e.g. "Cook,Driver," becomes "Cook,Driver".
				formatText(jobIntentTxt, "求职意向:", intent.substring(0,intent.length() - 1));
			}else {
				formatText(jobIntentTxt, "求职意向:", "");

			}

		}else {
			formatText(jobIntentTxt, "求职意向:", "");
		}

		formatText(persionInfoNameTxt, "姓名:", UserInfoUtils.getUserRealName());
		formatText(persionInfoAgeTxt, "年龄:", UserInfoUtils.getAge());
		formatText(persionInfoGenderTxt, "性别:", gender);
		formatText(persionInfoHeightTxt, "身高:", UserInfoUtils.getUserHeight());
		formatText(persionInfoWieghtTxt, "体重:", UserInfoUtils.getUserWeight());
		formatText(persionInfoSchoolTxt, "学校:", UserInfoUtils.getSchoolName());
		formatText(persionInfoSpecialtyTxt, "专业:", UserInfoUtils.getUserSpecial());
		formatText(personInfoIntroduction, "个人简介:",UserInfoUtils.getUserIntroduction());
		formatText(personInfoLinkPhone, "联系方式:", UserInfoUtils.getPhone());
		// When no birthday is stored, the birthday row is not written and keeps its previous text.
		if(!TextUtils.isEmpty(UserInfoUtils.getUserBrithday())) {

			formatText(persionInfoBrithdayTxt, "生日:", TimeUtils.getFormatTime(UserInfoUtils.getUserBrithday(), "yyyy-MM-dd"));
		}

	}

	/**
	 * String.valueOf turns a null content into the text "null".
	 */
	private void formatText(TextView view, String title, String content) {
		// The title is drawn in blue and the content in grey. Content is HTML-escaped before it is
		// inserted.
		view.setText(Html.fromHtml("<font color=#4889db>" + title + "</font> <font color=#666666>" + TextUtils.htmlEncode(String.valueOf(content)) + "</font>"));
	}

	private void initView(View view) {
		personInfoHeadImg = (ImageView) view.findViewById(R.id.personInfoHeadImg);
		personInfoNameTxtL = (TextView) view.findViewById(R.id.personInfoNameTxtL);
		personInfoDirectionsTxt = (TextView) view.findViewById(R.id.personInfoDirectionsTxt);
		persionInfoNameTxt = (TextView) view.findViewById(R.id.persionInfoNameTxt);
		persionInfoGenderTxt = (TextView) view.findViewById(R.id.persionInfoGenderTxt);
		persionInfoAgeTxt = (TextView) view.findViewById(R.id.persionInfoAgeTxt);
	    persionInfoBrithdayTxt = (TextView) view.findViewById(R.id.persionInfoBrithdayTxt);
		persionInfoHeightTxt = (TextView) view.findViewById(R.id.persionInfoHeightTxt);
		persionInfoWieghtTxt = (TextView) view.findViewById(R.id.persionInfoWieghtTxt);
		persionInfoSchoolTxt = (TextView) view.findViewById(R.id.persionInfoSchoolTxt);
		persionInfoSpecialtyTxt = (TextView) view.findViewById(R.id.persionInfoSpecialtyTxt);
		personInfoLinkPhone = (TextView) view.findViewById(R.id.personInfoLinkPhone);
		personInfoIntroduction = (TextView) view.findViewById(R.id.personInfoIntroduction);
		jobIntentTxt = (TextView) view.findViewById(R.id.jobIntentTxt);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_person_infomation_head, null);
	}

	/**
	 * 删选求职意向
	 */
	private String getJobIntent(String []jobid) {

		StringBuilder jobIntent = new StringBuilder();
		// The database is opened on every call, all categories are read, and it is closed before
		// matching.
		ToDoDatabaseHelper toDoDatabase = new ToDoDatabaseHelper(getActivity());
		toDoDatabase.open();
		List<Categorys> list = new ArrayList<Categorys>();
		list = toDoDatabase.queryType();
		toDoDatabase.close();

		for (int j = 0; j < jobid.length; j++) {
			String id = jobid[j];
			// Blank ids and the literal "null" are skipped before parsing.
			if (TextUtils.isEmpty(id) || "null".equals(id)) {
				continue;
			}

			// Each id is compared with every category: an id with no match adds nothing, and a
			// repeated id adds its name again.
			for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getId() == Integer.parseInt(id)) {
						jobIntent.append(list.get(i).getCategoryName() + ",");
					}
			}
		}

		return jobIntent.toString();

	}

	/**
	 * The URL is Config.imageUri joined to the stored head-image path with no separator added.
	 */
	private final void loadImageAsync(String imgUrl) {
		Picasso
				.with(getActivity())
				.load(imgUrl)
				.error(R.drawable.default_img)
				.placeholder(R.drawable.default_img)
				.transform(new CircleTransform()).into(personInfoHeadImg);
	}
}
