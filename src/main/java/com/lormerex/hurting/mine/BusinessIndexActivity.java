/*
 * Shows a merchant's home page: a header fragment holding the merchant's details above a paged
 * pull-to-refresh list of the merchant's posts. The merchant id and rating come from the launching
 * Intent. Once the header container is attached to the window, the fragment is committed into it
 * and page 1 is requested, while a delayed poll looks the fragment up by tag and gives it the
 * merchant id. Pulling down reloads page 1 and replaces the list; pulling up requests the next
 * page and appends it. onDestroy nulls the adapter, which stops both the header poll and any late
 * list update.
 */
package com.lormerex.hurting.mine;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dev.httplib.callback.IResponseHandler;
import com.google.gson.reflect.TypeToken;
import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.framework.utils.other.JsonUtil;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.xrefershview.PullToRefreshBase;
import com.lormerex.framework.utils.xrefershview.PullToRefreshListView;
import com.lormerex.hurting.R;
import com.lormerex.hurting.entity.OfficeMessage;
import com.lormerex.hurting.main.HurtBaseActivity;
import com.lormerex.hurting.mine.fragment.BusinessIndexHeadFragment;
import com.lormerex.hurting.net.HomeJobGetTask;
import com.lormerex.hurting.net.QueryBusinessPublishPostTask;
import com.lormerex.hurting.post.OfficeMessageAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家首页展示
 */
