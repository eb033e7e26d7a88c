/*
 * Lists the user's withdrawal records page by page, under a header that shows the total number and
 * total amount of withdrawals. Page 1 is loaded on create and again on each refresh; load-more
 * increments the page first. A page 1 reply sets the totals, stores the record count used for
 * later paging decisions, and replaces the list; later pages are appended. When there is no
 * network or a request fails, endLoading rolls back the page number that a load-more advanced.
 */
package com.lormerex.hurting.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lormerex.hurting.http.callback.IResponseHandler;
import com.google.gson.reflect.TypeToken;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.framework.utils.other.JsonUtil;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.xlistview.XListView;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.wage.OptMoneyRecordBean;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.mine.adapter.OptRecordAdapter;
import com.lormerex.hurting.net.HomeJobGetTask;
import com.lormerex.hurting.net.OptMoneyRecordTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OptMoneyRecordActivity extends HurtBaseActivity implements XListView.IXListViewListener {

	private XListView optMoneyRecordListView;
	private TopBar optMoneyRecordTopbar;
	private TextView leftHeadTitleTxt,leftHeadContentTxt;
	private TextView rightHeadTitleTxt,rightHeadContentTxt;
	private OptRecordAdapter adapter;
	/**
	 * Shared by refresh, load-more and endLoading; initData's parameter of the same name shadows
	 * it inside that method.
	 */
	private int currpage;
	/**
	 * Set only from a page 1 reply and reused to decide whether later pages may load more.
	 */
	private int countPage;

	public static void show(Context ctx) {
		Intent intent = new Intent(ctx, OptMoneyRecordActivity.class);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_optmoney_record);
		// Paging starts at 1. A page 1 response replaces the list; later pages are appended.
		currpage = 1;
		initView();
		initData(currpage);

	}

	private void initData(final int currpage) {
		if (!NetHelper.isNetworkAvailable()) {
			ToastUtil.show("当前网络不稳定，请检查网络！");
			// Passes the requested page so that endLoading can undo the load-more increment.
			endLoading(currpage);
			return;
		}
		new OptMoneyRecordTask(currpage).submitByGet(OptMoneyRecordActivity.this, new IResponseHandler() {
			@Override
			public void callback(String content) {
				super.callback(content);
				// The loading indicator is ended before the reply is checked, so it stops even
				// when the reply is empty or invalid.
				optMoneyRecordListView.loadCompleted();
				if (TextUtils.isEmpty(content)) {
					optMoneyRecordListView.setPullLoadEnable(false);
					return;
				}
				if (adapter == null) {
					optMoneyRecordListView.setPullLoadEnable(false);
					return;
				}
				try {
					JSONObject json = new JSONObject(content);
					String jsonList = json.optString("datas");
					List<OptMoneyRecordBean> optRecordbeans = JsonUtil.jsonArray2Java(jsonList, new TypeToken<ArrayList<OptMoneyRecordBean>>() {
					}.getType());
					
					// Only a page 1 reply updates the totals and replaces the list. A later page is
					// appended to the list.
					if (currpage==1) {
						countPage = json.optInt("count");
						final String sumAmount = json.optString("sumAmount");
						final String sumCount = json.optString("sumCount");
						//延迟200毫秒再进行展示
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								setTitleContent(sumAmount, sumCount);
							}
						}, 200);
						 
						int muliteCountPage = HuntUtil.muliteCountPage(countPage, HomeJobGetTask.PAGESIZE);
						
						// Load-more stays on only while page 1 is below the value derived from
						// countPage and HomeJobGetTask.PAGESIZE; for example, a derived 1 turns it
						// off.
						optMoneyRecordListView.setPullLoadEnable(currpage < muliteCountPage ? true : false);
						if (optRecordbeans != null) {
							adapter.update(optRecordbeans, currpage == 1 ? true : false);
							adapter.notifyDataSetChanged();
						} else {
							optMoneyRecordListView.setPullLoadEnable(false);
						}
					} else if (optRecordbeans != null) {
						// Uses the countPage stored by the last page 1 reply, because later
						// replies do not update it.
						optMoneyRecordListView.setPullLoadEnable(currpage < HuntUtil.muliteCountPage(countPage, HomeJobGetTask.PAGESIZE));
						adapter.update(optRecordbeans, false);
						adapter.notifyDataSetChanged();
					} else {
						optMoneyRecordListView.setPullLoadEnable(false);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					optMoneyRecordListView.setPullLoadEnable(false);
				}
			}

			@Override
			public void onFail(String reason) {
				super.onFail(reason);
				endLoading(currpage);
			}
		});
	}

	/**
	 * Steps currpage back by one only for a page above 1 that is still the current one. A failed
	 * page 3 sets it back to 2, but if a refresh has since reset it to 1, it is left alone.
	 */
	private void endLoading(int page) {
		optMoneyRecordListView.loadCompleted();
		if (page > 1 && this.currpage == page) {
			this.currpage = page - 1;
		}
	}
	
	/**
	 * The count goes in the left slot and the amount in the right, matching the titles set in
	 * initView.
	 */
	private void setTitleContent(String sumAmount, String sumCount){
		leftHeadContentTxt.setText(sumCount);
		rightHeadContentTxt.setText(sumAmount);
	}

	private void initView() {
		optMoneyRecordTopbar = (TopBar) findViewById(R.id.optMoneyRecordTopbar);
		optMoneyRecordListView = (XListView) findViewById(R.id.optMoneyRecordListView);
		View headView =LayoutInflater.from(this).inflate(R.layout.view_mine_wage_details_head, null);
		leftHeadTitleTxt = (TextView) headView.findViewById(R.id.leftHeadTitleTxt);
		leftHeadContentTxt = (TextView) headView.findViewById(R.id.leftHeadContentTxt);
		rightHeadTitleTxt = (TextView) headView.findViewById(R.id.rightHeadTitleTxt);
		rightHeadContentTxt = (TextView) headView.findViewById(R.id.rightHeadContentTxt);
		
		leftHeadTitleTxt.setText("提现总次数（次）");
		rightHeadTitleTxt.setText("提现总金额（元）");
		leftHeadContentTxt.setText("21");
		rightHeadContentTxt.setText("1045");
		optMoneyRecordListView.addHeaderView(headView);
		optMoneyRecordListView.setXListViewListener(this);
		// Load-more stays off until a page 1 reply shows that there are more pages.
		optMoneyRecordListView.setPullLoadEnable(false);
		adapter = new OptRecordAdapter(this);
		optMoneyRecordListView.setAdapter(adapter);
		optMoneyRecordTopbar.setTopBarClickListener(new TopBarClickListener() {
			@Override
			public void rightBtnClick() {
			}

			@Override
			public void leftBtnClick() {
				finish();
			}
		});
	}

	@Override
	public void onRefresh() {
		currpage = 1;
		initData(currpage);

	}

	@Override
	public void onLoadMore() {
		currpage++;
		initData(currpage);

	}

}
