/*
 * Shows the signed-in user's followed merchants as a paged, pull-to-refresh list. initData
 * requests one page and merges it into businessBeens and the adapter, while onRefresh and
 * onLoadMore move currentPage and call initData again. A tap opens the merchant's page. A long
 * press asks for confirmation and sends an unfollow request, then removes that row locally on
 * success. onDestroy clears the adapter, and every success callback checks for that before
 * touching the views.
 */
package com.lormerex.hurting.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.NodataView;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.widget.HuntingDialog;
import com.lormerex.framework.utils.view.xlistview.XListView;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.index.BusinessBean;
import com.lormerex.hurting.index.BusinessIndexActivity;
import com.lormerex.hurting.mine.adapter.AttentionBusinessAdapter;

import java.util.ArrayList;

/**
 * 我的收藏(关注)
 */
public class MineCollectionActivity extends HurtBaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    private XListView mineCollecListView;
    private TopBar mineCollectionTopBar;
    private NodataView mineCollecListViewNodata;
    private FrameLayout mineCollectionFrameLayout;
    /**
     * Page number of the latest request: it starts at 1, onRefresh resets it, onLoadMore raises
     * it, and a failed load-more lowers it again.
     */
    private int currentPage=1;
    /**
     * Total item count taken only from a page-1 response, so later pages reuse the first answer
     * when the page limit is computed.
     */
    private int countPge;
    /**
     * This stays null until the first non-empty response. After that it holds the rows of every
     * page loaded since the last page 1.
     */
    private ArrayList<BusinessBean> businessBeens=null;
    /**
     * Nulled in onDestroy, so both success callbacks return early for responses that arrive after
     * the screen is gone.
     */
    private AttentionBusinessAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_collect);
        initView();
        initData(currentPage);
    }

    private void initView() {
        mineCollectionTopBar= (TopBar) findViewById(R.id.mineCollectionTopBar);
        mineCollecListView= (XListView) findViewById(R.id.mineCollecListView);
        mineCollectionFrameLayout= (FrameLayout) findViewById(R.id.mineCollectionFrameLayout);
        mineCollecListViewNodata= (NodataView) findViewById(R.id.mineCollecListViewNodata);
        mineCollecListViewNodata.setNodateDexsc("您还没有任何收藏哦","是不是不喜欢我们的岗位嘛~");
        // Load-more stays off until a response shows that a further page exists.
        mineCollecListView.setPullLoadEnable(false);
        mineCollecListView.setXListViewListener(this);
        adapter=new AttentionBusinessAdapter(MineCollectionActivity.this);
        mineCollecListView.setAdapter(adapter);
        mineCollecListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The tapped row's merchant id and average rating are passed under the keys
                // "merchantId" and "rating".
                if (null!=parent){
                    BusinessBean bean= (BusinessBean) parent.getItemAtPosition(position);
                    Intent intent=new Intent(MineCollectionActivity.this, BusinessIndexActivity.class);
                    intent.putExtra("merchantId",bean.getToUserId());
                    intent.putExtra("rating",bean.getAverageRating());
                    startActivity(intent);
                }
            }
        });
        mineCollecListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is captured as final so the dialog and network callbacks can still refer
                // to it after this method returns.
                final BusinessBean bean= (BusinessBean) parent.getItemAtPosition(position);
                HuntingDialog huntingDialog=new HuntingDialog(MineCollectionActivity.this,"取消关注","您确定不再关注该商户了吗 ?","继续关注","不再关注");
                huntingDialog.setDialogClickListenner(new HuntingDialog.HuntingDialogClickListenner() {
                    @Override
                    public void leftBtnClick() {

                    }

                    @Override
                    public void rightBtnClick() {
                        // With no network the request is skipped and only a toast is shown; the
                        // row stays in the list.
                        if (!NetHelper.isNetworkAvailable()){
                            ToastUtil.show(MineCollectionActivity.this,"当前网络不稳定，请检查网络！");
                        }else{
                            api.attentionBusiness(MineCollectionActivity.this,""+bean.getToUserId(),"del", new ActionCallback<ApiResponse>() {
                                @Override
                                public void success(ApiResponse data) {
                                    if (null==adapter){
                                        return;
                                    }
                                    showToast(data.getMessage());
                                    // The server message is shown in every case, but the row is
                                    // removed only when the status is exactly "successful"; remove
                                    // matches the same bean object by equals and rebuilds the
                                    // adapter from the full list.
                                    if (data.getStatus().equals("successful")){
                                        businessBeens.remove(bean);
                                        adapter.refersh(businessBeens);
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void faile(String reason) {
                                    showToast(reason);
                                }
                            });

                        }
                    }
                });
                huntingDialog.showDialog();
                // Returning true consumes the long press, so the normal item click does not fire
                // as well.
                return true;
            }
        });
        mineCollectionTopBar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void rightBtnClick() {

            }

            @Override
            public void leftBtnClick() {
                MineCollectionActivity.this.finish();
            }
        });
    }


    /*初始化关注的商家数据*/
    private void initData(final int currPage) {
        // Requests page currPage of followed merchants and either shows the empty view, replaces
        // the list (page 1) or appends to it (later pages).
        api.queryMineAttention(MineCollectionActivity.this, currPage, new ActionCallback<ApiResponse<ArrayList<BusinessBean>>>() {
            @Override
            public void success(ApiResponse<ArrayList<BusinessBean>> data) {
                if (null==adapter){
                    return;
                }
                // Called first in both callbacks so every finished request ends the list's pending
                // load state, whatever branch follows.
                mineCollecListView.loadCompleted();
                // The empty view appears only when nothing comes back while currentPage is 1; an
                // empty later page falls through to the else branch and appends nothing.
                if ((null==data.getDatas()||data.getDatas().size()==0)&&currentPage==1){
                    mineCollecListView.setPullLoadEnable(false);
                    mineCollecListViewNodata.setVisibility(View.VISIBLE);
                    mineCollecListView.setVisibility(View.GONE);
                }else{
                    mineCollecListView.setVisibility(View.VISIBLE);
                    mineCollecListViewNodata.setVisibility(View.GONE);
                    if (currPage==1){
                        countPge = data.getCount();

                    }
                    // Example: if the helper returns 3, load-more stays on while currentPage is 1
                    // or 2 and is switched off once page 3 has loaded.
                    int muliteCountPage = HuntUtil.muliteCountPage(countPge, 10);
                    mineCollecListView.setPullLoadEnable(currentPage < muliteCountPage);
                    // A null page is treated as an empty list so the merge below never adds null.
                    ArrayList<BusinessBean> pageBeens=null==data.getDatas()?new ArrayList<BusinessBean>():data.getDatas();
                    // Page 1 starts a fresh copy, which drops rows from an earlier session; the
                    // null check covers a later page arriving before any list exists.
                    if (currPage==1||null==businessBeens){
                        businessBeens=new ArrayList<BusinessBean>(pageBeens);
                    }else{
                        businessBeens.addAll(pageBeens);
                    }
                    // The flag is true only for page 1; the adapter receives just this page's
                    // rows, while businessBeens keeps the running total used by unfollow.
                    adapter.update(pageBeens,currPage==1?true:false);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void faile(String reason) {
                mineCollecListView.loadCompleted();
                showToast(reason);
                // A failed load-more steps the counter back so the next pull asks for the same
                // page, e.g. a failure on page 3 leaves currentPage at 2. The check is skipped if
                // a refresh has already moved currentPage to another page.
                if (currPage>1&&currentPage==currPage){
                    currentPage--;
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the adapter is the signal the network callbacks test before touching views.
        adapter = null;
        mineCollectionTopBar.removeAllViews();
        mineCollecListViewNodata.removeAllViews();

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts from page 1, and the success path then replaces the
        // list.
        currentPage=1;
        initData(currentPage);
    }

    @Override
    public void onLoadMore() {
        // The counter is raised before the request; the failure path undoes this.
        currentPage++;
        initData(currentPage);

    }
}
