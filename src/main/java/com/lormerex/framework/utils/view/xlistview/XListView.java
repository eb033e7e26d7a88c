package com.lormerex.framework.utils.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A ListView with pull-down refresh and load-more. Pulling the top of the list down past the
 * header's full height and letting go calls IXListViewListener.onRefresh; scrolling to the last
 * row or tapping the footer calls onLoadMore while load-more is enabled. Both stay in progress
 * until loadCompleted() is called. The header and footer are built in code.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	private static final float PULL_RATIO = 1.8f;

	private IXListViewListener listener;
	private OnScrollListener userScrollListener;

	private LinearLayout headerView;
	private TextView headerHint;
	private ProgressBar headerProgress;
	private int headerReadyHeight;
	private int headerHeight;

	private LinearLayout footerView;
	private TextView footerHint;
	private ProgressBar footerProgress;
	private int footerPadding;

	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = false;
	private boolean refreshing;
	private boolean loading;
	private int scrollState = SCROLL_STATE_IDLE;
	private float lastY = -1;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		headerReadyHeight = (int) (60 * density);
		super.setOnScrollListener(this);

		headerView = new LinearLayout(context);
		headerView.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(View.GONE);
		headerHint = makeHint(context);
		headerView.addView(headerProgress);
		headerView.addView(headerHint);
		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerView, null, false);
		setHeaderHeight(0);

		footerView = new LinearLayout(context);
		footerView.setGravity(Gravity.CENTER);
		footerPadding = (int) (12 * density);
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerProgress.setVisibility(View.GONE);
		footerHint = makeHint(context);
		footerView.addView(footerProgress);
		footerView.addView(footerHint);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footerView, null, false);
		updateFooter();
	}

	private TextView makeHint(Context context) {
		TextView hint = new TextView(context);
		hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		hint.setTextColor(0xFF757575);
		hint.setPadding((int) (8 * context.getResources().getDisplayMetrics().density), 0, 0, 0);
		return hint;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable && !refreshing) {
			setHeaderHeight(0);
		}
	}

	/**
	 * Shows or hides the footer; while hidden, onLoadMore is never called.
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		updateFooter();
	}

	/**
	 * Ends a refresh or load-more in progress and folds the header away.
	 */
	public void loadCompleted() {
		refreshing = false;
		loading = false;
		headerProgress.setVisibility(View.GONE);
		setHeaderHeight(0);
		updateFooter();
	}

	private void updateFooter() {
		// A list row keeps its space even when GONE, so a disabled footer is emptied instead.
		footerProgress.setVisibility(pullLoadEnable && loading ? View.VISIBLE : View.GONE);
		footerHint.setVisibility(pullLoadEnable ? View.VISIBLE : View.GONE);
		footerHint.setText(loading ? "正在加载..." : "查看更多");
		int pad = pullLoadEnable ? footerPadding : 0;
		footerView.setPadding(0, pad, 0, pad);
	}

	private void setHeaderHeight(int height) {
		headerHeight = Math.max(0, height);
		AbsListView.LayoutParams params = (AbsListView.LayoutParams) headerView.getLayoutParams();
		params.height = headerHeight;
		headerView.setLayoutParams(params);
		// A list row of height 0 is measured as unspecified, so at rest the hint is hidden instead.
		headerHint.setVisibility(headerHeight > 0 ? View.VISIBLE : View.GONE);
		if (!refreshing) {
			headerHint.setText(headerHeight >= headerReadyHeight ? "松开刷新" : "下拉刷新");
		}
	}

	private void startRefresh() {
		refreshing = true;
		setHeaderHeight(headerReadyHeight);
		headerHint.setText("正在刷新...");
		headerProgress.setVisibility(View.VISIBLE);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (!pullLoadEnable || loading || refreshing) {
			return;
		}
		loading = true;
		updateFooter();
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (headerHeight > 0 || deltaY > 0)) {
				setHeaderHeight(headerHeight + (int) (deltaY / PULL_RATIO));
				setSelection(0);
				if (headerHeight > 0) {
					return true;
				}
			}
			break;
		default:
			lastY = -1;
			if (!refreshing && headerHeight > 0) {
				if (pullRefreshEnable && headerHeight >= headerReadyHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		userScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		if (userScrollListener != null) {
			userScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only a scroll by the user reaches for the next page; a short first page does not.
		if (scrollState != SCROLL_STATE_IDLE && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			startLoadMore();
		}
		if (userScrollListener != null) {
			userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * Receives the pull-down refresh and the load-more requests.
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
