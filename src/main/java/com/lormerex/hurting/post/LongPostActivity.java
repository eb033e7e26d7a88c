/*
 * Shows a paged, pull-to-refresh list of multi-day jobs fetched with HomeJobGetTask, filtered by
 * three dropdowns (post type, experience, order) in an ExpandTabView. onCreate runs initView,
 * initValue and initListenner in that order: initView creates the adapter and filters and fires
 * the first load, initValue registers the filters as tabs, and initListenner wires their
 * selections. Filter changes and pull-down reset currentPage to 1 and replace the list; load-more
 * increments currentPage and appends. When a load-more request meets no network, an empty body or
 * a parse failure, currentPage is stepped back so the next load-more asks for the same page again.
 */
package com.lormerex.hurting.post;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormerex.hurting.http.callback.IResponseHandler;
import com.google.gson.reflect.TypeToken;
import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.framework.utils.other.JsonUtil;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.NodataView;
import com.lormerex.framework.utils.view.xlistview.XListView;
import com.lormerex.hurting.R;
import com.lormerex.hurting.fragment.adapter.OfficeMessageAdapter;
import com.lormerex.hurting.customview.expandview.ExpandTabView;
import com.lormerex.hurting.customview.expandview.ExperienceFilter;
import com.lormerex.hurting.customview.expandview.OrderFilter;
import com.lormerex.hurting.customview.expandview.PostTypeFilter;
import com.lormerex.hurting.entity.OfficeMessage;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.net.HomeJobGetTask;
import com.lormerex.hurting.net.Hour24JobGetTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LongPostActivity extends HurtBaseActivity implements
        View.OnClickListener, XListView.IXListViewListener {

    private XListView longWorkclassTypeListView;
    private ImageView longWorkBackImg;
    private FrameLayout longWorkFrameLayout;
    private NodataView longWorklassTypeListViewNodata;
    private OfficeMessageAdapter adapter;
    private ExpandTabView longWorkExpandTabView;
    private PostTypeFilter postTypeFilter;
    private ExperienceFilter experienceFilter;
    private OrderFilter orderFilter;
    /**
     * Tab content views in tab order; getPositon matches against this list, so after initValue
     * index 0 is postTypeFilter, 1 is experienceFilter and 2 is orderFilter.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    /**
     * 1-based page sent with each request; reset to 1 by filter changes and pull-down, raised by
     * onLoadMore and lowered again when a load-more fails.
     */
    private int currentPage = 1;
    private String mOrder = "0";
    /**
     * Week value passed with every request; nothing in this class changes it from "0".
     */
    private String mWeek = "0";
    /**
     * Category id sent to the server; it stays empty until a type other than "0" is chosen.
     */
    private String mCategory = "";
    private String mExperience = "";
    private TextView longWorktypeTxt;

    /**
     * The init order matters: initValue and initListenner dereference the filters that initView
     * creates, so running either one first would throw a NullPointerException.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_classification);
        initView();
        initValue();
        initListenner();
    }


    private void initValue() {
        mViewArray.add(postTypeFilter);
        mViewArray.add(experienceFilter);
        mViewArray.add(orderFilter);
        ArrayList<String> mTextArray = new ArrayList<>();
        mTextArray.add("类别");
        mTextArray.add("经验");
        mTextArray.add("方式");
        // setValue pairs labels and views by index, so mTextArray must list its labels in the same
        // order as mViewArray; the setTitle calls that follow then replace each label with the
        // filter's current display text.
        longWorkExpandTabView.setValue(mTextArray, mViewArray);
        longWorkExpandTabView.setTitle(postTypeFilter.getShowText(), 0);
        longWorkExpandTabView.setTitle(experienceFilter.getShowText(), 1);
        longWorkExpandTabView.setTitle(orderFilter.getShowText(), 2);
    }

    private void initListenner() {
        postTypeFilter.setOnSelectListener(new PostTypeFilter.OnTypeCheckedListernner() {
            @Override
            public void getValue(String typeId, String showText) {
                // A type id of "0" is stored as the empty string, the same value mCategory holds
                // before any selection, so choosing it sends the same category as the initial
                // load.
                if ("0".equals(typeId)) {
                    mCategory = "";
                } else {
                    mCategory = typeId;
                }
                // The page reset must come before the reload because reloadSortData reads
                // currentPage when it builds the task.
                currentPage = 1;
                onRefresh(postTypeFilter, showText);
                reloadSortData(mOrder, mWeek, mCategory, mExperience, true);
            }
        });

        experienceFilter.setOnSelectListener(new ExperienceFilter.OnExperienceCheckedListenner() {
            @Override
            public void getValue(String experience, String showText) {
                mExperience = experience;
                currentPage = 1;
                onRefresh(experienceFilter, showText);
                reloadSortData(mOrder, mWeek, mCategory, mExperience, true);


            }
        });

        orderFilter.setOnSelectListener(new OrderFilter.OnOrderCheckedListenner() {
            @Override
            public void getValue(String order, String showText) {
                mOrder = order;
                currentPage = 1;
                onRefresh(orderFilter, showText);
                // For an order change the reload is posted 200 ms later on a Handler bound to the
                // calling thread's Looper; the Runnable reads mOrder and the other fields when it
                // runs, so any change made in between is what gets sent.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        reloadSortData(mOrder, mWeek, mCategory, mExperience, true);
                    }
                }, 200);
            }
        });
    }

    /**
     * Calls onPressBack on the tab view, then relabels the tab that owns view with the chosen
     * text; if view is not a registered tab, getPositon yields -1 and no title changes.
     */
    private void onRefresh(View view, String showText) {
        longWorkExpandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !longWorkExpandTabView.getTitle(position).equals(showText)) {
            longWorkExpandTabView.setTitle(showText, position);
        }
    }

    /**
     * Identity search (==, not equals) over mViewArray, returning the first matching index or -1
     * if the view is absent.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        longWorkBackImg = (ImageView) findViewById(R.id.longWorkBackImg);
        longWorktypeTxt = (TextView) findViewById(R.id.longWorktypeTxt);
        longWorktypeTxt.setText("多天兼职");
        longWorktypeTxt.setOnClickListener(this);
        longWorkBackImg.setOnClickListener(this);
        longWorkclassTypeListView = (XListView) findViewById(R.id.longWorkclassTypeListView);
        longWorkFrameLayout = (FrameLayout) findViewById(R.id.longWorkFrameLayout);
        longWorklassTypeListViewNodata = (NodataView) findViewById(R.id.longWorklassTypeListViewNodata);
        longWorklassTypeListViewNodata.setNodateDexsc("很抱歉没有找到你想要的岗位", "去看看其他的工作吧！");
        longWorklassTypeListViewNodata.setImgResource(R.drawable.hour_24_nodata);
        // Load-more starts disabled; only a successful response can turn it on, once the page
        // count is known.
        longWorkclassTypeListView.setPullLoadEnable(false);
        longWorkclassTypeListView.setXListViewListener(this);
        // The adapter is created and attached before the first reload at the end of initView.
        adapter = new OfficeMessageAdapter(LongPostActivity.this, "longjob");
        longWorkclassTypeListView.setAdapter(adapter);

        longWorkExpandTabView = (ExpandTabView) findViewById(R.id.longWorkExpandTabView);
        postTypeFilter = new PostTypeFilter(this);
        experienceFilter = new ExperienceFilter(this);
        orderFilter = new OrderFilter(this);
        // The initial load uses page 1, week "0", order "0" and an empty category and experience.
        reloadSortData(mOrder, mWeek, mCategory, mExperience, true);
    }

    @Override
    public void onClick(View v) {
        if (v == longWorkBackImg) {
            finish();
        }
    }

    /**
     * 加载数据
     *
     * @param isRefreshing true 下拉刷新， false 加载更多
     */
    public void reloadSortData(String order, String week, String categoryId, String experience, final boolean isRefreshing) {

        // Offline: no request is made, the list is hidden, loading ends, and a load-more steps
        // currentPage back.
        if (!NetHelper.isNetworkAvailable()) {
            ToastUtil.show(this, "当前网络不稳定，请检查网络！");
            longWorkclassTypeListView.loadCompleted();
            if (!isRefreshing) {
                currentPage--;
            }
            longWorkFrameLayout.setBackgroundResource(R.drawable.nowifi);
            longWorkclassTypeListView.setVisibility(View.GONE);
        } else {
            // The request carries currentPage as read at this moment, so callers must set or
            // change the page before invoking this method.
            HomeJobGetTask task = new HomeJobGetTask(order, week, categoryId, experience, currentPage, "SEVERAL");
            task.submitByGet(LongPostActivity.this, new IResponseHandler() {
                @Override
                public void callback(String content) {
                    CLog.D("HomeJobGetTask" + content);
                    // loadCompleted runs first, so the list's refresh or load-more state ends
                    // whatever happens with the body.
                    longWorkclassTypeListView.loadCompleted();
                    // An empty body only ends loading and steps a load-more's page back.
                    if (!TextUtils.isEmpty(content)) {
                        if (adapter != null) {
                            try {
                                JSONObject json = new JSONObject(content);
                                // Rows are read from the "datas" array; if that key is missing,
                                // getString throws a JSONException and the catch branch runs.
                                List<OfficeMessage> messages = JsonUtil.jsonArray2Java(json.getString("datas"),
                                        new TypeToken<ArrayList<OfficeMessage>>() {
                                        }.getType());
                                // The list is made visible before branching, so on an empty
                                // refresh it stays visible while load-more is turned off and the
                                // no-data view is shown.
                                longWorkclassTypeListView.setVisibility(View.VISIBLE);
                                if (null == messages && isRefreshing) {
                                    longWorkclassTypeListView.setPullLoadEnable(false);
                                    longWorklassTypeListViewNodata.setVisibility(View.VISIBLE);
                                } else {
                                    // Load-more stays on only while currentPage is below the page
                                    // count that muliteCountPage derives from count and PAGESIZE;
                                    // e.g. if it returns 4, page 3 keeps load-more on and page 4
                                    // turns it off.
                                    int countPge = json.optInt("count");
                                    int muliteCountPage = HuntUtil.muliteCountPage(countPge, Hour24JobGetTask.PAGESIZE);
                                    longWorkclassTypeListView.setPullLoadEnable(currentPage >= muliteCountPage ? false : true);
                                    // A refresh replaces the adapter contents; a load-more appends
                                    // the new page after the existing rows.
                                    if (isRefreshing) {
                                        adapter.update(messages, isRefreshing);
                                    } else {
                                        adapter.append(messages);
                                    }
                                    longWorklassTypeListViewNodata.setVisibility(View.GONE);
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                // A parse failure shows the no-data view, disables load-more and,
                                // for a load-more, undoes its page increment; e.g. a failed
                                // request for page 3 leaves currentPage at 2.
                                adapter.notifyDataSetChanged();
                                longWorklassTypeListViewNodata.setVisibility(View.VISIBLE);
                                longWorkclassTypeListView.setPullLoadEnable(false);
                                if (!isRefreshing) {
                                    currentPage--;
                                }
                            }

                        }

                    } else if (!isRefreshing) {
                        currentPage--;
                    }
                }
            });
        }
    }

    /**
     * Pull-down callback from XListView; it restarts at page 1 with the current filters.
     */
    @Override
    public void onRefresh() {
        currentPage = 1;
        reloadSortData(mOrder, mWeek, mCategory, mExperience, true);
    }

    /**
     * Increments the page before the request; reloadSortData lowers it again if the page cannot be
     * loaded, so an offline attempt from page 2 goes to 3 and back to 2.
     */
    @Override
    public void onLoadMore() {
        ++currentPage;
        reloadSortData(mOrder, mWeek, mCategory, mExperience, false);
    }

}
