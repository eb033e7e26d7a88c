/*
 * Shows a paged, pull-to-refresh list of activity entries under a header that hosts a child ad
 * fragment. Page 1 loads when the view is created, using the default city id. It loads again once
 * a location observer reports a city. Pull-down then reloads page 1 and pull-up asks for the next
 * page. Each response is parsed from the JSON fields "datas" and "count", and the count decides
 * whether pull-up loading stays enabled. Tapping a row opens the detail screen, passing the bean
 * as the Serializable extra "activity".
 */
package com.lormerex.hurting.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dev.httplib.callback.IResponseHandler;
import com.google.gson.reflect.TypeToken;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.framework.utils.other.JsonUtil;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.xrefershview.PullToRefreshBase;
import com.lormerex.framework.utils.xrefershview.PullToRefreshListView;
import com.lormerex.hurting.R;
import com.lormerex.hurting.activity.ActivityDetials;
import com.lormerex.hurting.activity.adapter.ActivityAdapter;
import com.lormerex.hurting.activity.fragment.ActivityHeadFragment;
import com.lormerex.hurting.entity.ActivityBean;
import com.lormerex.hurting.interfaces.LocationCityObserve;
import com.lormerex.hurting.map.LocationCenter;
import com.lormerex.hurting.net.HomeJobGetTask;
import com.lormerex.hurting.net.QueryActivityList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠活动
 */
@SuppressLint("ValidFragment")
public class ActivityFragment extends HuntBaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Root view from onCreateView. initView and initDate look up their children through it, so it
     * must be inflated before either runs.
     */
    private View view;
    private PullToRefreshListView activityIngListView;

    private FrameLayout activityFrameLayout;

    private List<ActivityBean> activityList;
    private ActivityAdapter adapter;
    /**
     * Page number, starting at 1, shared by the two pull handlers and by the rollback in initDate
     * when there is no network.
     */
    private int currentPage = 1;
    /**
     * 默认城市ID
     */
    private String cityId = "2110";
    /**
     * One-shot observer: it unregisters itself after its first city callback. onDestroyView
     * removes it too, in case no callback ever came.
     */
    private LocationCityObserve localObs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_activity, null);
        initView(savedInstanceState);
        // Runs after initView because initDate uses activityFrameLayout and the list view, which
        // initView assigns.
        initDate(currentPage, true, cityId);
        activityIngListView.autoRefersh();
        return view;
    }

    /**
     * 创建Fragment实例
     */
    public static ActivityFragment getInstance() {
        ActivityFragment activityFragment = new ActivityFragment();
        return activityFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化控件
     */
    private void initView(Bundle savedInstanceState) {
        activityIngListView = (PullToRefreshListView) view
                .findViewById(R.id.activityIngListView);
        activityFrameLayout = (FrameLayout) view
                .findViewById(R.id.activityFrameLayout);
        // 初始化广告的fragment

        final ActivityHeadFragment activityHead = new ActivityHeadFragment();
        final View mHeaderView = getLayoutInflater(savedInstanceState).inflate(
                R.layout.listview_header_layoutcontainer, null);
        // The child fragment is committed on the header's first global layout, once the header is
        // attached and R.id.ad_container exists. The listener removes itself first, so the replace
        // runs only once.
        mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        mHeaderView.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);

                        getChildFragmentManager().beginTransaction()
                                .replace(R.id.ad_container, activityHead)
                                .commit();
                    }
                });
        // The header is added before setAdapter below. On older ListView implementations,
        // addHeaderView must come before the adapter is set.
        activityIngListView.getPullRefershListView().addHeaderView(mHeaderView);
        activityList = new ArrayList<ActivityBean>();
        adapter = new ActivityAdapter(activityList, getActivity());
        activityIngListView.setAdapter(adapter);
        // Both pull directions are enabled, but pull-up loading stays off until a response shows
        // that more pages exist.
        activityIngListView.setMode(PullToRefreshBase.Mode.BOTH);
        activityIngListView.setCanPullLoadEnable(false);
        activityIngListView.setOnRefreshListener(this);
        activityIngListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapter, View arg1,
                                            int position, long arg3) {
                        // The item comes from the AdapterView, which counts header rows. The null
                        // check skips rows without a bean, such as the header added with
                        // addHeaderView(View), whose item data is null.
                        ActivityBean bean = (ActivityBean) adapter.getItemAtPosition(position);
                        if (bean != null) {
                            Intent intent = new Intent(getActivity(), ActivityDetials.class);
                            Bundle b = new Bundle();
                            b.putSerializable("activity", bean);
                            intent.putExtras(b);
                            startActivity(intent);
                        }
                    }
                });
        localObs = new LocationCityObserve() {

            @Override
            public void getcity(String cityName) {
                // The reported city name is passed where the other calls pass cityId. The cityId
                // field is not changed here, so later pull refreshes still send the default.
                initDate(currentPage, true, cityName);
                LocationCenter.removeOberser(localObs);
            }
        };
        LocationCenter.addOberser(localObs);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (localObs != null) {
            LocationCenter.removeOberser(localObs);
        }
    }

    /**
     * 初始化数据
     */
    private final void initDate(final int currPage, final boolean isRefresh, String cityId) {
        // With no network the no-wifi background is shown, the list is hidden and the refresh
        // indicator is stopped. A failed pull-up rolls currentPage back, so if page 3 fails,
        // currentPage returns to 2 and the next pull-up asks for 3 again.
        if (!NetHelper.isNetworkAvailable()) {
            ToastUtil.show(getActivity(), "当前网络不稳定，请检查网络！");
            activityFrameLayout.setBackgroundResource(R.drawable.nowifi);
            activityIngListView.setVisibility(View.GONE);
            activityIngListView.onRefreshComplete();
            if (!isRefresh) currentPage = currPage - 1;
        } else {

            new QueryActivityList(currPage, cityId).submitByGet(new IResponseHandler() {
                @Override
                public void callback(String content) {
                    // The refresh indicator is completed before any parsing. It therefore stops
                    // even when the content is empty or the JSON is bad.
                    activityIngListView.onRefreshComplete();
                    if (!TextUtils.isEmpty(content)) {
                        if (adapter != null) {
                            try {
                                JSONObject json = new JSONObject(content);
                                // The activityList field is replaced by the parsed page. The
                                // adapter was built with the first list, so new rows reach it only
                                // through update below.
                                activityList = JsonUtil.jsonArray2Java(json.getString("datas"), new TypeToken<ArrayList<ActivityBean>>() {
                                }.getType());
                                activityIngListView
                                        .setVisibility(View.VISIBLE);
                                if (activityList != null) {
                                    final int countPge = json.optInt("count");
                                    int muliteCountPage = HuntUtil.muliteCountPage(countPge, HomeJobGetTask.PAGESIZE);
                                    // Pull-up stays enabled only while the requested page is lower
                                    // than the page count HuntUtil.muliteCountPage derives from
                                    // "count" and HomeJobGetTask.PAGESIZE.
                                    activityIngListView.setCanPullLoadEnable(currPage < muliteCountPage ? true : false);
                                    // isRefresh is true for page-1 loads and false for pull-up
                                    // pages. It tells the adapter whether to replace its rows or
                                    // add to them.
                                    adapter.update(activityList, isRefresh);
                                }
                                adapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always restarts from page 1 and marks the load as a refresh.
        currentPage = 1;
        initDate(currentPage, true, cityId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up increments first and then requests that page. initDate undoes the increment if
        // there is no network.
        currentPage++;
        initDate(currentPage, false, cityId);
    }
}
