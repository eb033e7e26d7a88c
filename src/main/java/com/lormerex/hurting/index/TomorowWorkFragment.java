/*
 * Shows one pager page of job listings in a pull-to-refresh list backed by Hour24JobGetTask.
 * mOrder and mType hold the page's sort and category; lazyLoad sets them and then starts the
 * list's auto refresh. Pull-down resets currentPage to 1 and replaces the list. Pull-up requests
 * the next page and appends to it. Only time-ordered pages load as soon as their view is created.
 */
package com.lormerex.hurting.index;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.lormerex.hurting.http.callback.IResponseHandler;
import com.google.gson.reflect.TypeToken;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.framework.utils.other.JsonUtil;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.NodataView;
import com.lormerex.framework.utils.xrefershview.PullToRefreshBase;
import com.lormerex.framework.utils.xrefershview.PullToRefreshListView;
import com.lormerex.hurting.R;
import com.lormerex.hurting.entity.OfficeMessage;
import com.lormerex.hurting.base.HuntLazyLoadFragment;
import com.lormerex.hurting.fragment.adapter.OfficeMessageAdapter;
import com.lormerex.hurting.net.HomeJobGetTask;
import com.lormerex.hurting.net.Hour24JobGetTask;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作详情列表，区分不同类型
 */
public class TomorowWorkFragment extends HuntLazyLoadFragment implements PullToRefreshBase.OnRefreshListener2<ListView>{
	
	private FrameLayout classificationFrameLayout;
	private PullToRefreshListView classTypeListView;
	private OfficeMessageAdapter adapter;
	private NodataView classTypeListViewNodata;
	
	/**
	 * 当前页数
	 */
	private int currentPage = 1;
	/**
	 * These defaults are overwritten from the arguments in onViewAfterCreated.
	 */
	private int mOrder = HomeJobGetTask.ORDER_TIME;
	private int mType = Hour24JobGetTask.TYPE_ALL;


