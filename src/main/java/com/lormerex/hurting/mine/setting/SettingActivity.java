/*
 * Runs the settings screen: entries for login password, phone, trade password, feedback, about,
 * cache clearing, and a logout button. One onClick dispatches every entry by comparing the clicked
 * view with the stored fields. Password entries choose between a "set" screen and an "update"
 * screen depending on whether UserInfoUtils holds a stored password, and the trade-password entry
 * needs a login password first. Logout first confirms in a dialog, then signs out of RongIM and
 * clears MessageCenter, then calls the server through exitAccount. Only a "successful" reply
 * unbinds push, wipes local session data and opens the login screen.
 */
package com.lormerex.hurting.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.file.FileCacheHelper;
import com.lormerex.framework.utils.other.SharedPerenceUtils;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.widget.HuntingDialog;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.controller.ActivityManager;
import com.lormerex.hurting.controller.DataCleanManager;
import com.lormerex.hurting.customview.wedgit.CommonLayoutTextView;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.http.core.AsyncRequest;
import com.lormerex.hurting.login.LoginActivity;
import com.lormerex.hurting.login.UpdatePasswordActivity;
import com.lormerex.hurting.login.UpdatePhoneActivity;
import com.lormerex.hurting.message.MessageCenter;
import com.lormerex.hurting.mine.SettingLoginPwdActivity;
import com.lormerex.hurting.net.LogoutTask;
import com.lormerex.hurting.utils.UserInfoUtils;

import io.rong.imkit.RongIM;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用设置界面
 */
public class SettingActivity extends HurtBaseActivity implements View.OnClickListener {
    private CommonLayoutTextView updateLoginPwdLayout;
    private CommonLayoutTextView updatePhoneLayout;
    private CommonLayoutTextView updateTradPwdLayout;
    private CommonLayoutTextView aboutUsLayout;
    private CommonLayoutTextView clearCookieLayout;
    private Button loginoutBtn;
    private CommonLayoutTextView feedBackLayout;

    private TopBar mineSettingTopbar;

