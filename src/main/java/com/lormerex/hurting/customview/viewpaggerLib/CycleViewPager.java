package com.lormerex.hurting.customview.viewpaggerLib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lormerex.hurting.bean.index.Banners;

import java.util.List;

/**
 * The banner carousel: pages of images with a dot per banner. In cycle mode the views hold one
 * extra page at each end (the last banner first, the first banner last), and paging onto an extra
 * page jumps to the real one, so the pages go round. With wheel on, it turns to the next page
 * every setTime milliseconds.
 */
public class CycleViewPager extends FrameLayout {

	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private List<ImageView> views;
	private List<Banners> infos;
	private ImageCycleViewListener listener;
	private boolean isCycle = false;
	private boolean isWheel = false;
	private int time = 5000;
	private int currentPosition = 0;
	private CycleViewPagerHandler handler;

	private final Runnable wheelRunnable = new Runnable() {
		@Override
		public void run() {
			if (views != null && views.size() > 1 && isWheel) {
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size(), true);
				handler.postDelayed(this, time);
			}
		}
	};

	public CycleViewPager(Context context) {
		this(context, null);
	}

	public CycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new CycleViewPagerHandler(context);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorLayout = new LinearLayout(context);
		indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		indicatorLayout.setPadding(padding, padding, padding, padding);
		addView(indicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.RIGHT));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				updateIndicator();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Once the move has settled, an extra end page is swapped for the real page it copies.
				if (state == ViewPager.SCROLL_STATE_IDLE && isCycle && views != null && views.size() > 2) {
					int max = views.size() - 1;
					if (currentPosition == 0) {
						viewPager.setCurrentItem(max - 1, false);
					} else if (currentPosition == max) {
						viewPager.setCurrentItem(1, false);
					}
				}
			}
		});
	}

	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public boolean isCycle() {
		return isCycle;
	}

	/**
	 * views are the pages; list holds the banners behind them (in cycle mode two fewer than the
	 * views). A tap on a page reports its banner, its page position and its view.
	 */
	public void setData(final List<ImageView> views, List<Banners> list, ImageCycleViewListener listener) {
		this.views = views;
		this.infos = list;
		this.listener = listener;
		for (int i = 0; i < views.size(); i++) {
			final int position = i;
			views.get(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (CycleViewPager.this.listener != null) {
						CycleViewPager.this.listener.onImageClick(getBanner(position), position, v);
					}
				}
			});
		}
		indicatorLayout.removeAllViews();
		int size = (int) (7 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < (list == null ? 0 : list.size()); i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.leftMargin = size / 2;
			indicatorLayout.addView(dot, params);
		}
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = views.get(position);
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		currentPosition = isCycle && views.size() > 2 ? 1 : 0;
		viewPager.setCurrentItem(currentPosition, false);
		updateIndicator();
	}

	private Banners getBanner(int pagePosition) {
		int index = isCycle && views.size() > 2 ? pagePosition - 1 : pagePosition;
		if (infos == null || infos.isEmpty()) {
			return null;
		}
		return infos.get((index + infos.size()) % infos.size());
	}

	private void updateIndicator() {
		int count = indicatorLayout.getChildCount();
		if (count == 0) {
			return;
		}
		int index = isCycle && views.size() > 2 ? currentPosition - 1 : currentPosition;
		index = (index + count) % count;
		for (int i = 0; i < count; i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == index ? Color.WHITE : Color.argb(0x88, 0x66, 0x66, 0x66));
			indicatorLayout.getChildAt(i).setBackgroundDrawable(dot);
		}
	}

	/**
	 * Turns the automatic paging on or off.
	 */
	public void setWheel(boolean isWheel) {
		this.isWheel = isWheel;
		handler.removeCallbacks(wheelRunnable);
		if (isWheel) {
			handler.postDelayed(wheelRunnable, time);
		}
	}

	/**
	 * The time between two automatic page turns, in milliseconds.
	 */
	public void setTime(int time) {
		this.time = time;
		setWheel(isWheel);
	}

	public void setIndicatorCenter() {
		LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
		params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		indicatorLayout.setLayoutParams(params);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(wheelRunnable);
		super.onDetachedFromWindow();
	}

	public interface ImageCycleViewListener {
		public void onImageClick(Banners info, int position, View imageView);
	}
}
