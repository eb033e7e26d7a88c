/*
 * Opens a screen for a single job category. show() puts the category id and name into the launch
 * intent. onCreate reads them back and hands them to a FindContainerFragment placed in
 * frag_cotainer.
 */
package com.lormerex.hurting.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lormerex.hurting.R;
import com.lormerex.hurting.fragment.FindContainerFragment;
import com.lormerex.hurting.base.HurtBaseActivity;

/**
 * 列表分类
 */
public class ClassificationActivity extends HurtBaseActivity {

	public static void show(Context context, int categoryId, String categoryName) {
		Intent intent = new Intent(context, ClassificationActivity.class);
		intent.putExtra("categoryId", categoryId);
		intent.putExtra("categoryName", categoryName);
		context.startActivity(intent);
	}
	
	private final int getCategoryId(){
		Intent intent = getIntent();
		if(intent != null){
			// A missing "categoryId" extra yields 0.
			return intent.getIntExtra("categoryId", 0);
		} else {
			return 0;
		}
	}
	
	private final String getCategoryName(){
		Intent intent = getIntent();
		if(intent != null){
			// Returns null when the intent lacks "categoryName"; "全部" is used only when there is
			// no intent.
			return intent.getStringExtra("categoryName");
		} else {
			return "全部";
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_classification);
		// On recreation the fragment manager restores the existing fragment, so adding it again
		// would stack a second copy.
		if (savedInstanceState == null) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.add(R.id.frag_cotainer, FindContainerFragment.getInstance(getCategoryId(), getCategoryName()));
			transaction.commit();
		}
	}

	
}
