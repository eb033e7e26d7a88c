/*
 * Shows a pull-to-refresh list of job postings loaded one page at a time, with a header holding
 * two image shortcuts and a top bar for choosing a city and searching. initView runs from
 * onCreateView before onResume, so officeListView exists when loadData first runs. The page number
 * in currentIndex is shared by three entry points: onResume reloads it, pull-down resets it to 1
 * and pull-up advances it. loadData's callback fills the adapter and uses the server total to
 * decide whether pull-up stays enabled, while onDestroy clears the adapter so late responses are
 * dropped.
 */
package com.lormerex.hurting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dev.httplib.callback.IResponseHandler;
import com.google.gson.reflect.TypeToken;
import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.framework.utils.other.JsonUtil;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.xrefershview.PullToRefreshBase;
import com.lormerex.framework.utils.xrefershview.PullToRefreshListView;
import com.lormerex.hurting.R;
import com.lormerex.hurting.constant.UmenCustomEvent;
import com.lormerex.hurting.customview.FindHeaderView;
import com.lormerex.hurting.entity.OfficeMessage;
import com.lormerex.hurting.index.ChooseCityActivity;
import com.lormerex.hurting.index.IndexSearchActivity;
import com.lormerex.hurting.net.HomeJobGetTask;
import com.lormerex.hurting.net.QueryGuessYourLikeTask;
import com.lormerex.hurting.post.Hour24PostActivity;
import com.lormerex.hurting.post.LongPostActivity;
import com.lormerex.hurting.post.OfficeMessageAdapter;
import com.lormerex.hurting.utils.UserInfoUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页查找工作页面
 *
 */
