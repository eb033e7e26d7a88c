/*
 * Shows a paged list of prepaid part-time posts for the category passed in the launching intent,
 * narrowed by a four-tab filter bar. The current filter values and page number live in fields.
 * Each filter choice, pull-to-refresh or load-more updates those fields and calls reloadSortData,
 * which sends them, together with the intent's type, to api.queryPartTimejob. The callback
 * replaces or appends adapter rows, switches between the list and the empty view, and leaves
 * load-more on only while pages remain. initView must run after setContentView because it looks up
 * views, and initValue must fill mViewArray before any filter fires, since getPositon searches it
 * to find the tab title to change.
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
import com.lormerex.hurting.bean.index.Categorys;
import com.lormerex.hurting.bean.post.PartTimePositionBean;
import com.lormerex.hurting.customview.expandview.AdvancedFilter;
import com.lormerex.hurting.customview.expandview.CategoryFirstFilter;
import com.lormerex.hurting.customview.expandview.CityFilter;
import com.lormerex.hurting.customview.expandview.ExpandTabView;
import com.lormerex.hurting.customview.expandview.OrderFilter;
import com.lormerex.hurting.index.IndexSearchActivity;
import com.lormerex.hurting.post.adapter.PrepaidPostAdapter;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.util.ArrayList;

/**
 * 预付兼职 分类页
 */
public class PrePaidCategoryActivity extends HurtBaseActivity implements XListView.IXListViewListener, TopBarClickListener {

    /**
     * Holds the tab content views in tab order. A view's index here is the tab position that
     * getPositon returns and that setTitle uses.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();

    private TopBar categoryPartTimeTopbar;
    private XListView categoryPartTimeListView;
    private ExpandTabView categoryPartTimeExpandTabView;
    private NodataView categoryPartTimeNodataView;
    private PrepaidPostAdapter prepaidPostAdapter;
    /**
     * Holds the 1-based page most recently requested. Refresh and every filter change reset it to
     * 1, and load-more raises it by one before the request is sent.
     */
    private int currentPage = 1;
    private CategoryFirstFilter categoryFilter;
    private CityFilter cityFilter;
    private OrderFilter orderFilter;
    private AdvancedFilter advancedFilter;

    /**
     * Starts empty; initView sets it from the intent's category, and the category filter
     * overwrites it later.
     */
    private String classId = "";
    /**
     * Read once, when the activity instance is constructed, from the user's stored current city.
     */
    private String cityId = UserInfoUtils.getCurrentCityId();
    private String order = "EXPEDITED";
    private String time = "";
    private String category = "";
    private String workDate = "";
    private String sex = "";

