/*
 * A base activity that creates a Handler, a progress bar and an ApiImpl in onCreate. It registers
 * itself with ActivityManager and tags its GrowingIO page group with its class name. Network task
 * handlers added by subclasses are kept in a list, and each one is cancelled in onDestroy. Intent
 * extras are read through the HuringInterface getters and toasts are posted through the handler.
 * On MainActivity the back key goes through a press-twice-to-exit check, and Umeng session
 * tracking is paired in onPause and onResume.
 */
package com.lormerex.hurting.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.lormerex.framework.utils.base.HuntContext;
import com.lormerex.framework.utils.view.widget.UIBestProgressBar;
import com.lormerex.hurting.api.ApiImpl;
import com.lormerex.hurting.controller.ActivityManager;
import com.lormerex.hurting.index.MainActivity;
import com.lormerex.hurting.interfaces.HuringInterface;
import com.lormerex.hurting.net.StudentTaskHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HurtBaseActivity extends FragmentActivity implements HuringInterface {

	protected Handler handler;
	protected UIBestProgressBar progressBar;
	public ApiImpl api;
	private List<StudentTaskHandler> netHandler;
	private long exitTime = 0;

	/**
	 * Creates the list lazily, so a task can still be registered before onCreate or after
	 * onDestroy has nulled the list.
	 */
	protected final void addTaskHandler(StudentTaskHandler task) {
		if (netHandler == null) {
			netHandler = new ArrayList<StudentTaskHandler>();
		}
		netHandler.add(task);
	}

	protected void initProgressBar() {
		progressBar = new UIBestProgressBar(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this precedes
		// super.onCreate and any setContentView in subclasses.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		initProgressBar();
		handler = new Handler();
		api = new ApiImpl();
		netHandler = new ArrayList<StudentTaskHandler>();
		ActivityManager.add(this);
		GrowingIO growingIO = GrowingIO.getInstance();
		growingIO.setPageGroup(this, this.getClass().getName());
	}

	protected void showToast(final String message) {
		if (handler == null) {
			handler = new Handler();
		}
		// The toast is built and shown on the handler's thread, using the context from HuntContext
		// rather than this activity.
		handler.post(new Runnable() {

			@Override
			public void run() {
				Toast toast = Toast.makeText(HuntContext.getContext(), message, Toast.LENGTH_SHORT);
				if (toast instanceof Toast) {
					VdsAgent.showToast((Toast) toast);
				} else {
					toast.show();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only MainActivity intercepts back; other keys and other activities fall through to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && (this instanceof MainActivity)) {
			exit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 自定义exit()，如果2s内重复按了退出键，直接退出程序
	 */
	public void exit() {
		// exitTime starts at 0, so the first press always shows the hint. A second press 1500 ms
		// later exits through ActivityManager.exit, while one 2500 ms later shows the hint again
		// and restarts the window.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			showToast("再按一次退出程序");
			exitTime = System.currentTimeMillis();
		} else {
			ActivityManager.exit();
		}
	}

	@Override
	protected void onDestroy() {

		if (netHandler != null) {
			for (StudentTaskHandler item : netHandler) {
				item.cancelTask();
			}
			netHandler.clear();
			netHandler = null;
		}
		super.onDestroy();
	}

	/**
	 * 子类应永远使用该方法替代⽗父类的handler.post()
	 */
	protected final void post(Runnable run) {
		if (run != null && handler != null)
			handler.post(run);
	}

	@Override
	public final String getStringExtra(String key) {
		Intent intent = getIntent();
		return intent != null ? intent.getStringExtra(key) : "";
	}

	@Override
	public final boolean getBooleanExtra(String key) {
		Intent intent = getIntent();
		return intent != null ? intent.getBooleanExtra(key, false) : false;
	}

	@Override
	public int getIntExtra(String key) {
		Intent intent = getIntent();
		return intent != null ? intent.getIntExtra(key, 0) : 0;
	}

	@Override
	public long getLongExtra(String key) {
		Intent intent = getIntent();
		return intent != null ? intent.getLongExtra(key, 0) : 0;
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