    /**
     * Starts the screen with a bare intent, since it reads no extras.
     */
    public static void show(Context ctx) {
        Intent intent = new Intent(ctx, SettingActivity.class);
        ctx.startActivity(intent);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_setting);
        initView();
    }

    /**
     * The trade-password title is refreshed on every resume, so coming back from setting a trade
     * password changes "设置" to "修改". The no-argument Handler posts to the looper of the calling
     * thread, which is the main thread here, 200 ms later.
     */
    @Override
    protected void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String userInfo = UserInfoUtils.getTradePwd();
                if (TextUtils.isEmpty(userInfo)){
                    // toString() drops the HTML spans, so the title gets only the plain text.
                    updateTradPwdLayout.setTitleText(
                            Html.fromHtml("<font color=#666666><u>" + "设置交易密码" + "<u></font>").toString());
                }else {
                    updateTradPwdLayout.setTitleText(
                            Html.fromHtml("<font color=#666666><u>" + "修改交易密码" + "<u></font>").toString());
                }
            }
        }, 200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mineSettingTopbar = (TopBar) findViewById(R.id.mineSettingTopbar);
        feedBackLayout = (CommonLayoutTextView) findViewById(R.id.feedBackLayout);
        clearCookieLayout = (CommonLayoutTextView) findViewById(R.id.clearCookieLayout);
        aboutUsLayout = (CommonLayoutTextView) findViewById(R.id.aboutUsLayout);
        updateLoginPwdLayout = (CommonLayoutTextView) findViewById(R.id.updateLoginPwdLayout);
        updatePhoneLayout = (CommonLayoutTextView) findViewById(R.id.updatePhoneLayout);
        updateTradPwdLayout = (CommonLayoutTextView) findViewById(R.id.updateTradPwdLayout);
        loginoutBtn = (Button) findViewById(R.id.loginoutBtn);

        // The login-password title is chosen once here, not in onResume, so it is not refreshed
        // when the user comes back to this screen.
        if (TextUtils.isEmpty(UserInfoUtils.getPassword())) {
            updateLoginPwdLayout.setTitleText("设置登录密码");
        } else {
            updateLoginPwdLayout.setTitleText("修改登录密码");
        }
        // Only the external cache is measured, though clearing wipes both the external and the
        // internal cache.
        clearCookieLayout.setRightTextTitle(FileCacheHelper.getFormatSize(getExtralCahceCount()));
        clearCookieLayout.setOnClickListener(this);
        feedBackLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        updateLoginPwdLayout.setOnClickListener(this);
        updatePhoneLayout.setOnClickListener(this);
        updateTradPwdLayout.setOnClickListener(this);
        loginoutBtn.setOnClickListener(this);
        // The right button does nothing; the left one closes the screen.
        mineSettingTopbar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void rightBtnClick() {
            }

            @Override
            public void leftBtnClick() {
                finish();
            }
        });
    }

    /**
     * 退出服务器
     */
    private final void exitAccount() {
        // Calls the server logout and, only when status is "successful", tears down local session
        // state.
        LogoutTask logoutTask = new LogoutTask();
        logoutTask.submitByGet(this, new IResponseHandler() {

            @Override
            public void callback(String content) {
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject json = new JSONObject(content);
                        String status = json.optString("status");
                        if("successful".equals(status)) {
                            // The push-account unbind is handed to post() as a Runnable, and its
                            // result is only logged. The clearing steps below do not depend on its
                            // outcome.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    CloudPushService pushService = PushServiceFactory.getCloudPushService();
                                    pushService.unbindAccount(new CommonCallback() {
                                        @Override
                                        public void onSuccess(String s) {
                                            // 解绑成功
                                            CLog.D("********解绑成功");
                                        }

                                        @Override
                                        public void onFailed(String s, String s1) {
                                            CLog.D("********解绑失败");
                                        }
                                    });
                                }
                            });

                            // The token header is overwritten and the stored preferences cleared
                            // before the activity stack is closed and the login screen opened, so
                            // the login screen finds no saved session.
                            AsyncRequest.addTokenHeader("");
                            SharedPerenceUtils.getInstance().clean();
                            ActivityManager.exitByWithoutKillProcess();
                            LoginActivity.show(SettingActivity.this,1);
                        } else {
                            // On failure the local credentials stay, but the RongIM logout and
                            // MessageCenter clearing from the dialog have already run.
                            showToast(json.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("退出出错,请稍后重试!");
                    }
                } else {
                    showToast("退出出错,请稍后重试!");
                }
            }
        });

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Views are matched by identity against the fields bound in initView, so only those views
        // trigger an action.
        if(v == loginoutBtn){
            HuntingDialog dialog = new HuntingDialog(this, "退出登录", "您确定要退出吗?", "取消", "确定");
            dialog.setDialogClickListenner(new HuntingDialog.HuntingDialogClickListenner() {

                @Override
                public void leftBtnClick() {

                }

                @Override
                public void rightBtnClick() {
                    // These run before the server call and do not depend on its result.
                    RongIM.getInstance().logout();
                    MessageCenter.cleanData();
                    exitAccount();
                }
            });
            dialog.showDialog();
        }else if(v == updatePhoneLayout){
            Intent intent = new Intent(this, UpdatePhoneActivity.class);
            startActivity(intent);
        }else if(v == updateLoginPwdLayout){
            // With no stored login password, the user is sent to set one; otherwise to change it.
            if(TextUtils.isEmpty(UserInfoUtils.getPassword())){
                SettingLoginPwdActivity.showActivity(SettingActivity.this);
            }else{
                Intent intent = new Intent(this, UpdatePasswordActivity.class);
                startActivity(intent);
            }

        }else if(v == clearCookieLayout){
            // Cleaning runs on a plain background thread. The label is set to "0.0" and the toast
            // shown at once, without waiting for the thread to finish.
            new Thread() {
                @Override
                public void run() {
                    DataCleanManager.cleanExternalCache(SettingActivity.this);
                    DataCleanManager.cleanInternalCache(SettingActivity.this);
                }
            }.start();
            clearCookieLayout.setRightTextTitle("0.0");
            showToast("清除缓存完成!");
        }else if(feedBackLayout == v){
            Intent intent = new Intent(this, FeedBackActivity.class);
            startActivity(intent);
        }else if(v == aboutUsLayout){
            Intent intent = new Intent(this, AboutUsActivity.class);
            startActivity(intent);
        }else if(v == updateTradPwdLayout){
            // A trade password can only be managed once a login password exists. Without one, the
            // user is routed to set the login password and nothing else happens.
            if(TextUtils.isEmpty(UserInfoUtils.getPassword())){
                SettingLoginPwdActivity.showActivity(SettingActivity.this);
                return;
            }
            if(TextUtils.isEmpty(UserInfoUtils.getTradePwd())){
                SettingTradePasswordActivity.show(SettingActivity.this);
            }else{
                Intent intent = new Intent(this, UpdateTradePwdActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * 缓存大小
     */
    private final double getExtralCahceCount() {
        // getExternalCacheDir can return null. Any exception while sizing the folder leaves size
        // at 0, so the label then shows a zero size.
        double size = 0;
        File file = this.getExternalCacheDir();
        try {
            size = FileCacheHelper.getFolderSize(file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }
}
