/*
 * Shows a paged list of full-time positions under a header image, filtered by category, city, wage
 * range and an advanced panel of education, work years and welfare. The four filter views sit in
 * an ExpandTabView; each selection stores its value in a field, resets currPage to 1 and calls
 * loadData, which sends the current filter values with an empty model string to
 * api.queryIndexPosts. Pull-to-refresh and load-more from the XListView reuse the same fields, so
 * all requests share the filter state and the page counter. initView must run before initValue,
 * since initValue fills the tab view that initView looks up.
 */
package com.lormerex.hurting.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.xlistview.XListView;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.post.PositionBean;
import com.lormerex.hurting.customview.expandview.CategoryFilter;
import com.lormerex.hurting.customview.expandview.CityFilter;
import com.lormerex.hurting.customview.expandview.ExpandTabView;
import com.lormerex.hurting.customview.expandview.FullTimeAdvancedFilter;
import com.lormerex.hurting.customview.expandview.WageCateGoryFilter;
import com.lormerex.hurting.index.IndexSearchActivity;
import com.lormerex.hurting.post.adapter.FullTimePostAdapter;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.util.ArrayList;

public class FullTimePostActivity extends HurtBaseActivity implements XListView.IXListViewListener, TopBarClickListener {
	private TopBar completionSettlementTopbar;
	private ExpandTabView completionSettlementExpandView;
	private CategoryFilter categoryFilter;
	private CityFilter cityFilter;
	private WageCateGoryFilter wageCateGoryFilter;
	/**
	 * The order of views here is the tab order given to setValue, so indexes 0 to 3 are also the
	 * title slots that getPositon returns.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private XListView fullTimePostListView;
	private FullTimeAdvancedFilter fullTimeAdvancedFilter;
	private FullTimePostAdapter fullTimePostAdapter;
	/** 条件默认值 **/
	private int currPage = 1;
	private String classId = "";// 条件筛选
	/**
	 * The current city is read once, when the activity is built, and becomes the starting city
	 * filter.
	 */
	private String cityId = UserInfoUtils.getCurrentCityId();
	private String wageCategory = "";
	private String edu = "";
	private String workYearClaim = "";
	private String welfares = "";

