/*
 * Shows a paged list of consultation entries for one post and lets the user submit a new question
 * from a bottom popup. The post is identified by the postId extra that showActivity puts in the
 * launching intent. onCreate inflates the layout, and initView wires the list, top bar and trigger
 * text, builds the popup once, then loads page 1. currPage is shared state: onRefresh resets it to
 * 1, onLoadMore increments it, and initData requests whatever value it holds. A successful submit
 * dismisses the popup and calls onRefresh so the list reloads from page 1.
 */
package com.lormerex.hurting.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.widget.FilteEditText;
import com.lormerex.framework.utils.view.xlistview.XListView;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.index.ConsultiveResponse;
import com.lormerex.hurting.index.adapter.ConsultiveAdapter;
import com.lormerex.hurting.utils.UserInfoUtils;

public class ConsultiveActivity  extends HurtBaseActivity implements XListView.IXListViewListener, TopBarClickListener, View.OnClickListener {

    private TopBar consultiveTopBar;
    private XListView consultiveListView;
    private TextView consultiveTxt;
    private LinearLayout consultiveLayout;
    private PopupWindow consultiveEditPop;
    private ConsultiveAdapter consultiveAdapter;
    /**
     * 1-based page number last requested; initData and its callback read it to decide between
     * replacing and appending the adapter contents.
     */
    private int currPage=1;

    /**
     * getPostId returns null if the intent lacks the postId extra, and that value is passed
     * straight into both the list query and the submit call.
     */
    public static void showActivity(Context context, String postId){
        Intent intent=new Intent(context,ConsultiveActivity.class);
        intent.putExtra("postId",postId);
        context.startActivity(intent);
    }
    private String getPostId(){
        return getIntent().getStringExtra("postId");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultive_business);
        initView();
    }

    private void initView(){
        consultiveTopBar = (TopBar) findViewById(R.id.consultiveTopBar);
        consultiveListView = (XListView) findViewById(R.id.consultiveListView);
        consultiveTxt = (TextView) findViewById(R.id.consultiveTxt);
        consultiveLayout = (LinearLayout) findViewById(R.id.consultiveLayout);
        consultiveListView.setXListViewListener(this);
        // Load-more stays off until a response reports that pages remain after the current one.
        consultiveListView.setPullLoadEnable(false);
        consultiveTopBar.setTopBarClickListener(this);
        consultiveTxt.setOnClickListener(this);
        consultiveAdapter=new ConsultiveAdapter(this);
        consultiveListView.setAdapter(consultiveAdapter);

        // The popup must exist before any click on consultiveTxt can show it, so it is built here,
        // ahead of the first load.
        createEditPop();
        initData();
    }

    private void initData(){
        // Captures the page at request time so the callback can ignore a response that arrives
        // after currPage has moved on; for example, a page 2 response landing after onRefresh set
        // currPage back to 1 is dropped.
        final int page=currPage;
        api.queryConsultiveList(this, getPostId(), currPage, new ActionCallback<ConsultiveResponse>() {
            @Override
            public void success(ConsultiveResponse data) {
                if(page!=currPage){
                    return;
                }

                consultiveListView.loadCompleted();
                if("successful".equals(data.getStatus())){
                    // An empty first page only turns load-more off and leaves the adapter contents
                    // as they were.
                    if(data.getDatas()==null && currPage==1){
                        consultiveListView.setPullLoadEnable(false);
                    }else {
                        // The helper's result, computed from the reported count and 10, is treated
                        // as the last page number: with a result of 3, pages 1 and 2 keep
                        // load-more on and page 3 turns it off.
                        int total=HuntUtil.muliteCountPage(data.getCount(),10);
                        consultiveListView.setPullLoadEnable(currPage<total? true:false);
                        // Page 1 replaces the rows, whether from the first load or a refresh;
                        // later pages are appended.
                        if(currPage==1){
                            consultiveAdapter.refersh(data.getDatas());
                        }else {
                            consultiveAdapter.append(data.getDatas());
                        }
                        consultiveAdapter.notifyDataSetChanged();
                    }
                }
            }


            @Override
            public void faile(String reason) {
                showToast(reason);
            }
        });
    }


    private void createEditPop(){
        View popView= LayoutInflater.from(this).inflate(R.layout.pop_consultive_business,null);
        final FilteEditText consultiveReplyEdit= (FilteEditText) popView.findViewById(R.id.consultiveReplyEdit);
        TextView consultiveCancleTxt= (TextView) popView.findViewById(R.id.consultiveCancleTxt);
        TextView consultiveSendTxt= (TextView) popView.findViewById(R.id.consultiveSendTxt);
        consultiveCancleTxt.setBackgroundColor(getResources().getColor(R.color.btn_bg_color));
        consultiveSendTxt.setBackgroundColor(getResources().getColor(R.color.btn_bg_color));
        consultiveEditPop=new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,false);
        // A background drawable is set so that, together with focusability, a touch outside the
        // popup dismisses it.
        consultiveEditPop.setBackgroundDrawable(new BitmapDrawable());
        consultiveEditPop.setFocusable(true);
        consultiveEditPop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        consultiveEditPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        consultiveEditPop.setAnimationStyle(R.style.mystyle);
        consultiveEditPop.setFocusable(true);
        // Restores full window opacity whenever the popup closes, whether by an outside touch,
        // back, cancel or a successful send; onClick dims the window to 0.5 when showing it.
        consultiveEditPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });

        consultiveCancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                consultiveEditPop.dismiss();
                backgroundAlpha(1);
            }
        });

        consultiveSendTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The trimmed text is validated first: empty input and input over 100 characters
                // each show a toast and send nothing, so only 1 to 100 characters reach
                // createConsultive.
                String consultiveStr=consultiveReplyEdit.getText().toString().trim();
                if(TextUtils.isEmpty(consultiveStr)){
                    showToast("请输入您要咨询的问题！");
                }else if(consultiveStr.length()>100){
                    showToast("咨询的内容100字以内");
                }else {
                    api.createConsultive(ConsultiveActivity.this, getPostId(), UserInfoUtils.getId(), consultiveStr, new ActionCallback<ApiResponse>() {
                        @Override
                        public void success(ApiResponse data) {

                            // On success the popup closes and the list reloads from page 1; the
                            // server message is shown as a toast whenever a response object
                            // arrives, whether or not it succeeded.
                            if(data!=null && "successful".equals(data.getStatus())){
                                consultiveEditPop.dismiss();
                                onRefresh();
                            }
                            if(data!=null){
                                showToast(data.getMessage());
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
    }

    /**
     * Sets the alpha of the whole activity window: 0.5 dims the screen behind the popup and 1
     * restores it.
     */
    public void backgroundAlpha(double bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = (float) bgAlpha;
        getWindow().setAttributes(lp);
    }


    @Override
    public void onRefresh() {
        // Called by the list's pull-to-refresh and after a successful submit.
        currPage=1;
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

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Only consultiveTxt is registered with this listener; a click opens the reply popup at
        // the bottom of consultiveLayout and dims the window.
        if(view==consultiveTxt){
            if(!(consultiveEditPop instanceof PopupWindow)){
                consultiveEditPop.showAtLocation(consultiveLayout, Gravity.BOTTOM,0,0);
            }else {
                VdsAgent.showAtLocation((PopupWindow) consultiveEditPop, consultiveLayout, Gravity.BOTTOM,0,0);
            }
            backgroundAlpha(0.5);
        }
    }

}
