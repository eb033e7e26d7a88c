/*
 * Shows a paged list of full-time positions for one model passed in the intent, with the intent's
 * title on the top bar and a no-data view for an empty first page. Filters work by one pattern:
 * category, city, wage and an advanced panel each store their value, reset currPage to 1 and call
 * loadData, which adds the model string to api.queryIndexPosts. initView calls initValue at its
 * end, so the tab view and list exist before the filters and their listeners are attached, and the
 * first load in onCreate follows both.
 */
package com.lormerex.hurting.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.lormerex.hurting.bean.post.PositionBean;
import com.lormerex.hurting.customview.expandview.CategoryFirstFilter;
import com.lormerex.hurting.customview.expandview.CityFilter;
import com.lormerex.hurting.customview.expandview.ExpandTabView;
import com.lormerex.hurting.customview.expandview.FullTimeAdvancedFilter;
import com.lormerex.hurting.customview.expandview.WageCateGoryFilter;
import com.lormerex.hurting.index.IndexSearchActivity;
import com.lormerex.hurting.post.adapter.FullTimePostAdapter;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.util.ArrayList;

public class FullTimeSessionModelActivity extends HurtBaseActivity implements TopBarClickListener, XListView.IXListViewListener {
	private TopBar fullTimeSeesionModelTopbar;
	private ExpandTabView fullTimeSeesionModelExpandTabView;
	private XListView fullTimeSeesionModelListView;
	/**
	 * Shown in place of the list when the first page returns no rows.
	 */
	private NodataView fullTimeSeesionModelNodataView ;

	private CategoryFirstFilter categoryFilter;
	private CityFilter cityFilter;
	private WageCateGoryFilter wageCateGoryFilter;
	/**
	 * The order matches tab indexes 0 to 3, which getPositon returns and setTitle uses.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private FullTimeAdvancedFilter fullTimeAdvancedFilter;
	private FullTimePostAdapter fullTimePostAdapter;
	/** 条件默认值 **/
	private int currPage = 1;
	private String classId = "";// 条件筛选
	private String cityId = UserInfoUtils.getCurrentCityId();
	private String wageCategory = "";
	private String edu = "";
	private String workYearClaim = "";
	private String welfares = "";

