/*
 * Draws one equal-width text tab per adapter page inside a horizontal scroller and keeps it in
 * step with a ViewPager. setViewPager is the required setup call: it installs a private
 * PageListener on the pager and builds the tabs. That listener writes currentPosition and
 * currentPositionOffset, which onDraw reads to place the underline. It also recolours the tabs on
 * selection, scrolls the strip to keep the active tab centred, and then passes each event on to
 * the delegate listener.
 */
package com.lormerex.hurting.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab titles taken from the ViewPager adapter's page titles. The line under the tabs follows the
 * pager while it scrolls, and tapping a tab turns to its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private static final int SELECTED_COLOR = Color.rgb(0xFF, 0x7F, 0x00);
	private static final int NORMAL_COLOR = Color.DKGRAY;

	private LinearLayout tabsContainer;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegatePageListener;
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;
	private Paint indicatorPaint = new Paint();
	private int indicatorHeight;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		// HorizontalScrollView is a ViewGroup, which skips its own onDraw unless this flag is
		// cleared; without it the underline is never drawn.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Converts 3 dp to pixels, e.g. 9 px at density 3.0; the cast drops any fraction.
		indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
		indicatorPaint.setColor(SELECTED_COLOR);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// This replaces any listener already set on the pager, so other code must register through
		// this strip's setOnPageChangeListener to keep receiving page events.
		pager.setOnPageChangeListener(new PageListener());
		notifyDataSetChanged();
	}

	/**
	 * Receives the pager's events after the strip has handled them.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	/**
	 * Runs only from setViewPager, so the tabs reflect the adapter's count and titles at that
	 * call. With no adapter, count is 0 and the strip stays empty.
	 */
	private void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			CharSequence title = pager.getAdapter().getPageTitle(i);
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			int padding = (int) (12 * getResources().getDisplayMetrics().density);
			tab.setPadding(padding, 0, padding, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 gives each tab an equal share, and setFillViewport(true)
			// stretches the container to the strip's width. For example, three tabs on a 360 px
			// strip get 120 px each.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
		}
		currentPosition = pager.getCurrentItem();
		updateTabColors(currentPosition);
	}

	private void updateTabColors(int selected) {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// There is nothing to draw before tabs exist, or while currentPosition points past the
		// last tab.
		if (tabsContainer.getChildCount() == 0 || currentPosition >= tabsContainer.getChildCount()) {
			return;
		}
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float left = currentTab.getLeft();
		float right = currentTab.getRight();
		// Between two pages the line slides from one tab towards the next.
		if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			// Blends linearly by the scroll offset: with the current tab at left 0, the next at
			// left 120 and an offset of 0.25, left = 0.25*120 + 0.75*0 = 30.
			left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
			right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
		}
		int height = getHeight();
		canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			View tab = tabsContainer.getChildAt(position);
			if (tab != null) {
				// Centres the moving point in the strip. For a tab at left 240 with width 120, an
				// offset of 0.5 and a strip width of 360, the scroll is 240 + 60 - 180 + 60 = 180.
				smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - getWidth() / 2 + tab.getWidth() / 2, 0);
			}
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Colours change only when the pager reports a selected page, not during a drag.
			updateTabColors(position);
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// At rest, the pager's current item is taken as the position and the offset is
				// cleared, so the underline sits fully under one tab even if the last
				// onPageScrolled left a fraction.
				currentPosition = pager.getCurrentItem();
				currentPositionOffset = 0f;
				invalidate();
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}
	}
}
