/*
 * Lists the user's ability-value change history page by page in an XListView, and shows a
 * NodataView instead when the first page comes back empty. initView binds the views, installs the
 * adapter and triggers the first initData. Pull-to-refresh resets currPage to 1, and load-more
 * increments it, before each calls initData again. Each request sends currPage, and its callbacks
 * decide which view is shown, whether load-more stays enabled, and whether currPage is rolled back
 * after a failure.
 */
package com.lormerex.hurting.mine;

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
import com.lormerex.hurting.bean.mine.IntergrateHistoryBean;
import com.lormerex.hurting.mine.adapter.MineIntegralChangedAdapter;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.util.ArrayList;

/***
 * 能力值变化记录
 */
public class MineIntegralChangedActivity extends HurtBaseActivity implements XListView.IXListViewListener
        , TopBarClickListener {
    private TopBar mineIntegralChangedTopbar;
    private XListView mineIntegralChangedListView;
    private NodataView mineIntegralChangedNodataView;
    private MineIntegralChangedAdapter mineIntegralChangedAdapter;
    /**
     * The page number is 1-based and is changed before each request, so the callbacks read the
     * page that was asked for.
     */
    private int currPage = 1;

    public static void showActivty(Context context) {
        Intent intent = new Intent(context, MineIntegralChangedActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_integral_change);
        initView();
    }


    private void initView() {
        mineIntegralChangedTopbar = (TopBar) findViewById(R.id.mineIntegralChangedTopbar);
        mineIntegralChangedListView = (XListView) findViewById(R.id.mineIntegralChangedListView);
        mineIntegralChangedNodataView = (NodataView) findViewById(R.id.mineIntegralChangedNodataView);
        // Load-more starts disabled and is enabled only once a response shows that more pages
        // exist.
        mineIntegralChangedListView.setPullLoadEnable(false);
        mineIntegralChangedListView.setPullRefreshEnable(true);
        mineIntegralChangedListView.setXListViewListener(this);
        mineIntegralChangedTopbar.setTopBarClickListener(this);
        mineIntegralChangedAdapter = new MineIntegralChangedAdapter(this);
        mineIntegralChangedListView.setAdapter(mineIntegralChangedAdapter);
        initData();
    }

    private void initData() {
        // The loading dialog is hidden in both callbacks, so every request closes it.
        progressBar.showDialogForLoading("正在拼命加载中", true);
        api.queryIntergrateHistoryList(this, UserInfoUtils.getId(), currPage, new ActionCallback<ApiResponse<ArrayList<IntergrateHistoryBean>>>() {

            @Override
            public void success(ApiResponse<ArrayList<IntergrateHistoryBean>> data) {
                progressBar.hideDialogForLoading();
                // loadCompleted is called in both callbacks to end the pull indicator, whatever
                // the outcome.
                mineIntegralChangedListView.loadCompleted();
                // Because && binds before ||, the list is shown if page 1 has items, or on any
                // later page even when it is empty; only an empty or null first page switches to
                // the no-data view.
                if (data.getDatas() != null && data.getDatas().size() != 0 || currPage != 1) {
                    mineIntegralChangedListView.setVisibility(View.VISIBLE);
                    mineIntegralChangedNodataView.setVisibility(View.GONE);
                    // The page count comes from the server's total count and a page size of 10; if
                    // it yields 3 and currPage is 3, load-more is turned off.
                    int pagecount = HuntUtil.muliteCountPage(data.getCount(), 10);
                    mineIntegralChangedListView.setPullLoadEnable(currPage < pagecount);
                    // The second argument is true only for page 1, which tells the adapter that
                    // this is a fresh first page.
                    mineIntegralChangedAdapter.update(data.getDatas(), currPage == 1);
                    mineIntegralChangedAdapter.notifyDataSetChanged();
                } else {
                    mineIntegralChangedListView.setPullLoadEnable(false);
                    mineIntegralChangedNodataView.setVisibility(View.VISIBLE);
                    mineIntegralChangedListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void faile(String reason) {
                progressBar.hideDialogForLoading();
                mineIntegralChangedListView.loadCompleted();
                // Undoes the increment made in onLoadMore so that the next load-more asks for the
                // same page again; page 1 is never decremented.
                if (currPage > 1) {
                    currPage--;
                }
                showToast(reason);
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh always starts over from the first page.
        currPage = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        currPage++;
        initData();
    }

    @Override
    public void leftBtnClick() {
        finish();
    }

    @Override
    public void rightBtnClick() {

    }
}
