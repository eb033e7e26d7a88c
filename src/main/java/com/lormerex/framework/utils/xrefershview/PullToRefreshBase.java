package com.lormerex.framework.utils.xrefershview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A vertical container around a scrolling view T with a header above it and a footer below it.
 * Dragging down while T is at its start opens the header; letting go past the header's full
 * height calls OnRefreshListener2.onPullDownToRefresh. Dragging up at T's end does the same with
 * the footer and onPullUpToRefresh, when the Mode allows it and pull-up loading is enabled. The
 * header or footer stays open until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	private static final float PULL_RATIO = 2f;

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean showHeader() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean showFooter() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final LoadingLayout headerLayout;
	private final LoadingLayout footerLayout;
	private final int readyHeight;
	private final int touchSlop;

	private Mode mode = Mode.PULL_FROM_START;
	private boolean canPullLoad = true;
	private OnRefreshListener2<T> refreshListener;
	private boolean refreshing;
	/** 1 while the header is being pulled, -1 for the footer, 0 when neither. */
	private int pulling;
	private float downY, lastY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		float density = context.getResources().getDisplayMetrics().density;
		readyHeight = (int) (60 * density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		headerLayout = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新...");
		footerLayout = new LoadingLayout(context, "上拉加载更多", "松开加载更多", "正在加载...");
		refreshableView = createRefreshableView(context, attrs);
		addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when T shows its first row at the top, so a downward drag opens the header. */
	protected abstract boolean isReadyForPullStart();

	/** True when T shows its last row at the bottom, so an upward drag opens the footer. */
	protected abstract boolean isReadyForPullEnd();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.refreshListener = listener;
	}

	/**
	 * Turns pulling up for the next page on or off, whatever the Mode says.
	 */
	public void setCanPullLoadEnable(boolean enable) {
		this.canPullLoad = enable;
	}

	/**
	 * Opens the header and asks the listener for a refresh, as a completed pull-down would.
	 */
	public void autoRefersh() {
		if (refreshing) {
			return;
		}
		startRefresh(1);
	}

	/**
	 * Ends a refresh or a load in progress and closes the header and footer.
	 */
	public void onRefreshComplete() {
		refreshing = false;
		pulling = 0;
		headerLayout.reset();
		footerLayout.reset();
		setPullHeight(headerLayout, 0);
		setPullHeight(footerLayout, 0);
	}

	private boolean canPullDown() {
		return mode.showHeader() && isReadyForPullStart();
	}

	private boolean canPullUp() {
		return mode.showFooter() && canPullLoad && isReadyForPullEnd();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = ev.getY();
			pulling = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			if (dy > touchSlop && canPullDown()) {
				pulling = 1;
			} else if (dy < -touchSlop && canPullUp()) {
				pulling = -1;
			}
			if (pulling != 0) {
				lastY = ev.getY();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing || pulling == 0) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float delta = (ev.getY() - lastY) / PULL_RATIO;
			lastY = ev.getY();
			LoadingLayout layout = pulling > 0 ? headerLayout : footerLayout;
			int height = layout.getLayoutParams().height + (int) (pulling > 0 ? delta : -delta);
			setPullHeight(layout, Math.max(0, height));
			layout.setReady(height >= readyHeight);
			if (pulling < 0) {
				scrollRefreshableToEnd();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			LoadingLayout pulled = pulling > 0 ? headerLayout : footerLayout;
			if (pulled.getLayoutParams().height >= readyHeight) {
				startRefresh(pulling);
			} else {
				onRefreshComplete();
			}
			return true;
		}
		return true;
	}

	/** Keeps the last row in sight while the footer grows under it. */
	protected void scrollRefreshableToEnd() {
	}

	private void startRefresh(int direction) {
		refreshing = true;
		pulling = 0;
		LoadingLayout layout = direction > 0 ? headerLayout : footerLayout;
		setPullHeight(layout, readyHeight);
		layout.setRefreshing();
		if (refreshListener != null) {
			if (direction > 0) {
				refreshListener.onPullDownToRefresh(this);
			} else {
				refreshListener.onPullUpToRefresh(this);
			}
		}
	}

	private void setPullHeight(View view, int height) {
		LayoutParams params = (LayoutParams) view.getLayoutParams();
		params.height = height;
		view.setLayoutParams(params);
	}

	/**
	 * The header or footer: a progress spinner beside a label that follows the pull.
	 */
	static class LoadingLayout extends LinearLayout {

		private final ProgressBar progress;
		private final TextView label;
		private final CharSequence pullLabel, releaseLabel, refreshingLabel;

		LoadingLayout(Context context, String pull, String release, String refreshing) {
			super(context);
			setGravity(Gravity.CENTER);
			pullLabel = pull;
			releaseLabel = release;
			refreshingLabel = refreshing;
			progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			progress.setVisibility(GONE);
			label = new TextView(context);
			label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			label.setTextColor(0xFF757575);
			label.setPadding((int) (8 * context.getResources().getDisplayMetrics().density), 0, 0, 0);
			addView(progress);
			addView(label);
			reset();
		}

		void reset() {
			progress.setVisibility(GONE);
			label.setText(pullLabel);
		}

		void setReady(boolean ready) {
			label.setText(ready ? releaseLabel : pullLabel);
		}

		void setRefreshing() {
			progress.setVisibility(VISIBLE);
			label.setText(refreshingLabel);
		}
	}
}
