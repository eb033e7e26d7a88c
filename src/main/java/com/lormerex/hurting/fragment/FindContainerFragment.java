/*
 * Hosts a ViewPager of ClassificationFragment pages behind a tab strip, plus two popups that pick
 * a category and a week. Categories are read from the local database each time their popup opens.
 * A chosen category or week is kept in titleSortType or week and pushed into the visible page
 * through lazyLoad, which keeps that page's own order. When the user switches tabs, the newly
 * selected page is reloaded with its tab position as the order. The back image is shown only
 * inside ClassificationActivity.
 */
package com.lormerex.hurting.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lormerex.framework.utils.base.HuntContext;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HuntBaseFragment;
import com.lormerex.hurting.constant.UmenCustomEvent;
import com.lormerex.hurting.customview.PagerSlidingTabStrip;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.bean.index.Categorys;
import com.lormerex.hurting.fragment.adapter.ClassificationFragmentAdapter;
import com.lormerex.hurting.index.ClassificationActivity;
import com.lormerex.hurting.index.adapter.TypeAdapter;
import com.lormerex.hurting.net.HomeJobGetTask;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FindContainerFragment extends HuntBaseFragment implements
		View.OnClickListener {
	private ClassificationFragmentAdapter adapter = null;
	private PagerSlidingTabStrip officeTypeTitle;
	private ViewPager viewPager = null;
	private ImageView classifitionBackImg;
	private TextView typeTxt;
	private TextView weekTypeTxt;
	private PopupWindow typePopupWindow;
	/**
	 * Filled each time the category popup opens; getTypeString reads from it.
	 */
	private ArrayList<Categorys> types = null;
	private View topLine;
	/**
	 * Id of the chosen category, first read from the arguments and then replaced by each popup
	 * choice.
	 */
	private int titleSortType = 0;
	/**
	 * Starts at -1 and becomes WEEK_ALL or a popup position once a week is picked.
	 */
	private int week = -1;
	private PopupWindow weekPopupWindow;
	private View titileDivider;

	/**
	 * The category id and display name are stored in the arguments, which getCategoryId,
	 * getCategoryName and initView read.
	 */
	public static FindContainerFragment getInstance(int categoryId, String typeName) {
		FindContainerFragment findContainerFragment = new FindContainerFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("categoryId", categoryId);
		bundle.putString("categoryName", typeName);
		findContainerFragment.setArguments(bundle);
		return findContainerFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_find_classification_container,
				null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}

	/**
	 * Falls back to TYPE_ALL when no arguments were set.
	 */
	private final int getCategoryId(){
		Bundle bundle = getArguments();
		return bundle != null ? bundle.getInt("categoryId"): HomeJobGetTask.TYPE_ALL;
	}

	/**
	 * Falls back to a fixed label when no arguments were set.
	 */
	private final String getCategoryName(){
		Bundle bundle = getArguments();
		return bundle != null ? bundle.getString("categoryName"): "全部";
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	private void initView(View view) {
		classifitionBackImg = (ImageView) view
				.findViewById(R.id.classifitionBackImg);
		typeTxt = (TextView) view.findViewById(R.id.typeTxt);
		typeTxt.setText(getCategoryName());
		// Reads the same key as getCategoryId but without the null fallback, so the fragment must
		// be created through getInstance.
		titleSortType = getArguments().getInt("categoryId");

		typeTxt.setOnClickListener(this);
		classifitionBackImg.setOnClickListener(this);

		topLine = view.findViewById(R.id.top_spaceline);
		titileDivider = view.findViewById(R.id.titileDivider);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager_cotainer);
		FragmentActivity activity = getActivity();
		// Without an activity, the pager never gets an adapter, and getChildFragment then returns
		// null.
		if (activity == null) {
			return;
		}
		adapter = new ClassificationFragmentAdapter(getChildFragmentManager(),getCategoryId());
		viewPager.setAdapter(adapter);
		// Keeps two pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(2);
		officeTypeTitle = (PagerSlidingTabStrip) view
				.findViewById(R.id.OfficeTypeTitle);
		officeTypeTitle.setViewPager(viewPager);
		weekTypeTxt = (TextView) view.findViewById(R.id.weekTypeTxt);
		weekTypeTxt.setOnClickListener(this);
		
		officeTypeTitle.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {
				// The tab position is passed as the order, so selecting tab 1 requests order 1
				// with the current week and category.
				ClassificationFragment item = adapter.getItem(pos);
				item.lazyLoad(pos, week,titleSortType, true);
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// The back image finishes the host activity, so it is only shown where that makes sense.
		if (activity instanceof ClassificationActivity) {
			classifitionBackImg.setVisibility(View.VISIBLE);
		} else {
			classifitionBackImg.setVisibility(View.GONE);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		types = null;
		typePopupWindow = null;
		adapter = null;

	}

	/**
	 * Tapping a label while its popup is showing closes the popup instead of opening a new one.
	 */
	@Override
	public void onClick(View v) {
		if (v == classifitionBackImg) {
			getActivity().finish();
		} else if (v == typeTxt) {
			if (typePopupWindow != null && typePopupWindow.isShowing()) {
				typePopupWindow.dismiss();
				return;
			}
			showTypePopupWindow();
		} else if(v == weekTypeTxt){
			if(weekPopupWindow != null && weekPopupWindow.isShowing()){
				weekPopupWindow.dismiss();
				return;
			}
			showPopupWindow(titileDivider);
		}

	}

	/**
	 * Builds a new full-screen popup on each call. The database is opened, queried and closed
	 * before the list is bound.
	 */
	private void showTypePopupWindow() {
		View view = LayoutInflater.from(HuntContext.getContext()).inflate(R.layout.pop_window_type, null);
		typePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		typePopupWindow.setContentView(view);
		typePopupWindow.setFocusable(true);
		ListView typeListView = (ListView) view.findViewById(R.id.typeListView);
		ToDoDatabaseHelper db = new ToDoDatabaseHelper(HuntContext.getContext());
		db.open();
		types = new ArrayList<Categorys>();
		types = db.queryType();
		db.close();
		typeListView.setAdapter(new TypeAdapter(types));
		// Any touch on the popup root that the list does not consume closes the popup.
		view.setOnTouchListener(new View.OnTouchListener() {
			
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
				// Focus is dropped before dismissing the popup, and the label and category id are
				// updated before the visible page is reloaded.
				typePopupWindow.setFocusable(false);
				typePopupWindow.dismiss();
				titleSortType = types.get(position).getId();
				ClassificationFragment childFragment = getChildFragment();
				if (childFragment != null) {
					childFragment.lazyLoad(childFragment.getmOrder(), week,
							titleSortType, true);
				}
			}
		});
		
		
		
		typePopupWindow.showAsDropDown(topLine, 0, 0);
	}

	/**
	 * Builds the week popup each time it opens, anchored below the given view.
	 */
	private void showPopupWindow(View anchorView) {
		View contentView = LayoutInflater.from(HuntContext.getContext())
				.inflate(R.layout.popup_window_week, null);
		weekPopupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		weekPopupWindow.setFocusable(true);
		weekPopupWindow.setContentView(contentView);
		ListView listView = (ListView) contentView
				.findViewById(R.id.weekListView);
		ViewGroup.LayoutParams listParams = listView.getLayoutParams();

		// The list takes a quarter of the screen width, for example 270 px on a 1080 px screen.
		listParams.width = getScreenWidth() / 4;
		listParams.height = listParams.height;
		listView.setLayoutParams(listParams);
		
		final String[] weeks = getResources().getStringArray(R.array.array_week);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				HuntContext.getContext(), R.layout.layout_spinner_item, weeks);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				weekPopupWindow.dismiss();
				// Positions 0 to 7 each log their own analytics event. The position itself, or
				// WEEK_ALL for position 0, is then stored as the week filter, so reordering
				// array_week changes the value sent with the request.
				if (position == 0) {
					MobclickAgent.onEvent(parent.getContext(),UmenCustomEvent.POST_ORDER_BY_ALL);
				} else if (position == 1) {
					MobclickAgent.onEvent(parent.getContext(),UmenCustomEvent.POST_ORDER_BY_ONE);
				}else if (position == 2) {
					MobclickAgent.onEvent(parent.getContext(),UmenCustomEvent.ORDER_BY_TWO);
				}else if (position == 3) {
					MobclickAgent.onEvent(parent.getContext(),UmenCustomEvent.ORDER_BY_THREE);
				}else if (position == 4) {
					MobclickAgent.onEvent(parent.getContext(),UmenCustomEvent.ORDER_BY_FOUR);
				}else if (position == 5) {
					MobclickAgent.onEvent(parent.getContext(),UmenCustomEvent.ORDER_BY_FIVE);
				}else if (position == 6) {
					MobclickAgent.onEvent(parent.getContext(),UmenCustomEvent.ORDER_BY_SIX);
				}else if (position == 7) {
					MobclickAgent.onEvent(parent.getContext(),UmenCustomEvent.ORDER_BY_SENVEN);
				}
				week = position == 0 ? HomeJobGetTask.WEEK_ALL : position;
				weekTypeTxt.setText(weeks[position]);
				ClassificationFragment childFragment = getChildFragment();
				if (childFragment != null) {
					childFragment.lazyLoad(childFragment.getmOrder(), week,titleSortType,true);
				}
			}
		});

		// The window has just been created, so this dismiss happens before it is first shown.
		weekPopupWindow.dismiss();
		weekPopupWindow.showAsDropDown(anchorView, 0, 0);
		
		// A touch on the content outside the list closes the popup.
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				weekPopupWindow.dismiss();
				return true;
			}
		});

	}

	private int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 获取当前展示的FRAGMENT
	 */
	public ClassificationFragment getChildFragment() {
		// Returns null after onDetach clears viewPager or onDestroy clears adapter, so callers
		// check for null.
		if (viewPager != null && adapter != null) {
			int index = viewPager.getCurrentItem();
			return adapter.getItem(index);
		}
		return null;
	}

	@Override
	public void onDetach() {
		// After this, getChildFragment and orderDataByWeek do nothing.
		super.onDetach();
		if (viewPager != null) {
			viewPager.removeAllViews();
			viewPager = null;
		}
	}

	/**
	 * 当点击一周排序的时候刷新当前界面
	 */
	public void orderDataByWeek(int week) {

		// Uses the week passed in rather than the stored field, and keeps the page's own order and
		// category.
		if (viewPager != null && adapter != null) {
			int currentIndex = viewPager.getCurrentItem();
			ClassificationFragment fragment = adapter.getItem(currentIndex);
			fragment.lazyLoad(fragment.getmOrder(), week, fragment.getmType(), true);
		}
	}

	/**
	 * 更新TITLE类型的内容
	 */
	public void updateTitleContent(int titleType) {
		// Does nothing until initView has bound the label.
		if (typeTxt != null) {
			typeTxt.setText(getTypeString(titleType));
		}
	}

	/**
	 * The index is a position in types, not a category id. Before the category popup first opens,
	 * this falls back to the fixed label.
	 */
	private String getTypeString(int index) {
		return types != null ? types.get(index).getCategoryName() : "全部";
	}
}
