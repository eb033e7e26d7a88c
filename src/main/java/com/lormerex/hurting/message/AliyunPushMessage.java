/*
 * Receives events from the Aliyun push SDK, and both a received broadcast and a shown notification
 * start a message sync through MessageCenter.initMessage. When a notification is opened, its extra
 * JSON is parsed into a JpushMessageBean and the category and post id are left in static
 * TagConstans fields. The app is then brought up by a custom intent action, unless one of its own
 * activities is already on top. That foreground check compares the class name of the top task's
 * activity with the application's package name.
 */
package com.lormerex.hurting.message;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.base.HuntContext;
import com.lormerex.hurting.bean.chat.JpushMessageBean;
import com.lormerex.hurting.constant.TagConstans;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AliyunPushMessage extends MessageReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        MessageCenter.initMessage(context);
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        super.onNotificationRemoved(context, messageId);
    }

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        super.onNotificationOpened(context, title, summary, extraMap);
        // A message with a category uses category and postId, keeping the previous POST_ID when
        // postId is empty. Otherwise pushCategory and pushValue are copied as they are, even when
        // empty.
        if (!TextUtils.isEmpty(extraMap)) {
            JpushMessageBean message = Json2MessageBean(extraMap);
            if (!TextUtils.isEmpty(message.getCategory())) {
                TagConstans.JPUSH_INTENT_TYPE = message.getCategory();
                if (!TextUtils.isEmpty(message.getPostId())) {
                    TagConstans.POST_ID = message.getPostId();
                }
            } else {
                TagConstans.JPUSH_INTENT_TYPE = message.getPushCategory();
                TagConstans.POST_ID = message.getPushValue();
            }
        }

        String packageName = getPkgName();
        String activityName = getTopActivityName();
        CLog.D("packageName:" + packageName + "   activityName:" + activityName);
        // open the app only when it is not already in the foreground
        if (packageName == null || activityName == null || !activityName.startsWith(packageName)) {
            Intent targetIntent = new Intent();
            targetIntent.setAction("com.mszs.open.ACTION");
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(targetIntent);
        }
    }

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> map) {
        super.onNotification(context, title, summary, map);
        MessageCenter.initMessage(context);
    }

    private String getPkgName() {
        return HuntContext.getContext().getPackageName();
    }

    /**
     * Reads only the first running task and returns null when the list is null or empty, which the
     * caller treats as not in the foreground.
     */
    public String getTopActivityName() {
        String topActivityClassName = null;
        ActivityManager activityManager = (ActivityManager) (HuntContext.getContext().getSystemService(android.content.Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            ComponentName f = runningTaskInfos.get(0).topActivity;
            topActivityClassName = f.getClassName();
        }
        return topActivityClassName;
    }

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        super.onMessage(context, cPushMessage);
    }

    @Override
    public void onHandleCall(Context context, Intent intent) {
        super.onHandleCall(context, intent);
    }

    /**
     * The extra string holds an outer object whose "json" field is itself a JSON string carrying
     * category, message, postId, pushCategory and pushValue; optString yields an empty string for
     * absent keys. If either level fails to parse, the exception is printed and the bean is
     * returned with none of these fields set.
     */
    private JpushMessageBean Json2MessageBean(String json) {

        JpushMessageBean bean = new JpushMessageBean();
        try {
            JSONObject jsonobject1 = new JSONObject(json);
            String jsonstr = jsonobject1.optString("json");

            JSONObject jsonobject2 = new JSONObject(jsonstr);

            String category = jsonobject2.optString("category");
            String message = jsonobject2.optString("message");
            String postId = jsonobject2.optString("postId");

            String pushCategory = jsonobject2.optString("pushCategory");
            String value = jsonobject2.optString("pushValue");

            bean.setMessageContent(message);
            bean.setCategory(category);
            bean.setPostId(postId);

            bean.setPushCategory(pushCategory);
            bean.setPushValue(value);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
