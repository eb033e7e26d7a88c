/*
 * Shows a paged list of search results for one category (merchants, prepaid or non-prepaid
 * part-time jobs, or full-time jobs), chosen by the "type" extra and searched with the "keyword"
 * extra and the current city. onCreate reads both extras, then setAdapter picks the adapter for
 * that type and sends the first request. The list's pull-to-refresh and load-more callbacks reset
 * or advance currPage and send the same request again. Each success handler replaces the rows on
 * page 1 and appends them on later pages, and keeps load-more on only while currPage is below the
 * page total computed from the response count. On failure the page counter steps back so a later
 * load-more asks for the same page again.
 */
package com.lormerex.hurting.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.xlistview.XListView;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.index.Merchants;
import com.lormerex.hurting.bean.post.PartTimePositionBean;
import com.lormerex.hurting.bean.post.PositionBean;
import com.lormerex.hurting.index.adapter.MearchantAdapter;
import com.lormerex.hurting.post.adapter.FullTimePostAdapter;
import com.lormerex.hurting.post.adapter.PrepaidPostAdapter;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.util.ArrayList;

/**
 * @Description: 查看搜索的结果，商家、工作等
 */
public class SeeSearchMoreActivity extends HurtBaseActivity implements XListView.IXListViewListener {

    private TopBar seeSearchMoreTopbar;
    private XListView seeSearchMoreListView;
    private MearchantAdapter mearchantAdapter;
    private PrepaidPostAdapter prepaidPostAdapter;
    private FullTimePostAdapter fullTimePostAdapter;
    /**
     * Both defaults are overwritten in onCreate by getStringExtra, which yields null when an extra
     * is missing; a null type matches no branch in setAdapter, so no adapter is set and no request
     * is sent.
     */
    private String type = "";
    private String keyword = "";
    /**
     * 1-based page sent with every request and shared by the three search methods and both list
     * callbacks; its value also decides between replacing and appending rows.
     */
    private int currPage = 1;

    /**
     * Only the types "merchant", "prepaid", "noPrepaid" and "works" make the screen load anything;
     * any other value leaves the list empty.
     */
    public static void showActivity(Context ctx, String type, String keyword) {
        Intent intent = new Intent(ctx, SeeSearchMoreActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("keyword", keyword);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_search_more);
        // The extras must be stored in fields before initView, because setAdapter and the search
        // methods read type and keyword from the fields.
        type = getIntent().getStringExtra("type");
        keyword = getIntent().getStringExtra("keyword");
        initView();
        initData();
    }

    private void initData() {
    }

