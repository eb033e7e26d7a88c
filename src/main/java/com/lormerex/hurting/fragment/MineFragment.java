/*
 * Builds the user's profile screen: avatar, name, school and job count, verification badge,
 * rating, account balance and four job-status badges, each opening a further screen. initView runs
 * once from onCreateView to find views and register this fragment as click listener, and sets the
 * rating only then, so the rating is not refreshed on later resumes. Every onResume calls
 * initData, which redraws profile fields from UserInfoUtils, and loadData, which requests the
 * balance and job counts and fills them in when the reply arrives. onClick opens MineJobActivity
 * with tab 0 for the whole list and 1 to 4 for the status badges.
 */
package com.lormerex.hurting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dev.httplib.callback.IResponseHandler;
import com.lormerex.hurting.R;
import com.lormerex.hurting.constant.BaseUrl;
import com.lormerex.hurting.constant.UmenCustomEvent;
import com.lormerex.hurting.customview.wedgit.CommonLayoutTextView;
import com.lormerex.hurting.main.QrCodeActivity;
import com.lormerex.hurting.mine.EditPersonInfoActivity;
import com.lormerex.hurting.mine.MineAssetsActivity;
import com.lormerex.hurting.mine.MineCollectionActivity;
import com.lormerex.hurting.mine.PersonInformationActivity;
import com.lormerex.hurting.mine.RightCenterActivity;
import com.lormerex.hurting.mine.job.MineJobActivity;
import com.lormerex.hurting.net.MineJobMessageNoReadTask;
import com.lormerex.hurting.other.InvitationFriendsActivity;
import com.lormerex.hurting.other.NewGuideActivity;
import com.lormerex.hurting.other.SettingActivity;
import com.lormerex.hurting.utils.UserInfoUtils;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends HuntBaseFragment implements
		android.view.View.OnClickListener {

	private View view;
	/** 头像 */
	private ImageView persionInfoHeadImg, img_ver_result;

	/** 姓名、兼职记录和学校 */
	private TextView userNameTxt, schoolAndCountTxt;

	private ImageView icon_setting;

	private ImageView userQrcodeImg;

	private CommonLayoutTextView mineJobCommonLayoutTextview,
			mineAssetCommonLayoutTextview, mineColloctLayout,rightsCenterLayout,
			beginnersGuideLayout, invitationLayout;

	/** 我的工作中的各项数量 */
	private LinearLayout noConfirmLayout, startInLayout, askWageLayout, apprisalLayout;
	private TextView noconfirmCountTxt, startIngCountTxt, askWageCountTxt,
			noApprisalTxt;

	private RatingBar businessRating;
	private TextView businessRatingTxt;

	/**
	 * Each branch compares by identity against a field found in initView; a click on a view with
	 * no branch does nothing.
	 */
	@Override
	public void onClick(View v) {
		if (v == persionInfoHeadImg) {// 头像
			Intent intent = new Intent(getActivity(),
					PersonInformationActivity.class);
			startActivity(intent);
		} else if (v == mineAssetCommonLayoutTextview) {// 资产
			Intent intent = new Intent(getActivity(), MineAssetsActivity.class);
			startActivity(intent);
		} else if (v == mineJobCommonLayoutTextview) {// 工作
			MobclickAgent.onEvent(v.getContext(),
					UmenCustomEvent.MINE_SEE_ALL);
			MineJobActivity.show(getActivity(), 0);
		} else if (v == mineColloctLayout) {// 收藏
			Intent intent = new Intent(getActivity(),
					MineCollectionActivity.class);
			startActivity(intent);
		} else if (v == icon_setting) {// 设置
			SettingActivity.show(getActivity());
		} else if (v == invitationLayout) {// 邀请好友
			Intent intent = new Intent(getActivity(),
					InvitationFriendsActivity.class);
			startActivity(intent);
		} else if (v == rightsCenterLayout) {
			Intent intent = new Intent(getActivity(), RightCenterActivity.class);
			startActivity(intent);
		} else if (v == beginnersGuideLayout) {// 新手指南
			MobclickAgent.onEvent(v.getContext(),
					UmenCustomEvent.NEW_USER_GUIDE);
			Intent intent = new Intent(getActivity(), NewGuideActivity.class);
			startActivity(intent);
		} else if (v == img_ver_result) {
			// Mirrors the clickable rule in initData: the edit screen opens when no ID number is
			// stored, or when one is stored and the attest category is "PERSON_RETREAT"; otherwise
			// the click is ignored.
			if (TextUtils.isEmpty(UserInfoUtils.getIdNum())) {
				Intent intent = new Intent(getActivity(),
						EditPersonInfoActivity.class);
				startActivity(intent);
			}else {
				if ("PERSON_RETREAT".equals(UserInfoUtils.getAttestCategory())) {
					Intent intent = new Intent(getActivity(),
							EditPersonInfoActivity.class);
					startActivity(intent);
				}
			}
		} else if (v == noConfirmLayout) {// 待确认
			MobclickAgent.onEvent(v.getContext(), UmenCustomEvent.MINE_DAILUQU);
			MineJobActivity.show(getActivity(), 1);
		} else if (v == startInLayout) {// 入职的工作
			MobclickAgent.onEvent(v.getContext(), UmenCustomEvent.MINE_WORKING);
			MineJobActivity.show(getActivity(), 2);
		} else if (v == askWageLayout) {// 要求发放工资
			MobclickAgent.onEvent(v.getContext(),
					UmenCustomEvent.MINE_ASK_WAGE);
			MineJobActivity.show(getActivity(), 3);
		} else if (v == apprisalLayout) {// 未评价订单
			MobclickAgent.onEvent(v.getContext(),
					UmenCustomEvent.MINE_NO_RATING);
			MineJobActivity.show(getActivity(), 4);
		} else if (v == userQrcodeImg) {
			Intent intent = new Intent(getActivity(), QrCodeActivity.class);
			startActivity(intent);
		}
	}

	public static MineFragment getInstance() {
		return new MineFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_mine, null);
		initView();
		return view;
	}

	/**
	 * 加载各种数量信息
	 */
	private void loadData() {
		// Sends a GET with no parameters; the reply is read for an "account" object with the
		// balance and a "datas" object with the job counts.
		MineJobMessageNoReadTask mineJobMessageNoReadTask = new MineJobMessageNoReadTask();
		mineJobMessageNoReadTask.submitByGet(new IResponseHandler() {
			@Override
			public void callback(String content) {
				super.callback(content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					JSONObject json = jsonObject.optJSONObject("datas");
					JSONObject jsonAssets = jsonObject
							.optJSONObject("account");
					// NaN marks a missing "account" object; optDouble also yields NaN when the key
					// is missing or not a number, so one check covers both cases.
					Double assetsAmount = jsonAssets == null ? Double.NaN
							: jsonAssets.optDouble("assetsAmount");
					if (!assetsAmount.isNaN() && !assetsAmount.isInfinite()) {
						// Rounds half up to two places: 3.456 becomes 3.46. The result is a
						// double, so a whole amount such as 5 prints as "5.0".
						double assetblance = new BigDecimal(assetsAmount)
								.setScale(2, BigDecimal.ROUND_HALF_UP)
								.doubleValue();
						mineAssetCommonLayoutTextview
								.setRightTextTitle("账户余额：" + assetblance + "元");
					}
					// The balance is set before this check, so it still updates when the counts
					// are missing; without "datas" the badges keep their previous state.
					if (json == null) {
						return;
					}
					// optInt returns 0 for an absent key, which hides the matching badge below.
					int complete = json.optInt("complete");
					int conduct = json.optInt("conduct");
					int signUp = json.optInt("signUp");
					int wage = json.optInt("wage");
					// Each count feeds one badge, shown with its number only when above zero:
					// complete goes to the unrated badge, conduct to the in-progress one, signUp
					// to the pending-confirmation one and wage to the ask-wage one.
					if (complete > 0) {
						noApprisalTxt.setVisibility(View.VISIBLE);
						noApprisalTxt.setText("" + complete);
					} else {
						noApprisalTxt.setVisibility(View.GONE);
					}
					if (conduct > 0) {
						startIngCountTxt.setVisibility(View.VISIBLE);
						startIngCountTxt.setText("" + conduct);
					} else {
						startIngCountTxt.setVisibility(View.GONE);
					}
					if (signUp > 0) {
						noconfirmCountTxt.setVisibility(View.VISIBLE);
						noconfirmCountTxt.setText("" + signUp);
					} else {
						noconfirmCountTxt.setVisibility(View.GONE);
					}
					if (wage > 0) {
						askWageCountTxt.setVisibility(View.VISIBLE);
						askWageCountTxt.setText("" + wage);
					} else {
						askWageCountTxt.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					// A malformed body leaves every badge and the balance as they were.
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on each resume so changes made in the screens opened from here show on return.
		initData();
		loadData();
	}

	/**
	 * 初始化数据
	 */
	private final void initData() {
		// Resetting to the default image first keeps the previous avatar from showing while
		// Picasso loads the new one.
		persionInfoHeadImg.setImageResource(R.drawable.default_img);
		// The stored head-image path is appended to the image host to form the full URL.
		loadImageAsync(BaseUrl.imgHost + UserInfoUtils.getUserHeadimg());
		// With a school name the line reads as the name, a slash, then the stored job count; an
		// empty name shows only the zero-count text, and a null name clears the line.
		if (!TextUtils.isEmpty(UserInfoUtils.getSchoolName())) {
			schoolAndCountTxt.setText(UserInfoUtils.getSchoolName() == null ? ""
					: UserInfoUtils.getSchoolName() + "/兼职"
							+ UserInfoUtils.getPluralismCount() + "次");
		} else {
			schoolAndCountTxt.setText(UserInfoUtils.getSchoolName() == null ? ""
					: UserInfoUtils.getSchoolName() + "兼职0次");
		}
		// A fixed placeholder name is shown when no nickname is stored.
		userNameTxt
				.setText(TextUtils.isEmpty(UserInfoUtils.getNickName()) ? "没事找事001"
						: UserInfoUtils.getNickName());
		// A stored ID number shows the completed badge, clickable only for the "PERSON_RETREAT"
		// category; no ID number shows the incomplete badge, always clickable. This runs after
		// initView, whose setOnClickListener would otherwise make the badge clickable again.
		if (!TextUtils.isEmpty(UserInfoUtils.getIdNum())) {
			img_ver_result.setBackgroundResource(R.drawable.img_ver_completed);
			img_ver_result.setClickable("PERSON_RETREAT"
					.equals(UserInfoUtils.getAttestCategory()));
		} else {
			img_ver_result.setBackgroundResource(R.drawable.img_ver_notcompleted);
			img_ver_result.setClickable(true);
		}
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		// Called once from onCreateView, before any resume, so every view field is set before
		// initData and loadData use them.
		persionInfoHeadImg = (ImageView) view
				.findViewById(R.id.persionInfoHeadImg);
		userNameTxt = (TextView) view.findViewById(R.id.userNameTxt);
		schoolAndCountTxt = (TextView) view
				.findViewById(R.id.schoolAndCountTxt);
		img_ver_result = (ImageView) view.findViewById(R.id.img_ver_result);
		icon_setting = (ImageView) view.findViewById(R.id.icon_setting);

		mineColloctLayout = (CommonLayoutTextView) view
				.findViewById(R.id.mineColloctLayout);
		rightsCenterLayout = (CommonLayoutTextView) view
				.findViewById(R.id.rightsCenterLayout);
		beginnersGuideLayout = (CommonLayoutTextView) view
				.findViewById(R.id.beginnersGuideLayout);
		invitationLayout = (CommonLayoutTextView) view
				.findViewById(R.id.invitationLayout);
		mineJobCommonLayoutTextview = (CommonLayoutTextView) view
				.findViewById(R.id.mineJobCommonLayoutTextview);
		mineAssetCommonLayoutTextview = (CommonLayoutTextView) view
				.findViewById(R.id.mineAssetCommonLayoutTextview);

		noConfirmLayout = (LinearLayout) view
				.findViewById(R.id.noConfirmLayout);
		startInLayout = (LinearLayout) view.findViewById(R.id.startInLayout);
		askWageLayout = (LinearLayout) view.findViewById(R.id.askWageLayout);
		apprisalLayout = (LinearLayout) view.findViewById(R.id.apprisalLayout);
		userQrcodeImg = (ImageView) view.findViewById(R.id.userQrcodeImg);
		noconfirmCountTxt = (TextView) view.findViewById(R.id.noconfirmCountTxt);
		startIngCountTxt = (TextView) view.findViewById(R.id.startIngCountTxt);
		askWageCountTxt = (TextView) view.findViewById(R.id.askWageCountTxt);
		noApprisalTxt = (TextView) view.findViewById(R.id.noApprisalTxt);

		userQrcodeImg.setOnClickListener(this);
		mineJobCommonLayoutTextview.setOnClickListener(this);
		mineAssetCommonLayoutTextview.setOnClickListener(this);

		noConfirmLayout.setOnClickListener(this);
		startInLayout.setOnClickListener(this);
		askWageLayout.setOnClickListener(this);
		apprisalLayout.setOnClickListener(this);
		icon_setting.setOnClickListener(this);
		persionInfoHeadImg.setOnClickListener(this);
		img_ver_result.setOnClickListener(this);
		img_ver_result.setOnClickListener(this);
		schoolAndCountTxt.setOnClickListener(this);
		mineColloctLayout.setOnClickListener(this);
		rightsCenterLayout.setOnClickListener(this);
		beginnersGuideLayout.setOnClickListener(this);
		invitationLayout.setOnClickListener(this);
		//业绩星级
		businessRating = (RatingBar) view.findViewById(R.id.businessRating);
		businessRatingTxt = (TextView) view.findViewById(R.id.businessRatingTxt);
		// The stored average rating must parse as a float; for example "4.5" gives four and a half
		// stars and the text "4.5分".
		String ra = UserInfoUtils.getAverageRating();
		if (!TextUtils.isEmpty(ra)) {
			float rating = Float.valueOf(ra);
			businessRating.setRating(rating);
			businessRatingTxt.setText((rating + "分"));
		}
	}

	private final void loadImageAsync(String imgUrl) {
		// The default image serves both as placeholder while loading and as the fallback when the
		// load fails.
		Picasso.with(getActivity()).load(imgUrl)
				.error(R.drawable.default_img)
				.placeholder(R.drawable.default_img).into(persionInfoHeadImg);
	}
}
