/*
 * A static form of the loading dialog helper in which all callers share one weakly held dialog
 * reference. hideDialogForLoading therefore closes whichever dialog was shown last, if it is still
 * reachable and showing. A show builds the view, hides the previous dialog, stores the new one and
 * shows it.
 */
package com.lormerex.framework.utils.view.widget;

import android.app.Activity;
import android.app.Dialog;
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
 */
@Deprecated
public class UIProgressBarHelper {

	/**
	 * Null before the first show; once the dialog has been collected, hide finds nothing to close.
	 */
	private static WeakReference<Dialog> mLoadingDialogWrapper;
	
	/**
	 * 弹出加载进度框,
	 * 
	 * @param msg
	 *            要提示的文字消息
	 * @param cancelable
	 *            是否可以按返回键取消
	 */
	public static void showDialogForLoading(Activity context, String msg,
			boolean cancelable) {
		// A null or finishing activity returns early, leaving any earlier dialog untouched.
		if (context == null) {
			return;
		}
		if (context.isFinishing()) {
			return;
		}

		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_loading_dialog, null);
		TextView promptTxt = (TextView) view
				.findViewById(R.id.id_tv_loading_dialog_text);

		if (TextUtils.isEmpty(msg)) {
			promptTxt.setVisibility(View.GONE);
		} else {
			promptTxt.setVisibility(View.VISIBLE);
			promptTxt.setText(msg);
		}

		Dialog mLoadingDialog = new Dialog(context, R.style.loading_dialog_style);// 创建自定义样式dialog

        // An earlier dialog still on screen is hidden before its reference is replaced.
        hideDialogForLoading();
        mLoadingDialogWrapper = new WeakReference<>(mLoadingDialog);
		mLoadingDialog.setCancelable(cancelable);// 设置是否可以按返回键取消
		mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		VdsAgent.showDialog(mLoadingDialog);
	}

	/**
	 * 隐藏加载进度框
	 */
	public static void hideDialogForLoading() {
		if (mLoadingDialogWrapper != null) {
            Dialog mLoadingDialog = mLoadingDialogWrapper.get();
            // A dialog the user has already cancelled with the back key is not showing, so nothing
            // is done for it.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.cancel();
                mLoadingDialog.dismiss();
            }
        }
	}

}
