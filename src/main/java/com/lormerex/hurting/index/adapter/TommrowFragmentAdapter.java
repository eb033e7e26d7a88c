/*
 * Builds three TomorowWorkFragment pages for one category id: new positions by time order, then
 * distance, then wage. Each page is created once in the constructor, and getItem hands back the
 * same instance every time. The entries in TITLES match these pages by index, and getCount reads
 * its length, so the list and the array must stay the same length and in the same order.
 */
package com.lormerex.hurting.index.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lormerex.hurting.index.TomorowWorkFragment;
import com.lormerex.hurting.net.HomeJobGetTask;

import java.util.List;
import java.util.Vector;

public class TommrowFragmentAdapter extends FragmentPagerAdapter {

    private final String[] TITLES = { "新职位", "近距离", "高薪资" };
    List<TomorowWorkFragment> fragments = new Vector<TomorowWorkFragment>();

    public TommrowFragmentAdapter(FragmentManager fm, int cateId) {
        super(fm);
        fragments.add(TomorowWorkFragment.getInstance(HomeJobGetTask.ORDER_TIME, cateId));
        fragments.add(TomorowWorkFragment.getInstance(HomeJobGetTask.ORDER_DISTANCE, cateId));
        fragments.add(TomorowWorkFragment.getInstance(HomeJobGetTask.ORDER_WAGE, cateId));
    }

    @Override
    public TomorowWorkFragment getItem(int position) {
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
