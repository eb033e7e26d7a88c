/*
 * Shows a paged, pull-to-refresh list of jobs fetched with Hour24JobGetTask, narrowed by three
 * dropdown filters (post type, experience, order) hosted in an ExpandTabView. onCreate runs
 * initView, initValue and initListenner in that order: initView builds the filters and adapter and
 * fires the first load, initValue registers the filters as tabs, and initListenner wires their
 * selections. Every filter change and every pull-down resets currentPage to 1 and reloads with the
 * shared fields mOrder, mType and mExperience, while load-more increments currentPage and appends.
 * Each response callback chooses between showing the list and showing the no-data view, and
 * decides whether load-more stays enabled.
 */
package com.lormerex.hurting.post;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lormerex.hurting.http.callback.IResponseHandler;
import com.google.gson.reflect.TypeToken;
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
import com.lormerex.hurting.net.Hour24JobGetTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Hour24PostActivity extends HurtBaseActivity implements
        View.OnClickListener, XListView.IXListViewListener {

    private XListView hour24classTypeListView;
    private ImageView classifitionBackImg;
    private FrameLayout hour24classificationFrameLayout;
    private NodataView hour24lassTypeListViewNodata;
    private OfficeMessageAdapter adapter;
    private ExpandTabView hour24ExpandTabView;
    private PostTypeFilter postTypeFilter;
    private ExperienceFilter experienceFilter;
    private OrderFilter orderFilter;
    /**
     * Tab content views in tab order; getPositon matches against this list, so after initValue
     * index 0 is postTypeFilter, 1 is experienceFilter and 2 is orderFilter.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    /**
     * 1-based page sent with each request; reset to 1 on any filter change or pull-down and
     * incremented by onLoadMore.
     */
    private int currentPage = 1;
    /**
     * Current filter values read by every reload; mOrder starts at "0" and the others start empty,
     * which is what the first load sends.
     */
    private String mOrder = "0";
    private String mType = "";
    private String mExperience = "";

    /**
     * The init order matters: initValue and initListenner dereference the filters that initView
     * creates, so running either one first would throw a NullPointerException.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tomorrw_go_work_classification_container);
        initView();
        initValue();
        initListenner();
    }

    private void initListenner() {
        postTypeFilter.setOnSelectListener(new PostTypeFilter.OnTypeCheckedListernner() {
            @Override
            public void getValue(String typeId, String showText) {
                // A type id of "0" is stored as the empty string, the same value mType holds
                // before any selection, so choosing it sends the same type as the initial load.
                if ("0".equals(typeId)) {
                    mType = "";
                } else {
                    mType = typeId;

                }
                // The page reset must come before the reload because reloadSortData reads
                // currentPage when it builds the task; passing true makes the result replace the
                // adapter contents.
                currentPage = 1;
                onRefresh(postTypeFilter, showText);
                reloadSortData(mOrder, mType, true, mExperience);
            }
        });

        experienceFilter.setOnSelectListener(new ExperienceFilter.OnExperienceCheckedListenner() {
            @Override
            public void getValue(String experience, String showText) {
                mExperience = experience;
                currentPage = 1;
                onRefresh(experienceFilter, showText);
                reloadSortData(mOrder, mType, true, mExperience);
            }
        });

        orderFilter.setOnSelectListener(new OrderFilter.OnOrderCheckedListenner() {
            @Override
            public void getValue(String order, String showText) {
                mOrder = order;
                currentPage = 1;
                onRefresh(orderFilter, showText);
                reloadSortData(mOrder, mType, true, mExperience);
            }
        });
    }

    /**
     * Calls onPressBack on the tab view, then relabels the tab that owns view with the chosen
     * text; if view is not a registered tab, getPositon yields -1 and no title changes.
     */
    private void onRefresh(View view, String showText) {
        hour24ExpandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !hour24ExpandTabView.getTitle(position).equals(showText)) {
            hour24ExpandTabView.setTitle(showText, position);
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
        hour24ExpandTabView.setValue(mTextArray, mViewArray);
        hour24ExpandTabView.setTitle(postTypeFilter.getShowText(), 0);
        hour24ExpandTabView.setTitle(experienceFilter.getShowText(), 1);
        hour24ExpandTabView.setTitle(orderFilter.getShowText(), 2);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        classifitionBackImg = (ImageView) findViewById(R.id.classifitionBackImg);
        classifitionBackImg.setOnClickListener(this);
        hour24classTypeListView = (XListView) findViewById(R.id.hour24classTypeListView);
        hour24classificationFrameLayout = (FrameLayout) findViewById(R.id.hour24classificationFrameLayout);
        hour24lassTypeListViewNodata = (NodataView) findViewById(R.id.hour24lassTypeListViewNodata);
        hour24lassTypeListViewNodata.setNodateDexsc("很抱歉没有找到你想要的岗位", "去看看其他的工作吧！");
        hour24lassTypeListViewNodata.setImgResource(R.drawable.hour_24_nodata);
        // Load-more starts disabled; only a response callback turns it on, once the page count is
        // known.
        hour24classTypeListView.setPullLoadEnable(false);
        hour24classTypeListView.setXListViewListener(this);

        hour24ExpandTabView = (ExpandTabView) findViewById(R.id.hour24ExpandTabView);
        postTypeFilter = new PostTypeFilter(this);
        experienceFilter = new ExperienceFilter(this);
        orderFilter = new OrderFilter(this);

        adapter = new OfficeMessageAdapter(Hour24PostActivity.this, "hour24");
        hour24classTypeListView.setAdapter(adapter);
        // The initial load is fired here, before initValue and initListenner run, using page 1 and
        // the default field values.
        reloadSortData(mOrder, mType, true, mExperience);
    }

    @Override
    public void onClick(View v) {
        if (v == classifitionBackImg) {
            finish();
        }

    }

    /**
     * 加载数据
     *
     * @param isRefersh  true 下拉刷新， false 加载更多
     */
    public void reloadSortData(String order, String type, final boolean isRefersh, String experience) {

        // Offline: shows a toast, swaps the container background to the no-network image and hides
        // the list; no request is sent.
        if (!NetHelper.isNetworkAvailable()) {
            ToastUtil.show(this, "当前网络不稳定，请检查网络！");
            hour24classificationFrameLayout.setBackgroundResource(R.drawable.nowifi);
            hour24classTypeListView.setVisibility(View.GONE);
        } else {
            Hour24JobGetTask task = new Hour24JobGetTask(order, type, currentPage, experience);
            task.submitByGet(Hour24PostActivity.this, new IResponseHandler() {
                @Override
                public void callback(String content) {
                    // loadCompleted runs first, so the list's refresh or load-more state ends
                    // whatever the parsing outcome.
                    hour24classTypeListView.loadCompleted();
                    if (adapter != null) {
                        try {
                            JSONObject json = new JSONObject(content);
                            List<OfficeMessage> messages = JsonUtil.jsonArray2Java(json.getString("dats"),
                                    new TypeToken<ArrayList<OfficeMessage>>() {
                                    }.getType());
                            // A null list on a refresh means nothing matched, so the list is
                            // hidden and the no-data view is shown instead.
                            if (messages == null && isRefersh) {
                                hour24classTypeListView.setPullLoadEnable(true);
                                hour24classTypeListView.setVisibility(View.GONE);
                                hour24lassTypeListViewNodata.setVisibility(View.VISIBLE);
                            } else {
                                hour24classTypeListView.setVisibility(View.VISIBLE);
                                hour24lassTypeListViewNodata.setVisibility(View.GONE);
                                // Load-more stays on only while currentPage is below the page
                                // count that muliteCountPage derives from count and PAGESIZE; e.g.
                                // if it returns 3, page 2 keeps load-more on and page 3 turns it
                                // off.
                                int countPge = json.optInt("count");
                                int muliteCountPage = HuntUtil.muliteCountPage(countPge, Hour24JobGetTask.PAGESIZE);
                                hour24classTypeListView.setPullLoadEnable(currentPage >= muliteCountPage ? false : true);
                                // A refresh replaces the adapter contents; a load-more appends the
                                // new page after the existing rows.
                                if (isRefersh) {
                                    adapter.update(messages, isRefersh);
                                } else {
                                    adapter.append(messages);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            // A malformed body or a missing key ends up here: the no-data view
                            // replaces the list and load-more is switched off.
                            adapter.notifyDataSetChanged();
                            hour24lassTypeListViewNodata.setVisibility(View.VISIBLE);
                            hour24classTypeListView.setVisibility(View.GONE);
                            hour24classTypeListView.setPullLoadEnable(false);
                        }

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
        reloadSortData(mOrder, mType, true, mExperience);
    }

    /**
     * Load-more callback; it advances currentPage before the request so that the task asks for the
     * next page.
     */
    @Override
    public void onLoadMore() {
        ++currentPage;
        reloadSortData(mOrder, mType, false, mExperience);
    }
}
