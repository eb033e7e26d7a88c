package com.lormerex.hurting.customview.wedgit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A confirm/cancel question dialog.
 */
public class Dialog {

	/**
	 * Shows msg with "确定" and "取消"; the listener hears which one was pressed. cancelable says
	 * whether the back key and an outside tap may close it without an answer.
	 */
	public static AlertDialog showSelectDialog(Context context, String msg, final DialogClickListener listener,
			boolean cancelable) {
		AlertDialog dialog = new AlertDialog.Builder(context).setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.confirm();
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.cancel();
						}
					}
				}).setCancelable(cancelable).create();
		dialog.show();
		return dialog;
	}

	public interface DialogClickListener {
		public void confirm();

		public void cancel();
	}
}
