/*
 * Supplies the pages of a tabbed pager. Page titles come from the array given to the constructor,
 * and each page is a MineJobFragment created from a MineJobTypeEnum filter name plus the job type.
 * PRE_PAY and COMMON map positions 0 to 4 to five filters, and any other type maps positions 0 to
 * 3 to four filters. A position outside these ranges yields null, so the titles array must not be
 * longer than the mapped filters.
 */
package com.lormerex.hurting.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lormerex.hurting.enums.MineJobTypeEnum;
import com.lormerex.hurting.mine.job.MineJobFragment;

/**
 * fragment 适配器
 *
 */
public class MineJobContainerAdapter extends FragmentPagerAdapter {
	
	/**
	 * The constructor replaces this with the caller's array, which getCount and getPageTitle then
	 * read.
	 */
	private String []TITLES = new String[]{};
	
	private String jobType ;
	
	
	public MineJobContainerAdapter(FragmentManager fm,String[] titles,String jobType) {
		super(fm);
		this.TITLES = titles;
		this.jobType = jobType ;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}
	
	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public Fragment getItem(int position) {
		// Any job type other than PRE_PAY or COMMON, including null, takes the four-filter branch.
		if ("PRE_PAY".equals(jobType)||"COMMON".equals(jobType)) {
			switch (position) {
			case 0:
				return MineJobFragment.getInstance(MineJobTypeEnum.ALL.name(),jobType);
			case 1:
				return MineJobFragment.getInstance(MineJobTypeEnum.NO_ENROLL.name(),jobType);
			case 2:
				return MineJobFragment.getInstance(MineJobTypeEnum.PROCESSING.name(),jobType);
			case 3:
				return MineJobFragment.getInstance(MineJobTypeEnum.NO_GIVE_WAGE.name(),jobType);
			case 4:
				return MineJobFragment.getInstance(MineJobTypeEnum.NO_EVALUATION.name(),jobType);
			}
		} else {
			switch (position) {
			case 0:
				return MineJobFragment.getInstance(MineJobTypeEnum.ALL.name(),jobType);
			case 1:
				return MineJobFragment.getInstance(MineJobTypeEnum.NOT_SELECT.name(),jobType);
			case 2:
				return MineJobFragment.getInstance(MineJobTypeEnum.SELECT.name(),jobType);
			case 3:
				return MineJobFragment.getInstance(MineJobTypeEnum.INVITE.name(),jobType);
			}
		}
		return null;
	}
}
