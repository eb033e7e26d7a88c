/*
 * Lists full-time positions from a famous-company query, filtered through four expandable tabs
 * (category, city, monthly wage, advanced) and paged by a pull-to-load list. getInstance stores an
 * optional banner image URL in the arguments. onViewCreated builds the views, then the filters and
 * their listeners, then loads page 1. The six filter fields plus currPage form the shared query
 * state: each filter change writes its field, resets currPage to 1 and calls loadData with all of
 * them, while pull-to-refresh and load-more reuse the current values. loadData's callbacks replace
 * or append adapter rows, toggle the empty view, and roll back the page counter when a load-more
 * fails.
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
import com.lormerex.hurting.bean.post.PositionBean;
import com.lormerex.hurting.constant.UmenCustomEvent;
import com.lormerex.hurting.customview.expandview.CategoryFilter;
import com.lormerex.hurting.customview.expandview.CityFilter;
import com.lormerex.hurting.customview.expandview.ExpandTabView;
import com.lormerex.hurting.customview.expandview.FullTimeAdvancedFilter;
import com.lormerex.hurting.customview.expandview.WageCateGoryFilter;
import com.lormerex.hurting.post.adapter.FullTimePostAdapter;
import com.lormerex.hurting.utils.UserInfoUtils;
import com.lormerex.hurting.web.WebActivity;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FamousCompanyFullTimeFragment extends HuntBaseFragment implements XListView.IXListViewListener {
    private View view;
    private ExpandTabView famousCompanyExpandView;
    private XListView famousCompanyListView;
    private NodataView famousCompanyNoDataView;
    /**
     * Filter views in tab order; a view's index here is its tab index in the expand view, which
     * getPositon relies on.
     */
    private ArrayList<View> mViewArray=new ArrayList<>();

    private CategoryFilter categoryFilter;
    private CityFilter cityFilter;
    private WageCateGoryFilter wageCateGoryFilter;
    private FullTimeAdvancedFilter fullTimeAdvancedFilter;
    /**
     * 1-based page of the most recent request.
     */
    private int currPage=1;

    /**
     * Current filter values, sent with every query; unset filters are sent as empty strings, and
     * cityId starts as the user's current city when the fragment object is constructed.
     */
    private String classId="";
    private String cityId= UserInfoUtils.getCurrentCityId();
    private String wageCategory="";
    private String edu="";
    private String workYearClaim="";
    private String welfares="";

    private FullTimePostAdapter fullTimePostAdapter;
    private ImageView famousCompanyTagImg;

    /**
     * Stores the banner image URL as an argument so that it survives fragment recreation;
     * getTagImg returns null when the arguments or the key are absent.
     */
    public static FamousCompanyFullTimeFragment getInstance(String tagImg){
        FamousCompanyFullTimeFragment famousCompanyPartTimeFragment=new FamousCompanyFullTimeFragment();
        Bundle bundle=new Bundle();
        bundle.putString("tagImg",tagImg);
        famousCompanyPartTimeFragment.setArguments(bundle);
        return famousCompanyPartTimeFragment;
    }
    private String getTagImg(){
        String tagImg=null;
        Bundle bundle=getArguments();
        if(bundle!=null){
            tagImg=bundle.getString("tagImg");
        }
        return tagImg;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the view is kept in a field because initView looks up its
        // children through it.
        view=inflater.inflate(R.layout.fragment_famous_company_part_time,null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initValue calls into famousCompanyExpandView and
        // loadData's callbacks use the list and adapter that initView creates.
        initView();
        initValue();
        loadData(classId,cityId,wageCategory,edu,workYearClaim,welfares,currPage);

    }

    private void initValue(){
        categoryFilter=new CategoryFilter(getActivity(),117);
        cityFilter=new CityFilter(getActivity());
        wageCateGoryFilter=new WageCateGoryFilter(getActivity());
        fullTimeAdvancedFilter=new FullTimeAdvancedFilter(getActivity());
        mViewArray.clear();
        mViewArray.add(categoryFilter);
        mViewArray.add(cityFilter);
        mViewArray.add(wageCateGoryFilter);
        mViewArray.add(fullTimeAdvancedFilter);

        ArrayList<String> mTextArray=new ArrayList<>();
        mTextArray.add("类目选择");
        mTextArray.add("城市选择");
        mTextArray.add("月薪范围");
        mTextArray.add("高级筛选");
        // Titles and panels are matched by position, so mTextArray and mViewArray must list the
        // four filters in the same order.
        famousCompanyExpandView.setValue(mTextArray,mViewArray);
        // The first three tabs show each filter's current selection text in place of the generic
        // label.
        famousCompanyExpandView.setTitle(categoryFilter.getShowText(),0);
        famousCompanyExpandView.setTitle(cityFilter.getShowText(),1);
        famousCompanyExpandView.setTitle(wageCateGoryFilter.getShowText(),2);
        famousCompanyExpandView.setTitle("高级筛选",3);
        initListenner();
    }

    private void initListenner() {
        categoryFilter.setOnSelectListener(new CategoryFilter.OnSelectListener() {
            @Override
            public void getValue(String categoryId, String categoryName) {
                // Each selection starts again from page 1, so the response replaces the rows
                // instead of being appended.
                currPage=1;
                classId=categoryId+"";
                onRefresh(categoryFilter,categoryName);
                loadData(classId,cityId,wageCategory,edu,workYearClaim,welfares,currPage);
            }
        });

        cityFilter.setOnSelectListener(new CityFilter.OnCityCheckedListener() {
            @Override
            public void getValue(String weekVal, String weekTxt) {
                currPage=1;
                // weekVal becomes the city id sent in queries, and weekTxt becomes the tab title.
                cityId=weekVal;
                onRefresh(cityFilter,weekTxt);
                loadData(classId,cityId,wageCategory,edu,workYearClaim,welfares,currPage);
            }
        });

        wageCateGoryFilter.setOnSelectListener(new WageCateGoryFilter.OnOrderCheckedListenner() {
            @Override
            public void getValue(String wageCategorys, String showText) {
                currPage=1;
                wageCategory=wageCategorys;
                onRefresh(wageCateGoryFilter,showText);
                loadData(classId,cityId,wageCategory,edu,workYearClaim,welfares,currPage);
            }
        });

        fullTimeAdvancedFilter.setOnAdvanceFilterCheckedChangedListernner(new FullTimeAdvancedFilter.OnAdvanceFilterCheckedChangedListernner() {
            @Override
            public void FilterCheckedChangedListenner(String edus, String year, String search) {
                currPage=1;
                edu=edus;
                workYearClaim=year;
                welfares=search;
                // Only the panel is closed here; the advanced tab keeps its fixed title.
                famousCompanyExpandView.onPressBack();
                loadData(classId,cityId,wageCategory,edu,workYearClaim,welfares,currPage);
            }
        });
    }

    /**
     * Collapses the open panel, then updates the tab title only when the view is one of the
     * filters (position >= 0) and its text differs.
     */
    private void onRefresh(View view, String showText) {
        famousCompanyExpandView.onPressBack();
        int position=getPositon(view);
        if(position>=0 && !famousCompanyExpandView.getTitle(position).equals(showText)){
            famousCompanyExpandView.setTitle(showText,position);
        }
    }



    @Override
    public void onRefresh() {
        currPage=1;
        loadData(classId,cityId,wageCategory,edu,workYearClaim,welfares,currPage);
    }

    @Override
    public void onLoadMore() {
        currPage++;
        loadData(classId,cityId,wageCategory,edu,workYearClaim,welfares,currPage);
    }

    /**
     * The page parameter shadows the field: the callbacks use the requested page and compare it
     * with the field to tell whether this request is still the latest.
     */
    private void loadData(String classId, String cityId, String wageCategory, String edu, String workYearClaim, String welfares,final int currPage) {
        indexApi.queryFullTimeFamousCompany(getActivity(), classId, cityId, wageCategory, edu, workYearClaim, welfares, currPage, "", new ActionCallback<ApiResponse<ArrayList<PositionBean>>>() {

            @Override
            public void success(ApiResponse<ArrayList<PositionBean>> data) {
                famousCompanyListView.loadCompleted();
                if("successful".equals(data.getStatus())){
                    // An empty first page shows the no-data view and hides the list; a later
                    // result with rows reverses this.
                    if(data.getDatas()==null && currPage==1){
                        famousCompanyListView.setPullLoadEnable(false);
                        famousCompanyNoDataView.setVisibility(View.VISIBLE);
                        famousCompanyListView.setVisibility(View.GONE);
                    }else {
                        famousCompanyNoDataView.setVisibility(View.GONE);
                        famousCompanyListView.setVisibility(View.VISIBLE);
                        // Treated as the last page number: load-more stays on only while the
                        // requested page is below it.
                        int total=HuntUtil.muliteCountPage(data.getCount(),10);
                        famousCompanyListView.setPullLoadEnable(currPage<total? true:false);
                        if(currPage==1){
                            fullTimePostAdapter.refersh(data.getDatas());
                        }else {
                            fullTimePostAdapter.append(data.getDatas());
                        }
                        fullTimePostAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void faile(String reason) {
                famousCompanyListView.loadCompleted();
                // Undoes onLoadMore's increment only if no newer request has changed the field.
                // For example, load-more moves 2 to 3 and the request fails, so the field returns
                // to 2 and the next load-more asks for 3 again; if a refresh reset it to 1 in the
                // meantime, it is left alone. A failed page 1 never changes it.
                if(currPage>1 && FamousCompanyFullTimeFragment.this.currPage==currPage){
                    FamousCompanyFullTimeFragment.this.currPage=currPage-1;
                }
                ToastUtil.show(reason);
            }
        });

    }


    private void initView() {
        famousCompanyExpandView= (ExpandTabView) view.findViewById(R.id.famousCompanyExpandView);
        famousCompanyListView= (XListView) view.findViewById(R.id.famousCompanyListView);
        famousCompanyNoDataView= (NodataView) view.findViewById(R.id.famousCompanyNoDataView);
        famousCompanyTagImg= (ImageView) view.findViewById(R.id.famousCompanyTagImg);
        // Without a banner URL the image is hidden, so its click handler cannot fire.
        if(TextUtils.isEmpty(getTagImg())){
            famousCompanyTagImg.setVisibility(View.GONE);
        }else {
            Picasso.with(getActivity()).load(getTagImg()).into(famousCompanyTagImg);

        }

        famousCompanyListView.setVisibility(View.VISIBLE);
        famousCompanyNoDataView.setVisibility(View.GONE);
        fullTimePostAdapter=new FullTimePostAdapter(getActivity());
        famousCompanyListView.setAdapter(fullTimePostAdapter);
        famousCompanyListView.setXListViewListener(this);
        // Load-more starts disabled; a response that reports further pages enables it.
        famousCompanyListView.setPullLoadEnable(false);

        famousCompanyTagImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Records an analytics event before opening the banner's web page.
                MobclickAgent.onEvent(getActivity(), UmenCustomEvent.mingqibanner);
                WebActivity.launch(getActivity(),"http://app.jobs.example/index/interior?genre=FamousEnterprises",false);
            }
        });
    }

    /**
     * Compares views by identity and returns -1 for a view not in mViewArray.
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
    public void onDestroyView() {
        //收起展开的筛选框，否则弹出框无法消失，一直存在
        super.onDestroyView();
        famousCompanyExpandView.onPressBack();
    }
}
