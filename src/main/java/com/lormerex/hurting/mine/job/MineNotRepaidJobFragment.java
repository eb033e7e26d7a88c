/*
 * Hosts a ViewPager of four job-status tabs, filled by MineJobContainerAdapter with the tab titles
 * and jobType, with a PagerSlidingTabStrip showing the titles. The index and jobType arguments are
 * read in onCreateView, and initView then uses index to pick the starting tab. Each tab selection
 * is written to MineJobActivity.index, and an analytics event is logged for every tab except the
 * first.
 */
package com.lormerex.hurting.mine.job;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HuntBaseFragment;
import com.lormerex.hurting.constant.UmenCustomEvent;
import com.lormerex.hurting.customview.PagerSlidingTabStrip;
import com.lormerex.hurting.enums.MineJobTypeEnum;
import com.lormerex.hurting.mine.adapter.MineJobContainerAdapter;
import com.umeng.analytics.MobclickAgent;

public class MineNotRepaidJobFragment extends HuntBaseFragment {

    private View view;
    private ViewPager viewPager;
    private String index;
    private String jobType;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine_job, null);
        // Both arguments are required. index must be the name of a MineJobTypeEnum constant, or
        // valueOf in initView throws.
        index = getArguments().getString("index");
        jobType = getArguments().getString("jobType");
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager_minejob);
        String[] title = {"全部", "已投递", "被查看", "面试邀约"};
        MineJobContainerAdapter adapter = new MineJobContainerAdapter(getChildFragmentManager(), title, jobType);
        viewPager.setAdapter(adapter);
        PagerSlidingTabStrip pagerTitle = (PagerSlidingTabStrip) view.findViewById(R.id.pager_title);
        pagerTitle.setViewPager(viewPager);
        // ViewPager raises any limit below 1 to 1, so the neighbouring pages are still kept
        // loaded.
        viewPager.setOffscreenPageLimit(0);
        // The starting tab is the typeIndex of the enum constant named by index.
        viewPager.setCurrentItem(MineJobTypeEnum.valueOf(index).typeIndex, true);
        pagerTitle.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // MineJobActivity.index is static, so the latest selected tab stays visible to
                // that activity and to any other code that reads it.
                MineJobActivity.index = MineJobTypeEnum.getValue(position);
                viewPager.setCurrentItem(position, true);
                // Position 0, the first tab, logs no event.
                if (position == 1) {
                    MobclickAgent.onEvent(getActivity(), UmenCustomEvent.yitoudi);
                } else if (position == 2) {
                    MobclickAgent.onEvent(getActivity(), UmenCustomEvent.beichakan);
                } else if (position == 3) {
                    MobclickAgent.onEvent(getActivity(), UmenCustomEvent.mianshiyaoyue);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
