/*
 * Shows one page of a paged list of office messages, fetched with HomeJobGetTask and filtered by
 * order, week and category. onViewAfterCreated binds the views and reads order and category from
 * the arguments. It loads the first page right away only when the order is ORDER_TIME. Pull-down
 * resets currentPage to 1 and replaces the rows; pull-up advances currentPage and appends rows.
 * The public lazyLoad overload lets a container change the filters and start an automatic refresh.
 * Every request reads the shared mOrder, mCategory, mWeek and currentPage.
 */
package com.lormerex.hurting.fragment;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.lormerex.framework.utils.other.SharedPerenceUtils;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.NodataView;
import com.lormerex.framework.utils.xrefershview.PullToRefreshBase;
import com.lormerex.framework.utils.xrefershview.PullToRefreshListView;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HuntLazyLoadFragment;
import com.lormerex.hurting.entity.OfficeMessage;
import com.lormerex.hurting.fragment.adapter.OfficeMessageAdapter;
import com.lormerex.hurting.net.HomeJobGetTask;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassificationFragment extends HuntLazyLoadFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * Set to null in onDestroy, which makes any response arriving afterwards return early.
	 */
	private OfficeMessageAdapter adapter;
	private PullToRefreshListView classTypeListView = null;
	private NodataView classTypeListViewNodata = null;
	private FrameLayout classificationFrameLayout = null;
	/**
	 * One-based page number sent with each request; it is rolled back when a load-more attempt
	 * fails or comes back empty.
	 */
	private int currentPage = 1;

	private boolean isRefersh = true;

	/**
	 * The three filters below are read on every request and are replaced together by lazyLoad(int,
	 * int, int, boolean).
	 */
	private int mOrder = HomeJobGetTask.ORDER_TIME;

	private int mCategory = HomeJobGetTask.TYPE_ALL;

	private int mWeek = HomeJobGetTask.WEEK_ALL;

	/**
	 * The order and category are kept in the arguments, where getOrder and getCategoryId read them
	 * back after the view is created.
	 */
	public static ClassificationFragment getInstance(int order, int categoryId) {
		ClassificationFragment classificationFragment = new ClassificationFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("order", order);
		bundle.putInt("categoryId", categoryId);
		classificationFragment.setArguments(bundle);
		return classificationFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_fragment_classification, null);
	}

	/**
	 * True only when neither the stored value under the getDimensions() key nor getLongitude()
	 * equals "0.0".
	 */
	private boolean hasLocation() {
		SharedPerenceUtils sp = SharedPerenceUtils.getInstance();
		return !"0.0".equals(sp.getString(UserInfoUtils.getDimensions()))
				&& !"0.0".equals(UserInfoUtils.getLongitude());
	}

	/**
	 * 获取数据，刷新列表
	 */
	private void reloadSortData(final boolean isRefersh) {
		// Distance order needs a location, so without one the no-data view is shown and no request
		// is sent.
		if (mOrder == HomeJobGetTask.ORDER_DISTANCE) {
			if (!hasLocation()) {
				classTypeListView.onRefreshComplete();
				classTypeListViewNodata.setVisibility(View.VISIBLE);
				classTypeListViewNodata
						.setImgResource(R.drawable.find_job_nodata);
				return;
			}
		}
		// While offline the list is hidden. A load-more rolls currentPage back so that the next
		// pull-up asks for the same page again.
		if (!NetHelper.isNetworkAvailable()) {
			ToastUtil.show(getActivity(), "\u5f53\u524d\u7f51\u7edc\u4e0d\u7a33\u5b9a\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
			classificationFrameLayout.setBackgroundResource(R.drawable.nowifi);
			classTypeListView.setVisibility(View.GONE);
			classTypeListView.onRefreshComplete();
			if (!isRefersh) {
				currentPage--;
			}
			return;
		}
		boolean isLoadImg = true;
		// With all categories shown, the request names no category.
		if (mCategory != HomeJobGetTask.TYPE_ALL) {
			isLoadImg = false;
		}
		// The week is sent as null for WEEK_ALL and otherwise as its number, so mWeek 3 sends "3";
		// the category follows the rule above.
		HomeJobGetTask task = new HomeJobGetTask(String.valueOf(mOrder), mWeek == HomeJobGetTask.WEEK_ALL ? null
				: String.valueOf(mWeek), isLoadImg ? null : String.valueOf(mCategory), null, currentPage, "SINGLE");
		task.submitByGet(getActivity(), new IResponseHandler() {
			@Override
			public void callback(String content) {
				// The refresh indicator is stopped first, so it also ends on empty or unparsable
				// answers.
				classTypeListView.onRefreshComplete();
				if (adapter == null) {
					return;
				}

				// If parsing fails, json stays an empty object, so optString returns "" and
				// control falls into the empty-data branch below.
				JSONObject json = new JSONObject();
				try {
					json = new JSONObject(content);

				} catch (JSONException e) {
					classTypeListViewNodata.setVisibility(View.VISIBLE);
					classTypeListView.setCanPullLoadEnable(true);
				}

				String dataString = json.optString("datas");
				if (TextUtils.isEmpty(dataString)) {
					// When loading more, an empty page leaves the rows already shown untouched and
					// steps the page back. Only a refresh switches to the no-data view.
					if (isRefersh) {
						classTypeListViewNodata.setVisibility(View.VISIBLE);
						classTypeListView.setCanPullLoadEnable(false);
					} else {
						currentPage--;
					}
					return;
				}

				Type type = new TypeToken<ArrayList<OfficeMessage>>() {
				}.getType();
				List<OfficeMessage> messages = JsonUtil.jsonArray2Java(
						dataString, type);
				if (messages == null && isRefersh) {
					classTypeListViewNodata.setVisibility(View.VISIBLE);
					classTypeListView.setVisibility(View.GONE);
					classTypeListView.setCanPullLoadEnable(false);
				} else {
					classTypeListView.setVisibility(View.VISIBLE);
					classTypeListViewNodata.setVisibility(View.GONE);
					// The page total comes from the response's count and PAGESIZE through
					// HuntUtil.muliteCountPage.
					int countPge = json.optInt("count");
					int muliteCountPage = HuntUtil.muliteCountPage(countPge,
							HomeJobGetTask.PAGESIZE);

					// Pull-up stays enabled only while pages remain: with a total of 3, it is
					// switched off once currentPage reaches 3.
					classTypeListView
							.setCanPullLoadEnable(currentPage >= muliteCountPage ? false
									: true);

					// A refresh replaces the rows through update, while a load-more appends them.
					if (isRefersh) {
						adapter.update(messages, isRefersh);
					} else {
						adapter.append(messages);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Must run before any reloadSortData call, because that method uses these views and the
	 * adapter. Mode BOTH enables both pull directions, and load-more starts disabled until a
	 * response reports more pages.
	 */
	private void initView(View view) {
		classTypeListView = (PullToRefreshListView) view
				.findViewById(R.id.classTypeListView);
		classTypeListViewNodata = (NodataView) view
				.findViewById(R.id.classTypeListViewNodata);
		classificationFrameLayout = (FrameLayout) view
				.findViewById(R.id.classificationFrameLayout);

		classTypeListViewNodata.setNodateDexsc(
				"\u5f88\u62b1\u6b49\u6ca1\u6709\u627e\u5230\u4f60\u60f3\u8981\u7684\u5c97\u4f4d",
				"\u53bb\u770b\u770b\u5176\u4ed6\u7684\u5de5\u4f5c\u5427\uff01");
		classTypeListViewNodata.setImgResource(R.drawable.find_job_nodata);
		classTypeListViewNodata.setClickable(false);
		classTypeListView.setCanPullLoadEnable(false);
		classTypeListView.setMode(PullToRefreshBase.Mode.BOTH);
		classTypeListView.setOnRefreshListener(this);

		adapter = new OfficeMessageAdapter(getActivity(), "commonjob");
		classTypeListView.setAdapter(adapter);
	}

	/**
	 * Falls back to ORDER_TIME without arguments; a missing key gives Bundle's default of 0.
	 */
	private int getOrder() {
		Bundle bundle = getArguments();
		return bundle != null ? bundle.getInt("order"): HomeJobGetTask.ORDER_TIME;
	}

	/**
	 * The catch covers absent arguments and falls back to TYPE_ALL.
	 */
	private int getCategoryId() {
		int categoryId;
		try {
			categoryId = getArguments().getInt("categoryId");
		} catch (Exception e) {
			categoryId = HomeJobGetTask.TYPE_ALL;
		}
		return categoryId;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		adapter = null;
		classTypeListViewNodata.removeAllViews();
	}

	// 切换数据时候需要获取数据使用
	public int getmOrder() {
		return mOrder;
	}

	public int getmType() {
		return mCategory;
	}

	/**
	 * Left empty: loading here is driven by onViewAfterCreated and the public overload below.
	 */
	@Override
	protected void lazyLoad() {
	}

	// 外部调用
	public void lazyLoad(int order, int week, int type, boolean isRefersh) {
		// Clears the base class's loaded flag, stores the new filters, and starts the list's
		// automatic refresh. The view must already be created.
		this.setHasLoadedOnce(false);
		mOrder = order;
		mCategory = type;
		mWeek = week;
		this.isRefersh = isRefersh;
		classTypeListView.autoRefersh();
	}

	@Override
	protected void onViewAfterCreated(View view, Bundle savedInstanceState) {
		// Views are bound before the filters are read and the first load runs; pages with any
		// other order wait for lazyLoad.
		initView(view);
		mOrder = getOrder();
		mCategory = getCategoryId();
		if (getOrder() == HomeJobGetTask.ORDER_TIME) {
			reloadSortData(true);
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down always starts again from the first page.
		currentPage = 1;
		reloadSortData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before the request, and an offline or empty answer rolls it back.
		currentPage++;
		reloadSortData(false);
	}
}
