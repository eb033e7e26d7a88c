/*
 * Shows a paged, filterable list of part-time positions from indexApi.queryPartTimeFamousCompany,
 * always sent with a fixed "PRE_PAY" argument, optionally topped by a banner image whose address
 * comes from the fragment arguments. onViewCreated builds the views, the four drop-down filters
 * and the adapter, then loads page 1. Each filter callback, pull-to-refresh and load-more writes
 * the shared filter fields and currentPage and then calls reloadSortData, whose callback replaces
 * or appends adapter rows and toggles the no-data view. Because every request reads the same
 * fields, a filter change restarts at page 1 and keeps all other filter choices.
 */
package com.lormerex.hurting.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.NodataView;
import com.lormerex.framework.utils.view.xlistview.XListView;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HuntBaseFragment;
import com.lormerex.hurting.bean.post.PartTimePositionBean;
import com.lormerex.hurting.constant.UmenCustomEvent;
import com.lormerex.hurting.customview.expandview.AdvancedFilter;
import com.lormerex.hurting.customview.expandview.CategoryFilter;
import com.lormerex.hurting.customview.expandview.CityFilter;
import com.lormerex.hurting.customview.expandview.ExpandTabView;
import com.lormerex.hurting.customview.expandview.OrderFilter;
import com.lormerex.hurting.post.adapter.PrepaidPostAdapter;
import com.lormerex.hurting.utils.UserInfoUtils;
import com.lormerex.hurting.web.WebActivity;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 名企兼职
 *
 */
public class FamousCompanyPartTimeFragment extends HuntBaseFragment implements XListView.IXListViewListener {

    private ExpandTabView famousCompanyExpandView;
    private XListView famousCompanyListView;
    private NodataView famousCompanyNoDataView;

    private ImageView famousCompanyTagImg;

    private CategoryFilter categoryFilter;
    private CityFilter cityFilter;
    private OrderFilter orderFilter;
    private AdvancedFilter advancedFilter;

    private PrepaidPostAdapter prepaidPostAdapter;
    /**
     * Filter views in tab order; a view's index here is the tab index used by setTitle and
     * getPositon, so initValue must fill it in the same order as the title list.
     */
    private ArrayList<View> mViewArray = new ArrayList<>();
    private View view;
    /**
     * 当前的页码
     */
    private int currentPage = 1;

    /**
     * Filter state sent with every request, empty strings included; cityId takes the user's
     * current city when the fragment is constructed.
     */
    private String classId = "";//分类
    private String cityId = UserInfoUtils.getCurrentCityId();//城市
    /**
     * Initial sort key; when the key is "DISTANCE", reloadSortData checks for stored coordinates.
     */
    private String order = "EXPEDITED";//排序
    private String time = "";//时间
    private String category = "";//预付款 or 线下
    private String workDate = "";//选择工作日期
    private String sex = "";//性别

    /**
     * Stores the banner address under "tagImg"; a null or empty value hides the banner in
     * initView.
     */
    public static FamousCompanyPartTimeFragment getInstance(String tagImg) {
        FamousCompanyPartTimeFragment famousCompanyPartTimeFragment = new FamousCompanyPartTimeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tagImg", tagImg);
        famousCompanyPartTimeFragment.setArguments(bundle);
        return famousCompanyPartTimeFragment;
    }

