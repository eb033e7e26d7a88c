/*
 * Shows a paged list of wage and account records, filtered by a category picked from a drop-down
 * popup. onCreate builds the views and the popup, then loads page 1 of the "ALL" category. The
 * fields currentPage and buildType are state shared by every path. Picking a filter or pulling
 * down resets the page to 1, and pulling up advances it. loadData's callback replaces the list for
 * page 1 and appends for later pages. Opening the popup flips the arrow and shows a dimmed
 * overlay, and its dismiss listener undoes both.
 */
package com.lormerex.hurting.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.NodataView;
import com.lormerex.framework.utils.view.xlistview.XListView;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.wage.WageDetailsFilterBean;
import com.lormerex.hurting.bean.wage.WageRecordBean;
import com.lormerex.hurting.mine.adapter.AssetListAdapter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class WageDetailsActivity extends HurtBaseActivity implements XListView.IXListViewListener {

	private ImageView wageDetailsBackImg;
	private TextView wageDetailsTitleTxt;
	private XListView wageDetailsListView;
	private RelativeLayout wageDetailsLayout;
	private ImageView wageDetailsDropImg;
	private LinearLayout wageDetailsAlphaLayout;
	private NodataView wageDetailsNodataView;
	private View wageDetailsView;
	/**
	 * Row adapter for the records; refersh replaces its data for page 1 and append extends it for
	 * later pages.
	 */
	private AssetListAdapter adapter;

	private PopupWindow popupWindow;
	/**
	 * One-based page that the next load-more request will ask for; a failed later page is given
	 * back by loadData's callbacks.
	 */
	private int currentPage = 1;
	/**
	 * Category code sent with each request and compared by the filter rows to place their check
	 * mark; it must match one of the codes built in createWageDetailsListPop.
	 */
	private String buildType = "ALL";//ALL,WAGE_DETAIL

	public static void show(Context ctx, String tradeSumAmount) {
		Intent intent = new Intent(ctx, WageDetailsActivity.class);
		intent.putExtra("tradeSumAmount", tradeSumAmount);
		ctx.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wage_detials);

		// The views must be bound before the popup is built, because the popup's listeners use
		// wageDetailsDropImg, wageDetailsAlphaLayout and wageDetailsTitleTxt.
		initView();
		createWageDetailsListPop();

		loadData(currentPage, buildType);
	}

	private void initView() {
		wageDetailsListView = (XListView) findViewById(R.id.wageDetailsListView);
		wageDetailsBackImg = (ImageView) findViewById(R.id.wageDetailsBackImg);
		wageDetailsTitleTxt = (TextView) findViewById(R.id.wageDetailsTitleTxt);
		wageDetailsLayout = (RelativeLayout) findViewById(R.id.wageDetailsLayout);
		wageDetailsDropImg = (ImageView) findViewById(R.id.wageDetailsDropImg);
		wageDetailsAlphaLayout = (LinearLayout) findViewById(R.id.wageDetailsAlphaLayout);
		wageDetailsNodataView=(NodataView)findViewById(R.id.wageDetailsNodataView);
		wageDetailsNodataView.setNodateDexsc("暂无该类别账单明细","尝试切换其他类别");
		wageDetailsView=findViewById(R.id.wageDetailsView);

		
		wageDetailsListView.setXListViewListener(this);
		// Load-more stays off until a response shows that more pages exist.
		wageDetailsListView.setPullLoadEnable(false);

		// The overlay starts fully transparent; opening the popup raises its alpha to 100 of 255,
		// and dismissing the popup sets it back to 0 and hides it.
		wageDetailsAlphaLayout.getBackground().setAlpha(0);

		adapter = new AssetListAdapter(this);
		wageDetailsListView.setAdapter(adapter);

		wageDetailsBackImg.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View arg0) {
				VdsAgent.onClick(this, arg0);
				finish();
			}
		});

		wageDetailsTitleTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View arg0) {
				VdsAgent.onClick(this, arg0);

				// The title works as a toggle. Tapping it while the popup is open dismisses it,
				// and the dismiss listener then rotates the arrow back and hides the overlay.
				if (!popupWindow.isShowing()) {
					VdsAgent.showAsDropDown(popupWindow, wageDetailsView, 0, 0);

					// Rotates the arrow 180 degrees about its centre; fill-after keeps it flipped
					// until the dismiss listener plays the reverse turn.
					Animation rotateAnima = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					rotateAnima.setInterpolator(new LinearInterpolator());
					rotateAnima.setFillAfter(true); // 动画保留在最后的位置上
					rotateAnima.setDuration(100);
					wageDetailsDropImg.startAnimation(rotateAnima);

					wageDetailsAlphaLayout.getBackground().setAlpha(100);
					wageDetailsAlphaLayout.setVisibility(View.VISIBLE);

				} else {
					popupWindow.dismiss();

				}
			}
		});

	}

	private void createWageDetailsListPop() {
		// 动态绑定popmenu layout
		View view = LayoutInflater.from(this).inflate(R.layout.pop_wage_details_list, null);
		ListView wageDetailsFilterListView = (ListView) view.findViewById(R.id.wageDetailsFilterListView);

		// Five categories in display order. Each one pairs a title and an icon with the code that
		// loadData sends as buildType.
		List<WageDetailsFilterBean> wageDetailsFilterBeanList = new ArrayList<>();

		WageDetailsFilterBean wageDetailsFilterBean1 = new WageDetailsFilterBean();
		wageDetailsFilterBean1.setTitle("总收支明细");
		wageDetailsFilterBean1.setDrawable(R.drawable.details_budget);
		wageDetailsFilterBean1.setBuildType("ALL");

		WageDetailsFilterBean wageDetailsFilterBean2 = new WageDetailsFilterBean();
		wageDetailsFilterBean2.setTitle("工资明细");
		wageDetailsFilterBean2.setDrawable(R.drawable.details_wage_small);
		wageDetailsFilterBean2.setBuildType("WAGE_DETAIL");

		WageDetailsFilterBean wageDetailsFilterBean3 = new WageDetailsFilterBean();
		wageDetailsFilterBean3.setTitle("转账明细");
		wageDetailsFilterBean3.setDrawable(R.drawable.details_transfers_small);
		wageDetailsFilterBean3.setBuildType("TRANSFER_DETAIL");

		WageDetailsFilterBean wageDetailsFilterBean4 = new WageDetailsFilterBean();
		wageDetailsFilterBean4.setTitle("提现明细");
		wageDetailsFilterBean4.setDrawable(R.drawable.details_take_money_small);
		wageDetailsFilterBean4.setBuildType("EXTRACT_DETAIL");

		WageDetailsFilterBean wageDetailsFilterBean5 = new WageDetailsFilterBean();
		wageDetailsFilterBean5.setTitle("奖励明细");
		wageDetailsFilterBean5.setDrawable(R.drawable.details_red_package_small);
		wageDetailsFilterBean5.setBuildType("RED_IN_DETAIL");

		wageDetailsFilterBeanList.add(wageDetailsFilterBean1);
		wageDetailsFilterBeanList.add(wageDetailsFilterBean2);
		wageDetailsFilterBeanList.add(wageDetailsFilterBean3);
		wageDetailsFilterBeanList.add(wageDetailsFilterBean4);
		wageDetailsFilterBeanList.add(wageDetailsFilterBean5);

		WageDetailsFilterAdapter wageDetailsFilterAdapter = new WageDetailsFilterAdapter(this);

		wageDetailsFilterListView.setAdapter(wageDetailsFilterAdapter);

		wageDetailsFilterAdapter.refersh(wageDetailsFilterBeanList);
		wageDetailsFilterAdapter.notifyDataSetChanged();

		WindowManager wm = getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		// The popup spans the full screen width and half its height using integer math. For
		// example, a 1080x1920 display gives a 1080x960 popup.
		popupWindow = new PopupWindow(view, width, height * 1 / 2);
		// 需要设置一下此参数，点击外边可消失
		popupWindow.setFocusable(true);
		// 设置背景色
		Drawable drable = getResources().getDrawable(R.color.white);
		popupWindow.setBackgroundDrawable(drable);
		// 点击外边可消失
		popupWindow.setOutsideTouchable(true);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				Animation rotateAnima = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				rotateAnima.setInterpolator(new LinearInterpolator());
				rotateAnima.setFillAfter(true); // 动画保留在最后的位置上
				rotateAnima.setDuration(100);
				wageDetailsDropImg.startAnimation(rotateAnima);

				wageDetailsAlphaLayout.getBackground().setAlpha(0);
				wageDetailsAlphaLayout.setVisibility(View.GONE);
			}
		});

		wageDetailsFilterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				VdsAgent.onItemClick(this, arg0, arg1, position, arg3);
				// The list's item is the WageDetailsFilterBean at that row, taken straight from
				// the adapter filled above.
				WageDetailsFilterBean wageDetailsFilterBean = (WageDetailsFilterBean) arg0
						.getItemAtPosition(position);
				wageDetailsTitleTxt.setText(wageDetailsFilterBean.getTitle());
				// Stores the new category and resets to page 1, so the response replaces the
				// current list instead of appending to it.
				buildType = wageDetailsFilterBean.getBuildType();
				currentPage = 1;

				loadData(currentPage, buildType);

				// Dismissing after the request is sent triggers the listener that restores the
				// arrow and hides the overlay.
				popupWindow.dismiss();
			}

		});
	}

	/**
	 * Supplies the popup's rows: one layout per row, a ViewHolder caching its three views, and the
	 * binding of icon, title and check mark from each bean.
	 */
	private class WageDetailsFilterAdapter extends HuntBaseViewHolderAdapter<WageDetailsFilterBean> {

		public WageDetailsFilterAdapter(Context context) {
			super(context);
		}

		@Override
		public View buildConvertView(LayoutInflater layoutInflater, int postition) {
			View convertView = layoutInflater.inflate(R.layout.item_wage_details_filter, null);
			return convertView;
		}

		@Override
		public Object buildHolder(View convertView, int postition) {
			ViewHolder holder = new ViewHolder();

			holder.wageDetailsFilterImg = ((ImageView) convertView.findViewById(R.id.wageDetailsFilterImg));
			holder.wageDetailsFilterTitleTxt = ((TextView) convertView.findViewById(R.id.wageDetailsFilterTitleTxt));
			holder.wageDetailsFilterIsCheckedImg = ((ImageView) convertView
					.findViewById(R.id.wageDetailsFilterIsCheckedImg));
			return holder;
		}

		// 给当前子布局每个控件绑定数据
		@Override
		public void bindViewDatas(Context context, Object holder, final WageDetailsFilterBean wageDetailsFilterBean,
				int position) throws ParseException {
			final ViewHolder vholder = (ViewHolder) holder;
			vholder.wageDetailsFilterImg.setImageResource(wageDetailsFilterBean.getDrawable());
			vholder.wageDetailsFilterTitleTxt.setText(wageDetailsFilterBean.getTitle());
			// Only the row whose code equals the activity's current buildType shows the check
			// mark. Because buildType starts as "ALL", the first row is marked before any choice
			// is made.
			if (buildType.equals(wageDetailsFilterBean.getBuildType())) {
				vholder.wageDetailsFilterIsCheckedImg.setVisibility(View.VISIBLE);
			} else {
				vholder.wageDetailsFilterIsCheckedImg.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Caches the three row views found in buildHolder so bindViewDatas can fill them without
	 * repeated lookups.
	 */
	private class ViewHolder {
		private ImageView wageDetailsFilterImg;
		private TextView wageDetailsFilterTitleTxt;
		private ImageView wageDetailsFilterIsCheckedImg;
	}

	/**
	 * Without a network a toast is shown, the indicators are stopped and no request is made. The
	 * callback judges results by the currPage it was issued for, not by the current field.
	 */
	private final void loadData(int currPage, String buildType) {
		if (!NetHelper.isNetworkAvailable()) {
			ToastUtil.show(this, "当前网络不稳定，请检查网络！");
			wageDetailsListView.loadCompleted();
			if (currPage > 1 && currPage == currentPage) {
				currentPage--;
			}
		} else {

			api.queryWageDetails(this, currPage + "", buildType, new ActionCallback<ApiResponse<ArrayList<WageRecordBean>>>() {

				@Override
				public void success(ApiResponse<ArrayList<WageRecordBean>> data) {
					wageDetailsListView.loadCompleted();

					// Nothing but the stopped indicators changes when the data list is null or the
					// status is anything other than "successful".
					if (data.getDatas() != null && data.getStatus().equals("successful")) {
						// Since && binds tighter than ||, and the data list was just checked as
						// non-null, this branch is taken only for an empty first page. An empty
						// later page goes to the else branch and appends nothing.
						if (null == data.getDatas() || data.getDatas().size() == 0 && currPage == 1) {// 暂无数据
							wageDetailsNodataView.setVisibility(View.VISIBLE);
							wageDetailsListView.setVisibility(View.GONE);
							wageDetailsListView.setPullLoadEnable(false);
						} else {
							wageDetailsNodataView.setVisibility(View.GONE);
							wageDetailsListView.setVisibility(View.VISIBLE);
							// Derives the page count from the total count at 10 records per page.
							// Load-more stays enabled only while currPage is below it. For
							// example, if the count is 3, page 2 keeps load-more on and page 3
							// turns it off.
							int muliteCountPage = HuntUtil.muliteCountPage(data.getCount(), 10);
							wageDetailsListView.setPullLoadEnable(currPage < muliteCountPage ? true : false);

							if (currPage == 1) {
								adapter.refersh(data.getDatas());
							} else {
								adapter.append(data.getDatas());
							}
							adapter.notifyDataSetChanged();
						}
					}

				}

				@Override
				public void faile(String reason) {
					// On failure the list is left as it was, the indicators are stopped and a
					// failed later page is given back so it can be requested again.
					showToast(reason);
					wageDetailsListView.loadCompleted();
					if (currPage > 1 && currPage == currentPage) {
						currentPage--;
					}
				}
			});
		}
	}

	@Override
	public void onRefresh() {
		currentPage = 1;
		loadData(currentPage, buildType);
	}

	@Override
	public void onLoadMore() {
		currentPage++;
		loadData(currentPage, buildType);
	}

}
