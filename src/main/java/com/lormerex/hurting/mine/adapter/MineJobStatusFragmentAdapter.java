/*
 * Provides three fixed tabs, where positions 0, 1 and 2 create a MineJobStatusFragment with 1, 2
 * and 3. The page count is the length of the titles array, so a new tab needs both a title and a
 * new case in getItem, which otherwise returns null for it.
 */
package com.lormerex.hurting.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lormerex.hurting.mine.fragment.MineJobStatusFragment;

public class MineJobStatusFragmentAdapter extends FragmentPagerAdapter {

	private String [] titles = {"预付兼职报名","完工结算报名","全职工作投递"} ;
	public MineJobStatusFragmentAdapter(FragmentManager fm) {
		super(fm);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position] ;
	};

	@Override
	public Fragment getItem(int position) {
		MineJobStatusFragment mineJobStatusFragment = null ;
		switch (position) {
		case 0:
			mineJobStatusFragment = MineJobStatusFragment.getInstance(1);
			break;
		case 1:
			mineJobStatusFragment = MineJobStatusFragment.getInstance(2);
			break;
		case 2:
			mineJobStatusFragment = MineJobStatusFragment.getInstance(3);
			break;
		}
		return mineJobStatusFragment;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

}
