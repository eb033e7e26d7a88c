/*
 * Lists the positions one merchant has published. When the type argument is "WORK" it uses the
 * full-time adapter and request, and for any other value, including null, the part-time ones. The
 * merchant id and type come from the fragment arguments. Pull-refresh and load-more call the same
 * loader again with currPage reset or advanced, and each callback fills or extends the adapter,
 * toggles the empty view and decides whether load-more stays on. currPage is shared between the
 * listeners and the callbacks, which roll it back when a later page fails.
 */
package com.lormerex.hurting.index;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.NodataView;
import com.lormerex.framework.utils.view.xlistview.XListView;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HuntBaseFragment;
import com.lormerex.hurting.bean.post.PartTimePositionBean;
import com.lormerex.hurting.bean.post.PositionBean;
import com.lormerex.hurting.post.adapter.FullTimePostAdapter;
import com.lormerex.hurting.post.adapter.PrepaidPostAdapter;

import java.util.ArrayList;

/**
 * 已发布岗位
 * 
 */
public class BusinessPublishPositionFragment extends HuntBaseFragment implements XListView.IXListViewListener {
	private XListView businessPublishPositionListView;
	private NodataView businessPublishPositionNodataView;
	private long marchentId;
	private String type;
	private PrepaidPostAdapter prepaidPostAdapter;
	private FullTimePostAdapter fullTimePostAdapter;
	/**
	 * 1-based page number, set by onRefresh or onLoadMore before the request is sent, so while a
	 * call is in flight it already holds the requested page.
	 */
	private int currPage = 1;

	/**
	 * Stores the values in the fields and also in the arguments bundle, because onViewCreated
	 * reads the bundle when the framework recreates the fragment through its no-argument
	 * constructor.
	 */
	public static BusinessPublishPositionFragment getInstance(long marchentId, String type) {
		BusinessPublishPositionFragment businessPublishPositionFragment = new BusinessPublishPositionFragment();
		businessPublishPositionFragment.marchentId = marchentId;
		businessPublishPositionFragment.type = type;
		Bundle args = new Bundle();
		args.putLong("marchentId", marchentId);
		args.putString("type", type);
		businessPublishPositionFragment.setArguments(args);
		return businessPublishPositionFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_business_publich_position, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView must run after this step because it picks the adapter from type.
		if (getArguments() != null) {
			marchentId = getArguments().getLong("marchentId");
			type = getArguments().getString("type");
		}
		initView(view);
	}

	private void initView(View view) {
		businessPublishPositionListView = (XListView) view.findViewById(R.id.businessPublishPositionListView);
		businessPublishPositionNodataView = (NodataView) view.findViewById(R.id.businessPublishPositionNodataView);
		businessPublishPositionListView.setPullRefreshEnable(true);
		businessPublishPositionListView.setPullLoadEnable(false);
		businessPublishPositionListView.setXListViewListener(this);
		businessPublishPositionNodataView.setNodateDexsc("该商户暂未发布该类别的岗位", "先去首页逛逛吧！");

		// Exactly one adapter is created, so only the matching loader may run; onRefresh and
		// onLoadMore repeat this same test on type.
		if ("WORK".equals(type)) {// 全职
			fullTimePostAdapter = new FullTimePostAdapter(getActivity());
			businessPublishPositionListView.setAdapter(fullTimePostAdapter);
			loadFullWorkPosition(type, currPage);

		} else {// 兼职
			prepaidPostAdapter = new PrepaidPostAdapter(getActivity());
			businessPublishPositionListView.setAdapter(prepaidPostAdapter);
			loadPrepaid(type, currPage);
		}
	}

	@Override
	public void onRefresh() {
		currPage = 1;
		if ("WORK".equals(type)) {
			loadFullWorkPosition(type, currPage);
		} else {
			loadPrepaid(type, currPage);
		}
	}

	@Override
	public void onLoadMore() {
		currPage++;
		if ("WORK".equals(type)) {
			loadFullWorkPosition(type, currPage);
		} else {
			loadPrepaid(type, currPage);
		}

	}