	/**
	 * Both extras are read back later by getModels and getTitles.
	 */
	public static void showActivity(Context ctx, String model, String title) {
		Intent intent = new Intent(ctx, FullTimeSessionModelActivity.class);
		intent.putExtra("model", model);
		intent.putExtra("title", title);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_session_model);
		initView();
		loadData(classId, cityId, wageCategory, edu, workYearClaim, welfares, currPage);

	}
	
	public String getTitles(){
		// TextUtils.isEmpty covers both a missing extra and an empty one, so callers get "" rather
		// than null in either case.
		return !TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title"):"";
	}
	
	public String getModels(){
		// The same rule holds for the model, so each request sends "" when the extra is missing or
		// empty.
		return !TextUtils.isEmpty(getIntent().getStringExtra("model")) ? getIntent().getStringExtra("model"):"";
	}

	private void initValue() {
		categoryFilter = new CategoryFirstFilter(this, 117);
		cityFilter = new CityFilter(this);
		wageCateGoryFilter = new WageCateGoryFilter(this);
		fullTimeAdvancedFilter = new FullTimeAdvancedFilter(this);
		mViewArray.add(categoryFilter);
		mViewArray.add(cityFilter);
		mViewArray.add(wageCateGoryFilter);
		mViewArray.add(fullTimeAdvancedFilter);
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("类目选择");
		mTextArray.add("城市选择");
		mTextArray.add("月薪范围");
		mTextArray.add("高级筛选");
		fullTimeSeesionModelExpandTabView.setValue(mTextArray, mViewArray);
		fullTimeSeesionModelExpandTabView.setTitle(categoryFilter.getShowText(), 0);
		fullTimeSeesionModelExpandTabView.setTitle(cityFilter.getShowText(), 1);
		fullTimeSeesionModelExpandTabView.setTitle(wageCateGoryFilter.getShowText(), 2);
		fullTimeSeesionModelExpandTabView.setTitle("高级筛选", 3);
		initListenner();
		
	}

	private void initListenner() {
		categoryFilter.setOnSelectListener(new CategoryFirstFilter.OnTypeCheckedListernner() {
			@Override
			public void getValue(String categoryId, String categoryName) {
				currPage = 1;
				classId = categoryId + "";
				onRefresh(categoryFilter, categoryName);
				loadData(classId, cityId, wageCategory, edu, workYearClaim, welfares, currPage);
			}
		});
		cityFilter.setOnSelectListener(new CityFilter.OnCityCheckedListener() {
			@Override
			public void getValue(String weekVal, String weekTxt) {
				currPage = 1;
				cityId = weekVal;
				onRefresh(cityFilter, weekTxt);
				loadData(classId, cityId, wageCategory, edu, workYearClaim, welfares, currPage);
			}
		});
		wageCateGoryFilter.setOnSelectListener(new WageCateGoryFilter.OnOrderCheckedListenner() {
			@Override
			public void getValue(String wageCategorys, String showText) {
				currPage = 1;
				wageCategory = wageCategorys;
				onRefresh(wageCateGoryFilter, showText);
				loadData(classId, cityId, wageCategory, edu, workYearClaim, welfares, currPage);
			}
		});
		fullTimeAdvancedFilter.setOnAdvanceFilterCheckedChangedListernner(new FullTimeAdvancedFilter.OnAdvanceFilterCheckedChangedListernner() {
			@Override
			public void FilterCheckedChangedListenner(String edus, String year, String search) {
				currPage = 1;
				edu = edus;
				workYearClaim = year;
				welfares = search;
				// Closes the panel without onRefresh, so the advanced tab keeps its fixed label.
				fullTimeSeesionModelExpandTabView.onPressBack();
				loadData(classId, cityId, wageCategory, edu, workYearClaim, welfares, currPage);
			}
		});

	}

	private void initView() {
		fullTimeSeesionModelTopbar = (TopBar) findViewById(R.id.fullTimeSeesionModelTopbar);
		fullTimeSeesionModelExpandTabView = (ExpandTabView) findViewById(R.id.fullTimeSeesionModelExpandTabView);
		fullTimeSeesionModelListView = (XListView) findViewById(R.id.fullTimeSeesionModelListView);
		fullTimeSeesionModelNodataView = (NodataView) findViewById(R.id.fullTimeSeesionModelNodataView);
		fullTimeSeesionModelListView.setVisibility(View.VISIBLE);
		fullTimePostAdapter = new FullTimePostAdapter(this);
		fullTimeSeesionModelNodataView.setNodateDexsc("暂时没有该类别的岗位", "先看看其他类别的岗位吧！");
		fullTimeSeesionModelListView.setAdapter(fullTimePostAdapter);
		fullTimeSeesionModelListView.setXListViewListener(this);
		// Load-more is off until a successful response reports more pages.
		fullTimeSeesionModelListView.setPullLoadEnable(false);
		fullTimeSeesionModelTopbar.setTopBarClickListener(this);
		fullTimeSeesionModelTopbar.setTitle(getTitles());
		// Runs last so the filters attach to the tab view found above.
		initValue();

	}

	private void onRefresh(View v, String showText) {
		// Closes the open panel, then updates the tab title at v's index only if it differs; -1
		// for an unknown view changes nothing.
		fullTimeSeesionModelExpandTabView.onPressBack();
		int position = getPositon(v);
		if (position >= 0 && !fullTimeSeesionModelExpandTabView.getTitle(position).equals(showText)) {
			fullTimeSeesionModelExpandTabView.setTitle(showText, position);
		}
	}

	/**
	 * Compares references and returns -1 when tView is not one of the four filters.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	/** 下拉/上拉刷新 **/
	@Override
	public void onRefresh() {
		currPage = 1;
		loadData(classId, cityId, wageCategory, edu, workYearClaim, welfares, currPage);
	}

	@Override
	public void onLoadMore() {
		// Advanced before the request; a failed page is stepped back in faile.
		currPage++;
		loadData(classId, cityId, wageCategory, edu, workYearClaim, welfares, currPage);
	}

	/**
	 * The parameters shadow the fields; the final currPage lets the callbacks tell whether the
	 * field still points at the page this call asked for.
	 */
	private void loadData(String classId, String cityId, String wageCategory, String edu, String workYearClaim, String welfares, final int currPage) {
		api.queryIndexPosts(this, classId, cityId, wageCategory, edu, workYearClaim, welfares, currPage,getModels(),
				new ActionCallback<ApiResponse<ArrayList<PositionBean>>>() {
			@Override
			public void success(
					ApiResponse<ArrayList<PositionBean>> data) {
				fullTimeSeesionModelListView.loadCompleted();
				// Any status other than "successful" only ends the loading indicator; the page
				// counter and rows stay as they are.
				if ("successful"
						.equals(data.getStatus())) {
					// A later page counts as a result even with no rows; only an empty or null
					// first page shows the no-data view.
					if ((data.getDatas() != null && data.getDatas().size() != 0) || currPage != 1) {
						// Turning the list back on undoes an earlier empty result for another
						// filter.
						fullTimeSeesionModelListView.setVisibility(View.VISIBLE);
						fullTimeSeesionModelNodataView.setVisibility(View.GONE);
						// Total pages come from the reported count at 10 rows per page; if that
						// gives 2, page 1 keeps load-more on and page 2 turns it off.
						int countPage = HuntUtil.muliteCountPage(
								data.getCount(), 10);
						fullTimeSeesionModelListView
						.setPullLoadEnable(currPage < countPage);
						if(currPage ==1){
							fullTimePostAdapter.refersh(data.getDatas());
						}else{
							fullTimePostAdapter.append(data.getDatas());
						}
						fullTimePostAdapter.notifyDataSetChanged();
					} else {
						// The adapter keeps whatever rows it had; they are only hidden behind the
						// no-data view.
						fullTimeSeesionModelListView.setPullLoadEnable(false);
						fullTimeSeesionModelListView.setVisibility(View.GONE);
						fullTimeSeesionModelNodataView.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void faile(String reason) {
				// A failed later page rolls the counter back; the rows and the no-data state stay
				// as they were.
				fullTimeSeesionModelListView.loadCompleted();
				// E.g. a failed page 3 with the field still 3 sets it to 2, so the next load-more
				// asks for page 3 again; if a filter change has reset it to 1, the reset stands.
				if (currPage > 1 && FullTimeSessionModelActivity.this.currPage == currPage) {
					FullTimeSessionModelActivity.this.currPage = currPage - 1;
				}
				showToast(reason);
			}
		});
	}

	@Override
	public void leftBtnClick() {
		finish();
	}
	@Override
	public void rightBtnClick() {
		// The search screen is opened with the fixed argument "works".
		IndexSearchActivity. showActivity(this, "works");
	}

}
