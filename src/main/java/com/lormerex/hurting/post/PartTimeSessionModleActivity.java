/*
 * Shows a paged list of part-time job posts that can be narrowed by four filter tabs. Every
 * request goes through reloadSortData, which sends all the current filter fields, the page number,
 * the model and the intent's type to the API. A filter choice resets the page to 1 before
 * querying. Pull-to-refresh also starts again at page 1, while load-more asks for the next page.
 * The callback either replaces or appends the adapter's rows, or undoes the page step when the
 * request fails.
 */
package com.lormerex.hurting.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.framework.utils.view.NodataView;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.xlistview.XListView;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.post.PartTimePositionBean;
import com.lormerex.hurting.customview.expandview.AdvancedFilter;
import com.lormerex.hurting.customview.expandview.CategoryFilter;
import com.lormerex.hurting.customview.expandview.CityFilter;
import com.lormerex.hurting.customview.expandview.ExpandTabView;
import com.lormerex.hurting.customview.expandview.OrderFilter;
import com.lormerex.hurting.index.IndexSearchActivity;
import com.lormerex.hurting.post.adapter.PrepaidPostAdapter;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.util.ArrayList;

/**
 * 兼职选项列表
 */
public class PartTimeSessionModleActivity extends HurtBaseActivity implements
		TopBarClickListener, XListView.IXListViewListener {
	/**
	 * baseTopBar
	 */
	private TopBar categoryPartTimeTopbar;
	/**  *列表*/
	private XListView categoryPartTimeListView;
	/**expandview*/
	private ExpandTabView categoryPartTimeExpandTabView;
	/** *无数据 */
	private NodataView categoryPartTimeNodataView;

	/**
	 * Filter views in tab order; getPositon maps a view back to its tab index through this list,
	 * so the order must match the labels in initValue.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();

	/**
	 * One-based page number; page 1 replaces the list and any later page appends to it.
	 */
	private int currentPage = 1;

	private String classId = "";
	/**
	 * The current city is read once, when the activity is built; only a later city tab choice
	 * changes it.
	 */
	private String cityId = UserInfoUtils.getCurrentCityId();
	/**
	 * Sort value sent until the order tab supplies a different showId.
	 */
	private String order = "EXPEDITED";
	private String time = "";
	private String category = "";
	private String workDate = "";
	private String sex = "";

	private PrepaidPostAdapter prepaidPostAdapter;
	/**全部类别*/
	private CategoryFilter categoryFilter;
	private CityFilter cityFilter;
	private OrderFilter orderFilter;
	private AdvancedFilter advancedFilter;
	private String model;

	/**
	 * The three extras are read back through getTitles, getModel and getType; type is read again
	 * from the intent on every request.
	 */
	public static void showActivity(Context mContext,String title, String model,String type) {
		Intent intent = new Intent(mContext, PartTimeSessionModleActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("model", model);
		intent.putExtra("type", type);
		mContext.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_part_time);
		initView();
	}
	private String getTitles() {
		return getIntent().getStringExtra("title");
	}
	private String getModel() {
		return getIntent().getStringExtra("model");
	}
	private String getType() {
		return getIntent().getStringExtra("type");
	}
	private void initView() {
		categoryPartTimeTopbar = (TopBar) findViewById(R.id.categoryPartTimeTopbar);
		categoryPartTimeListView = (XListView) findViewById(R.id.categoryPartTimeListView);
		categoryPartTimeExpandTabView = (ExpandTabView) findViewById(R.id.categoryPartTimeExpandTabView);
		categoryPartTimeNodataView = (NodataView) findViewById(R.id.categoryPartTimeNodataView);
		categoryPartTimeTopbar.setTopBarClickListener(this);
		// Load-more stays off until a successful response shows that more pages exist.
		categoryPartTimeListView.setPullLoadEnable(false);
		categoryPartTimeListView.setXListViewListener(this);
		prepaidPostAdapter = new PrepaidPostAdapter(this);
		categoryPartTimeListView.setAdapter(prepaidPostAdapter);
		categoryFilter = new CategoryFilter(this, 1);
		cityFilter = new CityFilter(this);
		orderFilter = new OrderFilter(this);
		advancedFilter = new AdvancedFilter(this);

		categoryPartTimeTopbar.setTitle(getTitles());
		model = getModel();
		// The tabs must be filled before listeners are attached and before the first page is
		// requested.
		initValue();
		initListenner();
		reloadSortData(classId, cityId, order, time, category, workDate, sex,
				currentPage,model);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh discards paging and starts again at page 1 with the current filters.
		currentPage = 1;
		reloadSortData(classId, cityId, order, time, category, workDate, sex,
				currentPage,model);
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request; faile moves it back if the request fails.
		currentPage++;
		reloadSortData(classId, cityId, order, time, category, workDate, sex,
				currentPage,model);
	}

	@Override
	public void leftBtnClick() {
		finish();
	}

	@Override
	public void rightBtnClick() {
		IndexSearchActivity.showActivity(this,"prepaid");
	}

	/**
	 * 初始化expandview
	 */
	private void initValue() {
		mViewArray.add(categoryFilter);
		mViewArray.add(cityFilter);
		mViewArray.add(orderFilter);
		mViewArray.add(advancedFilter);
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("全部类别");
		mTextArray.add("全部区域");
		mTextArray.add("急招优先");
		mTextArray.add("高级筛选");
		// Labels and views are paired by index, so both lists must keep the same order.
		categoryPartTimeExpandTabView.setValue(mTextArray, mViewArray);
		// The default labels are replaced by each filter's own show text; the advanced tab keeps
		// its fixed label.
		categoryPartTimeExpandTabView.setTitle(categoryFilter.getShowText(), 0);
		categoryPartTimeExpandTabView.setTitle(cityFilter.getShowText(), 1);
		categoryPartTimeExpandTabView.setTitle(orderFilter.getShowText(), 2);
		categoryPartTimeExpandTabView.setTitle("高级筛选", 3);
	}

	/**
	 * 刷新列表
	 */
	private void reloadSortData(final String classId, final String cityId,
			final String order, String time, final String category,
			final String workDate, final String sex, final int currentPage,String model) {
		// The parameters hide the fields of the same name, so the callbacks see the page this
		// request asked for rather than any later value.
		api.queryPartTimejob(this, classId, cityId, order, time, category,
				workDate, sex,getType(), currentPage,model, new ActionCallback<ApiResponse<ArrayList<PartTimePositionBean>>>() {
					@Override
					public void success(final ApiResponse<ArrayList<PartTimePositionBean>> retData) {
						categoryPartTimeListView.loadCompleted();
						// The list stays visible when rows arrive or when this is not page 1. An
						// empty page 3 therefore appends nothing and leaves the rows already
						// shown; only an empty or null first page shows the no-data view.
						if (retData.getDatas() != null && retData.getDatas().size() != 0 
								|| currentPage != 1) {
							categoryPartTimeNodataView.setVisibility(View.GONE);
							categoryPartTimeListView.setVisibility(View.VISIBLE);
							// Page count uses a page size of 10; if it comes out as 3, load-more
							// stays on for pages 1 and 2 and turns off on page 3.
							int totalPage = HuntUtil.muliteCountPage(
									retData.getCount(), 10);
							categoryPartTimeListView
									.setPullLoadEnable(currentPage < totalPage);
							if (currentPage == 1) {
								prepaidPostAdapter.refersh(retData.getDatas());
							} else {
								prepaidPostAdapter.append(retData.getDatas());
							}
							prepaidPostAdapter.notifyDataSetChanged();
						} else {
							categoryPartTimeNodataView.setVisibility(View.VISIBLE);
							categoryPartTimeListView.setVisibility(View.GONE);
							categoryPartTimeListView.setPullLoadEnable(false);
						}
					}

					@Override
					public void faile(String error) {
						categoryPartTimeListView.loadCompleted();
						// The rollback only happens when no newer request has changed the page. If
						// loading page 3 fails, the page returns to 2. If a filter has reset the
						// page to 1 in the meantime, the field is left alone.
						if (currentPage > 1
								&& PartTimeSessionModleActivity.this.currentPage == currentPage) {
							PartTimeSessionModleActivity.this.currentPage = currentPage - 1;
						}
						showToast(error);
					}
				});
	}

	/**
	 * 每个tab详细选项监听
	 */
	private void initListenner() {
		categoryFilter
				.setOnSelectListener(new CategoryFilter.OnSelectListener() {
					@Override
					public void getValue(String showId, String showText) {
						currentPage = 1;
						// Each tab selection stores its id, resets paging, updates the tab title
						// and reloads with all current filters.
						classId = "" + showId;
						onRefresh(categoryFilter, showText);
						reloadSortData(classId, cityId, order, time, category, workDate, sex,
								currentPage,model);
					}
				});

		cityFilter.setOnSelectListener(new CityFilter.OnCityCheckedListener() {

			@Override
			public void getValue(String showId, String showText) {
				currentPage = 1;
				cityId = showId;
				onRefresh(cityFilter, showText);
				reloadSortData(classId, cityId, order, time, category, workDate, sex,
						currentPage,model);
			}
		});

		orderFilter
				.setOnSelectListener(new OrderFilter.OnOrderCheckedListenner() {
					@Override
					public void getValue(String showId, String showText) {
						currentPage = 1;
						order = showId;
						onRefresh(orderFilter, showText);
						reloadSortData(classId, cityId, order, time, category, workDate, sex,
								currentPage,model);
					}
				});

		advancedFilter.setOnAdvancedFilterSelectedListenner(new AdvancedFilter.OnAdvancedFilterSelectedListenner() {
			
			@Override
			public void onAdvanceSelect(String time, String category, String sex) {
				currentPage = 1;
				PartTimeSessionModleActivity.this.time = time;
				PartTimeSessionModleActivity.this.category = category;
				PartTimeSessionModleActivity.this.sex = sex;
				// The advanced filter closes the popup, but unlike the other tabs it does not
				// change its tab title.
				categoryPartTimeExpandTabView.onPressBack();
				reloadSortData(classId, cityId, order, PartTimeSessionModleActivity.this.time, 
						PartTimeSessionModleActivity.this.category, workDate, PartTimeSessionModleActivity.this.sex,
						currentPage,model);
			}
		});
	}

	/**
	 * Not the pull-to-refresh callback. It closes the open tab and rewrites the tab title only
	 * when the chosen text differs from the current title.
	 */
	private void onRefresh(View view, String showText) {
		categoryPartTimeExpandTabView.onPressBack();
		int position = getPositon(view);
		if (position >= 0
				&& !categoryPartTimeExpandTabView.getTitle(position).equals(
						showText)) {
			categoryPartTimeExpandTabView.setTitle(showText, position);
		}
	}

	/**
	 * 获取position
	 */
	private int getPositon(View tView) {
		// Views are matched by reference. The method returns -1 for a view not in the list, and
		// the caller then skips the title update.
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

}
