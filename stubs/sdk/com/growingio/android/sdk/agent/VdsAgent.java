// Stand-in for the GrowingIO tracking agent: records nothing, but still shows what it is handed.
package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Toast;

public final class VdsAgent {

	private VdsAgent() {
	}

	public static void showToast(Toast toast) {
		toast.show();
	}

	public static void showDialog(Dialog dialog) {
		dialog.show();
	}

	public static void showDialogFragment(DialogFragment dialog, FragmentManager manager, String tag) {
		dialog.show(manager, tag);
	}

	public static void showAtLocation(PopupWindow popup, View parent, int gravity, int x, int y) {
		popup.showAtLocation(parent, gravity, x, y);
	}

	public static void showAsDropDown(PopupWindow popup, View anchor, int xoff, int yoff) {
		popup.showAsDropDown(anchor, xoff, yoff);
	}

	public static void setWebChromeClient(WebView webView, WebChromeClient client) {
		webView.setWebChromeClient(client);
	}

	// Tracking hooks: nothing is recorded.

	public static void onClick(Object listener, View view) {
	}

	public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
	}

	public static void onItemSelected(Object listener, AdapterView<?> parent, View view, int position, long id) {
	}

	public static void onCheckedChanged(Object listener, CompoundButton button, boolean isChecked) {
	}

	public static void onCheckedChanged(Object listener, RadioGroup group, int checkedId) {
	}

	public static void onRatingChanged(Object listener, RatingBar ratingBar, float rating, boolean fromUser) {
	}

	public static void onNewIntent(Object activity, Intent intent) {
	}

	public static void onFragmentResume(Object fragment) {
	}

	public static void onFragmentPause(Object fragment) {
	}

	public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
	}

	public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
	}
}
