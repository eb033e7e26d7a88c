/*
 * Base activity that sets up shared per-screen state in onCreate: a window with no title, a
 * loading progress bar, a main-thread Handler, analytics pause and resume tracking, and
 * registration with ActivityManager. Subclasses register network task handlers, and onDestroy
 * cancels all of them. It also provides toast posting, intent-extra getters with fallback values,
 * and a double-press back exit for MainActivity.
 */
package com.lormerex.hurting.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.lormerex.framework.utils.base.HuntContext;
import com.lormerex.framework.utils.view.widget.UIBestProgressBar;
import com.lormerex.hurting.interfaces.HuringInterface;
import com.lormerex.hurting.manager.ActivityManager;
import com.lormerex.hurting.net.StudentTaskHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HurtBaseActivity extends FragmentActivity implements HuringInterface {

	protected UIBestProgressBar progressBar;
	protected Handler handler;
	/**
	 * Handlers added here are cancelled and dropped in onDestroy.
	 */
	private List<StudentTaskHandler> netHandler;
	/**
	 * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 makes
	 * the first press always show the hint.
	 */
	private long exitTime = 0;

	protected final void addTaskHandler(StudentTaskHandler handler) {
		if (netHandler == null) {
			netHandler = new ArrayList<StudentTaskHandler>();
		}
		netHandler.add(handler);
	}

	protected void initProgressBar() {
		progressBar = new UIBestProgressBar(this);
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		// This must come before super.onCreate and any setContentView, or the window feature
		// request is rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(pSavedInstanceState);
		initProgressBar();
		handler = new Handler();
		MobclickAgent.updateOnlineConfig(this);
		this.netHandler = new ArrayList<StudentTaskHandler>();
		ActivityManager.add(this);
	}

	protected void showToast(final String pString) {
		if (handler == null) {
			handler = new Handler();
		}
		// The toast is posted to the Handler created in onCreate, which runs on the main thread,
		// so callers on other threads can use this method.
		handler.post(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(HuntContext.getContext(), pString, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 双击返回键退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For MainActivity the back key is consumed here and super is not called, so the default
		// back handling does not run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (this instanceof MainActivity)) {
			exit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void exit() {
		// A press at 10000 ms shows the hint and stores that time. A second press at 11500 ms is
		// only 1500 ms later, so it calls ActivityManager.exit(). A press at 13000 ms instead
		// would only show the hint again.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			showToast("再按一次退出程序");
			exitTime = System.currentTimeMillis();
		} else {
			ActivityManager.exit();
		}
	}


	@Override
	protected void onDestroy() {
		if (this.netHandler != null) {
			for (StudentTaskHandler t : netHandler) {
				t.cancelTask();
			}
			netHandler.clear();
			netHandler = null;
		}
		super.onDestroy();
	}

	protected final void post(Runnable pRunnable) {
		if (pRunnable != null && handler != null) {
			handler.post(pRunnable);
		}
	}

	@Override
	public final String getStringExtra(String pKey) {
		Intent intent = getIntent();
		// Each getter returns a fixed fallback when the activity has no intent; the boolean, int
		// and long getters also fall back when the key is missing.
		if (intent == null) {
			return "";
		} else {
			return intent.getStringExtra(pKey);
		}
	}

	@Override
	public final boolean getBooleanExtra(String pKey) {
		Intent intent = getIntent();
		if (intent == null) {
			return false;
		} else {
			return intent.getBooleanExtra(pKey, false);
		}
	}

	@Override
	public int getIntExtra(String pKey) {
		Intent intent = getIntent();
		if (intent == null) {
			return 0;
		} else {
			return intent.getIntExtra(pKey, 0);
		}
	}

	@Override
	public long getLongExtra(String pKey) {
		Intent intent = getIntent();
		if (intent == null) {
			return 0;
		} else {
			return intent.getLongExtra(pKey, 0);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
