/*
 * Settings screen for one private chat partner, opened through showActivity with the partner's id
 * and a flag that decides whether the delete button appears. On creation it reads the partner's
 * row from the local friends table to fill in the remark text and the do-not-disturb toggle.
 * Flipping the toggle sends the choice to the server, then to the IM conversation, then to the
 * local table, and puts the toggle back if the server step fails. Deleting asks for confirmation,
 * then on server success removes the IM conversation and the local row and closes the screen.
 */
package com.lormerex.hurting.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.widget.HuntingDialog;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.chat.FriendsBean;
import com.lormerex.hurting.customview.wedgit.CommonLayoutTextView;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.net.DeleteFriendsTask;
import com.lormerex.hurting.net.SettingMsgNotifiyTask;
import com.lormerex.hurting.utils.UserInfoUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 聊天更多
 */
public class ChatMoreActivity extends HurtBaseActivity implements View.OnClickListener {
    private TopBar messageNotifyTopbar;
    private CommonLayoutTextView remarkLayout;
    private ToggleButton messageNotifie;
    private Button deleteFriendsBtn;
    /**
     * The partner id from the intent; initView parses it with Long.parseLong for the table lookup,
     * and it is also the target id of the IM conversation.
     */
    String userId = "";
    /**
     * The partner's local row, or null when none exists; the remark screen receives it as is, and
     * the silence update in the table is skipped when it is null.
     */
    FriendsBean friendsBean;
    private boolean isDeleteFriends = false;

