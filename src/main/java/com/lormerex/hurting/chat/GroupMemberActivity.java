/*
 * Lists the members of one group from the local database and holds a switch that turns group
 * message do-not-disturb on or off. The group id and current setting arrive as intent extras from
 * showActivity, and onCreate reads them before initView needs them. Toggling the switch first asks
 * the server. Only a successful status also sets the Rong IM notification status for that group,
 * and any other outcome puts the switch back.
 */
package com.lormerex.hurting.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.chat.GroupMemberBean;
import com.lormerex.hurting.chat.adapter.GroupMemberAdapter;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.index.BusinessIndexActivity;
import com.lormerex.hurting.net.GroupNoDisturbTask;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组成员列表
 */

public class GroupMemberActivity extends HurtBaseActivity {
    private GroupMemberAdapter adapter;
    private ListView groupMemberList;                   // 群组成员列表
    private Switch groupMessageNotifie;                 // 群组消息免打扰开关
    private String groupId;

    private List<GroupMemberBean> groupMemberBeans;     // 群组成员列表数据
    private String noDisturb;                           // 群消息免打扰开关


    /**
     * noDisturb is expected as Y for on; any other value, null included, shows the switch off.
     */
    public static void showActivity(Context ctx, String groupId, String noDisturb) {
        Intent mIntent = new Intent(ctx, GroupMemberActivity.class);
        mIntent.putExtra("groupId", groupId);
        mIntent.putExtra("noDisturb", noDisturb);
        ctx.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_group_member);
        groupId = getIntent().getStringExtra("groupId");
        noDisturb = getIntent().getStringExtra("noDisturb");
        initView();
    }

    private void initView() {
        groupMessageNotifie = (Switch) findViewById(R.id.groupMessageNotifie);
        groupMemberList = (ListView) findViewById(R.id.groupMemberList);

        adapter = new GroupMemberAdapter(this);
        groupMemberList.setAdapter(adapter);
        groupMemberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                VdsAgent.onItemClick(this, adapterView, view, position, id);
                GroupMemberBean bean = (GroupMemberBean) adapterView.getItemAtPosition(position);
                // Only members whose user id starts with 8 open BusinessIndexActivity; taps on
                // other rows do nothing.
                if (String.valueOf(bean.getUserId()).startsWith("8")) {
                    BusinessIndexActivity.showActivity(GroupMemberActivity.this, bean.getUserId(), true);
                }
            }
        });

        // The stored state is set before the change listener is attached below, so showing it
        // sends no request.
        groupMessageNotifie.setChecked("Y".equals(noDisturb) ? true : false);
        groupMemberBeans = new ArrayList<>();
        ToDoDatabaseHelper dao = new ToDoDatabaseHelper(this);
        dao.open();
        // groupId must be numeric text; a null or non-numeric extra makes Long.parseLong throw
        // before the list is filled.
        groupMemberBeans = dao.queryMembersByGroupId(Long.parseLong(groupId));
        dao.close();
        adapter.refersh(groupMemberBeans);

        groupMessageNotifie.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton compoundButton, final boolean b) {
                VdsAgent.onCheckedChanged(this, compoundButton, b);
                // The listener keeps a reference to itself so the callback can re-attach it after
                // a silent revert.
                final CompoundButton.OnCheckedChangeListener listener = this;
                new GroupNoDisturbTask(groupId, b).submitByGet(GroupMemberActivity.this, new IResponseHandler() {
                    @Override
                    public void callback(String response) {
                        super.callback(response);
                        // ok becomes true only for a non-empty response whose status is exactly
                        // successful; an empty response, a parse error or any other status leaves
                        // it false.
                        boolean ok = false;
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                String resultstr = obj.optString("status");
                                if ("successful".equals(resultstr)) {
                                    ok = true;
                                    Conversation.ConversationNotificationStatus status = null;
                                    if (b) {    // 开启消息免打扰
                                        status = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
                                    } else {
                                        status = Conversation.ConversationNotificationStatus.NOTIFY;
                                    }
                                    // The server change has already succeeded here, so a Rong IM
                                    // error only shows a failure toast and the switch keeps its
                                    // new position.
                                    RongIMClient.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, String.valueOf(groupId), status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                        @Override
                                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                            showToast("消息免打扰设置成功");

                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                            showToast("消息免打扰设置失败");
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (!ok) {
                            // The listener is removed while the switch is set back to !b so the
                            // revert starts no second request, then it is restored.
                            groupMessageNotifie.setOnCheckedChangeListener(null);
                            groupMessageNotifie.setChecked(!b);
                            groupMessageNotifie.setOnCheckedChangeListener(listener);
                            showToast("消息免打扰设置失败");
                        }
                    }
                });
            }
        });

    }
}
