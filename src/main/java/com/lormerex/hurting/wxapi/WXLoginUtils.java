/*
 * Wraps a Umeng social service to run Weixin OAuth login and to remove a platform's authorization,
 * reporting progress through toasts. The constructor registers a Weixin handler with the SDK
 * before any other call. Login starts OAuth verification, and only when the result bundle carries
 * a non-empty uid does it fetch the platform profile, copy it into a WXLoginBean and hand it to
 * the caller's callback. Errors, cancellation, an empty uid and a null profile map end with a
 * toast or with nothing, so the callback only ever receives success.
 */
package com.lormerex.hurting.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.lormerex.hurting.api.ActionCallback;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;

public class WXLoginUtils
{
    /**
     * Single service instance obtained under a fixed descriptor and shared by login, the profile
     * fetch and logout.
     */
    private final UMSocialService mController;
    
    /**
     * Activity used both as the SDK context and as the toast context.
     */
    private Activity ctx;
    
    public WXLoginUtils(Activity activity)
    {
        this.ctx = activity;
        
        mController = UMServiceFactory.getUMSocialService("com.umeng.login");
        // Runs in the constructor so every later login or logout finds the Weixin handler already
        // added.
        addWXPlatform();
        
    }
    
    private void addWXPlatform()
    {
        String appId = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        UMWXHandler wxHandler = new UMWXHandler(ctx, appId, appSecret);
        wxHandler.setRefreshTokenAvailable(false);
        wxHandler.addToSocialSDK();
    }
    
    public void login(final ActionCallback<WXLoginBean> callback)
    {
        // Outcomes arrive only through this listener; only onComplete with a uid continues on to
        // getUserInfo.
        mController.doOauthVerify(ctx, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMAuthListener()
        {
            
            @Override
            public void onStart(SHARE_MEDIA platform)
            {
                VdsAgent.showToast(Toast.makeText(ctx, "授权开始", Toast.LENGTH_SHORT));
            }
            
            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform)
            {
                VdsAgent.showToast(Toast.makeText(ctx, "授权失败", Toast.LENGTH_SHORT));
            }
            
            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform)
            {
                String uid = value.getString("uid");
                // TextUtils.isEmpty covers both a missing key (null) and an empty string, so
                // either one counts as failure.
                if (!TextUtils.isEmpty(uid))
                {
                    // uid不为空，获取用户信息
                    getUserInfo(callback);
                }
                else
                {
                    VdsAgent.showToast(Toast.makeText(ctx, "授权失败...", Toast.LENGTH_LONG));
                }
            }
            
            @Override
            public void onCancel(SHARE_MEDIA platform)
            {
                VdsAgent.showToast(Toast.makeText(ctx, "授权取消", Toast.LENGTH_SHORT));
            }
        });
    }
    
    /**
     * Reached only after a non-empty uid; requests the Weixin profile map and copies four keys
     * into the bean.
     */
    private void getUserInfo(final ActionCallback<WXLoginBean> callback)
    {
        mController.getPlatformInfo(ctx, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMDataListener()
        {
            @Override
            public void onStart()
            {
                
            }
            
            @Override
            public void onComplete(int status, Map<String, Object> info)
            {
                // A null map ends the flow silently, with no toast and no callback, and the status
                // value is never checked.
                if (info != null)
                {
                    WXLoginBean bean = new WXLoginBean();
                    // A missing key leaves the matching field null.
                    bean.setOpenid(info.get("openid") == null ? null : info.get("openid").toString());
                    bean.setHeadimgurl(info.get("headimgurl") == null ? null : info.get("headimgurl").toString());
                    bean.setNickname(info.get("nickname") == null ? null : info.get("nickname").toString());
                    bean.setUnionid(info.get("unionid") == null ? null : info.get("unionid").toString());
                    // A null callback is allowed, in which case the fetched bean is discarded.
                    if (callback != null)
                    {
                        callback.success(bean);
                    }
                }
            }
        });
    }
    
    /**
     * Removes the stored authorization for any given platform, not only Weixin, and shows the
     * outcome as a toast.
     */
    public void logout(final SHARE_MEDIA platform)
    {
        mController.deleteOauth(ctx, platform, new SocializeListeners.SocializeClientListener()
        {
            @Override
            public void onStart()
            {
                
            }
            
            @Override
            public void onComplete(int status, SocializeEntity entity)
            {
                String showText = "解除" + platform.toString() + "平台授权成功";
                // The success text is built first and replaced for any status other than 200; a
                // status of 500, for example, gives the failure text ending in "[500]".
                if (status != 200)
                {
                    showText = "解除" + platform.toString() + "平台授权失败[" + status + "]";
                }
                VdsAgent.showToast(Toast.makeText(ctx, showText, Toast.LENGTH_SHORT));
            }
        });
    }
}