    /**
     * onCreate reads both extras back under the same key strings, so the keys here and there must
     * match.
     */
    public static void showActivity(Context ctx, String userId, boolean isDeleteFriends){
        Intent intent = new Intent(ctx, ChatMoreActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("isDeleteFriends", isDeleteFriends);
        ctx.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_more);
        userId = getIntent().getStringExtra("userId");
        isDeleteFriends = getBooleanExtra("isDeleteFriends");
        initView();
    }
    private void initView() {
        messageNotifyTopbar = (TopBar) findViewById(R.id.messageNotifyTopbar);
        remarkLayout = (CommonLayoutTextView) findViewById(R.id.remarkLayout);
        messageNotifie = (ToggleButton) findViewById(R.id.messageNotifie);
        deleteFriendsBtn = (Button) findViewById(R.id.deleteFriendsBtn);
        remarkLayout.setOnClickListener(this);
        // The flag only controls visibility; the click listener is attached in both cases.
        if(isDeleteFriends){
            deleteFriendsBtn.setVisibility(View.VISIBLE);
        }else{
            deleteFriendsBtn.setVisibility(View.GONE);
        }
        deleteFriendsBtn.setOnClickListener(this);
        // The helper is opened and closed around each single use, here and in the callbacks below,
        // rather than held for the activity's lifetime.
        ToDoDatabaseHelper databaseHelper = new ToDoDatabaseHelper(this);
        databaseHelper.open();
        friendsBean = databaseHelper.queryFriends(Long.parseLong(userId));
        databaseHelper.close();
        if(friendsBean != null && !TextUtils.isEmpty(friendsBean.getNoteName())){
            remarkLayout.setRightTextTitle(friendsBean.getNoteName());
        }
        // Checked means silenced, and only a stored value of exactly "Y" turns it on, so a missing
        // row or any other value shows notifications as enabled. The state is set before the
        // listener is attached, so this initial value sends no request.
        messageNotifie.setChecked(friendsBean != null && "Y".equals(friendsBean.getNoDisturb()));

        messageNotifie.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
                VdsAgent.onCheckedChanged(this, compoundButton, isChecked);
                // The listener keeps a reference to itself so the revert below can detach it and
                // attach it again.
                final CompoundButton.OnCheckedChangeListener listener = this;
                // Three steps in order: server, then the IM conversation status, then the local
                // table. The local row changes only if both earlier steps succeed. An empty reply,
                // bad JSON or a status other than "successful" puts the toggle back.
                new SettingMsgNotifiyTask(UserInfoUtils.getId(), userId, isChecked).submitByGet(ChatMoreActivity.this, new IResponseHandler(){
                    @Override
                    public void callback(String content) {
                        super.callback(content);
                        // ok only records that the server accepted; the IM step reports its own
                        // outcome through its callbacks and never puts the toggle back.
                        boolean ok = false;
                        if (!TextUtils.isEmpty(content)){
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(content);
                                String status = jsonObject.optString("status");
                                if("successful".equals(status)){
                                    ok = true;
                                    Conversation.ConversationNotificationStatus status1;
                                    // Switching the toggle on arrives as isChecked true and maps
                                    // to DO_NOT_DISTURB; switching it off maps to NOTIFY.
                                    if(isChecked){
                                        status1 = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
                                    }else{
                                        status1 = Conversation.ConversationNotificationStatus.NOTIFY;
                                    }
                                    RongIMClient.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, userId, status1, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                        @Override
                                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                            ToDoDatabaseHelper helper = new ToDoDatabaseHelper(ChatMoreActivity.this);
                                            helper.open();
                                            // The row is keyed by the partner id stored on the
                                            // bean, which was looked up earlier with userId.
                                            if (friendsBean != null) {
                                                helper.setFriendSlience(friendsBean.getDestUserId(), isChecked);
                                            }
                                            helper.close();
                                            CLog.D("SettingMsgNotifiyTask---->个人免打扰回调成功");
                                            showToast("消息免打扰设置成功");
                                            System.out.println();
                                        }
                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                            CLog.D("SettingMsgNotifiyTask---->个人免打扰回调失败");
                                            showToast("消息免打扰设置失败");
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (!ok) {
                            // The listener is removed while the toggle is flipped back; without
                            // this, setChecked would call onCheckedChanged again and send a new
                            // request for the reverted value.
                            messageNotifie.setOnCheckedChangeListener(null);
                            messageNotifie.setChecked(!isChecked);
                            messageNotifie.setOnCheckedChangeListener(listener);
                            showToast("消息免打扰设置失败");
                        }
                    }
                });
            }
        });
    }
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if(view == remarkLayout){
            // Passes the bean loaded in initView, which may be null when there is no local row.
            SettingremarkActivity.showActivity(this,friendsBean);
        }else if(view == deleteFriendsBtn){
            // Nothing is sent until the right-hand delete button is pressed; the left-hand
            // button's handler does nothing.
            HuntingDialog dialog = new HuntingDialog(this, "删除聊天", "您确认要删除该联系人及聊天记录吗？", "取消" , "删除");
            dialog.setDialogClickListenner(new HuntingDialog.HuntingDialogClickListenner(){
                @Override
                public void leftBtnClick() {

                }
                @Override
                public void rightBtnClick() {
                    deleteFriends();
                }
            });
            dialog.showDialog();
        }
    }

    /**
     * Sends the delete request and acts only when the reply parses and its status is "successful";
     * an empty reply, bad JSON or any other status leaves the screen open with no message.
     */
    private void deleteFriends(){
        new DeleteFriendsTask(userId).submitByGet(this, new IResponseHandler() {
            @Override
            public void callback(String content) {
                super.callback(content);
                if(!TextUtils.isEmpty(content)){
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(content);
                        String status = jsonObject.optString("status");
                        final String message = jsonObject.optString("message");
                        if("successful".equals(status)){
                            // Conversation removal runs asynchronously. The server's message is
                            // shown only when it succeeds, and an IM error is ignored.
                            io.rong.imkit.RongIM.getInstance().getRongIMClient().removeConversation(io.rong.imlib.model.Conversation.ConversationType.PRIVATE, userId, new io.rong.imlib.RongIMClient.ResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    showToast(message);
                                }

                                @Override
                                public void onError(io.rong.imlib.RongIMClient.ErrorCode errorCode) {
                                }
                            });
                            // The local row is deleted and the screen finished right after the
                            // removal starts, without waiting for its callback.
                            ToDoDatabaseHelper database = new ToDoDatabaseHelper(ChatMoreActivity.this);
                            database.open();
                            database.deleteFriends(Long.parseLong(userId));
                            database.close();
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
