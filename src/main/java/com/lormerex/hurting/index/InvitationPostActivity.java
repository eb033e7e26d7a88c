/*
 * Shows a paged, pull-to-refresh list of the user's post invitations and opens a post's detail
 * page when a row is tapped. onCreate builds the views and fetches page 1. onRefresh and
 * onLoadMore reset or advance the shared currPage counter and re-run initData. The initData
 * callback then uses currPage to decide whether to replace or append adapter rows and whether to
 * show the empty view.
 */
package com.lormerex.hurting.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.framework.utils.view.NodataView;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.xlistview.XListView;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.mine.InvitatationBean;
import com.lormerex.hurting.post.PostDetailActivity;
import com.lormerex.hurting.post.adapter.InvitationAdapter;

import java.util.ArrayList;

public class InvitationPostActivity extends HurtBaseActivity implements XListView.IXListViewListener,
    TopBarClickListener {

  private TopBar invitationPostTopBar;
  private XListView invitationPostListView;
  private NodataView invitationNoDataView;
  private InvitationAdapter adapter;
  /**
   * One-based page number shared by the refresh, load-more and response paths; a failed load-more
   * rolls it back.
   */
  private int currPage = 1;

  public static void showActivity(Context context) {
    Intent intent = new Intent(context, InvitationPostActivity.class);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_invitation_post);
    initView();
    initData();
  }

  private void initView() {
    invitationPostTopBar = (TopBar) findViewById(R.id.invitationPostTopBar);
    invitationPostListView = (XListView) findViewById(R.id.invitationPostListView);
    invitationNoDataView = (NodataView) findViewById(R.id.invitationNoDataView);
    invitationNoDataView.setNodateDexsc("您还没有收到任何岗位邀请哟！", "先去找找看看工作吧！");
    adapter = new InvitationAdapter(this);
    invitationPostListView.setAdapter(adapter);
    invitationPostListView.setXListViewListener(this);
    // Load-more stays off until a response shows that more pages exist.
    invitationPostListView.setPullLoadEnable(false);
    invitationPostListView.setPullRefreshEnable(true);
    invitationPostTopBar.setTopBarClickListener(this);
    invitationPostListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override @Instrumented
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        InvitatationBean bean = (InvitatationBean) parent.getItemAtPosition(position);
        PostDetailActivity.show(InvitationPostActivity.this, bean.getGid());
      }
    });
  }

  private void initData() {
    api.queryInvitaion(this, System.currentTimeMillis() + "", currPage,
        new ActionCallback<ApiResponse<ArrayList<InvitatationBean>>>() {
          @Override public void success(ApiResponse<ArrayList<InvitatationBean>> data) {
            if (data.getDatas() != null && data.getStatus().equals("successful")) {
              invitationPostListView.loadCompleted();
              // The empty view appears only when page 1 comes back with no rows; a later page that
              // comes back empty still keeps the list visible.
              if ((data.getDatas() != null && data.getDatas().size() != 0) || currPage != 1) {
                invitationNoDataView.setVisibility(View.GONE);
                invitationPostListView.setVisibility(View.VISIBLE);

                // Load-more stays enabled only while currPage is below the value
                // HuntUtil.muliteCountPage derives from the total count and 10; if it returns 3,
                // for example, pages 1 and 2 leave it on and page 3 turns it off.
                int muliteCountPage = HuntUtil.muliteCountPage(data.getCount(), 10);
                invitationPostListView.setPullLoadEnable(currPage < muliteCountPage);
                // Page 1 replaces the adapter's rows, so a refresh drops earlier pages; later
                // pages are appended after them.
                if (currPage == 1) {
                  adapter.refersh(data.getDatas());
                } else {
                  adapter.append(data.getDatas());
                }
                adapter.notifyDataSetChanged();
              } else {
                invitationNoDataView.setVisibility(View.VISIBLE);
                invitationPostListView.setVisibility(View.GONE);
              }
            } else {
              // A non-successful status or null data only stops the list's loading indicator and
              // shows the server message; the rows already shown stay as they were.
              invitationPostListView.loadCompleted();
              showToast(data.getMessage());
            }
          }

          @Override public void faile(String reason) {
            invitationPostListView.loadCompleted();
            // Undoes onLoadMore's increment so the next pull asks for the same page again; a
            // failed refresh leaves currPage at 1.
            if (currPage > 1) {
              currPage--;
            }
            showToast(reason);
          }
        });
  }

  @Override public void onRefresh() {
    currPage = 1;
    initData();
  }

  @Override public void onLoadMore() {
    currPage++;
    initData();
  }

  @Override public void leftBtnClick() {
    finish();
  }

  @Override public void rightBtnClick() {

  }


}
