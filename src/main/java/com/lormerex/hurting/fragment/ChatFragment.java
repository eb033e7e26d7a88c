/*
 * Shows the current user's group chats under a fixed header with two entries: system messages and
 * the work assistant. Each entry has an unread badge driven by MessageCenter observers registered
 * for types 1 and 2. The group list is fetched with the user id each time the fragment stops being
 * hidden, for example through FragmentController.showFragment, and is parsed from the JSON field
 * "datas". Tapping a group starts a RongIM group chat. The header entries open the system message
 * screen or a RongIM SYSTEM conversation with target "1".
 */
package com.lormerex.hurting.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dev.httplib.callback.IResponseHandler;
import com.google.gson.reflect.TypeToken;
import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.JsonUtil;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.hurting.R;
import com.lormerex.hurting.chat.adapter.GroupChatAdapter;
import com.lormerex.hurting.entity.ChatGroupBean;
import com.lormerex.hurting.interfaces.MessageCenterObserver;
import com.lormerex.hurting.message.MessageCenter;
import com.lormerex.hurting.message.SystemMessageActivity;
import com.lormerex.hurting.net.QueryGroupListTask;
import com.lormerex.hurting.utils.UserInfoUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话列表
 */
public class ChatFragment extends HuntBaseFragment implements View.OnClickListener {

    private View view;
    private ListView messageTypeListView;

    private GroupChatAdapter adapter;
    private List<ChatGroupBean> groupList;

    private ImageView systemMsgUnreadImg;
    private ImageView workAssistantMsgUnreadImg;

    private MessageCenterObserver jobObserver;
    private MessageCenterObserver sysObserver;

    private LinearLayout systemMessageLayout;
    private LinearLayout workAssistantLayout;

    /**
     * Header holding the two fixed entries. It is built once per ListView and added above the
     * group rows.
     */
    private View mHeaderView;

    public static ChatFragment getInstance() {
        ChatFragment chatFragment = new ChatFragment();
        return chatFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_chat, null);
        initView();
        return view;
    }

    /**
     * Only the change to visible triggers work. Each time the fragment is shown, it refreshes
     * MessageCenter's message state and refetches the group list.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            MessageCenter.initMessage(getActivity());
            initData();
        }
    }

    /**
     * Observers are removed with the same type keys used when they were registered in
     * initHeadView: 1 for jobObserver and 2 for sysObserver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (jobObserver != null) {
            MessageCenter.removeMessageCenterObserver(jobObserver, 1);
        }
        if (sysObserver != null) {
            MessageCenter.removeMessageCenterObserver(sysObserver, 2);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void initData() {
        if (!NetHelper.isNetworkAvailable()) {
            ToastUtil.show(getActivity(), "当前网络不稳定，请检查网络！");
        } else {
            new QueryGroupListTask(UserInfoUtils.getId()).submitByGet(new IResponseHandler() {
                @Override
                public void callback(String content) {
                    super.callback(content);
                    if (!TextUtils.isEmpty(content)) {
                        CLog.D("contetn" + content);
                        // The adapter is created in initView, so a response that arrives before
                        // the view exists is dropped.
                        if (adapter != null) {
                            try {
                                JSONObject json = new JSONObject(content);
                                // optString does not throw when "datas" is missing. Any failure
                                // comes from parsing the content or from JsonUtil's handling of
                                // the string.
                                groupList = JsonUtil.jsonArray2Java(json.optString("datas"), new TypeToken<ArrayList<ChatGroupBean>>() {
                                }.getType());
                                adapter.updateData(groupList);
                                adapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFail(String reason) {
                    super.onFail(reason);
                    // A failed request shows its reason as a toast and leaves the current list
                    // unchanged.
                    ToastUtil.show(reason);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onStartLoad() {
                    super.onStartLoad();
                }
            });
        }
    }

    private void initHeadView() {
        mHeaderView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_chat_head, null);
        // 设置需要的显示信息
        systemMsgUnreadImg = (ImageView) mHeaderView
                .findViewById(R.id.systemMsgUnreadImg);

        workAssistantMsgUnreadImg = (ImageView) mHeaderView
                .findViewById(R.id.workAssistantMsgUnreadImg);
        systemMessageLayout = (LinearLayout) mHeaderView.findViewById(R.id.systemMessageLayout);
        workAssistantLayout = (LinearLayout) mHeaderView.findViewById(R.id.workAssistantLayout);

        systemMessageLayout.setOnClickListener(this);
        workAssistantLayout.setOnClickListener(this);

        // 消息观察者
        jobObserver = new MessageCenterObserver() {
            @Override
            public void onUnreadMsgChanged(int type, int num,
                                           HashMap<String, Object> extra) {
                // Any positive count shows the badge, and zero hides it. The type and extra
                // arguments are ignored. This type-1 observer drives systemMsgUnreadImg.
                systemMsgUnreadImg.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
            }
        };
        MessageCenter.addObserver(jobObserver, 1);

        // 消息观察者
        sysObserver = new MessageCenterObserver() {

            @Override
            public void onUnreadMsgChanged(int type, int num,
                                           HashMap<String, Object> extra) {
                // This type-2 observer drives workAssistantMsgUnreadImg by the same rule: a
                // positive count shows it, zero hides it.
                workAssistantMsgUnreadImg.setVisibility(num > 0 ? View.VISIBLE
                        : View.GONE);
            }
        };
        MessageCenter.addObserver(sysObserver, 2);
        // Added before initView calls setAdapter, which older ListView implementations require for
        // headers.
        messageTypeListView.addHeaderView(mHeaderView);
    }

    public void initView() {
        messageTypeListView = (ListView) view
                .findViewById(R.id.messageTypeListView);
        // Builds the header, and registers its observers, only when the ListView has no header
        // yet.
        if (messageTypeListView.getHeaderViewsCount() == 0) {
            initHeadView();
        }
        groupList = new ArrayList<ChatGroupBean>();
        adapter = new GroupChatAdapter(getActivity(), groupList);
        messageTypeListView.setAdapter(adapter);
        messageTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View convertView, int position, long arg3) {
                ChatGroupBean bean = (ChatGroupBean) adapter.getItemAtPosition(position);
                if (bean != null) {
                    // The bean's id is the group target and its name is the title RongIM shows.
                    RongIM.getInstance().startGroupChat(getActivity(), bean.getId(), bean.getGroupName());
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by identity against the two header layouts that registered this
        // listener.
        if (v == systemMessageLayout) {
            // 系统消息
            SystemMessageActivity.show(v.getContext());
        } else if (v == workAssistantLayout) {
            // 工单助手
            RongIM.getInstance().startConversation(v.getContext(), Conversation.ConversationType.SYSTEM, "1", "消息助手");
        }
    }
}
