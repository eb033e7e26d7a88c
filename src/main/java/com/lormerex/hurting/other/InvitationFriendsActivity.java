/*
 * Lets the user invite friends with their invite code, either by sharing a prepared text through
 * one of six share targets or by showing the code in a dialog for face-to-face entry. onCreate
 * builds the views, then builds the share popup once, then hands the share text to ShareUtils. The
 * popup only appears later, from the share button. While it is open the window is dimmed to half
 * opacity. Both its dismiss listener and its cancel button restore full opacity.
 */
package com.lormerex.hurting.other;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.main.HurtBaseActivity;
import com.lormerex.hurting.utils.ShareUtils;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InvitationFriendsActivity extends HurtBaseActivity implements
		View.OnClickListener {

	private TopBar invitationTopbar;
	private Button shareInvitationBtn, faceToFaceBtn;
	private TextView invitationCodeTxt, invitationDescTxt;
	private PopupWindow sharePop;
	/**
	 * This text is built once, when the activity instance is created, so the invite code and bonus
	 * amount are read at that moment and not refreshed afterwards.
	 */
	private String content = "你想要的兼职没事找事都有，注册时填写我的邀请码"
			+ UserInfoUtils.getInviteCode() + "还有"
			+ UserInfoUtils.getFromSubsidyAmount() + "元红包可以拿啦~";
	private String targetUrl = "http://static.sample.example/activity/down-people.html";
	private String title = "生活费不用愁，【没事找事】帮你解忧！";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_invitation_friends);
		initView();
		createPop();
		ShareUtils.initUmShare(content);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		invitationTopbar.removeAllViews();
	}

	private void initView() {
		invitationTopbar = (TopBar) findViewById(R.id.invitationTopbar);
		shareInvitationBtn = (Button) findViewById(R.id.shareInvitationBtn);
		faceToFaceBtn = (Button) findViewById(R.id.faceToFaceBtn);
		invitationCodeTxt = (TextView) findViewById(R.id.invitationCodeTxt);
		invitationDescTxt = (TextView) findViewById(R.id.invitationDescTxt);
		invitationCodeTxt.setText(UserInfoUtils.getInviteCode());
		invitationDescTxt.setText("向您的好友发出注册没事找事APP送红包的邀请您也将获得"
				+ UserInfoUtils.getFromSubsidyAmount()
				+ "元注册红包，当好友完成一次兼职后，您即可提现。");
		shareInvitationBtn.setOnClickListener(this);
		faceToFaceBtn.setOnClickListener(this);
		invitationTopbar
				.setTopBarClickListener(new TopBarClickListener() {

					@Override
					public void rightBtnClick() {

					}

					@Override
					public void leftBtnClick() {
						InvitationFriendsActivity.this.finish();
					}
				});
	}

	private void createPop() {
		String[] name = new String[] { "微信好友", "微信朋友圈", "新浪微博", "QQ好友", "QQ空间",
				"人人网" };
		int[] logo = new int[] { R.drawable.logo_weichat,
				R.drawable.logo_weichat_cir, R.drawable.logo_sina_weibo,
				R.drawable.logo_qq_friends, R.drawable.logo_qq_qzone,
				R.drawable.logo_renren };
		// Each row map holds a drawable id under "logo" and a label under "name". The two arrays
		// are paired by index, since the loop reads logo[i] for every name, so they must keep the
		// same length and order.
		List<Map<String, Object>> contents = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < name.length; i++) {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("logo", logo[i]);
			map.put("name", name[i]);
			contents.add(map);
		}
		View shareView = LayoutInflater.from(InvitationFriendsActivity.this)
				.inflate(R.layout.pop_window_share_view, null);
		GridView gridView =  (GridView) shareView
				.findViewById(R.id.share_gridview);
		TextView cancle = (TextView) shareView.findViewById(R.id.cancel);
		SimpleAdapter adapter =  new SimpleAdapter(InvitationFriendsActivity.this,
					contents, R.layout.pop_window_share_item, new String[] {
							"logo", "name" }, new int[] { R.id.share_iv,
							R.id.share_txt });
		gridView.setNumColumns(3);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Grid positions follow the order of the name array: position 0 is the first label
				// and 5 is the last. Reordering that array means reordering these cases.
				switch (position) {
				case 0:
					ShareUtils.shareWeixin(title, content,
							targetUrl);
					break;
				case 1:
					ShareUtils
							.shareWeixinCircle(title, content,
									targetUrl);
					break;
				case 2:
					ShareUtils.shareWeibo(
							InvitationFriendsActivity.this, title,
							content, targetUrl);
					break;
				case 3:
					ShareUtils.shareQQFriends(
							InvitationFriendsActivity.this, title,
							content, targetUrl);
					break;
				case 4:
					ShareUtils.shareQQZqone(
							InvitationFriendsActivity.this, title,
							content, targetUrl);
					break;
				case 5:
					ShareUtils.shareRenRen(
							InvitationFriendsActivity.this, title,
							content, targetUrl);
					break;
				default:
					break;
				}
			}
		});

		// The popup spans the screen width and wraps its height. The empty ColorDrawable
		// background together with outside-touchable lets a tap outside the popup close it.
		sharePop = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		sharePop.setBackgroundDrawable(new ColorDrawable());
		sharePop.setOutsideTouchable(true);
		sharePop.setAnimationStyle(R.style.mystyle);
		sharePop.setFocusable(true);
		// Closing the popup by an outside tap or by back fires this listener, which undoes the
		// dimming.
		sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sharePop.dismiss();
				backgroundAlpha(1f);
			}
		});
	}

	/**
	 * Sets the alpha of the whole activity window: 0.5 dims it while the popup is shown and 1
	 * restores it. The double is narrowed to float for the layout attribute.
	 */
	public void backgroundAlpha(double d) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = (float) d;
		getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		if (v == shareInvitationBtn) {
			// The popup is anchored to the bottom of the root view with zero offsets, and then the
			// window behind it is dimmed.
			sharePop.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
			backgroundAlpha(0.5f);
		} else if (v == faceToFaceBtn) {
			showInvitationDialog();
		}
	}

	private void showInvitationDialog() {
		// The dialog is created empty and shown first, and then its window content is replaced by
		// the invitation layout. The code text is therefore looked up only after that layout is
		// set.
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.dialog_invitation);
		TextView invitattionCode = (TextView) window
				.findViewById(R.id.dialogInvitationCodeTxt);
		invitattionCode.setText(UserInfoUtils.getInviteCode());
	}
}
