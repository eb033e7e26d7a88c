/*
 * Shows an app-update prompt in which the OK button either installs a package already saved
 * locally or starts a background download. The download thread reports through callbacks that post
 * codes to a Handler, which then updates the progress text and bar (1), shows the bar (2),
 * installs the file (3) or shows a failure toast (4). A forced update hides the cancel button and
 * makes the dialog non-cancelable. Otherwise the back key also closes it. The isDownloading flag
 * is shared between the click handler and the download thread. dismiss(boolean, boolean) stops the
 * download and notifies the listener.
 */
package com.lormerex.hurting.customview;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.dialog.cus.HuntBaseDialog;
import com.lormerex.framework.utils.download.DownLoadManager;
import com.lormerex.framework.utils.download.DownloadCallback;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.hurting.R;
import com.lormerex.hurting.interfaces.OnHuntDialogClickListener;
import com.lormerex.hurting.utils.ApkUtils;

public class UpdateDialog extends HuntBaseDialog {

	
	private TextView loadingCurrent,percentTxt;
	private ProgressBar bar;
	private Button cancelBtn;
	private Button okBtn;

	private OnHuntDialogClickListener listener;

	public void setListener(OnHuntDialogClickListener listener) {
		this.listener = listener;
	}

	private boolean isStrongUpdate;
	private String downloadUrl,message;

	public UpdateDialog() {
	}

	/**
	 * @param isStrongUpdate 是否强制更新
	 * @param downloadUrl 安装包下载地址
	 * @param message 提示信息
	 */
	public UpdateDialog(boolean isStrongUpdate, String downloadUrl, String message) {
		this.isStrongUpdate = isStrongUpdate;
		this.downloadUrl = downloadUrl;
		this.message = message;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// For a forced update, back and outside touches cannot close the dialog, so installing is
		// the only way forward.
		setCancelable(!isStrongUpdate);
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.update_dialog, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);		
		bar = (ProgressBar) view.findViewById(R.id.downloadingProgress);
		// A maximum of 100 lets the percent value from the download callback be passed to
		// setProgress unchanged.
		bar.setMax(100);
		bar.setHorizontalScrollBarEnabled(true);
		cancelBtn = (Button) view.findViewById(R.id.cancelButton);
		okBtn = (Button) view.findViewById(R.id.okButton);
		percentTxt = (TextView) view.findViewById(R.id.percentTxt);
		loadingCurrent = (TextView) view.findViewById(R.id.loadingCurrent);
		loadingCurrent.setText(TextUtils.isEmpty(message) ? "发现新版本,请升级!" : message);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Stops a second tap from starting another download thread while one is running.
				if (isDownloading) {
					ToastUtil.show("正在下载中,请稍等");
				} else {
					boolean checkHasNewVersionInLocal = ApkUtils.checkHasNewVersionInLocal();
					if (checkHasNewVersionInLocal) {// 本地已经有
						ApkUtils.installApk(getActivity(), ApkUtils.getUpdateApkSavePath());// 直接安装就可以了
					} else {						
						loadingCurrent.setVisibility(View.VISIBLE);
						// Set before the thread starts so that a quick second tap is already
						// blocked by the check above.
						isDownloading = true;
						downLoadApk(bar);
					}
				}
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Reports the cancel button to the listener as the left click.
				dismiss(true, false);
			}
		});
		if (isStrongUpdate) {
			cancelBtn.setVisibility(View.GONE);
			view.findViewById(R.id.buttonVerticalDivider).setVisibility(View.GONE);
		} else {
			// Only reached for an optional update. Back is handled on key release and reported as
			// neither button; other keys and the key-down event fall through unhandled.
			getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					boolean handled = false;
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {						
						dismiss(false, false);
						handled = true;
					}
					return handled;
				}
			});
		}
	}

	/**
	 * Runs on the Looper of the thread that creates the dialog. Callbacks from the download thread
	 * post here instead of touching views directly.
	 */
	private Handler progressbarHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
			    // arg1 is the percent and obj the "current/total" text; for example, arg1 = 42
			    // with obj "420/1000" shows "42%" and "420/1000" and moves the bar to 42.
			    loadingCurrent.setText(String.valueOf(msg.arg1+"%"));
				percentTxt.setText(String.valueOf(msg.obj));
				bar.setProgress(msg.arg1);					
			} else if (msg.what== 3) {
				ApkUtils.installApk(getActivity(), (String)msg.obj);
			} else if (msg.what== 4) {
				ToastUtil.show("下载失败,请稍后重试,或登录www.app-download.example进行下载");
			} else {
				// Catches code 2, sent from onStart, as well as any other code.
				bar.setVisibility(View.VISIBLE);
			}
		}
	};

	private DownLoadManager downloadManager;

	private Thread downloadThread;
	private boolean isDownloading;

	/**
	 * 下载apk更新
	 */
	protected void downLoadApk(ProgressBar progressbar) {
		downloadManager = new DownLoadManager();
		// The download and every callback below run on this thread, which is why progress, install
		// and failure are all posted to the handler.
		downloadThread = new Thread() {
			public void run() {
				super.run();

				try {
					downloadManager.getFileFromServer(downloadUrl, ApkUtils.getUpdateApkSavePath(),
							new DownloadCallback() {
								@Override
								public void onStart(int count) {
									CLog.D("onStart");
									progressbarHandler.sendEmptyMessage(2);
									isDownloading = true;
								}

								@Override
								public void onDownloadIng(int current, int totalCount, int percent) {
									Message msgMsg = Message.obtain();
									msgMsg.arg1 = percent;
									msgMsg.what = 1;
									msgMsg.obj = String.format("%d/%d", current, totalCount);
									progressbarHandler.sendMessage(msgMsg);
									CLog.D("onDownloadIng:" + percent);
								}

								@Override
								public void onCompleted(String path) {
									CLog.D("onCompleted:" + path);
									isDownloading= false;
									// Nothing is installed when the path is empty.
									if (!TextUtils.isEmpty(path)) {
										Message msgMsg = Message.obtain();
										msgMsg.what = 3;
										msgMsg.obj = path;
										progressbarHandler.sendMessage(msgMsg);
									}
								}

								@Override
								public void onCancle() {
									isDownloading= false;
								}
							});
					// Clears the flag once the call returns, whether it finished, was cancelled or
					// ended without a path.
					isDownloading = false;
				} catch (Exception e) {
					isDownloading = false;
					// Any exception from the download is reported with a retry toast; the flag is
					// cleared so OK can be tapped again.
					progressbarHandler.sendEmptyMessage(4);
				}
			}

		};
		downloadThread.start();
	}

	/**
	 * The two flags are passed to the listener unchanged: cancel sends (true, false) and back
	 * sends (false, false).
	 */
	public void dismiss(boolean leftClick, boolean rightClick) {
		if (progressbarHandler != null) {
			// Drops messages still queued so that no progress or install step runs after the
			// dialog is gone.
			progressbarHandler.removeCallbacksAndMessages(null);
		}
		// Asks the manager to stop and interrupts the thread, covering a download that is either
		// looping or blocked.
		if (downloadManager != null) {
			downloadManager.setCancle(true);
		}
		if (downloadThread != null && !downloadThread.isInterrupted()) {
			downloadThread.interrupt();
		}
		if (listener != null) {
			listener.onDismiss(leftClick, rightClick);
		}
		// Clearing the listener means onDismiss fires only once, even if dismiss is called again.
		setListener(null);
		super.dismiss();
	}
}
