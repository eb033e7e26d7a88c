/*
 * Shows the account settings screen and routes each row tap to its action. initView binds the
 * rows, fills in the external cache size and the app version, and registers the activity as the
 * single click handler, so onClick tells rows apart by comparing the clicked view with each field.
 * onResume refreshes the trade password row title from the locally stored trade password, and
 * onClick uses the same stored value to choose between the set and the change screen. Logging out
 * ends the instant messaging session and clears message data first, then asks the server and, on
 * success, wipes local preferences and returns to login.
 */
package com.lormerex.hurting.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.dev.httplib.callback.IResponseHandler;
import com.lormerex.framework.utils.base.ManifestDataUtil;
import com.lormerex.framework.utils.file.FileCacheHelper;
import com.lormerex.framework.utils.other.SharedPerenceUtils;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.customview.wedgit.CommonLayoutTextView;
import com.lormerex.hurting.customview.wedgit.Dialog;
import com.lormerex.hurting.login.LoginActivity;
import com.lormerex.hurting.login.UpdateAlipyBoundActivity;
import com.lormerex.hurting.login.UpdatePasswordActivity;
import com.lormerex.hurting.login.UpdatePhoneActivity;
import com.lormerex.hurting.main.HurtBaseActivity;
import com.lormerex.hurting.manager.ActivityManager;
import com.lormerex.hurting.manager.DataCleanManager;
import com.lormerex.hurting.message.MessageCenter;
import com.lormerex.hurting.net.LogoutTask;
import com.lormerex.hurting.utils.UpdateUtils;
import com.lormerex.hurting.utils.UserInfoUtils;

import io.rong.imkit.RongIM;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置界面
 * 
 */
public class SettingActivity extends HurtBaseActivity implements View.OnClickListener {
    /**
     * Title bar; its left button closes this screen and its right button does nothing.
     */
    private TopBar mineSettingTopbar;

    /**
     * Row that shows the app version name and starts an update check when tapped.
     */
    private CommonLayoutTextView checkVersionLayout;

    // 清 除 缓 存
    private CommonLayoutTextView clearCookieLayout;

    // 意见反馈
    private CommonLayoutTextView feedBackLayout;

    private CommonLayoutTextView aboutUsLayout;

    private CommonLayoutTextView updateLoginPwdLayout;

    /**
     * Row whose title switches between setting and changing the trade password, depending on
     * whether a trade password is stored locally.
     */
    private CommonLayoutTextView updateTradPwdLayout;

    private CommonLayoutTextView updatePhoneLayout;

    private CommonLayoutTextView updateAlipyLayout;

    // 退出登录
    private Button loginoutBtn;

