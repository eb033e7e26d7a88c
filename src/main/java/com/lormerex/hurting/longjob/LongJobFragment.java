/*
 * Shows one sorted list of long-term jobs with pull-to-refresh at both ends. Requests go out
 * through HomeJobGetTask using the stored order, the category and currentPage. The "datas" array
 * in the reply becomes OfficeMessage items, and "count" decides whether pulling up can load more.
 * A pull-down resets paging to page 1 and replaces the list, while a pull-up moves to the next
 * page and appends. Any failed pull-up steps currentPage back, so the next pull-up asks for the
 * same page again. The container calls lazyLoad to change the order and category. On its own, only
 * the time-ordered page loads when its view is created.
 */
package com.lormerex.hurting.longjob;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.lormerex.hurting.http.callback.IResponseHandler;
import com.google.gson.reflect.TypeToken;
import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.framework.utils.other.JsonUtil;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.NodataView;
import com.lormerex.framework.utils.xrefershview.PullToRefreshBase;
import com.lormerex.framework.utils.xrefershview.PullToRefreshListView;
import com.lormerex.hurting.R;
import com.lormerex.hurting.entity.OfficeMessage;
import com.lormerex.hurting.base.HuntLazyLoadFragment;
import com.lormerex.hurting.fragment.adapter.OfficeMessageAdapter;
import com.lormerex.hurting.net.HomeJobGetTask;
import com.lormerex.hurting.net.Hour24JobGetTask;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LongJobFragment extends HuntLazyLoadFragment implements
        PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView classTypeListView;
    private NodataView classTypeListViewNodata;
    private OfficeMessageAdapter adapter;
    private FrameLayout classificationFrameLayout;
    /**
     * Counts from 1, and is the page number sent with the next request.
     */
    private int currentPage = 1;
    /** 排序 */
    private int mOrder = HomeJobGetTask.ORDER_TIME;
    /** 分类标识 */
    private int mCategory = HomeJobGetTask.TYPE_ALL;
    /** 周几 */
    private int week = HomeJobGetTask.WEEK_ALL;

    /**
     * 构造一个分类fragment
     * 
     * @param order
     *            排序规则
     * @param category
     *            分类标识
     */
    public static LongJobFragment getInstance(int order, int category) {
        // The order and the category id travel in the arguments bundle under the keys "order" and
        // "categoryId", which getOrder and getCategoryId read back.
        LongJobFragment fragment = new LongJobFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("order", order);
        bundle.putInt("categoryId", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_classification, null);
    }

    /**
     * A location exists only when neither stored coordinate string equals "0.0".
     */
    private boolean hasLocation() {
        return !"0.0".equals(UserInfoUtils.getDimensions())
                && !"0.0".equals(UserInfoUtils.getLongitude());
    }

    /**
     * 加载列表数据
     */
    public void reloadSortData(final int order, final int type,
            final boolean isRefersh) {
        // 若是近距离排序,并且没有位置信息,则直接展现空白页
        if (order == HomeJobGetTask.ORDER_DISTANCE && !hasLocation()) {
            // The refresh spinner is stopped and the empty view is shown without sending any
            // request, so a distance page never loads until a location is stored.
            classTypeListView.onRefreshComplete();
            classTypeListViewNodata.setVisibility(View.VISIBLE);
            classTypeListViewNodata
                    .setImgResource(R.drawable.hour_24_nodata);

        } else {
            // 如果网络没连接
            if (!NetHelper.isNetworkAvailable()) {
                ToastUtil.show(getActivity(), "当前网络不稳定，请检查网络！");
                classTypeListView.onRefreshComplete();
                // A pull-up had already advanced currentPage, so stepping it back makes the next
                // pull-up request the same page. For example, after a failed load of page 3, the
                // page goes back to 2.
                if (!isRefersh) {
                    currentPage--;
                }
                // The nowifi background shows only because the list is hidden. The list becomes
                // visible again only after a reply is parsed.
                classificationFrameLayout
                        .setBackgroundResource(R.drawable.nowifi);
                classTypeListView.setVisibility(View.GONE);
            } else {
                // 加载数据;
                IResponseHandler handler = new IResponseHandler() {

                    @Override
                    public void callback(String content) {

                        CLog.D("HomeJobGetTask" + content);
                        classTypeListView.onRefreshComplete();
                        // A null adapter means onDestroy has already run, so a reply that arrives
                        // late changes nothing on screen.
                        if (!TextUtils.isEmpty(content)
                                && adapter != null) {
                            try {
                                JSONObject json = new JSONObject(content);
                                List<OfficeMessage> messages =

                                JsonUtil
                                        .jsonArray2Java(
                                                json.getString("datas"),
                                                new TypeToken<ArrayList<OfficeMessage>>() {
                                                }.getType());
                                classTypeListView
                                        .setVisibility(View.VISIBLE);
                                // A null list on a refresh counts as no results: pulling up is
                                // turned off and the empty view is shown.
                                if (messages == null && isRefersh) {
                                    classTypeListView
                                            .setCanPullLoadEnable(false);
                                    classTypeListViewNodata
                                            .setVisibility(View.VISIBLE);
                                } else {
                                    // 计算分页大小
                                    int count = json.optInt("count");
                                    // For example, if the helper gives 4 pages and currentPage is
                                    // 2, pulling up stays enabled. Once currentPage reaches 4, it
                                    // is turned off.
                                    int pageSize = HuntUtil
                                            .muliteCountPage(count,
                                                    Hour24JobGetTask.PAGESIZE);
                                    // 当前页小于最大页就还能有上拉加载
                                    classTypeListView
                                            .setCanPullLoadEnable(currentPage < pageSize);
                                    // A refresh replaces the adapter's contents, while a pull-up
                                    // adds the new page after the current rows.
                                    if (isRefersh) {
                                        adapter.update(messages, isRefersh);
                                    } else {
                                        adapter.append(messages);
                                    }
                                    classTypeListViewNodata
                                            .setVisibility(View.GONE);
                                    // 通知刷新
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                // A malformed reply shows the empty view, blocks pulling up and
                                // steps back a pull-up's page.
                                adapter.notifyDataSetChanged();
                                classTypeListViewNodata
                                        .setVisibility(View.VISIBLE);
                                // 不可上拉加载的
                                classTypeListView.setCanPullLoadEnable(false);
                                if (!isRefersh) {
                                    currentPage--;
                                }
                            }
                        } else if (!isRefersh) {
                            // An empty reply also steps back a pull-up's page.
                            currentPage--;
                        }
                    }
                };
                // TYPE_ALL and WEEK_ALL leave the category and week out of the request. week is never
                // reassigned in this class, so every request leaves it out.
                HomeJobGetTask task = new HomeJobGetTask(String.valueOf(order), week == HomeJobGetTask.WEEK_ALL ? null
                        : String.valueOf(week), mCategory == HomeJobGetTask.TYPE_ALL ? null : String.valueOf(mCategory),
                        null, currentPage, "SEVERAL");
                // The request is only sent here. The handler runs later, when the reply arrives.
                task.submitByGet(getActivity(), handler);
            }
        }
    }

    /**
     * 初始化
     */
    private void initView(View view) {
        classTypeListView = (PullToRefreshListView) view
                .findViewById(R.id.classTypeListView);
        classificationFrameLayout = (FrameLayout) view
                .findViewById(R.id.classificationFrameLayout);
        classTypeListViewNodata = (NodataView) view
                .findViewById(R.id.classTypeListViewNodata);
        classTypeListViewNodata.setNodateDexsc("很抱歉没有找到你想要的岗位",
                "去看看其他的工作吧！");
        classTypeListViewNodata
                .setImgResource(R.drawable.hour_24_nodata);
        // Pulling up stays off until the first reply has given the page count.
        classTypeListView.setCanPullLoadEnable(false);
        classTypeListView.setOnRefreshListener(this);
        classTypeListView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new OfficeMessageAdapter(getActivity(), "longjob");
        classTypeListView.setAdapter(adapter);

    }

    /**
     * Nulling the adapter is what lets the response handler notice that the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter = null;
        classTypeListViewNodata.removeAllViews();
    }

    /**
     * 获取排序类型参数
     */
    private int getOrder() {
        // Without arguments, the page falls back to time order.
        Bundle bundle = getArguments();
        return bundle != null ? bundle.getInt("order")
                : Hour24JobGetTask.ORDER_TIME;
    }

    /**
     * 获取分类参数
     */
    private int getCategoryId() {
        int i = Hour24JobGetTask.TYPE_ALL;
        try {
            // getArguments() returning null throws here, and the catch keeps TYPE_ALL. A bundle
            // that lacks the key gives 0.
            i = getArguments().getInt("categoryId");
        } catch (Exception e) {
        }

        return i;
    }

    public int getmOrder() {
        return mOrder;
    }

    public int getmType() {
        return mCategory;
    }

    public void setmOrder(int mOrder) {
        this.mOrder = mOrder;
    }

    /**
     * The value is stored as the category, the same field that getmType returns.
     */
    public void setmType(int mType) {
        this.mCategory = mType;
    }

    /**
     * Left empty, because loading is driven by the three-argument overload below.
     */
    @Override
    protected void lazyLoad() {
    }

    public void lazyLoad(int order, int categoryId, boolean refersh) {
        // Sets the loaded flag back to false, then saves the new order and category before the
        // list refreshes, so the refresh that follows uses them.
        setHasLoadedOnce(false);
        mOrder = order;
        mCategory = categoryId;
        classTypeListView.autoRefersh();
    }

    @Override
    protected void onViewAfterCreated(View view, Bundle savedInstanceState) {
        initView(view);
        mOrder = getOrder();
        mCategory = getCategoryId();
        // Only the time-ordered page fetches at once, using the values it just read. The other
        // pages wait for lazyLoad.
        if (getOrder() == HomeJobGetTask.ORDER_TIME) {
            reloadSortData(getOrder(), getCategoryId(), true);
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down restarts paging from page 1 with the stored order and category.
        currentPage = 1;
        reloadSortData(mOrder, mCategory, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is advanced before the request, and a failure steps it back.
        currentPage++;
        reloadSortData(mOrder, mCategory, false);
    }

}
