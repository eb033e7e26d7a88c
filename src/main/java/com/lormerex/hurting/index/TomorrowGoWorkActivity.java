/*
 * Hosts GoWorkContainerFragment in the shared activity_find_classification layout. It adds the
 * fragment only on first creation, because on recreation the fragment manager restores the
 * existing one.
 */
package com.lormerex.hurting.index;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;

/**
 * 明天上班顶部
 */
public class TomorrowGoWorkActivity extends HurtBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_classification);
		if (savedInstanceState == null) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.add(R.id.frag_cotainer, GoWorkContainerFragment.getInstance());
			transaction.commit();
		}
	}
}