    /**
     * Starts this screen from any context with no extras.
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

    @Override
    protected void onResume() {
        super.onResume();
        // The title refresh runs 200 ms after resume through a Handler bound to the main thread's
        // looper; because it runs on every resume, coming back from setting a trade password shows
        // the matching title.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // A null or empty stored trade password means none has been set yet, so the title
                // offers to set one; otherwise it offers to change it.
                String userInfo = UserInfoUtils.getTradePwd();
                if (TextUtils.isEmpty(userInfo)) {
                    // toString() keeps only the text of the parsed markup, so the row receives the
                    // plain title string.
                    updateTradPwdLayout.setTitleText(Html
                            .fromHtml("<font color=#666666><u>设置交易密码<u></font>").toString());
                } else {
                    updateTradPwdLayout.setTitleText(Html
                            .fromHtml("<font color=#666666><u>修改交易密码<u></font>").toString());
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
        checkVersionLayout = (CommonLayoutTextView) findViewById(R.id.checkVersionLayout);
        feedBackLayout = (CommonLayoutTextView) findViewById(R.id.feedBackLayout);
        clearCookieLayout = (CommonLayoutTextView) findViewById(R.id.clearCookieLayout);
        aboutUsLayout = (CommonLayoutTextView) findViewById(R.id.aboutUsLayout);

        updateLoginPwdLayout = (CommonLayoutTextView) findViewById(R.id.updateLoginPwdLayout);
        updatePhoneLayout = (CommonLayoutTextView) findViewById(R.id.updatePhoneLayout);
        updateAlipyLayout = (CommonLayoutTextView) findViewById(R.id.updateAlipyLayout);
        updateTradPwdLayout = (CommonLayoutTextView) findViewById(R.id.updateTradPwdLayout);

        loginoutBtn = (Button) findViewById(R.id.loginoutBtn);
        // The size shown is that of the external cache folder only, formatted by FileCacheHelper;
        // clearing later empties both the external and the internal cache.
        clearCookieLayout.setRightTextTitle(FileCacheHelper
                .getFormatSize(getExtralCahceCount()));
        checkVersionLayout.setRightTextTitle(ManifestDataUtil.getVersionName());
        clearCookieLayout.setOnClickListener(this);
        checkVersionLayout.setOnClickListener(this);
        feedBackLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        updateLoginPwdLayout.setOnClickListener(this);
        updatePhoneLayout.setOnClickListener(this);
        updateAlipyLayout.setOnClickListener(this);
        updateTradPwdLayout.setOnClickListener(this);

        loginoutBtn.setOnClickListener(this);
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
     * 退出账号
     * 
     */
    private final void exitAccount() {
        LogoutTask task = new LogoutTask();
        // The local session is cleared only when the server replies with status "successful". An
        // empty or unparsable reply shows a retry toast, and another status shows the server's
        // message.
        task.submitByGet(new IResponseHandler() {
            @Override
            public void callback(final String content) {
                // new Handler() binds to the looper of the thread that runs this callback, and the
                // parsing, toasts and navigation then run as a later message on that looper.
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                JSONObject json = new JSONObject(content);
                                String status = json.optString("status");
                                if ("successful".equals(status)) {
                                    SharedPerenceUtils.getInstance().clean();
                                    // Preferences are cleared before the activity stack is closed
                                    // and the login screen opened, so login starts with the stored
                                    // preferences already gone.
                                    ActivityManager.exitByWithoutKillProcess();
                                    LoginActivity.show(SettingActivity.this);
                                } else {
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
        });
    }

    @Override
    public void onClick(View view) {
        if (view == loginoutBtn) {
            // Confirming runs the full logout sequence; cancelling leaves everything as it is.
            Dialog.showSelectDialog(this, "您确定要退出吗？", new Dialog.DialogClickListener() {
                @Override
                public void confirm() {
                    // The messaging session and message data are dropped before the server logout
                    // request, so they stay cleared even if that request fails and the user
                    // remains on this screen.
                    RongIM.getInstance().logout() ;
                    MessageCenter.cleanData() ;
                    exitAccount();
                }

                @Override
                public void cancel() {

                }
            }, false);

        } else if (view == checkVersionLayout) {
            checkVersion();
        } else if (view == updatePhoneLayout) {
            Intent intent = new Intent(this, UpdatePhoneActivity.class);
            startActivity(intent);
        } else if (view == updateLoginPwdLayout) {
            Intent intent = new Intent(this, UpdatePasswordActivity.class);
            startActivity(intent);
        } else if (view == updateAlipyLayout) {
            UpdateAlipyBoundActivity.show(this);
        } else if (view == clearCookieLayout) {
            // Both cache folders are deleted on a background thread, external first, while the
            // size label and the toast are set right away without waiting for the thread.
            new Thread() {
                @Override
                public void run() {
                    DataCleanManager.cleanExternalCache(SettingActivity.this);
                    DataCleanManager.cleanInternalCache(SettingActivity.this);
                }
            }.start();
            clearCookieLayout.setRightTextTitle("0.0");
            showToast("清除缓存完成!");
        } else if (feedBackLayout == view) {
            Intent intent = new Intent(this, FeedBackActivity.class);
            startActivity(intent);
        } else if (view == aboutUsLayout) {
            Intent intent = new Intent(this, AboutUsActivity.class);
            startActivity(intent);
        } else if (view == updateTradPwdLayout) {
            // Same check as in onResume: with no stored trade password the set-password screen
            // opens, otherwise the change screen.
            if (TextUtils.isEmpty(UserInfoUtils.getTradePwd())) {
                SettingTradePasswordActivity.show(this);
            } else {
                Intent intent = new Intent(this, UpdateTradePwdActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * 检查更新
     * 
     */
    private final void checkVersion() {
        // A new UpdateUtils is built for each tap, so no check state carries over between taps.
        UpdateUtils updateUtils = new UpdateUtils(true);
        updateUtils.checkUpdate(this);
    }

    /**
     * 获取额外缓存大小
     * 
     */
    private final double getExtralCahceCount() {
        // getExternalCacheDir returns null when shared storage is unavailable; any exception
        // getFolderSize throws for it is caught below.
        File file = getExternalCacheDir();
        // If measuring the folder throws, 0 is returned and displayed as the size.
        double totalSize = 0;
        try {
            totalSize = FileCacheHelper.getFolderSize(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalSize;
    }
}
