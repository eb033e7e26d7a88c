package com.lormerex.hurting.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HuntBaseFragment;
import com.lormerex.hurting.constant.UmenCustomEvent;
import com.lormerex.hurting.index.InvitationPostActivity;
import com.lormerex.hurting.interfaces.MessageCenterObserver;
import com.lormerex.hurting.message.MessageCenter;
import com.lormerex.hurting.message.SystemMessageActivity;
import com.lormerex.hurting.web.WebActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class WorkChatFragment extends HuntBaseFragment implements
        View.OnClickListener {
    private View view;
    private LinearLayout systemMessageLayout, workAssistantLayout,
            postInvititionlayout;
    private ImageView systemMsgUnreadImg;
    private MessageCenterObserver jobObserver;
    private MessageCenterObserver sysObserver;

    public static WorkChatFragment getInstance() {

        WorkChatFragment chatFragment = new WorkChatFragment();
        return chatFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_chat, null);
        initView(view);
        MessageCenter.initMessage(getActivity());
        initData();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (jobObserver != null) {
            MessageCenter.removeMessageCenterObserver(jobObserver, MessageCenter.TYPE_JOB);
        }

        if (sysObserver != null) {
            MessageCenter.removeMessageCenterObserver(sysObserver, MessageCenter.TYPE_SYS);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void initData() {

        if (!NetHelper.isNetworkAvailable()) {
            ToastUtil.show(getActivity(), "当前网络不稳定，请检查网络！");

        }

    }

    public void initView(View view) {
        systemMsgUnreadImg = (ImageView) view
                .findViewById(R.id.systemMsgUnreadImg);
        systemMessageLayout = (LinearLayout) view
                .findViewById(R.id.systemMessageLayout);
        workAssistantLayout = (LinearLayout) view
                .findViewById(R.id.workAssistantLayout);
        postInvititionlayout = (LinearLayout) view
                .findViewById(R.id.postInvititionlayout);
        systemMessageLayout.setOnClickListener(this);
        workAssistantLayout.setOnClickListener(this);
        postInvititionlayout.setOnClickListener(this);

        jobObserver = new MessageCenterObserver() {

            @Override
            public void onUnreadMsgChanged(int type, int unreadMsgCount,
                                           HashMap<String, Object> params) {
                systemMsgUnreadImg
                        .setVisibility(unreadMsgCount > 0 ? View.VISIBLE : View.GONE);
            }
        };
        MessageCenter.addObserver(jobObserver, MessageCenter.TYPE_JOB);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == systemMessageLayout) {
            MobclickAgent.onEvent(getActivity(), UmenCustomEvent.gongzuoxiaoxi);
            SystemMessageActivity.show(v.getContext());
        } else if (v == workAssistantLayout) {

            WebActivity.launch(getActivity(),
                    "http://app.jobsite.example/index/lovers", false);
        } else if (v == postInvititionlayout) {
            MobclickAgent.onEvent(getActivity(), UmenCustomEvent.zhiweiyaoqing);
            InvitationPostActivity.showActivity(getActivity());
        }
    }
}
