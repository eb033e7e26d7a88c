/*
 * Handles JPush broadcasts. It stores the registration id and hands received messages and
 * notifications to MessageCenter. On a tapped notification it records the message category and
 * brings the app forward if it is not already in front. The foreground check compares the class
 * name of the top running task's activity with the app's package name.
 */
package com.lormerex.hurting.message;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.base.HuntContext;
import com.lormerex.hurting.constant.TagConstans;
import com.lormerex.hurting.bean.chat.JpushMessageBean;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushMessageReceiver extends BroadcastReceiver {
	private Context ctx;
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		ctx = context;
		CLog.D(printBundle(bundle));

		
		//RegistrationID
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			UserInfoUtils.setRegisterId(regId);
		}
		//自定义消息--App接收到推送的自定义消息
		else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
			MessageCenter.initMessage(context);
		} 
		//通知-- App接收到推送通知。
		else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
			MessageCenter.initMessage(context);
		} 
		//通知点击-- 用户点击了通知。
		else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
			if (bundle != null) {
				// The extra holds JSON whose "json" field is itself a JSON string;
				// Json2MessageBean unwraps both levels.
				String Messagestr = bundle.getString("cn.jpush.android.EXTRA");
				if( !TextUtils.isEmpty(Messagestr)){
					JpushMessageBean messagebean = null;
					messagebean = Json2MessageBean(Messagestr);
					// If parsing failed, the bean's category is null, which isEmpty treats as
					// empty, so the previous intent type is kept.
					if ( !TextUtils.isEmpty(messagebean.getCategory()) ){
						TagConstans.JPUSH_INTENT_TYPE = messagebean.getCategory();
					}
				}
			}
			String packageName = getPkgName();
			String activityName = getTopActivityName();
			CLog.D("packageName:"+packageName+"   activityName:"+activityName);
			if(packageName != null && activityName != null) {
				// A top activity whose class name starts with the package name belongs to this
				// app, so nothing is launched.
				if (activityName.startsWith(packageName)) {
				} else {
					Intent targetIntent = new Intent();
					targetIntent.setAction("com.mszs.open.ACTION");
					// NEW_TASK is required because a broadcast receiver's context is not an
					// activity.
					targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(targetIntent);
				}
			} else {
				// When the package or the top activity cannot be determined, the app is opened
				// anyway.
				Intent targetIntent = new Intent();
				targetIntent.setAction("com.mszs.open.ACTION");
				targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(targetIntent);
			}
			
		} 
	}

	private String getPkgName(){
		return HuntContext.getContext().getPackageName();
	}
 	
	public String getTopActivityName() {
		String topActivityClassName = null;
		ActivityManager activityManager = (ActivityManager) HuntContext.getContext().getSystemService(android.content.Context.ACTIVITY_SERVICE);
		// Asks only for the most recent task; its topActivity is the screen currently in front.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1) ;
		if(runningTaskInfos != null && !runningTaskInfos.isEmpty()){
			ComponentName f=runningTaskInfos.get(0).topActivity;
			topActivityClassName=f.getClassName();
		}
		return topActivityClassName;
	}

	/**
	 * Builds one line per extra for logging; it returns null for a null bundle, not an empty
	 * string.
	 */
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		if(bundle != null){
			for (String key : bundle.keySet()) {
				sb.append("\nkey:" + key + ", value:" + bundle.get(key));
			}
			return sb.toString(); 
		}
		return null;
	}
	
	/**
	 * Always returns a bean; on malformed JSON at either level, both the category and the message
	 * content stay unset.
	 */
	private JpushMessageBean Json2MessageBean(String str){
		JpushMessageBean messagebean = new JpushMessageBean();
		try {
			JSONObject jsonobject = new JSONObject(str);
			String jsonstr = jsonobject.optString("json");
			JSONObject jsonobject2 = new JSONObject(jsonstr);
			String type = jsonobject2.optString("category");
			String message = jsonobject2.optString("message");
			messagebean.setMessageContent(message);
			messagebean.setCategory(type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return messagebean;
	}
}
