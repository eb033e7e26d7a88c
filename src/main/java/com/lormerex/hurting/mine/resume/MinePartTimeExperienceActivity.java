/*
 * Shows a paged, pull-to-refresh list of a user's part-time work experience. showActivity starts
 * the screen with a user id extra, and onCreate wires the list and requests page 1. onRefresh
 * resets to page 1 and onLoadMore moves to the next page; both then call initData. Its callback
 * replaces the rows for page 1, appends them for later pages, and turns load-more on only while
 * pages remain.
 */
package com.lormerex.hurting.mine.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.xlistview.XListView;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.post.PartTimeExperienceBean;
import com.lormerex.hurting.mine.adapter.PartTimeWorkExperienceAdapter;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.util.ArrayList;

public class MinePartTimeExperienceActivity extends HurtBaseActivity implements XListView.IXListViewListener{
	
	private TopBar minePartTimeExperienceTopBar;
	private XListView mineExperienceListView;
	private PartTimeWorkExperienceAdapter adapter;
	
	/**
	 * Page being requested, counted from 1. It is changed before each request and rolled back on
	 * failure.
	 */
	private int currPage = 1;
	/**
	 * Overwritten in onCreate by the userId extra, which yields null if the launching intent has
	 * none.
	 */
	private String userId = UserInfoUtils.getId();
	
	public static void showActivity(Context ctx, String userId) {
		Intent intent = new Intent(ctx, MinePartTimeExperienceActivity.class);
		intent.putExtra("userId", userId);
		ctx.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_part_time_experience);
		userId = getIntent().getStringExtra("userId");
		initView();
		initData();
	}

	private void initData() {
		// The page number is sent as a string.
		api.queryPartTimeWorkExperience(this, userId, ""+currPage,new ActionCallback<ApiResponse<ArrayList<PartTimeExperienceBean>>>() {

			@Override
			public void success(
					ApiResponse<ArrayList<PartTimeExperienceBean>> data) {
				// Ends the refresh or load-more spinner whatever the status.
				mineExperienceListView.loadCompleted();
				if ("successful".equals(data.getStatus())) {
					if(data == null && currPage == 1){
						mineExperienceListView.setPullLoadEnable(false);
					}else {
						mineExperienceListView.setVisibility(View.VISIBLE);
						// Total page count from the server's item count at 10 items per page. If
						// it comes to 3, pages 1 and 2 keep load-more on and page 3 turns it off.
						int muliteCountPage = HuntUtil.muliteCountPage(data.getCount(), 10);
						mineExperienceListView.setPullLoadEnable(currPage < muliteCountPage ? true : false);
						// Page 1 replaces the rows, as a refresh does; later pages are appended.
						if (currPage == 1) {
							adapter.refersh(data.getDatas());
						} else {
							adapter.append(data.getDatas());
						}
						adapter.notifyDataSetChanged();
					}
				}else{
					ToastUtil.show(MinePartTimeExperienceActivity.this, data.getMessage());
				}
			}

			@Override
			public void faile(String reason) {
				mineExperienceListView.loadCompleted();
				// Undoes the increment from onLoadMore, so the next pull asks for the same page
				// again. Page 1 is never lowered.
				if (currPage > 1) {
					currPage--;
				}
				ToastUtil.show(MinePartTimeExperienceActivity.this, reason);
			}
		});
		
	}

	private void initView() {
		mineExperienceListView = (XListView) findViewById(R.id.mineExperienceListView);
		minePartTimeExperienceTopBar = (TopBar) findViewById(R.id.minePartTimeExperienceTopBar);
		adapter = new PartTimeWorkExperienceAdapter(this);
		mineExperienceListView.setAdapter(adapter);
		// Load-more starts off and is turned on by a successful response when more pages exist.
		mineExperienceListView.setPullLoadEnable(false);
		mineExperienceListView.setPullRefreshEnable(true);
		mineExperienceListView.setXListViewListener(this);
		
	}

	@Override
	public void onRefresh() {
		currPage = 1;
		initData();
	}

	@Override
	public void onLoadMore() {
		currPage++;
		initData();
	}

}
