package com.lormerex.hurting.longjob;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;

public class LongJobActivity extends HurtBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_long_classification);
		// The first onCreate adds a new container fragment to long_frag_cotainer, so the layout must
		// provide that id.
		if (savedInstanceState == null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.long_frag_cotainer, LongJobContainerFragment.getInstance());
			ft.commit();
		}
	}

}
