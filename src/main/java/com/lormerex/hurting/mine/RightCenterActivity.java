/*
 * Lists dispute records page by page in a pull-to-refresh list, with an empty-state view and a
 * no-network background. Pulling down reloads page 1 and replaces the adapter contents, while
 * pulling up requests the next page and appends it. Both go through initData, which sends
 * QueryDemensionListByPageTask and interprets the reply. A reply with records shows the list,
 * hides the empty view and enables pull-up only while more pages remain. An empty or unusable
 * reply shows the empty view and disables pull-up. onResume also calls autoRefersh on the list
 * each time the screen comes back.
 */
package com.lormerex.hurting.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.lormerex.hurting.http.callback.IResponseHandler;
import com.google.gson.reflect.TypeToken;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.framework.utils.other.JsonUtil;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.NodataView;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.xrefershview.PullToRefreshBase;
import com.lormerex.framework.utils.xrefershview.PullToRefreshListView;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.mine.RightBean;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.mine.adapter.RightCenterAdapter;
import com.lormerex.hurting.net.HomeJobGetTask;
import com.lormerex.hurting.net.QueryDemensionListByPageTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RightCenterActivity extends HurtBaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private TopBar                rightCenterTopbar;
    private PullToRefreshListView rightCenterListView;
    private NodataView            rightCenterListViewNodata;
    // 无网络
    private FrameLayout           rightCenterFrameLayout;
    /**
     * Records parsed from the last reply; cleared in onDestroy.
     */
    private ArrayList<RightBean>  rights      = null;
    private RightCenterAdapter    adapter;
    /**
     * Page last requested; reset to 1 on pull-down and pre-incremented on pull-up.
     */
    private int                   currPage    = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_right_center);
        initView();
        // Loads page 1 directly; onResume runs after this and also calls autoRefersh.
        initData(currPage, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        rightCenterListView.autoRefersh();
    }

    private void initView() {
        rightCenterTopbar = (TopBar) findViewById(R.id.rightCenterTopbar);
        rightCenterTopbar.setTopBarClickListener(new TopBarClickListener() {

            @Override
            public void rightBtnClick() {
            }

            @Override
            public void leftBtnClick() {
                RightCenterActivity.this.finish();
            }
        });
        rightCenterListView = (PullToRefreshListView) findViewById(R.id.rightCenterListView);
        rightCenterListViewNodata = (NodataView) findViewById(R.id.rightCenterListViewNodata);
        rightCenterFrameLayout = (FrameLayout) findViewById(R.id.rightCenterFrameLayout);
        rightCenterListViewNodata.setNodateDexsc("没有维权信息哦，", "纠纷少了，整个人都轻松多了！");
        rightCenterListViewNodata.setImgResource(R.drawable.right_nodata);
        // Pull-up loading stays off until a reply shows more pages remain, even though Mode.BOTH
        // allows pulling in both directions.
        rightCenterListView.setCanPullLoadEnable(false);
        rightCenterListView.setOnRefreshListener(this);
        rightCenterListView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new RightCenterAdapter(new ArrayList<RightBean>(), this);
        rightCenterListView.setAdapter(adapter);
    }

    private void initData(final int currPage, final boolean isRefresh) {
        if (!NetHelper.isNetworkAvailable()) {
            // With no network, the list is hidden and the frame shows the no-wifi image. A later
            // reply with records makes the list visible again; the background is left as set here.
            rightCenterFrameLayout.setBackgroundResource(R.drawable.nowifi);
            rightCenterListView.setVisibility(View.GONE);
            ToastUtil.show(this, "当前网络不稳定，请检查网络！");
        } else {
            QueryDemensionListByPageTask.getInstance(currPage).submitByGet(RightCenterActivity.this, new IResponseHandler() {

                public void callback(String content) {
                    // Stops the pull indicator before any parsing, so it ends even for empty
                    // replies.
                    rightCenterListView.onRefreshComplete();
                    if (!TextUtils.isEmpty(content)) {
                        // adapter is null only after onDestroy, so a reply arriving after the
                        // screen has closed skips the list update.
                        if (null != adapter) {
                            // Starts as an empty object so that, if parsing fails, the code after
                            // the catch still runs against a real object instead of a null
                            // reference.
                            JSONObject json = new JSONObject();
                            try {
                                json = new JSONObject(content);

                            } catch (JSONException e) {
                                rightCenterListView.setCanPullLoadEnable(false);
                                rightCenterListViewNodata.setVisibility(View.VISIBLE);
                                e.printStackTrace();
                            }
                            rights = JsonUtil.jsonArray2Java(json.optString("demensionList"), new TypeToken<ArrayList<RightBean>>() {
                            }.getType());
                            if (rights != null && rights.size() != 0) {
                                // Total record count, read on every page. For example, with a page
                                // count of 4 from muliteCountPage, pages 1 to 3 keep pull-up
                                // enabled and page 4 disables it.
                                int countPge = json.optInt("count");
                                int muliteCountPage = HuntUtil.muliteCountPage(countPge, HomeJobGetTask.PAGESIZE);
                                rightCenterListView.setCanPullLoadEnable(currPage < muliteCountPage ? true : false);
                                rightCenterListView.setVisibility(View.VISIBLE);
                                rightCenterListViewNodata.setVisibility(View.GONE);
                                // isRefresh is true for the initial load and for pull-down, so
                                // those replace the list; pull-up passes false and appends.
                                if (isRefresh) {
                                    adapter.updateData(rights);
                                } else {
                                    adapter.appen(rights);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // This branch also runs when a pull-up page comes back empty; it
                                // makes the empty view visible without clearing the adapter.
                                rightCenterListView.setCanPullLoadEnable(false);
                                rightCenterListViewNodata.setVisibility(View.VISIBLE);
                            }

                        }
                    } else {
                        rightCenterListView.setCanPullLoadEnable(false);
                        rightCenterListViewNodata.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFail(String reason) {
                    super.onFail(reason);
                    // progressBar comes from the base class. The dialog is hidden on both failure
                    // and finish, so it closes whichever of the two ends the request.
                    progressBar.hideDialogForLoading();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    progressBar.hideDialogForLoading();
                }

                @Override
                public void onStartLoad() {
                    super.onStartLoad();
                    // Only page-1 loads show the blocking dialog; pull-up loads show none.
                    if (currPage == 1) {
                        progressBar.showDialogForLoading(getString(R.string.loading_title), true);
                    }
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        rightCenterTopbar.removeAllViews();
        rightCenterListViewNodata.removeAllViews();
        // Setting adapter to null is what the callback's null check relies on for replies that
        // arrive after the activity is destroyed.
        rights = null;
        adapter = null;
        super.onDestroy();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        currPage = 1;
        initData(currPage, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pre-increment: the field advances before the request, so after page 1 the request asks
        // for page 2.
        initData(++currPage, false);
    }
}
