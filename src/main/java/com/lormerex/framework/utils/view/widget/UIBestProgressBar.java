/*
 * Shows, updates and hides one loading dialog for an activity that is held only weakly.
 * showDialogForLoading inflates the loading layout, replaces any dialog still showing, and keeps
 * the new dialog and its prompt view in fields. setPromptTxt then changes that prompt through a
 * main-thread handler, and hideDialogForLoading closes the dialog and clears the field.
 */
package com.lormerex.framework.utils.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.lormerex.framework.R;

import java.lang.ref.WeakReference;

/**
 * 显示加载进度条的帮助类
 *
 */
public class UIBestProgressBar {

	private Dialog mLoadingDialog;
	private TextView promptTxt;
	//上下文弱引用
	private WeakReference<Activity> contextWrapper;
	/**
	 * Runs on the main looper and writes into whichever promptTxt the latest show stored;
	 * String.valueOf turns a null text into "null".
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            promptTxt.setText(String.valueOf(msg.obj));
        }
    };

	public UIBestProgressBar(Activity context) {
		contextWrapper = new WeakReference<>(context);
	}

	/**
	 * 弹出加载进度框,
	 * 
	 * @param msg
	 *            要提示的文字消息
	 * @param cancelable
	 *            是否可以按返回键取消
	 */
	public void showDialogForLoading(String msg, boolean cancelable) {
		// Returns without showing anything once the activity has been collected or is finishing.
		Activity context = contextWrapper.get();
		if (context == null) {
			return;
		}
		if (context.isFinishing()) {
			return;
		}

		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_loading_dialog, null);
		promptTxt = (TextView) view
				.findViewById(R.id.id_tv_loading_dialog_text);

		if (TextUtils.isEmpty(msg)) {
			promptTxt.setVisibility(View.GONE);
		} else {
		    promptTxt.setVisibility(View.VISIBLE);
		    promptTxt.setText(msg);
		}

		// Closing the earlier dialog before the field is overwritten keeps at most one of this
		// helper's dialogs on screen.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
		mLoadingDialog = new Dialog(context, R.style.loading_dialog_style);// 创建自定义样式dialog

		mLoadingDialog.setCancelable(cancelable);// 设置是否可以按返回键取消
		mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		VdsAgent.showDialog(mLoadingDialog);
	}

	/**
	 * 更新加载框的提示文字
	 * 
	 */
	public final void setPromptTxt(String promptTxt) {
		// Updates only while the dialog is showing. The message is sent to the main-thread handler,
		// so the text is set on the main thread.
		if(mLoadingDialog != null && mLoadingDialog.isShowing())
        {if (this.promptTxt != null) {
          Message msg = Message.obtain();
          msg.obj = promptTxt;
          handler.sendMessage(msg);
        }
        }
	}

	public void hideDialogForLoading() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
			mLoadingDialog.dismiss();
			// With the field null, a later setPromptTxt does nothing until the next show.
			mLoadingDialog = null;// 销毁
		}
	}

}