	/**
	 * The image URL travels as the "tagImag" extra and is read in initView to build the list
	 * header.
	 */
	public static void showActivity(Context ctx, String fullJobImageUrl) {
		Intent intent = new Intent(ctx, FullTimePostActivity.class);
		intent.putExtra("tagImag", fullJobImageUrl);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_completion_settlement);
		initView();
		initValue();
		// The first load uses the defaults: no category, wage or advanced filters, the current
		// city and page 1.
		loadData(classId, cityId, wageCategory, edu, workYearClaim, welfares, currPage);
	}

	private void initValue() {
		categoryFilter = new CategoryFilter(this, 117);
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
		completionSettlementExpandView.setValue(mTextArray, mViewArray);
		// Tab titles start from each filter's own show text, while the advanced tab keeps a fixed
		// label.
		completionSettlementExpandView.setTitle(categoryFilter.getShowText(), 0);
		completionSettlementExpandView.setTitle(cityFilter.getShowText(), 1);
		completionSettlementExpandView.setTitle(wageCateGoryFilter.getShowText(), 2);
		completionSettlementExpandView.setTitle("高级筛选", 3);
		initListenner();
		
	}

	private void initListenner() {
		categoryFilter.setOnSelectListener(new CategoryFilter.OnSelectListener() {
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
				// Unlike the other three filters, this one skips onRefresh, so it only closes the
				// open panel and its tab title never changes.
				completionSettlementExpandView.onPressBack();
				loadData(classId, cityId, wageCategory, edu, workYearClaim, welfares, currPage);
			}
		});

	}

	private void initView() {
		completionSettlementTopbar = (TopBar) findViewById(R.id.completionSettlementTopbar);
		completionSettlementExpandView = (ExpandTabView) findViewById(R.id.completionSettlementExpandView);
		fullTimePostListView = (XListView) findViewById(R.id.completionSettlementListView);
		fullTimePostListView.setVisibility(View.VISIBLE);
		fullTimePostAdapter = new FullTimePostAdapter(this);
		fullTimePostListView.setAdapter(fullTimePostAdapter);
		// Load-more stays off until a successful response shows that more pages exist.
		fullTimePostListView.setPullLoadEnable(false);
		fullTimePostListView.setXListViewListener(this);
		completionSettlementTopbar.setTopBarClickListener(this);
		FullTimeHeadView headView = new FullTimeHeadView(this,getIntent().getStringExtra("tagImag"));
		fullTimePostListView.addHeaderView(headView);
		fullTimePostListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// the filter bar only shows once the header has scrolled away
				if (firstVisibleItem > 1) {
					completionSettlementExpandView.setVisibility(View.VISIBLE);
				}else{
					completionSettlementExpandView.setVisibility(View.GONE);
				}
			}
		});

	}

	/**
	 * 刷新item数据
	 * 
	 * @param v
	 * @param showText
	 */
	private void onRefresh(View v, String showText) {
		// Closes the open filter panel, then writes the chosen text into the tab that belongs to
		// v; a view not in mViewArray gives -1 and leaves every title alone.
		completionSettlementExpandView.onPressBack();
		int position = getPositon(v);
		if (position >= 0 && !completionSettlementExpandView.getTitle(position).equals(showText)) {
			completionSettlementExpandView.setTitle(showText, position);
		}
	}

	/**
	 * Matches by reference, not equals, and returns the first index holding tView, or -1.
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
		// The page is advanced before the request; loadData steps it back if that page fails.
		currPage++;
		loadData(classId, cityId, wageCategory, edu, workYearClaim, welfares, currPage);
	}

	/**
	 * The parameters shadow the fields of the same names; currPage is final so the callbacks can
	 * compare the page they asked for with the field, which may have moved on by the time the
	 * answer arrives.
	 */
	private void loadData(String classId, String cityId, String wageCategory, String edu, String workYearClaim, String welfares, final int currPage) {
		api.queryIndexPosts(this, classId, cityId, wageCategory, edu, workYearClaim, welfares, currPage, "",
				new ActionCallback<ApiResponse<ArrayList<PositionBean>>>() {
			@Override
			public void success(
					ApiResponse<ArrayList<PositionBean>> data) {
				fullTimePostListView.loadCompleted();
				if ("successful"
						.equals(data.getStatus())) {
					// Page 1 with no rows falls to the else branch; a later page is handled here
					// even when it is empty, and append then receives that empty or null list.
					if ((data.getDatas() != null && data.getDatas().size() != 0) || currPage != 1) {
						// Total pages come from the reported count at 10 rows per page; if that
						// yields 3, pages 1 and 2 leave load-more on and page 3 turns it off.
						int countPage = HuntUtil.muliteCountPage(
								data.getCount(), 10);
						fullTimePostListView
						.setPullLoadEnable(currPage < countPage);
						// Page 1 replaces the adapter's rows; later pages are added after them.
						if(currPage ==1){
							fullTimePostAdapter.refersh(data.getDatas());
						}else{
							fullTimePostAdapter.append(data.getDatas());
						}
						fullTimePostAdapter.notifyDataSetChanged();
					} else {
						// The list is emptied so rows from the previous filter do not remain.
						fullTimePostAdapter.refersh(new ArrayList<PositionBean>());
						fullTimePostAdapter.notifyDataSetChanged();
						fullTimePostListView.setPullLoadEnable(false);
					}
				} else if (currPage != 1 && FullTimePostActivity.this.currPage == currPage) {
					FullTimePostActivity.this.currPage--;
				}
			}

			@Override
			public void faile(String reason) {
				// The list stays as it was; a failed load-more steps currPage back.
				fullTimePostListView.loadCompleted();
				if (currPage != 1 && FullTimePostActivity.this.currPage == currPage) {
					FullTimePostActivity.this.currPage--;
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
