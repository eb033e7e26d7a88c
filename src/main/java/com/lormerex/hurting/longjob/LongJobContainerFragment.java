/*
 * Hosts a ViewPager holding three LongJobFragment pages, with a tab strip above it and a label
 * that opens a popup of categories. The categories are read from the local database each time the
 * popup opens. Picking one stores its id in titleSortType and reloads the page on screen.
 * Switching to another page reloads that page with the same stored id, so every page uses the
 * chosen category once it is shown. viewPager and adapter are set in initView and cleared in
 * onDetach and onDestroy, and every method that reloads a page checks them for null first.
 */
package com.lormerex.hurting.longjob;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lormerex.framework.utils.base.HuntContext;
import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.hurting.R;
import com.lormerex.hurting.customview.PagerSlidingTabStrip;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.bean.index.Categorys;
import com.lormerex.hurting.base.HuntBaseFragment;
import com.lormerex.hurting.index.adapter.TypeAdapter;
import com.lormerex.hurting.net.HomeJobGetTask;

import java.util.ArrayList;

public class LongJobContainerFragment extends HuntBaseFragment implements
		View.OnClickListener {
	private ImageView classifitionBackImg;
	private TextView typeTxt;
	/**
	 * Holds the list from the most recent popup query, so an item's position in the popup indexes
	 * straight into it.
	 */
	private ArrayList<Categorys> types = null;
	private PopupWindow typePopupWindow;
	private View topLine;
	private ViewPager viewPager;
	private PagerSlidingTabStrip pagerTitle;
	private LongJobFragmentAdapter adapter;
	/**
	 * Starts as TYPE_ALL, and the label reads "全部" to match. It is passed to the adapter and to
	 * every page reload.
	 */
	private int titleSortType = HomeJobGetTask.TYPE_ALL;

	public static LongJobContainerFragment getInstance() {
		return new LongJobContainerFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_tomorrw_go_work_classification_container, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}

	/**
	 * Clearing these drops the popup, the adapter and the category list once the fragment is
	 * destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		typePopupWindow = null;
		adapter = null;
		types = null;
	}

	private void initView(View view) {
		this.classifitionBackImg = (ImageView) view
				.findViewById(R.id.classifitionBackImg);
		this.typeTxt = (TextView) view.findViewById(R.id.typeTxt);
		this.typeTxt.setText("全部");
		this.typeTxt.setOnClickListener(this);
		this.classifitionBackImg.setOnClickListener(this);
		this.topLine = view.findViewById(R.id.top_spaceline);

		viewPager = (ViewPager) view.findViewById(R.id.viewpager_cotainer);
		FragmentActivity activity = getActivity();
		// With no activity, no adapter is built and the tab strip is not attached, so
		// getChildFragment and orderDataByWeek do nothing.
		if (activity != null) {
			adapter = new LongJobFragmentAdapter(getChildFragmentManager(),
					titleSortType);
			viewPager.setAdapter(adapter);
			// With three pages, a limit of 2 keeps both pages that are not on screen alive, so
			// none of them is recreated while swiping.
			viewPager.setOffscreenPageLimit(2);

			pagerTitle = (PagerSlidingTabStrip) view
					.findViewById(R.id.tomorrow_pager_title);
			pagerTitle.setViewPager(viewPager);
			pagerTitle
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageScrollStateChanged(int state) {
						}

						@Override
						public void onPageScrolled(int position,
								float positionOffset, int positionOffsetPixels) {
						}

						@Override
						public void onPageSelected(int pos) {
							// The page position pos becomes the order argument, and titleSortType
							// carries the most recent popup choice into the page that was
							// selected.
							LongJobFragment item = adapter.getItem(pos);
							item.lazyLoad(pos, titleSortType, true);
						}

					});
		}
	}

	@Override
	public void onClick(View v) {
		// The back image closes the whole activity. A tap on the label opens the popup, or closes
		// it if it is already showing.
		if (v == this.classifitionBackImg) {
			getActivity().finish();
		} else if (v == typeTxt) {
			if (typePopupWindow != null && typePopupWindow.isShowing()) {
				typePopupWindow.dismiss();
			} else {
				showTypePopupWindow();
			}
		}
	}

	/**
	 * 展现全部分类
	 */
	private void showTypePopupWindow() {
		// Every call inflates a new popup and queries the database again, replacing types and the
		// earlier popup reference.
		View contentView = LayoutInflater.from(HuntContext.getContext())
				.inflate(R.layout.pop_window_type, null);
		typePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		typePopupWindow.setContentView(contentView);
		typePopupWindow.setFocusable(true);
		final ListView typeListView = (ListView) contentView.findViewById(R.id.typeListView);
		
		ToDoDatabaseHelper db = new ToDoDatabaseHelper(HuntContext.getContext());
		db.open();
		this.types = new ArrayList<Categorys>();
		types = db.queryType();
		db.close();
		typeListView.setAdapter(new TypeAdapter(types));
		// A touch on the popup's background closes it and consumes the event. If the popup is not
		// showing, the touch is passed on.
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (typePopupWindow != null && typePopupWindow.isShowing()) {
					typePopupWindow.dismiss();
					return true;
				}
				return false;
			}
		});
		typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				typeTxt.setText(types.get(position).getCategoryName());
				typePopupWindow.dismiss();
				// Only the current page reloads here, and it keeps its own order. Other pages pick
				// up the new id when they are selected.
				titleSortType = types.get(position).getId();
				LongJobFragment childFragment = getChildFragment();
				if(childFragment != null){
					childFragment.lazyLoad(childFragment.getmOrder(), titleSortType,
							true);
				}
			}
		});
		// The popup hangs below topLine, shifted down by the padding2 dimension.
		typePopupWindow.showAsDropDown(this.topLine, 0,
				HuntUtil.getDiment(R.dimen.padding2));
	}

	/**
	 * Returns the page under the pager's current index. It returns null before the pager and
	 * adapter exist, and after onDetach has cleared the pager.
	 */
	public LongJobFragment getChildFragment() {
		if (viewPager != null && adapter != null) {
			int index = viewPager.getCurrentItem();
			LongJobFragment item = adapter.getItem(index);
			return item;
		}
		return null;
	}

	/**
	 * Once the pager's views are removed and the reference is nulled, the methods that look up the
	 * current page stop doing anything.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		if (viewPager != null) {
			viewPager.removeAllViews();
			viewPager = null;
		}
	}

	/**
	 * 重新加载当前页的数据
	 */
	public void orderDataByWeek(int week) {
		// Does nothing until the pager and adapter exist. The reload keeps the page's own order
		// and category, and starts again from page 1 as a pull-down does.
		if (viewPager != null && adapter != null) {
			// The week argument plays no part in this reload.
			int currentIndex = viewPager.getCurrentItem();
			LongJobFragment fragment = adapter.getItem(currentIndex);
			fragment.lazyLoad(fragment.getmOrder(), fragment.getmType(),
					true);
		}
	}
}