    private void initView() {
        seeSearchMoreTopbar = (TopBar) findViewById(R.id.seeSearchMoreTopbar);
        seeSearchMoreListView = (XListView) findViewById(R.id.seeSearchMoreListView);
        seeSearchMoreListView.setXListViewListener(this);
        seeSearchMoreListView.setPullRefreshEnable(true);
        // Load-more stays off until a successful response shows that more than one page exists.
        seeSearchMoreListView.setPullLoadEnable(false);

        seeSearchMoreTopbar.setTitle("查看更多信息");
        seeSearchMoreTopbar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void leftBtnClick() {
                finish();
            }

            @Override
            public void rightBtnClick() {
            }
        });

        // This both installs the adapter and sends the request for page 1, so the fields must
        // already be set.
        setAdapter(type);
    }

    private void setAdapter(String type) {
        if ("merchant".equals(type)) {
            mearchantAdapter = new MearchantAdapter(this);
            seeSearchMoreListView.setAdapter(mearchantAdapter);
            searchMoreMerchants();
        } else if ("prepaid".equals(type)) {
            prepaidPostAdapter = new PrepaidPostAdapter(this);
            seeSearchMoreListView.setAdapter(prepaidPostAdapter);
            searchMorePartTimeJob();
        } else if ("noPrepaid".equals(type)) {
            prepaidPostAdapter = new PrepaidPostAdapter(this);
            seeSearchMoreListView.setAdapter(prepaidPostAdapter);
            searchMorePartTimeJob();
        } else if ("works".equals(type)) {
            fullTimePostAdapter = new FullTimePostAdapter(this);
            seeSearchMoreListView.setAdapter(fullTimePostAdapter);
            searchMoreFullTime();
        }
    }

    // 搜索更多商家
    private void searchMoreMerchants() {
        // The request carries the type, the current city id, the keyword and currPage.
        api.indexSearchMoreMearchant(this, type, UserInfoUtils.getCurrentCityId(), keyword, currPage, new ActionCallback<ApiResponse<ArrayList<Merchants>>>() {
            @Override
            public void success(ApiResponse<ArrayList<Merchants>> data) {
                // loadCompleted runs first in both success and failure, so the refresh or load
                // indicator stops whatever the outcome.
                seeSearchMoreListView.loadCompleted();
                if (data.getDatas() != null && data.getStatus().equals("successful")){
                    // Page size is 10; for example, if the result is 3, load-more stays on after
                    // pages 1 and 2 and turns off once page 3 arrives.
                    int totalPage = HuntUtil.muliteCountPage(data.getCount(), 10);
                    seeSearchMoreListView.setPullLoadEnable(currPage < totalPage);
                    // Page 1 comes from the first load or a pull-to-refresh, so it replaces old
                    // rows; any later page is appended.
                    if (currPage == 1) {
                        mearchantAdapter.refersh(data.getDatas());
                    } else {
                        mearchantAdapter.append(data.getDatas());
                    }
                    mearchantAdapter.notifyDataSetChanged();
                }else{
                    // A null list or a status other than "successful" turns load-more off and
                    // keeps the rows already shown.
                    seeSearchMoreListView.setPullLoadEnable(false);
                }
            }

            @Override
            public void faile(String reason) {
                seeSearchMoreListView.loadCompleted();
                // onLoadMore has already advanced the counter, so stepping back undoes it: going
                // from page 2 to 3 fails, currPage returns to 2, and the next load-more asks for 3
                // again. The guard keeps the counter at least 1.
                if (currPage > 1) {
                    currPage--;
                }
                showToast(reason);
            }
        });
    }

    // 搜索更多兼职
    private void searchMorePartTimeJob() {
        // Same flow as the merchant search, filling the part-time adapter with
        // PartTimePositionBean rows.
        api.indexSearchMorePartTimeJob(this, type, UserInfoUtils.getCurrentCityId(), keyword, currPage, new ActionCallback<ApiResponse<ArrayList<PartTimePositionBean>>>() {
            @Override
            public void success(ApiResponse<ArrayList<PartTimePositionBean>> data) {
                seeSearchMoreListView.loadCompleted();
                if (data.getDatas() != null && data.getStatus().equals("successful")){
                    int totalPage = HuntUtil.muliteCountPage(data.getCount(), 10);
                    seeSearchMoreListView.setPullLoadEnable(currPage < totalPage);
                    if (currPage == 1) {
                        prepaidPostAdapter.refersh(data.getDatas());
                    } else {
                        prepaidPostAdapter.append(data.getDatas());
                    }
                    prepaidPostAdapter.notifyDataSetChanged();
                }else{
                    seeSearchMoreListView.setPullLoadEnable(false);
                }
            }

            @Override
            public void faile(String reason) {
                seeSearchMoreListView.loadCompleted();
                if (currPage > 1) {
                    currPage--;
                }
                showToast(reason);
            }
        });
    }
    // 搜索更多全职
    private void searchMoreFullTime() {
        // Same flow again for full-time jobs, filling the full-time adapter with PositionBean
        // rows.
        api.indexSearchMoreFullWorkJob(this, type, UserInfoUtils.getCurrentCityId(), keyword, currPage, new ActionCallback<ApiResponse<ArrayList<PositionBean>>>() {
            @Override
            public void success(ApiResponse<ArrayList<PositionBean>> data) {
                seeSearchMoreListView.loadCompleted();
                if (data.getDatas() != null && data.getStatus().equals("successful")){
                    int totalPage = HuntUtil.muliteCountPage(data.getCount(), 10);
                    seeSearchMoreListView.setPullLoadEnable(currPage < totalPage);
                    if (currPage == 1) {
                        fullTimePostAdapter.refersh(data.getDatas());
                    } else {
                        fullTimePostAdapter.append(data.getDatas());
                    }
                    fullTimePostAdapter.notifyDataSetChanged();
                }else{
                    seeSearchMoreListView.setPullLoadEnable(false);
                }
            }

            @Override
            public void faile(String reason) {
                seeSearchMoreListView.loadCompleted();
                if (currPage > 1) {
                    currPage--;
                }
                showToast(reason);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The reset must happen before the request so that the success handler replaces the rows
        // instead of appending them.
        currPage = 1;
        if ("merchant".equals(type)) {
            searchMoreMerchants();
        } else if ("prepaid".equals(type)) {
            searchMorePartTimeJob();
        } else if ("noPrepaid".equals(type)) {
            searchMorePartTimeJob();
        } else if ("works".equals(type)) {
            searchMoreFullTime();
        }
    }

    @Override
    public void onLoadMore() {
        // The counter is advanced before the request; the failure handler steps it back.
        currPage++;
        if ("merchant".equals(type)) {
            searchMoreMerchants();
        } else if ("prepaid".equals(type)) {
            searchMorePartTimeJob();
        } else if ("noPrepaid".equals(type)) {
            searchMorePartTimeJob();
        } else if ("works".equals(type)) {
            searchMoreFullTime();
        }
    }

}
