/*
 * Lists a merchant's posted positions in three swipeable tabs. Each tab is a
 * BusinessPublishPositionFragment for the same merchant, filtered by a condition: PRE_PAY, COMMON
 * and WORK in tab order. The merchant id travels in the intent extra "marchentId" and is handed to
 * the adapter once when the page is built. The pager opens on the middle tab.
 */
package com.lormerex.hurting.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.customview.PagerSlidingTabStrip;

/**
 * 商家发布的所有职位
 * 通过condition 区分
 * condition
 * COMMON 普通
 * WORK 全职工作
 * PRE_PAY 预付
 *
 */
public class BusinessPublishPositionActivity extends HurtBaseActivity {
    /**
     * 顶部标题栏
     */
    private TopBar personIndexTopbar;
    private PagerSlidingTabStrip businessPublishPositionPst;
    private ViewPager businessPublishPositionVp;

    /**
     * The key "marchentId" must match the one getMarchentId reads; a missing extra gives id 0.
     */
    public static void showActivity(Context ctx, long marchentId) {
        Intent intent = new Intent(ctx, BusinessPublishPositionActivity.class);
        intent.putExtra("marchentId", marchentId);
        ctx.startActivity(intent);
    }

    private long getMarchentId() {
        return getIntent().getLongExtra("marchentId", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_publish_position);
        initView();
    }

    private void initView() {
        personIndexTopbar = (TopBar) findViewById(R.id.personIndexTopbar);
        businessPublishPositionPst = (PagerSlidingTabStrip) findViewById(R.id.businessPublishPositionPst);
        businessPublishPositionVp = (ViewPager) findViewById(R.id.businessPublishPositionVp);
        BusinessPublishPosiitonPagerAdapter businessPublishPosiitonPagerAdapter = new BusinessPublishPosiitonPagerAdapter(getSupportFragmentManager(), getMarchentId());
        businessPublishPositionVp.setAdapter(businessPublishPosiitonPagerAdapter);
        // The adapter is set on the pager before the strip is attached, so the strip can read the
        // three titles and the page count from it.
        businessPublishPositionPst.setViewPager(businessPublishPositionVp);
        // ViewPager treats limits below 1 as 1, so the tabs next to the current one are still
        // created ahead of time.
        businessPublishPositionVp.setOffscreenPageLimit(0);
        // Index 1 is "完工结算", so the page opens on the COMMON list rather than on the first tab.
        businessPublishPositionVp.setCurrentItem(1);
        businessPublishPositionPst.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                businessPublishPositionVp.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private class BusinessPublishPosiitonPagerAdapter extends FragmentPagerAdapter {

        private String[] titles = {"预付兼职", "完工结算", "全职工作"};
        private long marchentId;

        public BusinessPublishPosiitonPagerAdapter(FragmentManager fm, long marchentId) {
            super(fm);
            this.marchentId = marchentId;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        /**
         * Each index maps to a condition in the same order as titles, and getCount keeps positions
         * within 0 to 2, so the null default is never returned. FragmentPagerAdapter calls this
         * only when the fragment manager doesn't already hold a page's fragment, so each tab's
         * fragment is normally made once.
         */
        @Override
        public Fragment getItem(int position) {
            BusinessPublishPositionFragment fragment = null;
            switch (position) {
                case 0:
                    fragment =  BusinessPublishPositionFragment.getInstance(marchentId, "PRE_PAY");
                    break;
                case 1:
                    fragment =  BusinessPublishPositionFragment.getInstance(marchentId, "COMMON");
                    break;
                case 2:
                    fragment =  BusinessPublishPositionFragment.getInstance(marchentId, "WORK");
                    break;
            }
            return fragment;
        }
    }
}
