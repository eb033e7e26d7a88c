/*
 * Shows a paged list of part-time positions of type "COMMON", which the user can narrow with four
 * filter tabs and can refresh or extend by pulling the XListView. Every fetch goes through
 * reloadSortData, which sends all current filter fields and the page number to
 * api.queryPartTimejob. The filter listeners, pull-to-refresh and load-more only change those
 * fields and then call it. Each page-1 load advances loadSeq so replies from superseded requests
 * are dropped, and a failed later page steps currentPage back. onCreate must run initView before
 * initValue and initListenner, since the filter views they use are built there.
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

public class CommonPostActivity extends HurtBaseActivity implements XListView.IXListViewListener, TopBarClickListener {
    private TopBar findClassTopBar;

    private XListView findClassPulltoRefreshListView;
    private ExpandTabView findHeadExpandView;
    private PrepaidPostAdapter prepaidPostAdapter;


    /**
     * Holds the four filter views in tab order; a view's index here is the tab index used by
     * findHeadExpandView, and getPositon relies on that match.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private CategoryFilter categoryFilter;
    private CityFilter cityFilter;
    private OrderFilter orderFilter;
    private AdvancedFilter advancedFilter;
    /**
     * One-based number of the last requested page; every filter change and refresh resets it to 1,
     * load-more increments it, and a failed later page steps it back.
     */
    private int currentPage = 1;

    /**
     * Counts page-1 loads, so a reply issued before the latest one can be ignored.
     */
    private int loadSeq = 0;

    /**
     * Current filter values, all sent on every request, so changing one filter keeps the others in
     * effect; cityId is read from the user's stored city when the activity object is constructed.
     */
    private String classId = "";
    private String cityId = UserInfoUtils.getCurrentCityId();
    private String order = "EXPEDITED";
    private String time = "";
    private String category = "";
    private String workDate = "";
    private String sex = "";

    /**
     * Starts this screen with a category id and a title; the title goes under "tagImag" and is
     * handed to the list header built in initView.
     */
    public static void show(Context context, int categoryId, String title) {
        Intent mIntent = new Intent(context, CommonPostActivity.class);
        mIntent.putExtra("categoryId", categoryId);
        mIntent.putExtra("tagImag", title);
        context.startActivity(mIntent);
    }

    /**
     * Returns the "categoryId" extra, or 0 when there is no intent or the extra is absent.
     */
    private final int getCategoryId() {
        Intent intent = getIntent();
        if (intent != null) {
            int categoryId = intent.getIntExtra("categoryId",
                    0);
            return categoryId;
        }
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_classification);
        initView();
        initValue();
        initListenner();
    }

    private void initView() {
        findClassTopBar = (TopBar) findViewById(R.id.findClassTopBar);
        findClassPulltoRefreshListView = (XListView) findViewById(R.id.findClassPulltoRefreshListView);
        findHeadExpandView = (ExpandTabView) findViewById(R.id.findHeadExpandView);

        PartTimeHeadView headView = new PartTimeHeadView(this, getIntent().getStringExtra("tagImag"), "COMMON");

        findClassPulltoRefreshListView.addHeaderView(headView);
        // Load-more stays off until a first-page reply shows that more pages exist.
        findClassPulltoRefreshListView.setPullLoadEnable(false);
        findClassPulltoRefreshListView.setXListViewListener(this);
        prepaidPostAdapter = new PrepaidPostAdapter(CommonPostActivity.this);
        findClassPulltoRefreshListView.setAdapter(prepaidPostAdapter);

        findClassTopBar.setTitle("完工结算");
        findClassTopBar.setTopBarClickListener(this);



        categoryFilter = new CategoryFilter(this, 59);
        cityFilter = new CityFilter(this);
        orderFilter = new OrderFilter(this);
        advancedFilter = new AdvancedFilter(this);

        // 添加滚动监听器
        findClassPulltoRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view,
                                 int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // The floating filter tab bar shows once the first visible row index exceeds 1 and
                // hides again at index 0 or 1.
                if (firstVisibleItem > 1) {
                    findHeadExpandView.setVisibility(View.VISIBLE);
                } else {
                    findHeadExpandView.setVisibility(View.GONE);
                }
            }
        });
        // The first load runs here with the default filters and page 1, before initListenner
        // attaches the filter listeners.
        reloadSortData(classId, cityId, order, time, category, workDate, sex, currentPage);
    }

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
        // Pairs the default labels with the filter views by index; the titles of tabs 0 to 2 are
        // then replaced by each filter's own display text.
        findHeadExpandView.setValue(mTextArray, mViewArray);
        findHeadExpandView.setTitle(categoryFilter.getShowText(), 0);
        findHeadExpandView.setTitle(cityFilter.getShowText(), 1);
        findHeadExpandView.setTitle(orderFilter.getShowText(), 2);
        findHeadExpandView.setTitle("高级筛选", 3);
    }

    private void initListenner() {
        // Each single-value filter resets to page 1, stores its value, closes the popup and
        // updates its tab title through onRefresh, then reloads.
        categoryFilter.setOnSelectListener(new CategoryFilter.OnSelectListener() {
            @Override
            public void getValue(String categoryId, String categoryName) {
                currentPage = 1;
                classId = categoryId + "";
                onRefresh(categoryFilter, categoryName);
                reloadSortData(classId, cityId, order, time, category, workDate, sex, currentPage);
            }
        });
        cityFilter.setOnSelectListener(new CityFilter.OnCityCheckedListener() {
            @Override
            public void getValue(String weekVal, String weekTxt) {
                currentPage = 1;
                cityId = weekVal;
                onRefresh(cityFilter, weekTxt);
                reloadSortData(classId, cityId, order, time, category, workDate, sex, currentPage);
            }
        });
        orderFilter.setOnSelectListener(new OrderFilter.OnOrderCheckedListenner() {
            @Override
            public void getValue(String experience, String showText) {
                currentPage = 1;
                order = experience;
                onRefresh(orderFilter, showText);
                reloadSortData(classId, cityId, order, time, category, workDate, sex, currentPage);
            }
        });

        // Sets three fields at once and only closes the popup, so this tab keeps its fixed label.
        advancedFilter.setOnAdvancedFilterSelectedListenner(new AdvancedFilter.OnAdvancedFilterSelectedListenner() {
            @Override
            public void onAdvanceSelect(String date, String marchantType, String genderType) {
                currentPage = 1;
                time = date;
                category = marchantType;
                sex = genderType;
                findHeadExpandView.onPressBack();
                reloadSortData(classId, cityId, order, time, category, workDate, sex, currentPage);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The parameters shadow the fields of the same names, so the callbacks see the values of this
     * request, not later ones.
     */
    private void reloadSortData(String classId, String cityId, String order, String time, String category, String workDate, String sex, final int currentPage) {
        // Page-1 loads start a new series and later pages join the current one. Example: a refresh
        // makes loadSeq 3, a load-more keeps 3, then a new filter pick makes 4, so both earlier
        // replies are dropped.
        final int seq = currentPage == 1 ? ++loadSeq : loadSeq;
        /**
         * 调用网络接口
         */

        api.queryPartTimejob(this, classId, cityId, order, time, category, workDate, sex, "COMMON", currentPage, "", new ActionCallback<ApiResponse<ArrayList<PartTimePositionBean>>>() {

            @Override
            public void success(ApiResponse<ArrayList<PartTimePositionBean>> data) {
                // loadCompleted runs before the staleness check so the list's loading indicator
                // stops even for a dropped reply.
                findClassPulltoRefreshListView.loadCompleted();
                if (seq != loadSeq) {
                    return;
                }
                // Reads as (non-empty list) || (currentPage != 1). An empty first page clears the
                // adapter's rows and turns load-more off.
                if (data.getDatas() != null && data.getDatas().size() != 0 || currentPage != 1) {
                    // Load-more stays enabled only while this page is below the page count derived
                    // from the total and 10; e.g. if that count is 3, page 3 turns load-more off.
                    int pagCount = HuntUtil.muliteCountPage(
                            data.getCount(), 10);
                    findClassPulltoRefreshListView
                            .setPullLoadEnable(currentPage < pagCount);
                    // A first page replaces all rows and a later page is appended.
                    if (currentPage == 1) {
                        prepaidPostAdapter.refersh(data.getDatas());
                    } else {
                        prepaidPostAdapter.append(data.getDatas());
                    }
                    prepaidPostAdapter.notifyDataSetChanged();

                } else {
                    findClassPulltoRefreshListView.setPullLoadEnable(false);
                    prepaidPostAdapter.refersh(new ArrayList<PartTimePositionBean>());
                    prepaidPostAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void faile(String reason) {
                findClassPulltoRefreshListView.loadCompleted();
                // Steps the field back only for a later page of the newest series, because a newer
                // page-1 load has already reset it to 1. Example: load-more from page 2 requests 3
                // and fails, leaving the field at 2.
                if (seq == loadSeq && currentPage > 1) {
                    CommonPostActivity.this.currentPage = currentPage - 1;
                }
                showToast(reason);
            }
        });
    }


    /**
     * Closes the open filter popup, then sets that filter's tab title if it differs; a view
     * missing from mViewArray gets -1 and changes no title.
     */
    private void onRefresh(View view, String showText) {
        findHeadExpandView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !findHeadExpandView.getTitle(position).equals(showText)) {
            findHeadExpandView.setTitle(showText, position);
        }
    }

    /**
     * Compares by identity, so only the exact instances added in initValue match.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public void onRefresh() {
        currentPage = 1;
        reloadSortData(classId, cityId, order, time, category, workDate, sex, currentPage);
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request. If the request fails the page is stepped
        // back, so the next load-more asks for the same page again.
        currentPage++;
        reloadSortData(classId, cityId, order, time, category, workDate, sex, currentPage);
    }

    @Override
    public void leftBtnClick() {
        finish();
    }

    @Override
    public void rightBtnClick() {
        // Opens search with "noPrepaid" as its argument.
        IndexSearchActivity.showActivity(this, "noPrepaid");

    }
}
