/*
 * Hosts a tabbed ViewPager of TomorowWorkFragment pages, with a category picker above it. Picking
 * a tab or a category both reload the visible page through lazyLoad. Both paths share
 * titleSortType, which holds the chosen category id. The category list is read from the local
 * database each time the popup opens. The back image finishes the host activity.
 */
package com.lormerex.hurting.index;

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
import com.lormerex.hurting.index.adapter.TommrowFragmentAdapter;
import com.lormerex.hurting.index.adapter.TypeAdapter;
import com.lormerex.hurting.net.HomeJobGetTask;

import java.util.ArrayList;

/**
 * 顶部工种一周的分类
 */
public class GoWorkContainerFragment extends HuntBaseFragment implements
		View.OnClickListener {
	private TextView typeTxt;
	private ImageView classifitionBackImg;
	private PagerSlidingTabStrip pagerTitle;
	private View topLine;
	private ViewPager viewPager;
	private ArrayList<Categorys> types = null;
	private TommrowFragmentAdapter adapter;
	private PopupWindow typePopupWindow;
	/**
	 * The category id last picked in the popup; starts as HomeJobGetTask.TYPE_ALL and is handed to
	 * every page when it is selected.
	 */
	private int titleSortType = HomeJobGetTask.TYPE_ALL;

	public static GoWorkContainerFragment getInstance() {
		return new GoWorkContainerFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the root's layout params from XML are not applied.
		return inflater.inflate(
				R.layout.fragment_tomorrw_go_work_classification_container,
				null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops references so the popup, adapter and category list are not held past the
		// fragment's life.
		typePopupWindow = null;
		adapter = null;
		types = null;
	}

	private void initView(View view) {
		classifitionBackImg = (ImageView) view
				.findViewById(R.id.classifitionBackImg);
		typeTxt = (TextView) view.findViewById(R.id.typeTxt);
		typeTxt.setText("全部");
		typeTxt.setOnClickListener(this);
		classifitionBackImg.setOnClickListener(this);
		topLine = view.findViewById(R.id.top_spaceline);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager_cotainer);
		FragmentActivity activity = getActivity();
		// Without an activity the adapter stays null, so getChildFragment and orderDataByWeek then
		// do nothing.
		if (activity != null) {
			// The adapter gets titleSortType only at construction; later picks reach pages through
			// lazyLoad.
			adapter = new TommrowFragmentAdapter(getChildFragmentManager(),titleSortType);
			viewPager.setAdapter(adapter);
			// Keeps two pages on each side of the current one alive instead of the default one.
			viewPager.setOffscreenPageLimit(2);
			pagerTitle = (PagerSlidingTabStrip) view
					.findViewById(R.id.tomorrow_pager_title);
			pagerTitle.setViewPager(viewPager);
			pagerTitle
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

						@Override
						public void onPageScrollStateChanged(int arg0) {

						}

						@Override
						public void onPageScrolled(int arg0, float arg1,
								int arg2) {

						}

						@Override
						public void onPageSelected(int pos) {
							// The cast assumes every page is a TomorowWorkFragment. The tab
							// position is passed as the order argument, and the shared category is
							// passed as the type.
							TomorowWorkFragment item = (TomorowWorkFragment) adapter
									.getItem(pos);
							item.lazyLoad(pos, titleSortType, true);
						}
					});
		}
	}

	@Override
	public void onClick(View v) {
		if (v == classifitionBackImg) {
			getActivity().finish();
		} else if (v == typeTxt) {
			// The type label acts as a toggle: tapping it while the popup shows closes it,
			// otherwise a new popup is built.
			if (typePopupWindow != null && typePopupWindow.isShowing()) {
				typePopupWindow.dismiss();
			} else {
				showTypePopupWindow();
			}

		}
	}

	private void showTypePopupWindow() {
		View contentView = LayoutInflater.from(HuntContext.getContext())
				.inflate(R.layout.pop_window_type, null);
		// A full-screen, focusable window receives the touches and the back key while it is shown.
		typePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		typePopupWindow.setContentView(contentView);
		typePopupWindow.setFocusable(true);
		ListView typeListView = (ListView) contentView
				.findViewById(R.id.typeListView);
		ToDoDatabaseHelper db = new ToDoDatabaseHelper(HuntContext.getContext());
		db.open();
		// The field is replaced by queryType on the next line; the item click listener reads this
		// same list, so it must match what TypeAdapter shows.
		types = new ArrayList<Categorys>();
		types = db.queryType();
		db.close();

		TypeAdapter typeAdapter = new TypeAdapter(types);
		typeListView.setAdapter(typeAdapter);
		// Touches on the content outside the list close the popup; returning true consumes the
		// touch.
		contentView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if(typePopupWindow != null && typePopupWindow.isShowing()){
					typePopupWindow.dismiss();
					return true;
				} else {
					return false;
				}
			}
		});

		typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				// position indexes the types list, which is the same list given to TypeAdapter.
				typeTxt.setText(types.get(position).getCategoryName());
				typePopupWindow.dismiss();
				// The new category is stored before the reload, so pages selected later use it
				// too.
				titleSortType = types.get(position).getId();
				TomorowWorkFragment childFragment = getChildFragment();
				if(childFragment != null)
					childFragment.lazyLoad(childFragment.getmOrder(), titleSortType, true);
			}
		});

		// Anchored below the top divider and pushed down by the padding2 dimension.
		typePopupWindow.showAsDropDown(topLine, 0,
				HuntUtil.getDiment(R.dimen.padding2));
	}
	
	/**
	 * 获取选择当前选择的Fragment
	 */
	public TomorowWorkFragment getChildFragment(){
		// Returns null before the view is set up, or after onDetach clears viewPager.
		if(viewPager != null && adapter != null){
			int currentItem = viewPager.getCurrentItem();
			TomorowWorkFragment item = (TomorowWorkFragment)adapter.getItem(currentItem);
			return item;
		} else {
			return null;
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		if(viewPager != null){
			// Clearing viewPager makes later getChildFragment and orderDataByWeek calls no-ops.
			viewPager.removeAllViews();
			viewPager = null;
		}
	}

	/**
	 * 按当前页的排序和分类重新加载数据
	 */
	public void orderDataByWeek(int order){
		// Reloads the visible page with the order and type stored in that page, from page 1 as a
		// pull-down does.
		if(viewPager != null && adapter != null){
			int currentItem = viewPager.getCurrentItem();
			TomorowWorkFragment item = (TomorowWorkFragment)adapter.getItem(currentItem);
			item.lazyLoad(item.getmOrder(), item.getmType(), true);
		}			
	} 
}