    /**
     * Returns null when the fragment has no arguments, and initView treats that like an empty
     * address.
     */
    private String getTagImg() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String tagImg = bundle.getString("tagImg");
            return tagImg;
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and kept in the field, because initView looks up children
        // through this field.
        view = inflater.inflate(R.layout.fragment_famous_company_part_time, null);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before the first load, since the load callback uses the list view,
        // adapter and no-data view that it creates.
        initView();
        reloadSortData(classId, cityId, order, time, category, workDate, sex, currentPage);
    }

    /**
     * 給菜單设置初始值
     */
    private void initValue() {
        // Cleared first so a repeated call does not add the filters twice and shift the tab
        // indices.
        mViewArray.clear();
        mViewArray.add(categoryFilter);
        mViewArray.add(cityFilter);
        mViewArray.add(orderFilter);
        mViewArray.add(advancedFilter);

        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("全部类别");
        mTextArray.add("全部区域");
        mTextArray.add("急招优先");
        mTextArray.add("高级筛选");

        // Tabs 0 to 2 then take each filter's current display text; tab 3 keeps its fixed label.
        famousCompanyExpandView.setValue(mTextArray, mViewArray);
        famousCompanyExpandView.setTitle(categoryFilter.getShowText(), 0);
        famousCompanyExpandView.setTitle(cityFilter.getShowText(), 1);
        famousCompanyExpandView.setTitle(orderFilter.getShowText(), 2);
        famousCompanyExpandView.setTitle("高级筛选", 3);
    }

    /**
     * 给菜单注册监听事件
     */
    private void initListenner() {

        // Each select listener takes the same steps: restart at page 1, store the new value,
        // collapse the menu and update that tab's title, then reload with all current filters.
        categoryFilter.setOnSelectListener(new CategoryFilter.OnSelectListener() {
            @Override
            public void getValue(String categoryId, String categoryName) {
                currentPage = 1;
                // Concatenating with "" turns a null id into the string "null" rather than passing
                // null.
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
            public void getValue(String orders, String showText) {
                currentPage = 1;
                order = orders;
                onRefresh(orderFilter, showText);
                reloadSortData(classId, cityId, order, time, category, workDate, sex, currentPage);
            }
        });
        // Collapses the menu directly instead of calling onRefresh(View, String), so the tab title
        // does not change; the date, type and gender are stored before the reload reads them.
        advancedFilter.setOnAdvancedFilterSelectedListenner(new AdvancedFilter.OnAdvancedFilterSelectedListenner() {
            @Override
            public void onAdvanceSelect(String date, String marchantType, String genderType) {
                currentPage = 1;
                time = date;//选择日期
                category = marchantType;//类型
                sex = genderType;
                famousCompanyExpandView.onPressBack();
                reloadSortData(classId, cityId, order, time, category, workDate, sex, currentPage);

            }
        });

    }

    /**
     * Collapses the open menu, then finds the filter's tab by identity. The title is rewritten
     * only when the view is registered (position not -1) and its text differs, so picking a city
     * whose text tab 1 already shows leaves the title unchanged.
     */
    private void onRefresh(View views, String showText) {
        famousCompanyExpandView.onPressBack();
        int position = getPositon(views);
        if (position >= 0 && !famousCompanyExpandView.getTitle(position).equals(showText)) {
            famousCompanyExpandView.setTitle(showText, position);
        }
    }

    private void initView() {

        famousCompanyExpandView = (ExpandTabView) view.findViewById(R.id.famousCompanyExpandView);
        famousCompanyListView = (XListView) view.findViewById(R.id.famousCompanyListView);
        famousCompanyNoDataView = (NodataView) view.findViewById(R.id.famousCompanyNoDataView);

        famousCompanyTagImg = (ImageView) view.findViewById(R.id.famousCompanyTagImg);
        if (TextUtils.isEmpty(getTagImg())) {
            famousCompanyTagImg.setVisibility(View.GONE);
        } else {
            Picasso.with(getActivity()).load(getTagImg()).into(famousCompanyTagImg);
        }

        famousCompanyListView.setVisibility(View.VISIBLE);
        famousCompanyNoDataView.setVisibility(View.GONE);

        prepaidPostAdapter = new PrepaidPostAdapter(getActivity());
        famousCompanyListView.setAdapter(prepaidPostAdapter);
        famousCompanyListView.setXListViewListener(this);
        // Load-more stays off until a successful response reports more pages than the one loaded.
        famousCompanyListView.setPullLoadEnable(false);

        // The filters must exist before initValue and initListenner, which register them as tabs
        // and subscribe to them.
        categoryFilter = new CategoryFilter(getActivity(), 1);
        cityFilter = new CityFilter(getActivity());
        orderFilter = new OrderFilter(getActivity());
        advancedFilter = new AdvancedFilter(getActivity());
        initValue();
        initListenner();

        // A banner tap logs an analytics event and opens a fixed web page in WebActivity.
        famousCompanyTagImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                MobclickAgent.onEvent(getActivity(), UmenCustomEvent.mingqibanner);
                WebActivity.launch(getActivity(), "http://app.example/index/interior?genre=FamousEnterprises", false);

            }
        });

    }

    /**
     * Compares references, so only the exact instances added in initValue match; any other view
     * gives -1.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView)
                return i;
        }
        return -1;
    }

    /**
     * Pull-to-refresh from the list view; unlike the two-argument onRefresh, it does not touch the
     * tab titles.
     */
    @Override
    public void onRefresh() {
        currentPage = 1;
        reloadSortData(classId, cityId, order, time, category, workDate, sex, currentPage);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; faile undoes the increment if the request for that page
        // fails.
        currentPage++;
        reloadSortData(classId, cityId, order, time, category, workDate, sex, currentPage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Collapses any open filter menu when the view is torn down.
        famousCompanyExpandView.onPressBack();
    }

    /**
     * 刷新数据
     *
     * @param classId
     * @param cityId
     * @param order   排序字段
     * @param time    起始时间
     * @param category
     * @param workDate
     * @param sex
     * @param currentPage
     */
    private void reloadSortData(String classId, String cityId, String order, String time,
                                String category, String workDate, String sex, final int currentPage) {

        // This only shows a toast; the request is still sent when sorting by distance without
        // stored coordinates.
        if ("DISTANCE".equals(order) && (TextUtils.isEmpty(UserInfoUtils.getDimensions()) || TextUtils.isEmpty(UserInfoUtils.getLongitude()))) {
            ToastUtil.show("当前定位出错，请检查定位功能是否开启");
        }

        // The final currentPage parameter lets both callbacks see the page this request asked for,
        // even if the field has moved on since.
        indexApi.queryPartTimeFamousCompany(getActivity(), classId, cityId, order, time, category, workDate, sex, "PRE_PAY", currentPage, "", new ActionCallback<ApiResponse<ArrayList<PartTimePositionBean>>>() {
            @Override
            public void success(ApiResponse<ArrayList<PartTimePositionBean>> data) {
                famousCompanyListView.loadCompleted();
                // This reads as (rows non-empty) || currentPage != 1. Page 1 with no rows shows
                // the no-data view, while an empty later page keeps the list visible and appends.
                if (data.getDatas() != null && data.getDatas().size() != 0 || currentPage != 1) {
                    famousCompanyNoDataView.setVisibility(View.GONE);
                    famousCompanyListView.setVisibility(View.VISIBLE);
                    // The page count is derived from the total count with a page size of 10, and
                    // load-more stays enabled only while the requested page is below it. If
                    // pageCount is 3, pages 1 and 2 keep load-more on and page 3 turns it off.
                    int pageCount = HuntUtil.muliteCountPage(data.getCount(), 10);
                    famousCompanyListView.setPullLoadEnable(currentPage < pageCount);
                    if (currentPage == 1) {
                        prepaidPostAdapter.refersh(data.getDatas());
                    } else {
                        prepaidPostAdapter.append(data.getDatas());
                    }
                    prepaidPostAdapter.notifyDataSetChanged();
                } else {
                    famousCompanyNoDataView.setVisibility(View.VISIBLE);
                    famousCompanyListView.setVisibility(View.GONE);
                    famousCompanyListView.setPullLoadEnable(false);
                }
            }

            @Override
            public void faile(String reason) {
                famousCompanyListView.loadCompleted();
                // Rolls back a failed load-more only if no newer request has changed the field in
                // the meantime. If page 3 fails while the field is still 3, the field becomes 2,
                // so the next load-more asks for page 3 again; a failed page 1 leaves it at 1.
                if (currentPage > 1 && FamousCompanyPartTimeFragment.this.currentPage == currentPage) {
                    FamousCompanyPartTimeFragment.this.currentPage = currentPage - 1;
                }
                ToastUtil.show(reason);
            }
        });
    }

}
