/*
 * Lists prepaid part-time posts, always queried with type "PRE_PAY", beneath a header view and a
 * four-tab filter bar. Filter values and the page number are kept in fields. Filter choices,
 * pull-to-refresh and load-more update those fields and call reloadSortData, whose callback
 * replaces or appends adapter rows and enables load-more only while pages remain. A scroll
 * listener shows the filter bar only after the list has scrolled past its first positions.
 * initValue must fill mViewArray before any filter fires, because getPositon looks tabs up in it.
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

public class PrepaidPostActivity extends HurtBaseActivity implements XListView.IXListViewListener, TopBarClickListener {

    /**
     * Holds the tab content views in tab order. The index of each view is the tab position used
     * for titles.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();

    private TopBar findClassTopBar;
    private XListView findClassPulltoRefreshListView;
    private PrepaidPostAdapter prepaidPostAdapter;
    private ExpandTabView findHeadExpandView;
    /**
     * Holds the 1-based page last requested. Refresh and filter changes reset it to 1; load-more
     * raises it before the request.
     */
    private int currentPage = 1;
    private CategoryFilter categoryFilter;
    private CityFilter cityFilter;
    private OrderFilter orderFilter;
    private AdvancedFilter advancedFilter;

    private String classId = "";
    /**
     * Taken from the stored current city when the activity instance is constructed.
     */
    private String cityId = UserInfoUtils.getCurrentCityId();
    private String order = "EXPEDITED";
    private String time = "";
    private String category = "";
    private String workDate = "";
    private String sex = "";

    /**
     * Only tagImg is read back in this class, where it is passed to the header view.
     */
    public static void show(Context context,int categoryId,String tagImg){
        Intent intent = new Intent(context,PrepaidPostActivity.class);
        intent.putExtra("categoryId",categoryId);
        intent.putExtra("tagImg",tagImg);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_classification);
        initView();
    }

    private void initView(){
        findClassTopBar = (TopBar) findViewById(R.id.findClassTopBar);
        findClassPulltoRefreshListView = (XListView) findViewById(R.id.findClassPulltoRefreshListView);
        findHeadExpandView = (ExpandTabView) findViewById(R.id.findHeadExpandView);

        // The header is added before setAdapter, which older ListView versions require. It
        // occupies one of the list's leading positions.
        PartTimeHeadView headView = new PartTimeHeadView(this,getIntent().getStringExtra("tagImg"),"PRE_PAY");
        findClassPulltoRefreshListView.addHeaderView(headView);

        findClassTopBar.setTopBarClickListener(this);

        findClassPulltoRefreshListView.setPullLoadEnable(false);
        findClassPulltoRefreshListView.setXListViewListener(this);
        prepaidPostAdapter = new PrepaidPostAdapter(this);
        findClassPulltoRefreshListView.setAdapter(prepaidPostAdapter);

        findClassTopBar.setTitle("预付兼职");
        // The category filter is built with the fixed id 1.
        categoryFilter = new CategoryFilter(this,1);
        cityFilter = new CityFilter(this);
        orderFilter = new OrderFilter(this);
        advancedFilter = new AdvancedFilter(this);

        initValue();
        initListenner();
        findClassPulltoRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The filter bar is hidden while the first visible position is 0 or 1 and is shown
                // from position 2 on.
                if(firstVisibleItem>1){
                    findHeadExpandView.setVisibility(View.VISIBLE);
                }else{
                    findHeadExpandView.setVisibility(View.GONE);
                }
            }
        });
        // Loads the first page with the initial filter values.
        reloadSortData(classId,cityId,order,time,category,workDate,sex,currentPage);
    }


    /**
     * Does nothing beyond the base class's teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * currentPage is final so the callback uses the page this request asked for, not the field's
     * later value. Unlike the category screen, there is no location check before distance
     * ordering.
     */
    private void reloadSortData(String classId, String cityId, String order, String time, String category, String workDate, String sex, final int currentPage) {
        api.queryPartTimejob(this, classId, cityId, order, time, category, workDate, sex, "PRE_PAY", currentPage, "", new ActionCallback<ApiResponse<ArrayList<PartTimePositionBean>>>() {

            @Override
            public void success(ApiResponse<ArrayList<PartTimePositionBean>> data) {
                findClassPulltoRefreshListView.loadCompleted();
                // Reads as (non-empty data) || page != 1. An empty first page turns off
                // load-more and clears the adapter contents.
                if (data.getDatas() != null && data.getDatas().size() != 0 || currentPage!=1) {
                    // Assumes 10 rows per page; load-more stays on only while the requested page
                    // is below the total.
                    int totalPage = HuntUtil.muliteCountPage(data.getCount(),10);
                    findClassPulltoRefreshListView.setPullLoadEnable(currentPage<totalPage);
                    if(currentPage ==1){
                        // Page 1 replaces the adapter rows, and later pages are appended.
                        prepaidPostAdapter.refersh(data.getDatas());
                    }else{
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
                // The reason is shown; list contents stay and a failed later page is requested again next time.
                findClassPulltoRefreshListView.loadCompleted();
                // The page is stepped back only when the field still equals the failed page. For
                // example, a failed page 2 returns the field to 1, so the next load-more asks for
                // page 2 again.
                if (currentPage > 1 && PrepaidPostActivity.this.currentPage == currentPage) {
                    PrepaidPostActivity.this.currentPage = currentPage - 1;
                }
                showToast(reason);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes success replace the rows rather than append.
        currentPage=1;
        reloadSortData(classId,cityId,order,time,category,workDate,sex,currentPage);
    }

    @Override
    public void onLoadMore() {
        // Incremented first; faile undoes this step when the request fails.
        currentPage+=1;
        reloadSortData(classId,cityId,order,time,category,workDate,sex,currentPage);
    }

    @Override
    public void leftBtnClick() {
        finish();
    }

    @Override
    public void rightBtnClick() {
        IndexSearchActivity.showActivity(this,"prepaid");
    }


    /** * 设置种类的初始值 */
    private void initValue(){

        // The add order fixes the tab indices 0 to 3 used by setTitle and getPositon.
        mViewArray.add(categoryFilter);
        mViewArray.add(cityFilter);
        mViewArray.add(orderFilter);
        mViewArray.add(advancedFilter);

        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("全部类别");
        mTextArray.add("全部区域");
        mTextArray.add("急招优先");
        mTextArray.add("高级筛选");

        // Replaces the default labels with each filter's current text; the advanced tab keeps a
        // fixed label.
        findHeadExpandView.setValue(mTextArray, mViewArray);
        findHeadExpandView.setTitle(categoryFilter.getShowText(), 0);
        findHeadExpandView.setTitle(cityFilter.getShowText(), 1);
        findHeadExpandView.setTitle(orderFilter.getShowText(), 2);
        findHeadExpandView.setTitle("高级筛选", 3);
    }



    //初始化监听
    private void initListenner(){

        // Every filter listener resets to page 1, stores its value, closes the dropdown and
        // updates the tab title, then reloads.
        categoryFilter.setOnSelectListener(new CategoryFilter.OnSelectListener() {
            @Override
            public void getValue(String categoryId, String show) {
                currentPage = 1;
                classId = categoryId+"";
                onRefresh(categoryFilter, show);
                reloadSortData(classId,cityId,order,time,category,workDate,sex,currentPage);
            }
        });

        cityFilter.setOnSelectListener(new CityFilter.OnCityCheckedListener() {
            @Override
            public void getValue(String weekVal,
                                 String weekTxt) {
                currentPage = 1;
                cityId = weekVal;
                onRefresh(cityFilter, weekTxt);
                reloadSortData(classId,cityId,order,time,category,workDate,sex,currentPage);
            }
        });

        orderFilter.setOnSelectListener(new OrderFilter.OnOrderCheckedListenner() {
            @Override
            public void getValue(String orders, String showText) {
                currentPage = 1;
                order = orders;
                onRefresh(orderFilter, showText);
                reloadSortData(classId,cityId,order,time,category,workDate,sex,currentPage);
            }
        });

        // Stores three values together and closes the panel, so tab 3 keeps its fixed label.
        advancedFilter.setOnAdvancedFilterSelectedListenner(new AdvancedFilter.OnAdvancedFilterSelectedListenner() {
            @Override
            public void onAdvanceSelect(String date, String marchantType, String genderType) {
                currentPage = 1;
                time = date;
                category = marchantType;
                sex = genderType;
                findHeadExpandView.onPressBack();
                reloadSortData(classId,cityId,order,time,category,workDate,sex,currentPage);
            }
        });
    }

    /**
     * Distinct from the list's onRefresh(). It closes the open dropdown and rewrites the title
     * only if it changed; a view not found gives -1 and is skipped.
     */
    private void onRefresh(View view, String showText) {
        findHeadExpandView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !findHeadExpandView.getTitle(position).equals(showText)) {
            findHeadExpandView.setTitle(showText, position);
        }
    }

    /**
     * Compares by reference and returns -1 when the view is not a tab.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }
}
