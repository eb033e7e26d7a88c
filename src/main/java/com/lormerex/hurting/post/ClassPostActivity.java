/*
 * Lists job posts for one category, filtered through four dropdown tabs: date, category,
 * experience and order. Every fetch goes through reloadSortData, which checks the network, sends
 * HomeJobGetTask with the current filter values and page, and then shows either the list or the
 * no-data view. A filter selection stores its value in the matching field, resets currentPage to
 * 1, updates that tab's title and fetches again. Pull-to-refresh also reloads page 1; load-more
 * advances currentPage and appends. onCreate must set mCategory before initView, because initView
 * already issues the first fetch.
 */
package com.lormerex.hurting.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.lormerex.hurting.http.callback.IResponseHandler;
import com.google.gson.reflect.TypeToken;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.framework.utils.other.JsonUtil;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.NodataView;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.xlistview.XListView;
import com.lormerex.hurting.R;
import com.lormerex.hurting.fragment.adapter.OfficeMessageAdapter;
import com.lormerex.hurting.customview.expandview.DateFilter;
import com.lormerex.hurting.customview.expandview.ExpandTabView;
import com.lormerex.hurting.customview.expandview.ExperienceFilter;
import com.lormerex.hurting.customview.expandview.OrderFilter;
import com.lormerex.hurting.customview.expandview.PostTypeFilter;
import com.lormerex.hurting.entity.OfficeMessage;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.net.HomeJobGetTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassPostActivity extends HurtBaseActivity implements
		XListView.IXListViewListener {

	/** 工作时间筛选 */
	private DateFilter dateFilter;
	/** 分类筛选 */
	private PostTypeFilter postTypeFilter;
	/** 经验筛选 */
	private ExperienceFilter experienceFilter;
	/** 排序 */
	private OrderFilter orderFilter;
	private ExpandTabView findExpandView;
	/**
	 * The list index doubles as the tab index. setValue, setTitle and getPositon all rely on it
	 * matching the order of the titles added in initValue.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private TopBar findClassTopBar;
	private XListView findClassPulltoRefreshListView;
	/**
	 * Page numbers are 1-based. The page is reset to 1 on each filter change and refresh, and only
	 * onLoadMore raises it.
	 */
	private int currentPage = 1;
	/*** 分类帖子适配器 ***/
	private OfficeMessageAdapter findAdapter;
	/** 分类岗位数据对象 **/
	private ArrayList<OfficeMessage> findMessages = null;
	private NodataView classTypeListViewNodata;
	private FrameLayout classificationFrameLayout;

	/**
	 * Filter values sent with each request. An empty mCategory means no category filter; order and
	 * week start at "0".
	 */
	private String mOrder = "0";
	private String mCategory = "";
	private String mWeek = "0";
	private String mExperience = "";

	/**
	 * 把分类id带入启动属性中，启动该页面
	 * 
	 * @param context
	 * @param categoryId
	 *            ：分类id。
	 * @param title
	 */
	public static void show(Context context, int categoryId, String title) {
		// Only the category id is passed, under the key "categoryId" that getCategoryId reads
		// back.
		Intent intent = new Intent(context, ClassPostActivity.class);

		intent.putExtra("categoryId", categoryId);
		context.startActivity(intent);
	}

	/*
	 * 获取上一个页面传递过来的分类id。
	 */
	private final int getCategoryId() {
		Intent intent = getIntent();
		// Returns 0 when there is no intent or no extra.
		int categoryId = 0;
		if (intent != null) {
			categoryId = intent.getIntExtra("categoryId", 0);
		}
		return categoryId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_classification);
		// Maps id 0 to "" and any other id to its decimal text. For example, 12 gives "12" and 0
		// gives "", matching how the category filter treats "0".
		mCategory = ("0".equals(getCategoryId() + "") ? "" : getCategoryId()
				+ "");
		// Order matters: initView creates the filters and the adapter, initValue adds those
		// filters to the tab view, and initListenner attaches listeners to them.
		initView();
		initValue();
		initListenner();
	}

	private void initView() {
		findClassTopBar = (TopBar) findViewById(R.id.findClassTopBar);
		findExpandView = (ExpandTabView) findViewById(R.id.findExpandView);
		findClassPulltoRefreshListView = (XListView) findViewById(R.id.findClassPulltoRefreshListView);
		classTypeListViewNodata = (NodataView) findViewById(R.id.findClassTypeListViewNodata);
		classificationFrameLayout = (FrameLayout) findViewById(R.id.classificationFrameLayout);
		classTypeListViewNodata.setNodateDexsc("很抱歉没有找到你想要的岗位", "去看看其他的工作吧！");
		classTypeListViewNodata.setImgResource(R.drawable.find_job_nodata);
		// The no-data view is made not clickable.
		classTypeListViewNodata.setClickable(false);

		// Load-more stays off until a response shows that more pages remain.
		findClassPulltoRefreshListView.setPullLoadEnable(false);
		findClassPulltoRefreshListView.setXListViewListener(this);
		// The adapter exists before the first fetch, so the callback's null check on findAdapter
		// passes.
		findAdapter = new OfficeMessageAdapter(this, "commonjob");
		findClassPulltoRefreshListView.setAdapter(findAdapter);
		findClassTopBar.setTitle("找事");

		dateFilter = new DateFilter(this);
		postTypeFilter = new PostTypeFilter(this);
		experienceFilter = new ExperienceFilter(this);
		orderFilter = new OrderFilter(this);
		findClassTopBar.setTopBarClickListener(new TopBarClickListener() {

			@Override
			public void rightBtnClick() {

			}

			@Override
			public void leftBtnClick() {
				finish();
			}
		});
		// First fetch with the initial filters, page 1, treated as a refresh.
		reloadSortData(mOrder, mWeek, mCategory, mExperience, currentPage, true);
	}

	/**
	 * 初始化控件的选项值
	 */
	private void initValue() {
		mViewArray.add(dateFilter);
		mViewArray.add(postTypeFilter);
		mViewArray.add(experienceFilter);
		mViewArray.add(orderFilter);
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("日期");
		mTextArray.add("类别");
		mTextArray.add("经验");
		mTextArray.add("方式");
		findExpandView.setValue(mTextArray, mViewArray);
		// Each tab title is set to its filter's current display text instead of the generic label.
		findExpandView.setTitle(dateFilter.getShowText(), 0);
		findExpandView.setTitle(postTypeFilter.getShowText(), 1);
		findExpandView.setTitle(experienceFilter.getShowText(), 2);
		findExpandView.setTitle(orderFilter.getShowText(), 3);
	}

	/**
	 * 初始化控件的相关事件
	 */
	private void initListenner() {
		// 工作时间条件筛选
		dateFilter
				.setOnSelectListener(new DateFilter.OnDateCheckedListener() {
					@Override
					public void getValue(String weekVal, String weekTxt) {
						// Storing the value lets later refreshes and load-more calls keep this
						// filter.
						mWeek = weekVal;
						currentPage = 1;
						onRefresh(dateFilter, weekTxt);
						reloadSortData(mOrder, weekVal, mCategory, mExperience,
								currentPage, true);
					}
				});

		// 类别筛选
		postTypeFilter
				.setOnSelectListener(new PostTypeFilter.OnTypeCheckedListernner() {
					@Override
					public void getValue(String type, String showText) {
						// Type "0" is turned into "", the same no-category value used in onCreate.
						if ("0".equals(type))
							mCategory = "";
						else
							mCategory = type;
						currentPage = 1;
						onRefresh(postTypeFilter, showText);
						reloadSortData(mOrder, mWeek, mCategory, mExperience,
								currentPage, true);
					}
				});
		// 经验筛选
		experienceFilter
				.setOnSelectListener(new ExperienceFilter.OnExperienceCheckedListenner() {
					@Override
					public void getValue(String experience, String showText) {
						mExperience = experience;
						currentPage = 1;
						onRefresh(experienceFilter, showText);
						reloadSortData(mOrder, mWeek, mCategory, experience,
								currentPage, true);
					}
				});

		// 排序
		orderFilter
				.setOnSelectListener(new OrderFilter.OnOrderCheckedListenner() {
					@Override
					public void getValue(String order, String showText) {
						mOrder = order;
						currentPage = 1;
						onRefresh(orderFilter, showText);
						reloadSortData(order, mWeek, mCategory, mExperience,
								currentPage, true);
					}
				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 分类帖子
	 * 
	 * @param order
	 *            排序方式
	 * @param week
	 *            工作时间
	 * @param category
	 *            工种/分类id
	 * @param experience
	 *            经验
	 * @param currentPage
	 *            页数
	 * @param isRefersh
	 *            是否是下拉刷新
	 */
	private void reloadSortData(String order, String week, String category,
			String experience, final int currentPage, final boolean isRefersh) {
		// When offline, the method shows the no-network background, hides the list and sends
		// nothing. A later successful response makes the list visible again.
		if (!NetHelper.isNetworkAvailable()) {
			ToastUtil.show(this, "当前网络不稳定，请检查网络！");
			classificationFrameLayout.setBackgroundResource(R.drawable.nowifi);
			findClassPulltoRefreshListView.setVisibility(View.GONE);
			return;
		}
		HomeJobGetTask task = new HomeJobGetTask(order, week, category,
				experience, currentPage, "SINGLE");
		task.submitByGet(ClassPostActivity.this, new IResponseHandler() {
			@Override
			public void callback(String content) {
				// Called before any parsing, so it runs for every response, including malformed
				// ones.
				findClassPulltoRefreshListView.loadCompleted();
				if (findAdapter != null) {
					JSONObject json = new JSONObject();
					// If parsing fails, json stays an empty object. Then "datas" reads as "" and
					// the empty-data branch below runs. For example, a non-JSON reply on refresh
					// shows the no-data view and hides the list.
					try {
						json = new JSONObject(content);
					} catch (JSONException e) {
						classTypeListViewNodata.setVisibility(View.VISIBLE);
						findClassPulltoRefreshListView.setPullLoadEnable(false);
					}
					String postJson = json.optString("datas");
					if (TextUtils.isEmpty(postJson)) {
						// On load-more, empty data leaves the current list untouched.
						if (isRefersh) {
							classTypeListViewNodata.setVisibility(View.VISIBLE);
							findClassPulltoRefreshListView.setVisibility(View.GONE);
							findClassPulltoRefreshListView
									.setPullLoadEnable(false);
						}
						return;
					}
					findMessages = JsonUtil
							.jsonArray2Java(
									postJson,
									new TypeToken<ArrayList<OfficeMessage>>() {
									}.getType());

					// A null parse result shows the no-data view on a refresh.
					if (findMessages == null && isRefersh) {
						classTypeListViewNodata.setVisibility(View.VISIBLE);
						findClassPulltoRefreshListView.setVisibility(View.GONE);
						findClassPulltoRefreshListView
								.setPullLoadEnable(false);
					} else {
						findClassPulltoRefreshListView.setVisibility(View.VISIBLE);
						classTypeListViewNodata.setVisibility(View.GONE);
						int countPge = json.optInt("count");
						// Load-more stays enabled only while the requested page is below the value
						// HuntUtil.muliteCountPage derives from the response's "count" and
						// HomeJobGetTask.PAGESIZE. The page compared is the final parameter
						// captured by the callback, not the field.
						int muliteCountPage = HuntUtil.muliteCountPage(
								countPge, HomeJobGetTask.PAGESIZE);
						findClassPulltoRefreshListView
								.setPullLoadEnable(currentPage < muliteCountPage);
						// A refresh replaces the adapter's data, while load-more appends the new
						// page after the existing items.
						if (isRefersh) {
							findAdapter.update(findMessages, isRefersh);
						} else {
							findAdapter.append(findMessages);
						}
						findAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	/**
	 * 刷新筛选控件的选项值，便于用户知道当前筛选条件。
	 * 
	 * @param view
	 *            条件筛选的哪一个控件
	 * @param showText
	 *            当前控件的选项值。
	 */
	private void onRefresh(View view, String showText) {
		// Calls onPressBack on the tab view before the title is updated.
		findExpandView.onPressBack();
		int position = getPositon(view);
		// The title changes only when the view is one of the four filters and the text differs
		// from the current title.
		if (position >= 0 && !findExpandView.getTitle(position).equals(showText))
			findExpandView.setTitle(showText, position);

	}

	/**
	 * 筛选的哪一个条件项(日期，类别，经验，方式)
	 * 
	 * @param tView
	 *            条件筛选中的哪一个控件
	 * @return 返回条件索引，找不到时返回-1
	 */
	private int getPositon(View tView) {
		// Views are compared by identity, so only the instances added in initValue match; any
		// other view returns -1.
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	// IXListViewListener：下拉刷新
	@Override
	public void onRefresh() {
		currentPage = 1;
		reloadSortData(mOrder, mWeek, mCategory, mExperience, currentPage, true);
	}

	// IXListViewListener：上拉加载更多
	@Override
	public void onLoadMore() {
		// The field is raised before the request, so the next page number is what gets sent.
		currentPage++;
		// 非第一页时追加数据，而不是刷新列表
		reloadSortData(mOrder, mWeek, mCategory, mExperience, currentPage,
				false);
	}
}
