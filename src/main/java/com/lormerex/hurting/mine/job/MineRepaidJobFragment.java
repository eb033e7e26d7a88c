/*
 * Builds the same kind of tab host as MineNotRepaidJobFragment, but with five job-status tabs
 * whose titles and jobType go to MineJobContainerAdapter. index picks the starting tab, each
 * selection is written to MineJobActivity.index, and only the fourth and fifth tabs log analytics
 * events.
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

public class MineRepaidJobFragment extends HuntBaseFragment {

    private View view;
    private ViewPager viewPager;
    private String index;
    private String jobType;

    /**
     * Sets no arguments, so the caller must add index and jobType before the view is created.
     * Otherwise getArguments() in onCreateView returns null and the call throws.
     */
    public static MineRepaidJobFragment getInstance() {
        MineRepaidJobFragment mineRepaidFragment = new MineRepaidJobFragment();
        return mineRepaidFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine_job, null);
        // index must be the name of a MineJobTypeEnum constant, or valueOf in initView throws.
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
        // ViewPager raises any limit below 1 to 1, so the neighbouring pages are still kept
        // loaded.
        viewPager.setOffscreenPageLimit(0);
        String[] title = {"全部", "待录取", "已录取", "待发工资", "待评价"};
        MineJobContainerAdapter adapter = new MineJobContainerAdapter(getChildFragmentManager(), title, jobType);
        viewPager.setAdapter(adapter);
        PagerSlidingTabStrip pagerTitle = (PagerSlidingTabStrip) view.findViewById(R.id.pager_title);
        pagerTitle.setViewPager(viewPager);
        viewPager.setCurrentItem(MineJobTypeEnum.valueOf(index).typeIndex, true);
        pagerTitle.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shares the selected tab through the static MineJobActivity.index field, the same
                // field the four-tab fragment writes.
                MineJobActivity.index = MineJobTypeEnum.getValue(position);
                viewPager.setCurrentItem(position, true);

                // Tabs at positions 0 to 2 log no event.
                if (position == 3) {
                    MobclickAgent.onEvent(getActivity(), UmenCustomEvent.daifagongzi);
                } else if (position == 4) {
                    MobclickAgent.onEvent(getActivity(), UmenCustomEvent.daipingjia);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