public class BusinessIndexActivity extends HurtBaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private TopBar personIndexTopbar;
	private PullToRefreshListView businessPostListView;
	private FrameLayout businessIndexFrameLayout;
	private OfficeMessageAdapter adapter;
	private List<OfficeMessage> messageList;
	/**
	 * Paging starts at 1; a pull-up increments this before its request, and a failed pull-up takes
	 * the increment back.
	 */
	private int currentPage = 1;
	private long merchantId;
	/**
	 * Falls back to 5.0f when the Intent carries no "rating" extra; it is handed to the adapter
	 * once, at construction.
	 */
	private float Rating;//评分值

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_business_index);
		// Falls back to 0 when the Intent carries no "merchantId" extra.
		merchantId = getIntent().getLongExtra("merchantId", 0);
		Rating = getIntent().getFloatExtra("rating", 5.0f);
		initView();
	}

	private void initView() {
		personIndexTopbar = (TopBar) findViewById(R.id.personIndexTopbar);
		businessPostListView = (PullToRefreshListView) findViewById(R.id.businessPostListView);
		businessIndexFrameLayout = (FrameLayout) findViewById(R.id.businessIndexFrameLayout);
		adapter = new OfficeMessageAdapter(this, "commonjob", Rating);
		messageList = new ArrayList<OfficeMessage>();
		businessPostListView.setAdapter(adapter);
		businessPostListView.setOnRefreshListener(this);
		// Pull-up loading stays off until a response shows that there are pages after the current
		// one.
		businessPostListView.setCanPullLoadEnable(false);
		businessPostListView.setMode(PullToRefreshBase.Mode.BOTH);

		BusinessIndexHeadFragment businessHead = new BusinessIndexHeadFragment();
		// The container is inflated without a parent; the fragment goes into its R.id.ad_container
		// only after it is attached, so that the container is inside the activity's window when
		// the transaction looks it up.
		View mHeaderView = getLayoutInflater().inflate(R.layout.listview_header_layoutcontainer, null);
		mHeaderView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View arg0) {
				// Runs on the first attach only: the header scrolling back into view attaches it
				// again, and must neither swap the header fragment nor reload the loaded pages.
				arg0.removeOnAttachStateChangeListener(this);
				BusinessIndexActivity.this.getSupportFragmentManager().beginTransaction().replace(R.id.ad_container, businessHead, "businessIndexHeaderFrag").commit();
				loadData(currentPage, merchantId,true);
			}
			@Override
			public void onViewDetachedFromWindow(View arg0) {
			}
		});

		// commit() is asynchronous, so the header is looked up by tag after 300 ms. If the
		// fragment is not there yet, the lookup is repeated after another 300 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Uses the same tag as the commit in onViewAttachedToWindow.
				BusinessIndexHeadFragment headerFragment = (BusinessIndexHeadFragment) BusinessIndexActivity.this.getSupportFragmentManager().findFragmentByTag("businessIndexHeaderFrag");
				// A null adapter means onDestroy has run, so the poll ends here instead of
				// rescheduling.
				if (adapter == null) {
					return;
				}
				if (headerFragment != null) {
					headerFragment.initBusinessInfo(merchantId);
				} else {
					// Reposts this same Runnable, so the lookup repeats every 300 ms until the
					// fragment exists or the activity is destroyed.
					new Handler().postDelayed(this, 300);
				}
			}
		}, 300);

		// Adding the header makes the list attach it on layout, which triggers the attach listener
		// above.
		businessPostListView.getPullRefershListView().addHeaderView(mHeaderView);

		personIndexTopbar.setTopBarClickListener(new TopBarClickListener() {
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
	protected void onDestroy() {
		super.onDestroy();
		// Pending network callbacks and the header poll check the adapter for null and skip their
		// work once it is cleared.
		adapter = null;
		messageList = null;
		personIndexTopbar.removeAllViews();
	}

	/**
	 * isRefersh true replaces the adapter contents with the returned page; false appends the page
	 * to what is already shown.
	 */
	private final void loadData(final int currPage, long businessId,final boolean isRefersh) {
		
		boolean isNetWorkAvivable = NetHelper.isNetworkAvailable();
		if (!isNetWorkAvivable) {
			ToastUtil.show("当前网络不稳定，请检查网络！");
			// Without a network the list is hidden and the frame shows the no-wifi image; the list
			// becomes visible again only after a response is parsed.
			businessIndexFrameLayout.setBackgroundResource(R.drawable.nowifi);
			businessPostListView.setVisibility(View.GONE);
			businessPostListView.onRefreshComplete();
			// Only a pull-up moved currentPage forward, so only then is it rolled back; a failed
			// page 3 leaves it at 2, and the next pull-up asks for page 3 again.
			if (!isRefersh) {
				currentPage--;
			}
		} else {
			new QueryBusinessPublishPostTask(businessId, currPage).submitByGet(new IResponseHandler() {
				@Override
				public void callback(String content) {
					// 刷新完毕
					businessPostListView.onRefreshComplete();
					if (!TextUtils.isEmpty(content)) {
						if (adapter != null) {
							try {
								JSONObject jsonObject = new JSONObject(content);
								// A missing "count" reads as 0, while a missing "datas" throws the
								// JSONException caught below.
								int countPge = jsonObject.optInt("count");
								String jsonList = jsonObject.getString("datas");
								messageList = JsonUtil.jsonArray2Java(jsonList, new TypeToken<ArrayList<OfficeMessage>>() {
								}.getType());
								businessPostListView.setVisibility(View.VISIBLE);
								int muliteCountPage = HuntUtil.muliteCountPage(countPge, HomeJobGetTask.PAGESIZE);
								CLog.D("muliteCountPage:" + muliteCountPage);
								// Pull-up stays enabled while the page just loaded is below the
								// value derived from the count and HomeJobGetTask.PAGESIZE; for
								// example, page 2 against a derived 5 leaves it enabled.
								businessPostListView.setCanPullLoadEnable(currPage < muliteCountPage ? true : false);
								if (isRefersh) {
									adapter.update(messageList, isRefersh);
								} else {
									adapter.append(messageList);
								}
								adapter.notifyDataSetChanged();
							} catch (JSONException e) { // 解析异常
								ToastUtil.show("数据解析失败！");
							}
						}
					}
				}

				@Override
				public void onFail(String reason) {
					super.onFail(reason);
					businessPostListView.onRefreshComplete();
					if (!isRefersh) {
						currentPage--;
					}
					// The loading dialog appears only for page 1 (see onStartLoad), but it is
					// hidden on every failure and finish.
					progressBar.hideDialogForLoading();
				}

				@Override
				public void onFinish() {
					super.onFinish();
					progressBar.hideDialogForLoading();
				}

				@Override
				public void onStartLoad() {
					super.onStartLoad();
					if (currPage==1) {
						progressBar.showDialogForLoading(getString(R.string.loading_title),true);
					}
				}
			});
		}
	}

	/*
	 * 下拉刷新数据
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down always restarts paging from page 1.
		currentPage = 1;
		loadData(currentPage, merchantId,true);
	}

	/*
	 * 上拉加载更多
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		currentPage++;
		loadData(currentPage, merchantId,false);
	}
}