	/**
	 * @param order 排序方式
	 * @param categoryId 工种分类
	 */
	public static TomorowWorkFragment getInstance(int order,int categoryId) {
		// Kept in arguments so the values survive when the framework recreates the fragment.
		TomorowWorkFragment fragment = new TomorowWorkFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("order", order);
		bundle.putInt("categoryId", categoryId);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_fragment_classification, null);
	}
	
	/**
	 * 是否有定位功能
	 */
	private boolean hasLocation(){
		String dimensions = UserInfoUtils.getDimensions();
		String longitude = UserInfoUtils.getLongitude();
		// A coordinate of exactly "0.0" counts as no location; any other string, null included,
		// passes.
		return !"0.0".equals(dimensions) && !"0.0".equals(longitude);
	}
	
	/**
	 * 重新加载数据
	 * @param order 排序方式
	 */
	public void reloadSortData(final int order,int type,final boolean isRefersh){
		// 排序方式 1 需要定位
		if (order == HomeJobGetTask.ORDER_DISTANCE && !hasLocation()) {
			// Distance order without a location stops the spinner and shows the empty view without
			// sending a request.
			classTypeListView.onRefreshComplete();
			classTypeListViewNodata.setVisibility(View.VISIBLE);
			classTypeListViewNodata.setImgResource(R.drawable.hour_24_nodata);
		} else if(!NetHelper.isNetworkAvailable()){
			// When offline, the list is hidden and a no-network background is shown instead.
			ToastUtil.show(getActivity(), "当前网络不稳定，请检查网络！");
			classificationFrameLayout.setBackgroundResource(R.drawable.nowifi);
			classTypeListView.onRefreshComplete();
			classTypeListView.setVisibility(View.GONE);
		} else {
			
			// The category comes from the mType field rather than the type argument. TYPE_ALL is
			// sent as null so no category filter applies. currentPage must already be set by the
			// caller.
			Hour24JobGetTask hour24JobGetTask = new Hour24JobGetTask(String.valueOf(order),
					this.mType == Hour24JobGetTask.TYPE_ALL ? null : String.valueOf(this.mType), currentPage, null);
			hour24JobGetTask.submitByGet(getActivity(), new IResponseHandler() {

				@Override
				public void callback(String content) {
					// The refresh indicator is stopped first, whatever the response contains.
					classTypeListView.onRefreshComplete();
					// adapter is null after onDestroy, so a response arriving late is dropped.
					if (adapter != null) {
						try {
							JSONObject jsonObject = new JSONObject(content);
							List<OfficeMessage> event = JsonUtil
									.jsonArray2Java(jsonObject.getString("dats"),
											new TypeToken<ArrayList<OfficeMessage>>() {
									}.getType());

							classTypeListView.setVisibility(View.VISIBLE);
							// A null list on a refresh shows the empty view and turns off
							// load-more; a null list on a pull-up goes to the append branch.
							if (event == null && isRefersh) {
								classTypeListView.setCanPullLoadEnable(false);
								classTypeListViewNodata.setVisibility(View.VISIBLE);
							} else {
								int countPge = jsonObject.optInt("count");
								int muliteCountPage = HuntUtil.muliteCountPage(countPge, Hour24JobGetTask.PAGESIZE);
								// Load-more stays enabled only while currentPage is below the page
								// total derived from "count" and PAGESIZE.
								classTypeListView.setCanPullLoadEnable(currentPage < muliteCountPage);
								if (isRefersh) {
									adapter.update(event,isRefersh);
								} else {
									adapter.append(event);
								}
								classTypeListViewNodata.setVisibility(View.GONE);
								adapter.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							// A malformed body or a missing "dats" key shows the empty view and
							// stops load-more. currentPage is not rolled back after a failed
							// pull-up.
							adapter.notifyDataSetChanged();
							classTypeListViewNodata.setVisibility(View.VISIBLE);
							classTypeListView.setCanPullLoadEnable(false);
						}
					}

				}

			});

		}

	}



	private void initView(View view) {
		classTypeListView = (PullToRefreshListView) view.findViewById(R.id.classTypeListView);
		classificationFrameLayout = (FrameLayout) view.findViewById(R.id.classificationFrameLayout);
		classTypeListViewNodata = (NodataView) view.findViewById(R.id.classTypeListViewNodata);
		classTypeListViewNodata.setNodateDexsc("很抱歉没有找到你想要的岗位","去看看其他的工作吧！");
		classTypeListViewNodata.setImgResource(R.drawable.hour_24_nodata);
		// Load-more starts off until a response shows that more pages exist.
		classTypeListView.setCanPullLoadEnable(false);
		classTypeListView.setOnRefreshListener(this);
		// BOTH enables both pull-down refresh and pull-up load.
		classTypeListView.setMode(PullToRefreshBase.Mode.BOTH);

		adapter = new OfficeMessageAdapter(getActivity(), "hour24");
		classTypeListView.setAdapter(adapter);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		adapter = null;
		// Called after adapter is cleared, so callbacks still in flight see null and skip their
		// work.
		classTypeListViewNodata.removeAllViews();
	}

	private int getOrder(){
		Bundle arguments = getArguments();
		if(arguments != null){
			// A missing "order" key yields 0.
			return arguments.getInt("order");
		}else{
			return Hour24JobGetTask.ORDER_TIME;
		}
	}
	
	private int getCategoryId(){
		try {
			// Null arguments throw here and fall back to TYPE_ALL; a missing key yields 0.
			return getArguments().getInt("categoryId");
		} catch (Exception e) {
			return Hour24JobGetTask.TYPE_ALL;
		}
	}
	
	@Override
	protected void lazyLoad() {
		
	}
	
	
	public int getmOrder() {
		return mOrder;
	}

	public int getmType() {
		return mType;
	}

	public void setmOrder(int mOrder) {
		this.mOrder = mOrder;
	}

	public void setmType(int mType) {
		this.mType = mType;
	}

	/**
	 * 数据加载逻辑
	 */
	public void lazyLoad(int order,int type, boolean isRefersh){
		// Clears the base class's loaded-once flag before reloading.
		setHasLoadedOnce(false);
		this.mOrder = order;
		this.mType = type;
		// Loading starts through the list's auto refresh instead of calling reloadSortData
		// directly.
		classTypeListView.autoRefersh();
	}

	@Override
	protected void onViewAfterCreated(View view, Bundle savedInstanceState) {
		initView(view);
		mOrder = getOrder();
		mType = getCategoryId();
		// Pages ordered by other modes wait until the container calls lazyLoad.
		if(getOrder() == HomeJobGetTask.ORDER_TIME){
			reloadSortData(getOrder(),getCategoryId(),true);
		}
	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down always starts again from the first page and replaces the list.
		currentPage = 1;
		reloadSortData(mOrder, mType, true);
	}


	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advances before the request; a failed load leaves the page number advanced.
		currentPage ++;
		reloadSortData(mOrder, mType, false);
	}
	
}
