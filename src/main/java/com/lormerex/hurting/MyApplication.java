/*
 * Initialises process-wide services when an app process starts. onCreate stores the application
 * context globally, sets the request debug flags and headers, and starts the chat and push SDKs,
 * analytics and the location service. Only in the process named after the package does it fetch
 * the core config that fills the base URIs in Config. That fetch retries itself on the main looper
 * until it succeeds.
 */
package com.lormerex.hurting;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDexApplication;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.base.HuntContext;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.Api;
import com.lormerex.hurting.api.ApiImpl;
import com.lormerex.hurting.api.BaseUrl;
import com.lormerex.hurting.bean.ConfigBean;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.enums.EnvirEnmum;
import com.lormerex.hurting.http.core.AsyncRequest;
import com.lormerex.hurting.map.GaoDeLocationService;
import com.lormerex.hurting.utils.UserInfoUtils;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

import java.util.List;

public class MyApplication extends MultiDexApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		HuntContext.context =getApplicationContext();
        setRunTime();
        initRongIM();
        initCloudChannel(getApplicationContext());
        MobclickAgent.setSessionContinueMillis(30 * 1000);// 30秒之后再次进入被定为一个新的会话
        MobclickAgent.setCatchUncaughtExceptions(true); // 设置程序的崩溃异常捕捉
        MobclickAgent.setDebugMode(false);
        //growingIO 埋点配置
        GrowingIO.startWithConfiguration(this, new Configuration()
            .useID()
            .trackAllFragments().setChannel(BuildConfig.FLAVOR));
        //高德定位配置
        Intent intentService = new Intent(this, GaoDeLocationService.class);
        // The location service starts in every process that runs onCreate, unlike the config fetch
        // below.
        startService(intentService);
		  // onCreate runs once per app process. A null name means the pid was not found, and the
		  // fetch is then skipped.
		  String processName = getProcessName(this, android.os.Process.myPid());
        if (processName != null) {
            boolean defaultProcess = processName.equals("com.lormerex.hurting");
            if (defaultProcess) {
            	getCoreConfig();
            }
        }
	}

   /**
    * Fills Config with the service base URIs. A null response, a status other than "successful",
    * or a failure sends the request again three seconds later, with no limit on attempts.
    */
   public void getCoreConfig() {
		// Each retry calls getCoreConfig anew, creating a fresh ApiImpl and callback, with the
		// delay posted on the main looper.
		final Runnable retry = new Runnable() {
			@Override
			public void run() {
				getCoreConfig();
			}
		};
		Api api = new ApiImpl();
		api.getCoreConfig(
				getApplicationContext(),"https://config.example/call.json",
				new ActionCallback<ConfigBean>() {

					@Override
					public void success(ConfigBean data) {
						if(data != null && data.getStatus().equals("successful")) {
							// Until this branch runs, the three Config URIs keep whatever values
							// they had before.
							Config.bizUri = data.getBizUri();
							Config.imageUri = data.getImageUri();
							Config.userUri = data.getUserUri();
						} else {
							new Handler(Looper.getMainLooper()).postDelayed(retry, 3000);
						}
					}

					@Override
					public void faile(String reason) {
						new Handler(Looper.getMainLooper()).postDelayed(retry, 3000);
					}
				});

	}
	
	/**
	 * Registration results are only logged; a failure is not retried.
	 */
	private void initCloudChannel(Context applicationContext) {
		PushServiceFactory.init(applicationContext);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
            	CLog.D("init cloudchannel success");
            }
            @Override
            public void onFailed(String errorCode, String errorMessage) {
            	CLog.D("init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });

	}

	private void setRunTime() {
		/** 运行模式 */
		CLog.isDEBUG = BuildConfig.DEBUG;
		AsyncRequest.ISDEBUG = BuildConfig.DEBUG;

		/** 请求头部版本号 */
		AsyncRequest.addVersion(BuildConfig.VERSION_NAME);
		// The token is read once here at start-up and added as a request header alongside the
		// version name.
		AsyncRequest.addTokenHeader(UserInfoUtils.getMszsToken());
		
	}

	/**
	 * Debug logging of the app and its requests for a test environment, and that environment's hosts.
	 */
	public void setDebugPamars(EnvirEnmum envir) {
		// Turns both debug flags on regardless of BuildConfig.DEBUG, overriding what setRunTime
		// set.
		CLog.isDEBUG = true;
		AsyncRequest.ISDEBUG = true;
		BaseUrl.setEnvir(envir);
	}

	private void initRongIM() {
		RongIM.init(this);
	}

	/**
	 * Returns the name of the first running process whose pid matches, or null when the list is
	 * unavailable or has no match.
	 */
	public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

}