    /**
     * The category is required: initView calls getId and getCategoryName on it with no null check.
     * It is read back with getSerializableExtra.
     */
    public static void showActivity(Context context,Categorys category,String type){
        Intent intent = new Intent(context,PrePaidCategoryActivity.class);
        intent.putExtra("category",category);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_part_time);
        initView();
    }

    /**
     * Returns null when no "category" extra was supplied. Callers must therefore always launch
     * through showActivity with a category.
     */
    private Categorys getCategory(){
        Categorys category = (Categorys) getIntent().getSerializableExtra("category");
        return category==null?null:category;
    }
    /**
     * A missing or empty type becomes "", so the query never receives null for it.
     */
    private String getType(){
        String type = getIntent().getStringExtra("type");
        return TextUtils.isEmpty(type)?"":type;
    }
    private void initView(){
        categoryPartTimeTopbar = (TopBar) findViewById(R.id.categoryPartTimeTopbar);
        categoryPartTimeListView = (XListView) findViewById(R.id.categoryPartTimeListView);
        categoryPartTimeExpandTabView = (ExpandTabView) findViewById(R.id.categoryPartTimeExpandTabView);
        categoryPartTimeNodataView = (NodataView) findViewById(R.id.categoryPartTimeNodataView);

        categoryPartTimeTopbar.setTopBarClickListener(this);

        // Load-more starts disabled; success turns it back on only when the requested page is
        // below the page total.
        categoryPartTimeListView.setPullLoadEnable(false);
        categoryPartTimeListView.setXListViewListener(this);
        prepaidPostAdapter = new PrepaidPostAdapter(this);
        categoryPartTimeListView.setAdapter(prepaidPostAdapter);

        categoryPartTimeNodataView.setNodateDexsc("暂时没有改类别的岗位","先看看其他类别吧 ！");
        // The category filter is preselected with the intent's category id.
        categoryFilter = new CategoryFirstFilter(this,getCategory().getId());
        cityFilter = new CityFilter(this);
        orderFilter = new OrderFilter(this);
        advancedFilter = new AdvancedFilter(this);

        categoryPartTimeTopbar.setTitle(getCategory().getCategoryName());
        // Ids 1 and 59 are sent as an empty classId. Any other id is sent as its decimal string;
        // for example, id 12 becomes "12".
        classId = getCategory().getId()!=1&&getCategory().getId()!=59?getCategory().getId()+"":"";
        initValue();
        initListenner();
        // Loads the first page with the initial filter values.
        reloadSortData(classId,cityId,order,time,category,workDate,sex,currentPage);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes success replace the adapter rows instead of appending to them.
        currentPage=1;
        reloadSortData(classId,cityId,order,time,category,workDate,sex,currentPage);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; faile steps it back if that page fails.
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

        // The add order must match mTextArray and the tab indices 0 to 3 passed to setTitle below.
        mViewArray.add(categoryFilter);
        mViewArray.add(cityFilter);
        mViewArray.add(orderFilter);
        mViewArray.add(advancedFilter);

        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("全部类别");
        mTextArray.add("全部区域");
        mTextArray.add("急招优先");
        mTextArray.add("高级筛选");

        categoryPartTimeExpandTabView.setValue(mTextArray, mViewArray);
        // Replaces the default labels with each filter's current text. The advanced tab keeps a
        // fixed label.
        categoryPartTimeExpandTabView.setTitle(categoryFilter.getShowText(), 0);
        categoryPartTimeExpandTabView.setTitle(cityFilter.getShowText(), 1);
        categoryPartTimeExpandTabView.setTitle(orderFilter.getShowText(), 2);
        categoryPartTimeExpandTabView.setTitle("高级筛选", 3);
    }

    /**
     * The parameters shadow the fields. currentPage is final so the callback sees the page this
     * request asked for, even if the field has moved on since.
     */
    private void reloadSortData(String classId, String cityId, String order, String time, String category, String workDate, String sex, final int currentPage) {
        // Missing coordinates only raise a toast; the distance-ordered request is still sent.
        if("DISTANCE".equals(order)){
            if(TextUtils.isEmpty(UserInfoUtils.getDimensions())||TextUtils.isEmpty(UserInfoUtils.getLongitude())){
                showToast("当前定位出错，请检查定位功能是否开启");
            }
        }
        api.queryPartTimejob(this, classId, cityId, order, time, category, workDate, sex, getType(), currentPage, "", new ActionCallback<ApiResponse<ArrayList<PartTimePositionBean>>>() {

            @Override
            public void success(ApiResponse<ArrayList<PartTimePositionBean>> data) {
                categoryPartTimeListView.loadCompleted();
                // Because && binds tighter than ||, this branch runs when data is non-empty or the
                // page is not 1. An empty later page keeps the list visible and appends nothing.
                if (data.getDatas() != null && data.getDatas().size() != 0 || currentPage!=1) {
                    categoryPartTimeNodataView.setVisibility(View.GONE);
                    categoryPartTimeListView.setVisibility(View.VISIBLE);
                    // Assumes 10 rows per page. For example, with a total of 3 pages, page 2 keeps
                    // load-more on and page 3 turns it off.
                    int totalPage = HuntUtil.muliteCountPage(data.getCount(),10);
                    categoryPartTimeListView.setPullLoadEnable(currentPage<totalPage);
                    if(currentPage ==1){
                        // Page 1 replaces the rows; later pages append to the existing list.
                        prepaidPostAdapter.refersh(data.getDatas());
                    }else{
                        prepaidPostAdapter.append(data.getDatas());
                    }
                    prepaidPostAdapter.notifyDataSetChanged();
                } else {
                    // An empty first page hides the list behind the empty view. The adapter keeps
                    // its previous rows, hidden.
                    categoryPartTimeNodataView.setVisibility(View.VISIBLE);
                    categoryPartTimeListView.setVisibility(View.GONE);
                    categoryPartTimeListView.setPullLoadEnable(false);
                }
            }

            @Override
            public void faile(String reason) {
                // The indicator stops and the reason is shown; the list and the empty view keep
                // their values, and a failed later page is stepped back so the next load-more asks
                // for it again.
                categoryPartTimeListView.loadCompleted();
                showToast(reason);
                // The page is stepped back only if the field still equals the failed page. For
                // example, if page 3 fails while the field is 3, it becomes 2. A newer request
                // that has already moved the field is left alone.
                if (currentPage > 1 && PrePaidCategoryActivity.this.currentPage == currentPage) {
                    PrePaidCategoryActivity.this.currentPage = currentPage - 1;
                }
            }
        });
    }

    //初始化监听
    private void initListenner(){
        // Each filter listener follows the same order: reset to page 1, store the new value, close
        // the dropdown and update its tab title, then reload.
        categoryFilter.setOnSelectListener(new CategoryFirstFilter.OnTypeCheckedListernner() {

            @Override
            public void getValue(String categoryId, String show) {
                currentPage =1;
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

        // The advanced filter stores three values at once and closes the panel directly, so tab 3
        // keeps its fixed label.
        advancedFilter.setOnAdvancedFilterSelectedListenner(new AdvancedFilter.OnAdvancedFilterSelectedListenner() {
            @Override
            public void onAdvanceSelect(String date, String marchantType, String genderType) {
                currentPage = 1;
                time = date;
                category = marchantType;
                sex = genderType;
                categoryPartTimeExpandTabView.onPressBack();
                reloadSortData(classId,cityId,order,time,category,workDate,sex,currentPage);
            }
        });
    }

    /**
     * This overload is separate from the list's onRefresh(). It always closes the open dropdown,
     * and it rewrites the title only when the text differs. A view that is not found gives -1 and
     * is skipped.
     */
    private void onRefresh(View view, String showText) {
        categoryPartTimeExpandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !categoryPartTimeExpandTabView.getTitle(position).equals(showText)) {
            categoryPartTimeExpandTabView.setTitle(showText, position);
        }
    }

    /**
     * Matches by reference identity and returns -1 when the view is not a tab.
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
