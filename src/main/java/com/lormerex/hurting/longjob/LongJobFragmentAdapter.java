/*
 * Builds three LongJobFragment pages for one category id: new positions by time order, then
 * distance, then wage. Each is created once, and getItem returns that same instance, so the
 * container can call lazyLoad on the live page. The indexes of TITLES must match the fragments'
 * order, and getCount reads the array's length.
 */
package com.lormerex.hurting.longjob;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lormerex.hurting.net.HomeJobGetTask;

import java.util.List;
import java.util.Vector;

public class LongJobFragmentAdapter extends FragmentPagerAdapter {
    private final String[] TITLES = {"新职位", "近距离", "高薪资"};
    List<LongJobFragment> fragments = new Vector<LongJobFragment>();

    public LongJobFragmentAdapter(FragmentManager fm, int cateId) {
        super(fm);
        fragments.add(LongJobFragment.getInstance(HomeJobGetTask.ORDER_TIME, cateId));
        fragments.add(LongJobFragment.getInstance(HomeJobGetTask.ORDER_DISTANCE, cateId));
        fragments.add(LongJobFragment.getInstance(HomeJobGetTask.ORDER_WAGE, cateId));
    }

    @Override
    public LongJobFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }
}
