/*
 * Shows a paged list of platform subsidy records under a header holding two totals, with pages
 * loaded by QueryPlatformSubsidyByPageTask. onCreate builds the list and header in initView, then
 * requests page 1. Pull-to-refresh resets to page 1 and load-more asks for the next page; both go
 * through initData. Each reply updates the adapter, but only a page-1 reply sets the stored record
 * count and the header totals. The load-more footer is enabled only while the current page is
 * below the page count derived from that count, and it is turned off on an empty reply, a missing
 * list or bad JSON.
 */
package com.lormerex.hurting.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lormerex.hurting.http.callback.IResponseHandler;
import com.google.gson.reflect.TypeToken;
import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.framework.utils.other.JsonUtil;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.xlistview.XListView;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.wage.PlatFormSubsityBean;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.mine.adapter.PlatformRewardAdapter;
import com.lormerex.hurting.net.HomeJobGetTask;
import com.lormerex.hurting.net.QueryPlatformSubsidyByPageTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformRewardActivity extends HurtBaseActivity implements XListView.IXListViewListener {

    private TopBar              platformRewardTopbar;
    private XListView           platformRewardListView;
    /**
     * Page last requested; starts at 1, is reset by onRefresh and is incremented by onLoadMore.
     */
    private int                 currPage  = 1;
    private PlatformRewardAdapter adapter;
    private TextView            leftHeadTitleTxt;
    private TextView            leftHeadContentTxt;
    private TextView            rightHeadTitleTxt;
    private TextView            rightHeadContentTxt;
    /**
     * Total record count taken from the page-1 reply; replies for later pages reuse it to decide
     * whether more pages remain.
     */
    private int                 countPage;

    public static void show(Context ctx) {
        Intent intent = new Intent(ctx, PlatformRewardActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform_reward);
        initView();
        initData(currPage);
    }

    /**
     * The parameter shadows the currPage field, so the callback tests the page this request was
     * made for even if the field changes before the reply arrives.
     */
    private void initData(final int currPage) {
        if (!NetHelper.isNetworkAvailable()) {
            ToastUtil.show("当前网络不稳定，请检查网络！");
        } else {
            new QueryPlatformSubsidyByPageTask(currPage).submitByGet(PlatformRewardActivity.this, new IResponseHandler() {
                public void callback(String content) {
                    super.callback(content);
                    // Ends the list's refresh or load-more state before the reply is examined, so
                    // it ends for empty and unparsable replies too.
                    platformRewardListView.loadCompleted();
                    CLog.D("content----->" + content);
                    if (!TextUtils.isEmpty(content)) {
                        if (null != adapter) {
                            try {
                                JSONObject json = new JSONObject(content);
                                String jsonList = json.optString("datas");
                                List<PlatFormSubsityBean> optRecordbeans = JsonUtil.jsonArray2Java(jsonList, new TypeToken<ArrayList<PlatFormSubsityBean>>() {
                                }.getType());
                                if (currPage == 1) {
                                    countPage = json.optInt("count");
                                    final String subsidy = json.optString("subsidy");
                                    final String invite = json.optString("invite");
                                    // The header totals are written 200 ms later through a new
                                    // Handler, so they appear after the list below has already
                                    // been updated.
                                    new Handler().postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            setTitleContent(subsidy, invite);
                                        }
                                    }, 200);
                                }
                                // For example, if muliteCountPage returns 3 for this count and
                                // PAGESIZE, pages 1 and 2 leave load-more enabled and page 3
                                // disables it.
                                int muliteCountPage = HuntUtil.muliteCountPage(countPage, HomeJobGetTask.PAGESIZE);
                                platformRewardListView.setPullLoadEnable(currPage < muliteCountPage);
                                if (null != optRecordbeans) {
                                    // The flag is true only for page 1, so a refresh passes the
                                    // replace flag and each later page passes false.
                                    adapter.update(optRecordbeans, currPage == 1 ? true : false);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    platformRewardListView.setPullLoadEnable(false);
                                }
                            }

                            catch (JSONException e) {
                                e.printStackTrace();
                                platformRewardListView.setPullLoadEnable(false);
                            }
                        }
                    } else {
                        platformRewardListView.setPullLoadEnable(false);
                    }
                }
            });
        }
    }

    private void setTitleContent(String subsidy, String invite) {
        leftHeadContentTxt.setText(subsidy);
        rightHeadContentTxt.setText(invite);
    }

    private void initView() {
        platformRewardTopbar = (TopBar) findViewById(R.id.platformRewardTopbar);
        platformRewardListView = (XListView) findViewById(R.id.platformRewardListView);
        // The header is inflated with a null parent and added before setAdapter, which older
        // ListView versions require for header views.
        View headView = LayoutInflater.from(this).inflate(R.layout.view_mine_wage_details_head, null);
        platformRewardListView.addHeaderView(headView);
        adapter = new PlatformRewardAdapter(this);
        platformRewardListView.setAdapter(adapter);
        platformRewardListView.setXListViewListener(this);
        // Load-more stays off until the first reply shows that more pages exist.
        platformRewardListView.setPullLoadEnable(false);
        leftHeadTitleTxt = (TextView) headView.findViewById(R.id.leftHeadTitleTxt);
        leftHeadContentTxt = (TextView) headView.findViewById(R.id.leftHeadContentTxt);
        rightHeadTitleTxt = (TextView) headView.findViewById(R.id.rightHeadTitleTxt);
        rightHeadContentTxt = (TextView) headView.findViewById(R.id.rightHeadContentTxt);
        leftHeadTitleTxt.setText("补贴红包金额（元）");
        rightHeadTitleTxt.setText("邀请红包金额（元）");
        // These fixed figures stay on screen until a page-1 reply overwrites them through
        // setTitleContent.
        leftHeadContentTxt.setText("21");
        rightHeadContentTxt.setText("10488");
        platformRewardTopbar.setTopBarClickListener(new TopBarClickListener() {

            @Override
            public void rightBtnClick() {
            }

            @Override
            public void leftBtnClick() {
                PlatformRewardActivity.this.finish();
            }
        });
    }

    @Override
    public void onRefresh() {
        currPage = 1;
        initData(currPage);
    }

    @Override
    public void onLoadMore() {
        // The network is checked before incrementing, so currPage only advances when a request is
        // actually sent. loadCompleted clears the footer's loading state here because no callback
        // will run to do it.
        if (!NetHelper.isNetworkAvailable()) {
            ToastUtil.show("当前网络不稳定，请检查网络！");
            platformRewardListView.loadCompleted();
            return;
        }
        currPage++;
        initData(currPage);
    }

}
