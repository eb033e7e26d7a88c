/*
 * Shows a merchant's featured positions for the current city. The intent's "type" extra chooses
 * the full-time ("WORK") or part-time ("PARTTIME") request, adapter and title. showActivity packs
 * type and merchant id into the intent, and the getters read them back on each use. Pull-refresh
 * and load-more reuse the same loaders with currPage reset or advanced. Each loader captures the
 * page it requested, so its callback can replace or append rows and roll back currPage after a
 * failed later page.
 */
package com.lormerex.hurting.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.xlistview.XListView;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.post.PartTimePositionBean;
import com.lormerex.hurting.bean.post.PositionBean;
import com.lormerex.hurting.post.adapter.FullTimePostAdapter;
import com.lormerex.hurting.post.adapter.PrepaidPostAdapter;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.util.ArrayList;

/**
 * 精选岗位
 *
 */
public class ChoicenessPostActivity extends HurtBaseActivity implements TopBarClickListener,
		XListView.IXListViewListener {

	private TopBar choicenessPostTopbar;// 精选岗位TopBar

	private XListView choicenessPostListView;// 精选岗位ListView

	private FullTimePostAdapter fullTimePostAdapter;// 全职岗位Adapter

	private PrepaidPostAdapter prepaidPostAdapter;// 预付费岗位Adapter

	/**
	 * 1-based; both requests use a fixed page size of 10.
	 */
	private int currPage = 1;// 当前页

	/**
	 * 跳转到精选岗位界面，其中 type 区分是全职还是兼职，hid 是商户id
	 */
	public static void showActivity(Context context,String type,long hid){
		Intent intent = new Intent(context, ChoicenessPostActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("hid", hid);
		context.startActivity(intent);
	}

	/**
	 * 在此获得 筛选条件
	 * 
	 * @return
	 */
	private String getType() {
		return getIntent().getStringExtra("type");
	}

	/**
	 * 在此获得 商户id
	 * 
	 * @return
	 */
	private long getHid() {
		// A missing "hid" extra yields 0, which is then sent as the merchant id.
		return getIntent().getLongExtra("hid", 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choiceness_post);
		initView();
	}

	private void initView() {
		choicenessPostTopbar = (TopBar) findViewById(R.id.choicenessPostTopbar);
		choicenessPostListView = (XListView) findViewById(R.id.choicenessPostListView);
		choicenessPostTopbar.setTopBarClickListener(this);
		choicenessPostListView.setXListViewListener(this);
		// Stays off until a successful response shows that the loaded page is below the page
		// count.
		choicenessPostListView.setPullLoadEnable(false);// 暂时不加载更多
		initAdapter();
	}

	/**
	 * 初始化adapter，比较特殊，此ListView里面有两种adapter，具体要看是否是预付费岗位
	 */
	private void initAdapter() {
		// Any other type value creates no adapter and sends no request; the refresh and load-more
		// handlers then only change currPage.
		if ("WORK".equals(getType())) {// 全职岗位
			choicenessPostTopbar.setTitle("全职精选岗位");
			fullTimePostAdapter = new FullTimePostAdapter(this);
			choicenessPostListView.setAdapter(fullTimePostAdapter);
			initFullTimePost();
		} else if ("PARTTIME".equals(getType())) {// 预付费岗位
			choicenessPostTopbar.setTitle("兼职精选岗位");
			prepaidPostAdapter = new PrepaidPostAdapter(this);
			choicenessPostListView.setAdapter(prepaidPostAdapter);
			initPartTimePost();
		}
	}

	/**
	 * 预付费岗位
	 */
	private void initPartTimePost(){
		// Snapshot of the field, so the callback works with the page this call asked for even if a
		// refresh or load-more changes currPage first.
		final int page = currPage;
		api.queryChoicenessPartTimePostList(this, UserInfoUtils.getCurrentCityId(), getHid(), getType(), currPage,
				10,
				new ActionCallback<ApiResponse<ArrayList<PartTimePositionBean>>>() {

					@Override
					public void success(ApiResponse<ArrayList<PartTimePositionBean>> data) {
						choicenessPostListView.loadCompleted();
						// The condition reads as (non-null and non-empty) or not the first page.
						// An empty first page leaves the adapter untouched and only disables
						// load-more, while any later page is processed.
						if (data.getDatas() != null && data.getDatas().size() != 0 || page != 1) {
							// With 10 per page, load-more stays on only while page is below the
							// returned value. If that value is 2, page 1 enables load-more and
							// page 2 disables it.
							int count = HuntUtil.muliteCountPage(data.getCount(), 10);
							choicenessPostListView.setPullLoadEnable(page < count ? true : false);
							// This uses the page that was requested.
							if (page == 1) {
								prepaidPostAdapter.refersh(data.getDatas());
							} else {
								prepaidPostAdapter.append(data.getDatas());
							}
							prepaidPostAdapter.notifyDataSetChanged();
						} else {
							choicenessPostListView.setPullLoadEnable(false);
						}
					}

					@Override
					public void faile(String erroInfo) {
						showToast(erroInfo);
						choicenessPostListView.loadCompleted();
						// Steps currPage back only if no newer refresh or load-more has moved it,
						// so the next load-more asks for the failed page again.
						if (page > 1 && page == currPage) {
							currPage--;
						}
					}
				});
	}


	/**
	 * 全职岗位
	 */
	private void initFullTimePost() {
		final int page = currPage;
		api.queryChoicenessFullTimePostList(this, UserInfoUtils.getCurrentCityId(), getHid(), getType(),
				currPage, 10,
				new ActionCallback<ApiResponse<ArrayList<PositionBean>>>() {

					@Override
					public void success(ApiResponse<ArrayList<PositionBean>> data) {
						choicenessPostListView.loadCompleted();
						// Same rule as the part-time callback: an empty first page only turns
						// load-more off.
						if (data.getDatas() != null && data.getDatas().size() != 0 || page != 1) {
							int count = HuntUtil.muliteCountPage(data.getCount(), 10);
							choicenessPostListView.setPullLoadEnable(page < count ? true : false);
							if (page == 1) {
								fullTimePostAdapter.refersh(data.getDatas());
							} else {
								fullTimePostAdapter.append(data.getDatas());
							}
							fullTimePostAdapter.notifyDataSetChanged();
						} else {
							choicenessPostListView.setPullLoadEnable(false);
						}
					}

					@Override
					public void faile(String erroInfo) {
						showToast(erroInfo);
						choicenessPostListView.loadCompleted();
						// Same rollback as the part-time loader: a failed later page is requested
						// again by the next load-more.
						if (page > 1 && page == currPage) {
							currPage--;
						}
					}
				});
	}

	@Override
	public void leftBtnClick() {
		finish();
	}

	@Override
	public void rightBtnClick() {
	}

	@Override
	public void onRefresh() {
		currPage = 1;
		if ("WORK".equals(getType())) {
			initFullTimePost();
		} else if ("PARTTIME".equals(getType())) {
			initPartTimePost();
		}
	}

	@Override
	public void onLoadMore() {
		// Advanced before the loader reads it, so the loader's snapshot is the new page.
		currPage++;
		if ("WORK".equals(getType())) {
			initFullTimePost();
		} else if ("PARTTIME".equals(getType())) {
			initPartTimePost();
		}
	}


}
