/*
 * Shows one ActivityBean from the launching Intent in a WebView and offers sharing through a
 * bottom popup. onCreate builds the share popup at once, while checkUser posts the activity id to
 * the server. Only that request's callback calls initView, so the top bar and WebView are wired
 * only after a reply. The reply's status picks the URL: "fail" encodes just the activity id, and
 * "successful" encodes the user id joined to the activity id. targetUrl and shareContent are
 * fields written by the callback and read by the share grid, so sharing before a reply uses the
 * empty defaults.
 */
package com.lormerex.hurting.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dev.httplib.callback.IResponseHandler;
import com.lormerex.framework.utils.other.Base64Utils;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.entity.ActivityBean;
import com.lormerex.hurting.main.HurtBaseActivity;
import com.lormerex.hurting.net.CheckCanGetPrizeTask;
import com.lormerex.hurting.utils.ShareUtils;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动详情页
 *
 */
public class ActivityDetials extends HurtBaseActivity {

	private LinearLayout activityDetailsLayout;
	private TopBar activityDetailsTopBar;
	private WebView activityDetils;
	private ActivityBean activity;
	private PopupWindow sharePop;
	private String shareContent="";
	private String targetUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_detials);
		// Needs an extras Bundle holding a Serializable ActivityBean under "activity"; checkUser
		// and createPop both read it, so it must be set first.
		activity = (ActivityBean) this.getIntent().getExtras().getSerializable("activity");
		checkUser();
		createPop();
	}
	
	private void checkUser(){
		new CheckCanGetPrizeTask(activity.getId()).submitByPost(new IResponseHandler() {
			@Override
			public void callback(String content) {
				// An empty reply or bad JSON runs initView with the current targetUrl.
				if (!TextUtils.isEmpty(content)) {
					try {
						// optString gives an empty string when status is missing, so neither
						// branch runs and targetUrl keeps its current value.
						String status = new JSONObject(content).optString("status");
						if ("fail".equals(status)) {
							// For activity id 7, info is the Base64 of "7"; shareContent joins the
							// name and URL with no separator.
							shareContent = activity.getActivityName() + activity.getHttp()+"?info="
										+Base64Utils.encodingString(activity.getId()+"");
							targetUrl = activity.getHttp()+"?info="+ Base64Utils.encodingString(activity.getId()+"");
						}else if ("successful".equals(status)) {
							// For user 3 and activity 7, info is the Base64 of "3_7".
							shareContent = activity.getActivityName() + activity.getHttp()+"?info="
										+Base64Utils.encodingString(UserInfoUtils.getId()+"_"+activity.getId());
							targetUrl = activity.getHttp() + "?info="+Base64Utils.encodingString(UserInfoUtils.getId()+"_"+activity.getId());
						}
						initView(targetUrl);
						// Share content is only set up on this parsed-JSON path; the error and
						// empty paths skip it.
						ShareUtils.initUmShare(shareContent);
					} catch (JSONException e) {
						e.printStackTrace();
						// On a parse failure the page still loads, using whatever targetUrl holds.
						initView(targetUrl);
					}
				} else {
					initView(targetUrl);
				}
			}
		});
	}

	/**
	 * The parameter shadows the field but receives the same value; each call looks up the views
	 * again and reattaches their listeners.
	 */
	private void initView(String targetUrl) {
		activityDetailsTopBar = (TopBar) findViewById(R.id.activityDetailsTopBar);
		activityDetils = (WebView) findViewById(R.id.activityDetailsWb);
		activityDetailsLayout = (LinearLayout) findViewById(R.id.activityDetailsLayout);
		activityDetils.getSettings().setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes every load go to the network instead of using cached pages.
		activityDetils.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); 
		activityDetils.loadUrl(targetUrl);
		// Returning true after loading the URL in the same view keeps link taps inside this
		// WebView rather than handing them to another app.
		activityDetils.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		activityDetailsTopBar.setTopBarClickListener(new TopBarClickListener() {
			@Override
			public void rightBtnClick() {
				// Dims the whole window to half opacity; dismissing the popup restores it to 1.
				sharePop.showAtLocation(activityDetailsLayout,Gravity.BOTTOM, 0, 0);
				backgroundAlpha(0.5);
			}

			@Override
			public void leftBtnClick() {
				finish();
			}
		});
	}

	/**
	 * Builds a six-entry share grid whose positions 0 to 5 follow the order of name and logo; the
	 * click switch relies on that order.
	 */
	private void createPop() {
		String[] name = { "微信好友", "微信朋友圈", "新浪微博", "QQ好友", "QQ空间", "人人网" };
		int[] logo = { R.drawable.logo_weichat, R.drawable.logo_weichat_cir,
				R.drawable.logo_sina_weibo, R.drawable.logo_qq_friends,
				R.drawable.logo_qq_qzone, R.drawable.logo_renren };
		List<Map<String, Object>> contents = new ArrayList<Map<String, Object>>();
		// The loop runs over name.length, so logo must have at least as many entries as name.
		for (int i = 0; i < name.length; i++) {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("logo", logo[i]);
			map.put("name", name[i]);
			contents.add(map);
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		View shareView = inflater.inflate(R.layout.pop_window_share_view, null);
		GridView gridView = (GridView) shareView.findViewById(R.id.share_gridview);
		TextView  cancle = (TextView) shareView.findViewById(R.id.cancel);
		// Binds map key "logo" to share_iv and "name" to share_txt, pairing them by array
		// position.
		SimpleAdapter adapter = new SimpleAdapter(this, contents,
				R.layout.pop_window_share_item, new String[] { "logo","name" }, new int[] {
						R.id.share_iv,R.id.share_txt });
		gridView.setNumColumns(3);
		gridView.setAdapter(adapter);
		// Title and content both hold the activity name.
		final String title = activity.getActivityName();
		final String content = activity.getActivityName();
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					// targetUrl is read from the field at click time, so it stays empty if no
					// reply has set it.
					ShareUtils.shareWeixin(title, content,targetUrl);
					break;
				case 1:
					ShareUtils.shareWeixinCircle(title, content,targetUrl);
					break;
				case 2:
					ShareUtils.shareWeibo(ActivityDetials.this, title, content,targetUrl);
					break;
				case 3:
					ShareUtils.shareQQFriends(ActivityDetials.this, title, content,targetUrl);
					break;
				case 4:
					ShareUtils.shareQQZqone(ActivityDetials.this, title, content,targetUrl);
					break;
				case 5:
					ShareUtils.shareRenRen(ActivityDetials.this, title, content,targetUrl);
					break;

				// With six items, no position falls outside 0 to 5.
				default:
					break;
				}
			}
		});
		sharePop = new PopupWindow(shareView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,false);
		// A background drawable with outside touch and focus lets a tap outside or Back dismiss
		// the popup, which fires onDismiss.
		sharePop.setBackgroundDrawable(new ColorDrawable());
		sharePop.setOutsideTouchable(true);
		sharePop.setAnimationStyle(R.style.mystyle);
		sharePop.setFocusable(true);
		sharePop.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1);
			}
		});
		cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// dismiss already fires onDismiss, which resets the alpha, so the next call
				// repeats that reset.
				sharePop.dismiss();
				backgroundAlpha(1);
			}
		});
	}
	
	/**
	 * 设置不透明度
	 */
	public void backgroundAlpha(double f) {
		// The alpha applies to the whole window: 0.5 is half transparent and 1 is fully opaque;
		// the double is narrowed to float.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = (float) f;
		getWindow().setAttributes(lp);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
