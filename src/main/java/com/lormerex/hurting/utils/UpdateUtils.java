/*
 * Checks whether a newer app version exists and, when the server reports one, shows an update
 * dialog. checkUpdate first requires network access and then calls checkNewVersion with a callback
 * that builds the dialog. checkNewVersion reads the installed versionName, sends it with a GET
 * request through CheckUpdateTask, parses the JSON reply into an Updatebean, and reports back
 * through the callback. The isShowPrompt flag set in the constructor decides whether the "already
 * latest" toast appears when no update is reported.
 */
package com.lormerex.hurting.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.base.HuntContext;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.hurting.customview.UpdateDialog;
import com.lormerex.hurting.bean.Updatebean;
import com.lormerex.hurting.interfaces.CheckUpdateCallback;
import com.lormerex.hurting.net.CheckUpdateTask;

import org.json.JSONObject;

public class UpdateUtils {

    // 带提示版本
    private boolean isShowPrompt;

    public UpdateUtils(boolean isShowPrompt) {
        this.isShowPrompt = isShowPrompt;
    }

    /**
     * 检测APP更新
     */
    public final void checkUpdate(final FragmentActivity context) {
        if (!NetHelper.isNetworkAvailable()) {
            ToastUtil.show("网络异常");
        } else {
            // With no network, only a toast is shown and no request is sent.
            checkNewVersion(new CheckUpdateCallback() {

                @Override
                public void onStartCheck() {
                    super.onStartCheck();
                    CLog.D("onStartCheck");
                }

                @Override
                public void onComplete(boolean hasNewVersion, Updatebean update) {
                    super.onComplete(hasNewVersion, update);

                    // The reply arrives after the request finishes, so the activity may already be
                    // closing; the dialog is skipped in that case.
                    if (context.isFinishing())
                        return;

                    // The dialog is shown whatever hasNewVersion holds, because checkNewVersion
                    // calls onComplete only when status is "fail".
                    UpdateDialog dialog =
                            new UpdateDialog(update.isStrongUpdate(), update.getUrl(),
                                    update.getVersionMessage());
                    // commitAllowingStateLoss lets the dialog be added even after the activity has
                    // saved its state, where a plain commit would throw.
                    context.getSupportFragmentManager().beginTransaction().add(dialog, "")
                            .commitAllowingStateLoss();
                }

            });
        }
    }

    /**
     * 检测更新
     */
    public void checkNewVersion(final CheckUpdateCallback callback) {
        // Without a callback no result could be delivered, so no request is made.
        if (callback == null)
            return;
        String versionName = null;

        // 获取版本信息
        try {

            Context context = HuntContext.getContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pkgInfo.versionName;
        } catch (NameNotFoundException e1) {
            e1.printStackTrace();
        }
        CLog.D("versionName:" + versionName);
        // If the version name is null or empty, for example after NameNotFoundException, nothing
        // happens: no request, no callback and no toast.
        if (!TextUtils.isEmpty(versionName)) {
            CheckUpdateTask cpt = new CheckUpdateTask(versionName);
            cpt.submitByGet(HuntContext.getContext(), new IResponseHandler() {

                @Override
                public void callback(String content) {
                    // 将json类型的返回结果转换为Updatebean对象
                    CLog.D("check content:" + content);
                    if (!TextUtils.isEmpty(content)) {

                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // A status of "fail" is the case that reports an update; any other
                            // status is treated as already up to date.
                            String result = jsonObject.optString("status");
                            Updatebean update = new Updatebean();
                            // optBoolean and optString fall back to false and "" when a key is
                            // missing, so an incomplete reply still produces an Updatebean.
                            update.setStrongUpdate(jsonObject.optBoolean("isStrongUpdate"));
                            update.setUpdate(jsonObject.optBoolean("isUpdate"));
                            update.setUrl(jsonObject.optString("url"));
                            update.setVersionMessage(jsonObject.optString("message"));
                            if ("fail".equals(result)) {
                                if (callback != null)
                                    callback.onComplete(update.isUpdate(), update);
                            } else {
                                // 已经最新版本，就给提示
                                if (isShowPrompt)
                                    ToastUtil.show("已经是最新版本!");
                            }

                        } catch (Exception e) {
                            // A reply that is not valid JSON is treated the same as "already
                            // latest".
                            CLog.D("e:" + e.getMessage());
                            // 已经最新版本
                            if (isShowPrompt)
                                ToastUtil.show("已经是最新版本!");
                        }
                    }

                    else {
                        // 已经最新版本
                        if (isShowPrompt)
                            ToastUtil.show("已经是最新版本!");
                    }

                }

                @Override
                public void onStartLoad() {
                    super.onStartLoad();
                    // Forwards the network layer's start event so that callers see onStartCheck
                    // when loading begins.
                    callback.onStartCheck();
                }
            });
        }
    }
}
