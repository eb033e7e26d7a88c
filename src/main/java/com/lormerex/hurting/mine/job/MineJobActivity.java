/*
 * Hosts one job-list fragment, chosen by the job type in the launch intent. show packs a status
 * name and a type string into the intent, and onCreate reads them back. initView sets the title
 * and places MineRepaidJobFragment for PRE_PAY and COMMON, or MineNotRepaidJobFragment for any
 * other type. Either fragment receives both values as arguments.
 */
package com.lormerex.hurting.mine.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;

public class MineJobActivity extends HurtBaseActivity implements TopBarClickListener {


    private TopBar mineJobTopbar;
    private FrameLayout mineJobFrameLayout;
    private String jobType = "";//PRE_PAY、COMMON 或 WORK
    /**
     * Static, so it holds the status of the most recently created instance and can be read without
     * an instance.
     */
    public static String index;

    /**
     * status is an enum name and mineJobType a type string. The extra keys match those read in
     * onCreate.
     */
    public static void show(Context ctx, String status, String mineJobType) {
        Intent intent = new Intent(ctx, MineJobActivity.class);
        intent.putExtra("index", status);
        intent.putExtra("jobType", mineJobType);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minejob);

        index = getIntent().getStringExtra("index");
        jobType = getIntent().getStringExtra("jobType");

        initView();
    }

    private void initView() {
        mineJobTopbar = (TopBar) findViewById(R.id.mineJobTopbar);
        mineJobFrameLayout = (FrameLayout) findViewById(R.id.mineJobFrameLayout);
        mineJobTopbar = (TopBar) findViewById(R.id.mineJobTopbar);

        // The two wage types share one fragment and differ only by title. Any other value,
        // including null, falls to the full-time branch.
        if ("PRE_PAY".equals(jobType) || "COMMON".equals(jobType)) {
            if ("PRE_PAY".equals(jobType))
                mineJobTopbar.setTitle("预付工资");
            else
                mineJobTopbar.setTitle("完工结算");

            MineRepaidJobFragment repaidJobFragment = new MineRepaidJobFragment();
            Bundle data = new Bundle();
            data.putString("index", index);
            data.putString("jobType", jobType);
            repaidJobFragment.setArguments(data);
            replaceFragment(repaidJobFragment);
        } else {
            mineJobTopbar.setTitle("全职报名");
            MineNotRepaidJobFragment notRepaidJobFragment = new MineNotRepaidJobFragment();
            Bundle data = new Bundle();
            data.putString("index", index);
            data.putString("jobType", jobType);
            notRepaidJobFragment.setArguments(data);
            replaceFragment(notRepaidJobFragment);
        }

    }


    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment passed in is always newly built, so replace and commit swap it into the
        // container and remove whatever was there.
        if (!fragment.isAdded()) {
            fragmentTransaction.replace(R.id.mineJobFrameLayout, fragment);
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.show(fragment);
        }
    }

    /**
     * Closes the screen when called as the top bar's left-button callback.
     */
    @Override
    public void leftBtnClick() {
        finish();
    }

    @Override
    public void rightBtnClick() {

    }
}
