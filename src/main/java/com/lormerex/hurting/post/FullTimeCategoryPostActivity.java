/*
 * Shows a paged list of full-time positions for the category passed in the launching Intent,
 * narrowed by category, city, wage range and an advanced filter (education, work years, welfares).
 * Four filter views become the tabs of an ExpandTabView. Each selection writes its value into the
 * request fields, resets currPage to 1 and calls loadData with every current field.
 * Pull-to-refresh and load-more on the XListView also go through loadData, whose callback replaces
 * or appends adapter rows and switches between the list and the empty view. initView must run
 * before initValue, because it finds the ExpandTabView and sets classId from the Intent.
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
import com.lormerex.hurting.bean.index.Categorys;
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

public class FullTimeCategoryPostActivity extends HurtBaseActivity implements TopBarClickListener, XListView.IXListViewListener {
    private TopBar categoryFullTimeTopbar;
    private ExpandTabView categoryFullTimeExpandTabView;
    private XListView categoryFullTimeListView;
    private NodataView categoryFullTimeNodataView;

    /**
     * The filter views in tab order; a view's index here is the tab position that getPositon
     * returns and setTitle uses.
     */
    private ArrayList<View> mViewArray = new ArrayList<>();

    private FullTimePostAdapter fullTimePostAdapter;
    private CategoryFirstFilter categoryFilter;
    private CityFilter cityFilter;
    private WageCateGoryFilter wageCateGoryFilter;
    private FullTimeAdvancedFilter fullTimeAdvancedFilter;

    //请求数据
    private int currPage = 1;
    /**
     * The request parameters kept between calls. Each filter listener overwrites one or more of
     * them, and every loadData call receives all of them, so the other filters' choices stay in
     * effect.
     */
    private String classId = "";
    /**
     * Starts from the user's current city when the activity object is built, before onCreate runs.
     */
    private String cityId = UserInfoUtils.getCurrentCityId();
    private String wageCategory = "";
    private String edu = "";
    private String workYearClaim = "";
    private String welfares = "";

    /**
     * The extra key "categorys" must match the key that getCategory reads.
     */
    public static void showActivity(Context ctx, Categorys categorys) {
        Intent intent = new Intent(ctx, FullTimeCategoryPostActivity.class);
        intent.putExtra("categorys", categorys);
        ctx.startActivity(intent);
    }

    /**
     * Returns the category passed by showActivity, or null when the extra is absent.
     */
    private Categorys getCategory() {
        Object obj = getIntent().getSerializableExtra("categorys");
        if (obj == null) return null;
        return (Categorys) obj;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_full_time);
        initView();
        initValue();
        // The first request is page 1, using the classId that initView took from the launching
        // category.
        loadData(classId, cityId, wageCategory, edu, workYearClaim, welfares, currPage);
    }

    private void initValue() {
        // The category filter is given the launching category's id.
        categoryFilter = new CategoryFirstFilter(this, getCategory().getId());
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

        // setValue pairs titles and views by index, so both lists must keep the same order. The
        // setTitle calls then replace the first three labels with each filter's current text,
        // while the fourth keeps its fixed label.
        categoryFullTimeExpandTabView.setValue(mTextArray, mViewArray);
        categoryFullTimeExpandTabView.setTitle(categoryFilter.getShowText(), 0);
        categoryFullTimeExpandTabView.setTitle(cityFilter.getShowText(), 1);
        categoryFullTimeExpandTabView.setTitle(wageCateGoryFilter.getShowText(), 2);
        categoryFullTimeExpandTabView.setTitle("高级筛选", 3);

        initListenner();
    }

    private void initListenner() {
        categoryFilter.setOnSelectListener(new CategoryFirstFilter.OnTypeCheckedListernner() {
            @Override
            public void getValue(String categoryId, String categoryName) {
                // Resetting to page 1 makes the response replace the list instead of appending to
                // it. If the user was on page 3, the new filter still starts from page 1.
                currPage = 1;
                // categoryId is already a String; concatenating "" turns a null into the text
                // "null".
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
        // The advanced filter delivers three values at once and gets no title update; its tab is
        // only closed.
        fullTimeAdvancedFilter.setOnAdvanceFilterCheckedChangedListernner(new FullTimeAdvancedFilter.OnAdvanceFilterCheckedChangedListernner() {
            @Override
            public void FilterCheckedChangedListenner(String edus, String year, String search) {
                currPage = 1;
                edu = edus;
                workYearClaim = year;
                welfares = search;
                categoryFullTimeExpandTabView.onPressBack();
                loadData(classId, cityId, wageCategory, edu, workYearClaim, welfares, currPage);
            }
        });
    }

    private void initView() {
        categoryFullTimeTopbar = (TopBar) findViewById(R.id.categoryFullTimeTopbar);
        categoryFullTimeExpandTabView = (ExpandTabView) findViewById(R.id.categoryFullTimeExpandTabView);
        categoryFullTimeListView = (XListView) findViewById(R.id.categoryFullTimeListView);

        categoryFullTimeNodataView = (NodataView) findViewById(R.id.categoryFullTimeNodataView);
        categoryFullTimeListView.setVisibility(View.VISIBLE);
        fullTimePostAdapter = new FullTimePostAdapter(this);
        categoryFullTimeNodataView.setNodateDexsc("暂时没有该类别的岗位", "");
        categoryFullTimeListView.setAdapter(fullTimePostAdapter);
        categoryFullTimeListView.setXListViewListener(this);
        // Load-more stays off until a response shows that more pages exist.
        categoryFullTimeListView.setPullLoadEnable(false);
        categoryFullTimeTopbar.setTopBarClickListener(this);
        categoryFullTimeTopbar.setTitle(getCategory().getCategoryName());
        // Replaces the empty default, so the first load is for the launching category until the
        // category filter changes classId.
        classId = getCategory().getId() + "";
    }


    /**
     * Closes the open filter panel, then finds the filter's tab index and rewrites the title only
     * when the text differs. A view not in mViewArray gives -1 and leaves every title unchanged.
     */
    private void onRefresh(View view, String showText) {
        categoryFullTimeExpandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !categoryFullTimeExpandTabView.getTitle(position).equals(showText)) {
            categoryFullTimeExpandTabView.setTitle(showText, position);
        }
    }

    /**
     * Matches by reference (==), so only the exact filter instances stored in mViewArray are
     * found.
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
        // Pull-to-refresh restarts at page 1 with whatever filters are currently set.
        currPage = 1;
        loadData(classId, cityId, wageCategory, edu, workYearClaim, welfares, currPage);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request is sent; if the request fails, rollbackPage
        // undoes the step.
        currPage = currPage + 1;
        loadData(classId, cityId, wageCategory, edu, workYearClaim, welfares, currPage);
    }

    /**
     * Steps back only when the failed page is above 1 and is still the current page. If load-more
     * to page 3 fails, currPage goes from 3 to 2. If a filter change has meanwhile reset currPage
     * to 1, it is left alone.
     */
    private void rollbackPage(int page) {
        if (page > 1 && currPage == page) {
            currPage = page - 1;
        }
    }

    /**
     * The parameters shadow the fields. currPage is final so the callback sees the page that was
     * requested, not whatever value the field holds when the response arrives.
     */
    private void loadData(String classId, String cityId, String wageCategory, String edu, String workYearClaim, String welfares, final int currPage) {
        api.queryIndexPosts(this, classId, cityId, wageCategory, edu, workYearClaim, welfares, currPage, "", new ActionCallback<ApiResponse<ArrayList<PositionBean>>>() {

            @Override
            public void success(ApiResponse<ArrayList<PositionBean>> data) {
                // loadCompleted is called first in both callbacks, whatever the response status.
                categoryFullTimeListView.loadCompleted();
                if ("successful".equals(data.getStatus())) {
                    // The empty view appears only when page 1 is empty. An empty later page falls
                    // to the else branch, appends nothing and recomputes load-more.
                    if ((data.getDatas() == null || data.getDatas().size() == 0) && currPage == 1) {
                        categoryFullTimeListView.setPullLoadEnable(false);
                        categoryFullTimeListView.setVisibility(View.GONE);
                        categoryFullTimeNodataView.setVisibility(View.VISIBLE);
                    } else {
                        categoryFullTimeListView.setVisibility(View.VISIBLE);
                        categoryFullTimeNodataView.setVisibility(View.GONE);
                        // Total pages are computed from the count with a page size of 10. If
                        // totalPage is 3, pages 1 and 2 enable load-more and page 3 turns it off.
                        int totalPage = HuntUtil.muliteCountPage(data.getCount(), 10);
                        categoryFullTimeListView.setPullLoadEnable(currPage < totalPage);
                        if (currPage == 1) {
                            // Page 1 replaces the adapter's rows; any later page appends to them.
                            fullTimePostAdapter.refersh(data.getDatas());
                        } else {
                            fullTimePostAdapter.append(data.getDatas());
                        }
                        fullTimePostAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A status other than "successful" only rolls the page back, with no message,
                    // whereas faile also shows a toast with the reason.
                    rollbackPage(currPage);
                }
            }

            @Override
            public void faile(String reason) {
                categoryFullTimeListView.loadCompleted();
                rollbackPage(currPage);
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
        // The right button opens the search screen with the "works" key.
        IndexSearchActivity.showActivity(this, "works");
    }
}