public class IndexFragment extends HuntBaseFragment implements
		android.view.View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private View view;
	private TextView cityTxt;
	private LinearLayout indexSearchLayout;

	private PullToRefreshListView officeListView;

	private OfficeMessageAdapter officeMessageAdapter;

	/**
	 * Holds the list parsed from the latest response; it is replaced on each parse and read again
	 * only in the error path of the callback.
	 */
	private ArrayList<OfficeMessage> messages = null;

	/**
	 * One-based number of the last requested page; loadData steps it back when the request cannot
	 * be sent.
	 */
	private int currentIndex = 1;

	private FindHeaderView findHeaderView;

	/** ListView头部的ImageView控件 */
	private ImageView hour24Img, longJobImg;

	public static IndexFragment getInstance() {
		return new IndexFragment();
	}

	@Override
	public void onResume() {
		super.onResume();
		String currCity = UserInfoUtils.getCurrentCity();
		// Falls back to a fixed city label when none is stored; this runs on every resume, so a
		// city picked in ChooseCityActivity shows on return.
		cityTxt.setText(TextUtils.isEmpty(currCity) ? "杭州" : currCity);
		// Reloads the last requested page rather than page 1, so after paging to 3 a resume
		// fetches page 3 again.
		loadData(currentIndex);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_find, container, false);
		initView(view, savedInstanceState);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CLog.D("onCreate");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		CLog.D("onViewCreated");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		officeMessageAdapter = null;
		messages = null;
	}

	/**
	 * 加载列表数据
	 */
	private final void loadData(final int currPage) {
		// When offline, a toast is shown, no request is sent, the indicator is ended and the page
		// number steps back.
		if (!NetHelper.isNetworkAvailable()) {
			ToastUtil.show("当前网络不稳定，请检查网络！");
			officeListView.onRefreshComplete();
			// Stepping back lets the next pull-up ask for the same page again: pulling up from 2
			// sets currentIndex to 3, this puts it back to 2, and the next pull-up requests 3
			// again. Page 1 is never lowered.
			if (currPage > 1) {
				currentIndex = currPage - 1;
			}
		} else {
			// The request runs asynchronously; currPage is captured so each response is handled
			// for the page it was sent for.
			QueryGuessYourLikeTask officeMessageTask = new QueryGuessYourLikeTask(
					currPage);
			officeMessageTask.submitByGet(new IResponseHandler() {
				@Override
				public void callback(String content) {
					// The adapter is null only after onDestroy, so a response arriving after the
					// fragment is gone stops here before touching any view.
					if (officeMessageAdapter == null) {
						return;
					}
					officeListView.onRefreshComplete();
					if (!TextUtils.isEmpty(content)) {
						try {

							JSONObject jsonObject = new JSONObject(content);
							int countPge = jsonObject.optInt("count");
							// 在json内部用jsonArray
							messages = JsonUtil
									.jsonArray2Java(
											jsonObject.getString("datas"),
											new TypeToken<ArrayList<OfficeMessage>>() {
											}.getType());
							// An empty first page leaves the adapter untouched and only blocks
							// pull-up; a null list on a later page takes the other branch and is
							// passed to update as is.
							if (messages == null && currPage == 1) {
								officeListView.setCanPullLoadEnable(false);
							} else {
								// Pull-up stays enabled only while the current page is below this
								// total, so if it comes to 3, pages 1 and 2 allow loading more and
								// page 3 does not.
								int muliteCountPage = HuntUtil
										.muliteCountPage(countPge,
												HomeJobGetTask.PAGESIZE);
								officeListView
										.setCanPullLoadEnable(currPage < muliteCountPage);
								// The second argument tells the adapter whether this response is
								// for the first page.
								officeMessageAdapter.update(messages,
										currPage == 1);
								officeMessageAdapter.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							// When the exception comes before the assignment above, messages still
							// holds the earlier response's list; it is emptied and handed to the
							// adapter.
							if (messages != null) {
								messages.clear();
								officeMessageAdapter.update(messages,
										currPage == 1);
								officeMessageAdapter.notifyDataSetChanged();
							}
							officeListView.setCanPullLoadEnable(false);
						}
					} else {
						// An empty body only blocks pull-up; the refresh indicator was already
						// ended above.
						officeListView.setCanPullLoadEnable(false);
					}
				}
			});
		}
	}

	/**
	 * 初始化控件
	 * 
	 * @param view
	 * @param savedInstanceState
	 */
	private void initView(View view, Bundle savedInstanceState) {
		cityTxt = (TextView) view.findViewById(R.id.cityTxt);
		indexSearchLayout = (LinearLayout) view
				.findViewById(R.id.indexSearchLayout);
		cityTxt.setOnClickListener(this);
		indexSearchLayout.setOnClickListener(this);

		officeListView = (PullToRefreshListView) view
				.findViewById(R.id.officeListView);
		ListView officeLisView = officeListView.getPullRefershListView();
		/**
		 * listView的item项动画
		 */
		AnimationSet animaSet = new AnimationSet(true);
		// Each row fades in over 50 ms while sliding down from one row height above its slot over
		// 100 ms.
		Animation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(50);
		animaSet.addAnimation(alphaAnimation);
		Animation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF,
				0f);
		translateAnimation.setDuration(100);
		animaSet.addAnimation(translateAnimation);
		// With a delay factor of 0.5, each following row starts half the set's duration later,
		// about 50 ms after the previous one.
		LayoutAnimationController controller = new LayoutAnimationController(
				animaSet, 0.5f);
		officeLisView.setLayoutAnimation(controller);
		// Pull-up stays off until a response shows that more pages exist; Mode.BOTH lets both
		// gestures reach the refresh listener.
		officeListView.setCanPullLoadEnable(false);
		officeListView.setMode(PullToRefreshBase.Mode.BOTH);
		officeListView.setOnRefreshListener(this);

		officeMessageAdapter = new OfficeMessageAdapter(getActivity(),
				"commonjob");
		officeListView.setAdapter(officeMessageAdapter);
		// 头部布局

		findHeaderView = new FindHeaderView(getActivity());
		hour24Img = (ImageView) findHeaderView.findViewById(R.id.hour24Img);
		longJobImg = (ImageView) findHeaderView.findViewById(R.id.longJobImg);
		officeLisView.addHeaderView(findHeaderView);

		hour24Img.setOnClickListener(this);
		longJobImg.setOnClickListener(this);
	}

	/**
	 * 点击事件
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		if (v == cityTxt) {// 切换城市
			ChooseCityActivity.show(getActivity());
		} else if (v == hour24Img) {// 24小时工作
			MobclickAgent.onEvent(v.getContext(),
					UmenCustomEvent.TOMMORY_GO_WORK);
			Intent intent = new Intent(getActivity(), Hour24PostActivity.class);
			startActivity(intent);
		} else if (v == longJobImg) {// 长期工作
			Intent intent = new Intent(getActivity(), LongPostActivity.class);
			startActivity(intent);
		} else if (v == indexSearchLayout) {
			Intent intent = new Intent(getActivity(), IndexSearchActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (findHeaderView != null) {
			// Calls the header's release when the fragment leaves its activity.
			findHeaderView.release();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		currentIndex = 1;
		loadData(currentIndex);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		currentIndex++;
		loadData(currentIndex);
	}

}
