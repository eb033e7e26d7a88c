/*
 * Hosts two switchable company position lists, part-time and full-time, in one frame under a
 * two-segment control. The part-time fragment is shown on open, and each segment click builds the
 * matching fragment through its getInstance with the same "tagImag" extra and puts it in the frame
 * through replaceFragment. The back icon closes the screen and the search icon opens search.
 */
package com.lormerex.hurting.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.customview.SegmentView;
import com.lormerex.hurting.index.FamousCompanyFullTimeFragment;
import com.lormerex.hurting.index.FamousCompanyPartTimeFragment;
import com.lormerex.hurting.index.IndexSearchActivity;

/**
 *
 * [职位列表-名企]
 */
public class FamousCompanyActivity extends HurtBaseActivity implements View.OnClickListener {

    private ImageView famousCompanyBackReturnImg;
    private ImageView famousCompanySearchImg;
    private SegmentView famousCompanySegment;

    /**
     * Passes the image URL under "tagImag"; every fragment built here receives it.
     */
    public static void showActivity(Context ctx, String fullJobImageUrl) {
        Intent intent = new Intent(ctx, FamousCompanyActivity.class);
        intent.putExtra("tagImag",fullJobImageUrl);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_company);
        initView();
    }

    private void initView() {
        famousCompanyBackReturnImg = (ImageView) findViewById(R.id.famousCompanyBackReturnImg);
        famousCompanySearchImg = (ImageView) findViewById(R.id.famousCompanySearchImg);
        famousCompanySegment = (SegmentView) findViewById(R.id.famousCompanySegment);
        famousCompanyBackReturnImg.setOnClickListener(this);
        famousCompanySearchImg.setOnClickListener(this);
        // Segment 0 is part-time and 1 is full-time; these indices match the click handler.
        famousCompanySegment.setSegmentText("兼职名企",0);
        famousCompanySegment.setSegmentText("全职名企",1);
        famousCompanySegment.setSegmentTextColor(R.drawable.seg_text_color_selector_black);
        famousCompanySegment.setSegmentBackgroundResource(R.drawable.seg_left_black, 0);
        famousCompanySegment.setSegmentBackgroundResource(R.drawable.seg_right_black, 1);
        // Shows the part-time list on open without waiting for a segment click.
        FamousCompanyPartTimeFragment workChatFragment = FamousCompanyPartTimeFragment.getInstance(getIntent().getStringExtra("tagImag"));
        replaceFragment(workChatFragment);
        famousCompanySegment.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                // Positions other than 0 or 1 change nothing.
                if (position == 0) {
                    FamousCompanyPartTimeFragment workChatFragment = FamousCompanyPartTimeFragment.getInstance(getIntent().getStringExtra("tagImag"));
                    replaceFragment(workChatFragment);
                } else if (position == 1) {
                    FamousCompanyFullTimeFragment friendsChatFragment = FamousCompanyFullTimeFragment.getInstance(getIntent().getStringExtra("tagImag"));
                    replaceFragment(friendsChatFragment);
                }
            }
        });
    }

    private void replaceFragment(Fragment fragment){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A fragment not yet attached replaces the frame's content and is committed; an attached
        // one is only marked shown in the transaction.
        if(!fragment.isAdded()){
            fragmentTransaction.replace(R.id.famousCompanyFrameLayout,fragment );
            fragmentTransaction.commit();
        }else{
            fragmentTransaction.show(fragment);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to GrowingIO, then compares the view by identity with the two header
        // icons; any other view is ignored.
        VdsAgent.onClick(this, v);
        if (v == famousCompanyBackReturnImg) {
            finish();
        } else if (v == famousCompanySearchImg) {
            // Opens search with "works" as its argument.
            IndexSearchActivity.showActivity(this, "works");
        }
    }
}
