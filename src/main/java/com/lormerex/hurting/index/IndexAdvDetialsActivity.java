/*
 * Shows a web page passed in by the caller, full screen, with a top bar whose title follows the
 * page and a share sheet. onCreate reads the "url" and "desc" extras and then builds the web view
 * and the popup. The popup must exist before the top bar's right button is tapped, because that
 * handler shows the sharePop field. While the popup is open, backgroundAlpha dims the whole
 * window, and dismissing the popup restores it. Each of the five grid cells hands desc and loadUrl
 * to a different ShareUtils share call.
 */
package com.lormerex.hurting.index;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.utils.ShareUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IndexAdvDetialsActivity extends HurtBaseActivity {

	private WebView advWebView;
	private LinearLayout indexAdvDetialsLayout;
	private PopupWindow sharePop;
	private String loadUrl;
	private String desc;
	private TopBar advTopBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_adv_detials);
		// Both extras are read before initView and createPop, because the page load and the share
		// handlers use them.
		loadUrl = getIntent().getStringExtra("url");
		desc = getIntent().getStringExtra("desc");
		initView(loadUrl);
		createPop();
	}

	private void initView(String loadUrl) {
		advTopBar = (TopBar) findViewById(R.id.advTopBar);

		advWebView = (WebView) findViewById(R.id.advWebView);
		indexAdvDetialsLayout = (LinearLayout) findViewById(R.id.indexAdvDetialsLayout);
		advTopBar.setTopBarClickListener(new TopBarClickListener() {
			@Override
			public void rightBtnClick() {
				// The sheet is anchored to the bottom of the root layout, and the window is then
				// dimmed to half opacity.
				VdsAgent.showAtLocation(sharePop, indexAdvDetialsLayout,
						Gravity.BOTTOM, 0, 0);
				backgroundAlpha(0.5);

			}

			@Override
			public void leftBtnClick() {
				finish();
			}
		});
		advWebView.getSettings().setJavaScriptEnabled(true);
		// A null or empty "url" extra falls back to a fixed default address, so the view never
		// loads an empty URL.
		advWebView
				.loadUrl(TextUtils.isEmpty(loadUrl) ? "http://www.sample-site.example"
						: loadUrl);
		advWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading every link in this same view and returning true keeps navigation inside
				// the screen instead of handing it to an external browser.
				view.loadUrl(url);
				return true;
			}

		});

		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Each page title the web view reports replaces the top bar title, so the bar
				// follows the page as the user navigates.
				advTopBar.setTitle(title);
			}
		};
		VdsAgent.setWebChromeClient(advWebView, wvcc);
	}

	/*
	 * 点击分享按钮要弹出是否分享的框
	 */
	private void createPop() {
		// 适配器
		String[] name = { "微信好友", "微信朋友圈", "新浪微博", "QQ好友", "QQ空间" };
		int[] logo = { R.drawable.logo_weichat, R.drawable.logo_weichat_cir,
				R.drawable.logo_sina_weibo, R.drawable.logo_qq_friends,
				R.drawable.logo_qq_qzone };

		List<Map<String, Object>> contents = new ArrayList<Map<String, Object>>();

		// name and logo are parallel arrays, so entry i pairs the label name[i] with the icon
		// logo[i]; both must stay the same length and order.
		for (int i = 0; i < name.length; i++) {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("logo", logo[i]);
			map.put("name", name[i]);
			contents.add(map);
		}

		View contentView = LayoutInflater.from(this).inflate(
				R.layout.pop_window_share_view, null);

		GridView gridView = (GridView) contentView
				.findViewById(R.id.share_gridview);

		final TextView cancle = (TextView) contentView.findViewById(R.id.cancel);

		SimpleAdapter simp = new SimpleAdapter(this, contents,
				R.layout.pop_window_share_item, new String[] { "logo", "name" },
				new int[] { R.id.share_iv, R.id.share_txt });
		gridView.setNumColumns(3);
		gridView.setAdapter(simp);
		final String content = desc;
		//各个平台的点击事件
		ShareUtils.initUmShare(content);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				VdsAgent.onItemClick(this, parent, itemView, position, id);
				// The position matches the order of the name array, for example position 2 is the
				// third label and uses the third share call.
				switch (position) {
				case 0:
					ShareUtils.shareWeixin(IndexAdvDetialsActivity.this, desc,
							content, loadUrl, null);
					break;
				case 1:
					ShareUtils.shareWeixinCircle(IndexAdvDetialsActivity.this,
							desc, content, loadUrl, null);
					break;
				case 2:
					ShareUtils.shareWeibo(IndexAdvDetialsActivity.this, desc,
							content, loadUrl, null);
					break;
				case 3:
					ShareUtils.shareQQFriends(IndexAdvDetialsActivity.this,
							desc, content, loadUrl, null);
					break;
				case 4:
					ShareUtils.shareQQZqone(IndexAdvDetialsActivity.this, desc,
							content, loadUrl, null);
					break;
				}
			}
		});
		sharePop = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				false);
		// A background drawable is needed for outside touches to dismiss the popup; without one,
		// setOutsideTouchable has no effect on many platform versions.
		sharePop.setBackgroundDrawable(new ColorDrawable());

		sharePop.setOutsideTouchable(true);
		sharePop.setAnimationStyle(R.style.mystyle);
		sharePop.setFocusable(true);
		sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Any dismissal, including a tap outside, restores full opacity, undoing the 0.5
				// set when the sheet opened.
				backgroundAlpha(1);
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				sharePop.dismiss();
				backgroundAlpha(1);
			}
		});
	}

	// 设置透明化
	public void backgroundAlpha(double bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The value applies to the whole activity window, not to a single view; 1 means fully
		// opaque.
		lp.alpha = (float) bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);

	}

}
