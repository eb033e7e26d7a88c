/*
 * Lets the user set a remark name for a friend passed in through the intent. showActivity stores
 * the FriendsBean under "friends", and onCreate reads it back, so the screen must be started
 * through showActivity for the submit step to have ids to send. The top bar's left button closes
 * the screen, and the right button checks the name and posts a RemarkTask. Only a "successful"
 * status from the server saves the name to the local database and closes the screen.
 */
package com.lormerex.hurting.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.widget.FilteEditText;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.chat.FriendsBean;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.net.RemarkTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingremarkActivity extends HurtBaseActivity implements TopBarClickListener{
   private TopBar settingRemarkTopbar;
   private FilteEditText settingRemarkEdit;
   private FriendsBean friendsBean;
    public static void showActivity(Context ctx,FriendsBean friendsBean){
        Intent intent=new Intent(ctx,SettingremarkActivity.class);
        intent.putExtra("friends",friendsBean);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_setting_remark);
        // The key must match the one used in showActivity.
        friendsBean=(FriendsBean)getIntent().getSerializableExtra("friends");
        initView();
    }

    private void initView() {
       settingRemarkTopbar=(TopBar)findViewById(R.id.settingRemarkTopbar);
        settingRemarkEdit=(FilteEditText)findViewById(R.id.settingRemarkEdit);
        settingRemarkTopbar.setTopBarClickListener(this);
    }


    @Override
    public void leftBtnClick() {
        finish();
    }

    @Override
    public void rightBtnClick() {
        // Declared final so the anonymous response callback can reuse the same trimmed name for
        // the database write.
        final String noteName=settingRemarkEdit.getText().toString().trim();
        if(TextUtils.isEmpty(noteName))
        {
            showToast("好友备注名不能为空!");
            return;
        }
        //发起备注提交
        RemarkTask remarkTask=new RemarkTask(friendsBean.getSourceUserId()+"",friendsBean.getDestUserId()+"",noteName);
        // The request carries the source and destination user ids as strings, plus the note name.
        remarkTask.submitByPost(this, new IResponseHandler() {
            @Override
            public void callback(String content) {
                super.callback(content);
                if(!TextUtils.isEmpty(content)) {
                    CLog.D("content---->"+content);
                    try {
                        JSONObject json = new JSONObject(content);
                        String status=json.optString("status");
                        // Unlike optString above, getString throws when "message" is missing,
                        // which skips the toast and leaves the screen open.
                        String message=json.getString("message");
                        // The server's message is shown whether or not the update succeeded.
                        showToast(message);
                        if("successful".equals(status)){
                            // The local copy is changed only after the server confirms. The helper
                            // is opened and closed around this single write, keyed by the
                            // destination user id.
                            ToDoDatabaseHelper db=new ToDoDatabaseHelper(SettingremarkActivity.this);
                            db.open();
                            db.setFriendNoteName(friendsBean.getDestUserId(),noteName);
                            db.close();
                            // The screen closes only on success, so after a failure the user can
                            // edit the name and try again.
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
