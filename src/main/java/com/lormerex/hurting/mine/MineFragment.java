/*
 * Personal-centre screen that shows the signed-in user's avatar, name, verification state, rating,
 * signature and balance, and links to related screens. onViewCreated first binds every view in
 * initView and then fills them from UserInfoUtils in initData. Clicks from all linked rows come to
 * one onClick, which compares the clicked view by identity, logs an analytics event for most
 * targets and opens the matching screen. A ViewPager with a tab strip shows job-status pages, and
 * index records the last selected tab.
 */
package com.lormerex.hurting.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HuntBaseFragment;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.constant.UmenCustomEvent;
import com.lormerex.hurting.customview.PagerSlidingTabStrip;
import com.lormerex.hurting.customview.wedgit.CommonLayoutTextView;
import com.lormerex.hurting.mine.adapter.MineJobStatusFragmentAdapter;
import com.lormerex.hurting.mine.resume.MinePartTimeExperienceActivity;
import com.lormerex.hurting.mine.resume.MineResumeListActivity;
import com.lormerex.hurting.mine.setting.InvitationFriendsActivity;
import com.lormerex.hurting.mine.setting.SettingActivity;
import com.lormerex.hurting.utils.CircleTransform;
import com.lormerex.hurting.utils.UserInfoUtils;
import com.lormerex.hurting.web.WebActivity;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

/**
 * 个人中心
 */
public class MineFragment extends HuntBaseFragment implements View.OnClickListener {
    private ImageView persionInfoHeadImg, settingBtnImg;
    private TextView userNameTxt, attestAndRatingTxt, mineSignatureTxt;
    private CommonLayoutTextView mineColloctLayout, beginnersGuideLayout, invitationLayout, mineAssetCommonLayoutTextview, mineResumeCommonLayoutTextview;
    private CommonLayoutTextView minePartTimeExperienceCT, mineIntegralCT;
    private PagerSlidingTabStrip mineJobStatusPagerSlidingTabStrip;
    private ViewPager minJobStatusViewPaer;
    private View view;
    private LinearLayout personInfoEditeLayout;
    private LinearLayout mineTopLayout;
    /**
     * Last selected job-status tab; initView reopens it if the view is rebuilt on this same
     * fragment instance.
     */
    private int index = 0;

