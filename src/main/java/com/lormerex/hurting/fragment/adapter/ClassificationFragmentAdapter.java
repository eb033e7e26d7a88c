/*
 * Supplies a pager with three job-list fragments for one category, sorted by newest post, nearest
 * distance and highest wage. Each fragment is built once in the constructor and paired by index
 * with a tab title.
 */
package com.lormerex.hurting.fragment.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lormerex.hurting.fragment.ClassificationFragment;
import com.lormerex.hurting.net.HomeJobGetTask;

import java.util.List;
import java.util.Vector;

/**
 *   分类排序适配器（新职位、近距离、高薪资）
 */
public class ClassificationFragmentAdapter extends FragmentPagerAdapter {
	private final String[] TITLES = {"新职位","近距离","高薪资"};
	List<ClassificationFragment> fragments=new Vector<ClassificationFragment>();

	public ClassificationFragmentAdapter(FragmentManager fm, int categoryId) {
		super(fm);
		// Insertion order must match TITLES, because getItem and getPageTitle use the same index.
		// categoryId goes unchanged to all three fragments.
		fragments.add(ClassificationFragment.getInstance(HomeJobGetTask.ORDER_TIME,categoryId));
		fragments.add(ClassificationFragment.getInstance(HomeJobGetTask.ORDER_DISTANCE,categoryId));
		fragments.add(ClassificationFragment.getInstance(HomeJobGetTask.ORDER_WAGE,categoryId));
	}


	@Override
	public ClassificationFragment getItem(int arg0) {
		return fragments.get(arg0);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}

	@Override
	public int getCount() {
		// The count comes from TITLES, so a title added without a matching fragment makes getItem
		// fail at that index.
		return TITLES.length;
	}
}
