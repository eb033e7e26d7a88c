/*
 * Shows the user's invite code, offers ways to share, copy or display it, and lists friends
 * already invited in a paged, pull-to-refresh list. onCreate builds the list with a header view
 * that holds the code and the action buttons, creates the share popup once, and then prepares the
 * share text. The list fetches the page held in currPage: onRefresh resets it to 1, onLoadMore
 * increments it, a failed load steps it back, and all three go through initData. Opening the share
 * popup halves the window alpha, and dismissing it restores the alpha to 1.
 */
package com.lormerex.hurting.mine.setting;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.widget.HuntingDialog;
import com.lormerex.framework.utils.view.xlistview.XListView;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.mine.InviteFriendsBean;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.utils.CircleTransform;
import com.lormerex.hurting.utils.ShareUtils;
import com.lormerex.hurting.utils.UserInfoUtils;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：邀请好友
 */
public class InvitationFriendsActivity extends HurtBaseActivity implements View.OnClickListener,XListView.IXListViewListener{

	//自定义控件
	private TopBar invitationTopbar;//标题
	/**
	 * Pull-to-refresh list whose header carries the invite code and actions; this activity
	 * receives its onRefresh and onLoadMore callbacks.
	 */
	private XListView hasInvitationFriendsListView;//已邀请好友列表

	//其他
	InviteFriendsAdapter inviteFriendsAdapter;
	private Button shareInvitationBtn;//分享邀请码按钮
	private TextView invitationCodeTxt,faceTofaceInviteTxt,copyInviteCodeTxt,invitationDescTxt,inviteRuleTxt;

	private PopupWindow sharePop;
	/**
	 * Field initializers run when the activity object is constructed, before onCreate, so the
	 * invite code and subsidy amount in this text are fixed at that moment.
	 */
	private String content="你想要的兼职没事找事都有，注册时填写我的邀请码"+ UserInfoUtils.getInviteCode()+"还有"+ UserInfoUtils.getFromSubsidyAmount()+"元红包可以拿噢~";
	private String targetUrl="http://share.example/version?token=ANDROID_PEOPLE";
	private String title="生活费不用愁，【没事找事】帮你解忧！";//标题