    /**
     * Returns a new fragment with no arguments on each call.
     */
    public static MineFragment getInstance() {
        return new MineFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout_ attributes on the layout's root element are not
        // applied; the view is kept so initView can look up children.
        view = inflater.inflate(R.layout.fragment_mine, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initData writes into the fields that initView finds, so swapping these
        // calls would fail on null views.
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /*是否认证*/
    private String hasAttest() {
        // Verification status comes only from whether an ID number is stored; TextUtils.isEmpty
        // treats null the same as an empty string.
        return TextUtils.isEmpty(UserInfoUtils.getIdNum()) ? "未认证" : "已认证";
    }

    /*初始化状态数据*/
    private final void initData() {
        // A default image is set first so the avatar is never blank while Picasso fetches the real
        // one.
        persionInfoHeadImg.setImageResource(R.drawable.default_img);
        // The avatar URL is the configured image base plus the stored head-image path.
        loadImageAsync(Config.imageUri + UserInfoUtils.getUserHeadimg());
        // A fixed fallback name is shown when the stored nickname is null or empty.
        userNameTxt.setText(TextUtils.isEmpty(UserInfoUtils.getNickName()) ? "没事找事001" : UserInfoUtils.getNickName());
        // Produces text such as "已认证|4.5分", with verification state and average rating separated
        // by a bar.
        attestAndRatingTxt.setText(hasAttest() + "|" + UserInfoUtils.getAverageRating() + "分");
        // Signatures longer than 12 characters are cut to their first 11 plus "...", e.g. 15
        // characters become 11 plus the ellipsis; exactly 12 are shown whole.
        mineSignatureTxt.setText(UserInfoUtils.getSignature().length() > 12 ? UserInfoUtils.getSignature().substring(0, 11) + "..." : UserInfoUtils.getSignature());
        // Shows the stored balance as the right-hand title of the assets row.
        mineAssetCommonLayoutTextview.setRightTextTitle("账户余额:" + UserInfoUtils.getAseetAmount());
    }

    private void initView() {
        persionInfoHeadImg = (ImageView) view.findViewById(R.id.persionInfoHeadImg);
        userNameTxt = (TextView) view.findViewById(R.id.userNameTxt);
        attestAndRatingTxt = (TextView) view.findViewById(R.id.attestAndRatingTxt);
        mineSignatureTxt = (TextView) view.findViewById(R.id.mineSignatureTxt);
        mineColloctLayout = (CommonLayoutTextView) view.findViewById(R.id.mineColloctLayout);
        beginnersGuideLayout = (CommonLayoutTextView) view.findViewById(R.id.beginnersGuideLayout);
        invitationLayout = (CommonLayoutTextView) view.findViewById(R.id.invitationLayout);
        minePartTimeExperienceCT= (CommonLayoutTextView) view.findViewById(R.id.minePartTimeExperienceCT);
        mineIntegralCT= (CommonLayoutTextView) view.findViewById(R.id.mineIntegralCT);
        settingBtnImg = (ImageView) view.findViewById(R.id.settingBtnImg);
        personInfoEditeLayout = (LinearLayout) view.findViewById(R.id.personInfoEditeLayout);
        mineAssetCommonLayoutTextview = (CommonLayoutTextView) view.findViewById(R.id.mineAssetCommonLayoutTextview);
        mineResumeCommonLayoutTextview = (CommonLayoutTextView) view.findViewById(R.id.mineResumeCommonLayoutTextview);
        mineJobStatusPagerSlidingTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.mineJobStatusPagerSlidingTabStrip);
        minJobStatusViewPaer = (ViewPager) view.findViewById(R.id.minJobStatusViewPaer);
        mineTopLayout = (LinearLayout) view.findViewById(R.id.mineTopLayout);
        // The header colour is set here in code from the btn_bg_color resource.
        mineTopLayout.setBackgroundColor(getResources().getColor(R.color.btn_bg_color));
        mineAssetCommonLayoutTextview.setOnClickListener(this);
        mineColloctLayout.setOnClickListener(this);
        beginnersGuideLayout.setOnClickListener(this);
        invitationLayout.setOnClickListener(this);
        settingBtnImg.setOnClickListener(this);
        personInfoEditeLayout.setOnClickListener(this);
        mineResumeCommonLayoutTextview.setOnClickListener(this);
        minePartTimeExperienceCT.setOnClickListener(this);
        mineIntegralCT.setOnClickListener(this);
        // The pager gets its child-fragment adapter before the strip is attached and the saved tab
        // is restored.
        minJobStatusViewPaer.setAdapter(new MineJobStatusFragmentAdapter(getChildFragmentManager()));
        mineJobStatusPagerSlidingTabStrip.setViewPager(minJobStatusViewPaer);
        minJobStatusViewPaer.setCurrentItem(index);
        minJobStatusViewPaer.setOffscreenPageLimit(0);
        mineJobStatusPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the selected position is kept; scrolling events are ignored.
                index = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Views are matched by reference against the bound fields, so any view added later needs
        // both a setOnClickListener call in initView and a branch here.
        if (v == personInfoEditeLayout) {
            MobclickAgent.onEvent(getActivity(), UmenCustomEvent.bianjiziliao);
            Intent intent = new Intent(getActivity(), EditPersonInfoActivity.class);
            getActivity().startActivity(intent);
        } else if (v == mineAssetCommonLayoutTextview) {
            MobclickAgent.onEvent(getActivity(), UmenCustomEvent.wodezichan);
            Intent intent = new Intent(getActivity(), MineAssetsActivity.class);
            startActivity(intent);
        } else if (v == mineColloctLayout) {
            MobclickAgent.onEvent(getActivity(), UmenCustomEvent.guanzhushangjia);
            Intent intent = new Intent(getActivity(), MineCollectionActivity.class);
            startActivity(intent);
        } else if (v == invitationLayout) {
            MobclickAgent.onEvent(getActivity(), UmenCustomEvent.yaoqinghuoban);
            Intent intent = new Intent(getActivity(), InvitationFriendsActivity.class);
            startActivity(intent);
        } else if (v == beginnersGuideLayout) {
            MobclickAgent.onEvent(getActivity(), UmenCustomEvent.caozuozhinan);
            // The beginners' guide is a fixed web page opened in WebActivity instead of a native
            // screen.
            WebActivity.launch(v.getContext(), "http://static.app.example/activity/novice.html", false);

        } else if (v == mineResumeCommonLayoutTextview) {
            MobclickAgent.onEvent(getActivity(), UmenCustomEvent.wodejianli);
            MineResumeListActivity.showActivity(getActivity());
        } else if (v == settingBtnImg) {
            // The settings and points branches start their screens without logging an analytics
            // event.
            SettingActivity.show(getActivity());
        } else if (v == minePartTimeExperienceCT) {
            MobclickAgent.onEvent(getActivity(), UmenCustomEvent.jianzhijingli);
            // Past part-time experience is opened for the current user's own id.
            MinePartTimeExperienceActivity.showActivity(v.getContext(), UserInfoUtils.getId());
        } else if (v==mineIntegralCT){
            MineIntegraActivity.showActivity(getActivity());
        }
    }


    private final void loadImageAsync(String imgUrl) {
        // Picasso loads the image off the main thread, shows the default image while loading and
        // on failure, and crops it to a circle before setting it on the avatar view.
        Picasso.with(getActivity())
                .load(imgUrl)
                .error(R.drawable.default_img)
                .placeholder(R.drawable.default_img)
                .transform(new CircleTransform())
                .into(persionInfoHeadImg);
    }
}