	/**
	 * 预付费列表
	 * 
	 * @param type
	 * @param currPage
	 */
	private void loadPrepaid(String type, final int currPage) {
		// The merchant id is sent as its decimal string, so 42 becomes "42". The final currPage
		// parameter lets the callback see the page this request asked for.
		indexApi.queryBusinessPublishPartTimePost(getActivity(), type, marchentId + "", currPage,
				new ActionCallback<ApiResponse<ArrayList<PartTimePositionBean>>>() {

					@Override
					public void success(ApiResponse<ArrayList<PartTimePositionBean>> data) {
						businessPublishPositionListView.loadCompleted();
						// The empty view appears only when the first page returns no list at all;
						// a null list on a later page takes the other branch. While the list is
						// hidden, both pull gestures are switched off.
						if (data.getDatas() == null && currPage == 1) {
							businessPublishPositionNodataView.setVisibility(View.VISIBLE);
							businessPublishPositionListView.setVisibility(View.GONE);
							businessPublishPositionListView.setPullRefreshEnable(false);
							businessPublishPositionListView.setPullLoadEnable(false);

						} else {
							businessPublishPositionNodataView.setVisibility(View.GONE);
							businessPublishPositionListView.setVisibility(View.VISIBLE);
							businessPublishPositionListView.setPullRefreshEnable(true);
							// If HuntUtil.muliteCountPage returns 3 for the count at 10 per page,
							// pages 1 and 2 keep load-more on and page 3 turns it off.
							int count = HuntUtil.muliteCountPage(data.getCount(), 10);
							businessPublishPositionListView.setPullLoadEnable(currPage < count ? true : false);
							// Page 1 replaces the adapter contents, so a refresh drops earlier
							// pages; any other page is appended after them.
							if (currPage == 1) {
								prepaidPostAdapter.refersh(data.getDatas());
							} else {
								prepaidPostAdapter.append(data.getDatas());
							}
							prepaidPostAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void faile(String erroInfo) {
						businessPublishPositionListView.loadCompleted();
						// Undoes onLoadMore's increment only for a later page whose number the
						// field still holds. For example, if the field holds 3 and page 3 fails,
						// it goes back to 2, so the next load-more asks for page 3 again. A
						// refresh that has already reset the field to 1 is left alone.
						if (currPage > 1 && BusinessPublishPositionFragment.this.currPage == currPage) {
							BusinessPublishPositionFragment.this.currPage = currPage - 1;
						}
						ToastUtil.show(erroInfo);
					}
				});
	}

	/**
	 * 已发全职岗位列表
	 * 
	 * @param type
	 * @param currPage
	 */
	private void loadFullWorkPosition(String type, final int currPage) {
		// Same flow as loadPrepaid, applied to full-time positions and fullTimePostAdapter.
		indexApi.queryBusinessPublishFullTimePost(getActivity(), type, marchentId + "", currPage,
				new ActionCallback<ApiResponse<ArrayList<PositionBean>>>() {
					@Override
					public void success(ApiResponse<ArrayList<PositionBean>> data) {
						businessPublishPositionListView.loadCompleted();
						if (data.getDatas() == null && currPage == 1) {
							businessPublishPositionNodataView.setVisibility(View.VISIBLE);
							businessPublishPositionListView.setVisibility(View.GONE);
							businessPublishPositionListView.setPullRefreshEnable(false);
							businessPublishPositionListView.setPullLoadEnable(false);

						} else {
							businessPublishPositionNodataView.setVisibility(View.GONE);
							businessPublishPositionListView.setVisibility(View.VISIBLE);
							businessPublishPositionListView.setPullRefreshEnable(true);
							int count = HuntUtil.muliteCountPage(data.getCount(), 10);
							businessPublishPositionListView.setPullLoadEnable(currPage < count ? true : false);
							if (currPage == 1) {
								fullTimePostAdapter.refersh(data.getDatas());
							} else {
								fullTimePostAdapter.append(data.getDatas());
							}
							fullTimePostAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void faile(String erroInfo) {
						businessPublishPositionListView.loadCompleted();
						if (currPage > 1 && BusinessPublishPositionFragment.this.currPage == currPage) {
							BusinessPublishPositionFragment.this.currPage = currPage - 1;
						}
						ToastUtil.show(erroInfo);
					}
				});
	}
}