	/**
	 * 1-based page index shared by initData, onRefresh, onLoadMore and the rollback in faile.
	 */
	private int currPage = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_invitation_friends);
		// initView also starts the first page load through initData.
		initView();
		createPop();
		ShareUtils.initUmShare(content);

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		invitationTopbar.removeAllViews();
	}

	private void initView(){
		//自定义view初始化
		hasInvitationFriendsListView= (XListView) findViewById(R.id.hasInvitationFriendsListView);
		invitationTopbar= (TopBar) findViewById(R.id.invitationTopbar);
		//headView内部view初始化
		View headView= LayoutInflater.from(this).inflate(R.layout.view_mine_invitation_friends_head, null);
		shareInvitationBtn=(Button)headView.findViewById(R.id.shareInvitationBtn);
		invitationCodeTxt=(TextView)headView.findViewById(R.id.invitationCodeTxt);
		faceTofaceInviteTxt=(TextView)headView.findViewById(R.id.faceTofaceInviteTxt);
		copyInviteCodeTxt=(TextView)headView.findViewById(R.id.copyInviteCodeTxt);
		invitationDescTxt=(TextView)headView.findViewById(R.id.invitationDescTxt);
		inviteRuleTxt=(TextView)headView.findViewById(R.id.inviteRuleTxt);

		//其他
		hasInvitationFriendsListView.setXListViewListener(this);
		// Load-more stays off until a response shows that a later page exists.
		hasInvitationFriendsListView.setPullLoadEnable(false);
		hasInvitationFriendsListView.setPullRefreshEnable(true);
		hasInvitationFriendsListView.addHeaderView(headView);
		inviteFriendsAdapter=new InviteFriendsAdapter(this);
		inviteRuleTxt.setOnClickListener(this);
		hasInvitationFriendsListView.setAdapter(inviteFriendsAdapter);
		invitationCodeTxt.setText(UserInfoUtils.getInviteCode());
		invitationDescTxt.setText("向好友发出注册邀请，您和好友均可获得 "+ UserInfoUtils.getFromSubsidyAmount()+"元注册红包");
		shareInvitationBtn.setOnClickListener(this);
		faceTofaceInviteTxt.setOnClickListener(this);
		copyInviteCodeTxt.setOnClickListener(this);

		invitationTopbar.setTopBarClickListener(new TopBarClickListener() {

			@Override
			public void rightBtnClick() {

			}

			@Override
			public void leftBtnClick() {
				InvitationFriendsActivity.this.finish();
			}
		});
		initData();
	}

	private void initData() {
		// The callback uses currPage again to choose between replacing and appending rows, so
		// callers must set currPage before calling this.
		api.inviteList(this, currPage, new ActionCallback<ApiResponse<ArrayList<InviteFriendsBean>>>() {

			@Override
			public void success(ApiResponse<ArrayList<InviteFriendsBean>> data) {
				// Stops the refresh or load indicator whatever the response holds.
				hasInvitationFriendsListView.loadCompleted();
				// Only a null first page counts as empty: load-more is turned off and the adapter
				// keeps whatever rows it already had.
				if (data.getDatas()==null&&currPage==1) {
					hasInvitationFriendsListView.setPullLoadEnable(false);
				}else {
					// totPage is derived from the total item count with a page size of 10, and
					// load-more stays on only while currPage is below it. For example, a totPage
					// of 3 keeps it on for pages 1 and 2 and turns it off at page 3.
					int totPage= HuntUtil.muliteCountPage(data.getCount(), 10);
					hasInvitationFriendsListView.setPullLoadEnable(currPage<totPage);
					if (currPage==1) {
						// Page 1 replaces all rows, which covers both the first load and a
						// refresh; later pages are appended.
						inviteFriendsAdapter.refersh(data.getDatas());
					}else {
						inviteFriendsAdapter.append(data.getDatas());
					}
					inviteFriendsAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void faile(String msg) {
				hasInvitationFriendsListView.loadCompleted();
				// Undoes the increment made by onLoadMore so that the next load-more asks for the
				// same page again; page 1 is never decremented.
				if (currPage>1) {
					currPage--;
				}
				showToast(msg);
			}
		});
	}

	//view holder
	private class ViewHolder{
		/**
		 * Views of one friend row, looked up once in buildHolder and reused each time
		 * bindViewDatas fills the row.
		 */
		private ImageView inviteFriendsHeadPicImg;//头像
		private TextView inviteAccountTxt,inviteNikeNameTxt,inviteStatusTxt;//手机号，昵称,邀请状态
	}

	//adapter
	private class InviteFriendsAdapter extends HuntBaseViewHolderAdapter<InviteFriendsBean>{

		public InviteFriendsAdapter(Context context) {
			super(context);
		}

		@Override
		public View buildConvertView(LayoutInflater inflater, int postition) {
			// The row is inflated with no parent, so the layout_ attributes on the row's root are
			// not applied.
			return inflater.inflate(R.layout.item_invite_friends, null);
		}

		@Override
		public Object buildHolder(View view, int postition) {
			ViewHolder holder=new ViewHolder();
			holder.inviteFriendsHeadPicImg=(ImageView)view.findViewById(R.id.inviteFriendsHeadPicImg);
			holder.inviteNikeNameTxt=(TextView)view.findViewById(R.id.inviteNikeNameTxt);
			holder.inviteAccountTxt=(TextView)view.findViewById(R.id.inviteAccountTxt);
			holder.inviteStatusTxt=(TextView)view.findViewById(R.id.inviteStatusTxt);
			return holder;
		}

		@Override
		public void bindViewDatas(Context context, Object _holder, InviteFriendsBean data, int position) throws ParseException {
			// Cast back to ViewHolder, the type that buildHolder returns.
			ViewHolder holder=(ViewHolder) _holder;
			holder.inviteAccountTxt.setText("账户:"+data.getPhone());
			holder.inviteNikeNameTxt.setText(data.getNickName());
			holder.inviteStatusTxt.setText(data.getInviteStatusCH());
			// The avatar URL is Config.imageUri followed by the bean's picture path. Picasso crops
			// the image round and shows no_logo both while it loads and if it fails.
			Picasso.with(context).load(Config.imageUri+data.getHeadPicture()).transform(new CircleTransform())
					.placeholder(R.drawable.no_logo).error(R.drawable.no_logo).into(holder.inviteFriendsHeadPicImg);
		}
	}

	/**
	 * 创建分享更多pop
	 */
	private void createPop() {
		// name and logo are parallel arrays: index i gives the label and icon of grid cell i, and
		// the same index selects the share target in onItemClick.
		String[] name={"微信好友","微信朋友圈","新浪微博","QQ好友","QQ空间"};
		int[] logo={R.drawable.logo_weichat,R.drawable.logo_weichat_cir,R.drawable.logo_sina_weibo,R.drawable.logo_qq_friends,R.drawable.logo_qq_qzone};
		List<Map<String, Object>> contents=new ArrayList<Map<String,Object>>();
		for (int i = 0; i < name.length; i++) {
			Map<String, Object> map=new LinkedHashMap<String, Object>();
			map.put("logo", logo[i]);
			map.put("name", name[i]);
			contents.add(map);
		}
		View view=LayoutInflater.from(this).inflate(R.layout.pop_window_share_view, null);
		GridView sharegv=(GridView)view.findViewById(R.id.share_gridview);
		TextView cancle=(TextView)view.findViewById(R.id.cancel);
		// Each map's "logo" value is bound to share_iv and its "name" value to share_txt, matching
		// the keys put above.
		SimpleAdapter adapter=new SimpleAdapter(this, contents,
				R.layout.pop_window_share_item, new String[]{"logo","name"}, new int[]{R.id.share_iv,R.id.share_txt});
		// Five targets in three columns make two rows, and the second row holds two cells.
		sharegv.setNumColumns(3);//设置GridView的列数
		sharegv.setAdapter(adapter);
		sharegv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				VdsAgent.onItemClick(this, parent, itemView, position, id);
				// position follows the order of the name array, so reordering that array means
				// reordering these cases too.
				switch (position) {
					//点击微信好友
					case 0:
						ShareUtils.shareWeixin(InvitationFriendsActivity.this,title, content,targetUrl,null);
						break;
					//点击微信朋友圈
					case 1:
						ShareUtils.shareWeixinCircle(InvitationFriendsActivity.this,title, content,targetUrl,null);
						break;
					//点击新浪微博
					case 2:
						ShareUtils.shareWeibo(InvitationFriendsActivity.this,title, content,targetUrl,null);
						break;
					//点击QQ好友
					case 3:
						ShareUtils.shareQQFriends(InvitationFriendsActivity.this,title, content,targetUrl,null);
						break;
					//点击QQ空间
					case 4:
						ShareUtils.shareQQZqone(InvitationFriendsActivity.this,title, content,targetUrl,null);
						break;

					default:
						break;
				}
			}
		});
		sharePop=new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,false);
		// A non-null background drawable together with outside-touchable lets a touch outside the
		// popup dismiss it.
		sharePop.setBackgroundDrawable(new ColorDrawable());
		sharePop.setOutsideTouchable(true);

		sharePop.setAnimationStyle(R.style.mystyle);
		sharePop.setFocusable(true);
		// Every dismissal, including one from an outside touch, restores full window opacity and
		// so undoes the dimming set in onClick.
		sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1);
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				sharePop.dismiss(); backgroundAlpha(1);
			}
		});

	}

	/**
	 * 功能:设置添加屏幕的背景透明度
	 * @param bgAlpha 透明度数值
	 */
	public void backgroundAlpha(double bgAlpha) {
		// Changes the alpha of this activity's whole window: 0.5 dims it while the share popup is
		// open, and 1 restores it.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = (float) bgAlpha;
		getWindow().setAttributes(lp);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if (v==shareInvitationBtn) {//分享邀请码
			// Shows the share popup along the bottom edge of the root view with no offset.
			VdsAgent.showAtLocation(sharePop, v.getRootView(), Gravity.BOTTOM, 0, 0);
			backgroundAlpha(0.5);//透明度

		} else if (v==faceTofaceInviteTxt) {//面对面邀请
			//创建对话框
			showInvitationDialog();
		} else if (v==copyInviteCodeTxt) {//复制邀请码
			ClipboardManager cmb=(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
			// The code is trimmed before copying so that surrounding whitespace is not pasted.
			cmb.setText(UserInfoUtils.getInviteCode().trim());
			ToastUtil.show(this, "已复制到剪切板");
		} else if (v==inviteRuleTxt) {
			// This local content shadows the share-text field of the same name.
			String content="向您的好友发出注册没事找事APP送红包的邀请，您的好友可以获得"+ UserInfoUtils.getFromSubsidyAmount()+"元的注册红包，"+
					"您也可以获得一份奖励，当好友完成一次兼职任务后，红包即可提现。";

			// The left label is empty and the right label is "关闭"; both button callbacks do
			// nothing, so the dialog only presents the rules.
			HuntingDialog dialog=new HuntingDialog(this, "邀请规则", content, "", "关闭");
			dialog.setDialogClickListenner(new HuntingDialog.HuntingDialogClickListenner() {

				@Override
				public void rightBtnClick() {
				}

				@Override
				public void leftBtnClick() {
				}
			});
			dialog.showDialog();
		}
	}

	/**
	 * 描述：自定义对话框
	 */
	private void showInvitationDialog(){
		AlertDialog dlg=new AlertDialog.Builder(this).create();
		dlg.setCanceledOnTouchOutside(true);
		VdsAgent.showDialog(dlg);
		// The custom layout is put on the window after the dialog has been shown, so the
		// AlertDialog's own content setup at show time does not replace it.
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_invitation);//设置弹出框加载的布局
		TextView  invitattionCode = (TextView) window.findViewById(R.id.dialogInvitationCodeTxt);
		invitattionCode.setText(UserInfoUtils.getInviteCode());
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh restarts from the first page, which replaces all rows.
		this.currPage = 1;
		initData();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the load; faile rolls it back if the request fails.
		this.currPage++;
		initData();
	}
}
