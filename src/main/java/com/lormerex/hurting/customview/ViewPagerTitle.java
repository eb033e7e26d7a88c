/*
 * Builds a horizontal tab strip for a ViewPager: a week-chooser label first, then one tab per
 * entry of datas, each a text with an underline shown only on the selected tab. Tab clicks move
 * the pager, and pager swipes restyle the tabs through the page listener. Both paths keep
 * currentIndex in step and report the page to an optional MyPageerChangeListener. The week label
 * opens a popup list whose choice relabels the chooser, tells every attached FindContainerFragment
 * to reorder, and notifies an optional OnWeekListClickListener. Call setDatas before setViewPager,
 * because setViewPager builds the children.
 */
package com.lormerex.hurting.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lormerex.framework.utils.base.HuntContext;
import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.hurting.R;
import com.lormerex.hurting.constant.UmenCustomEvent;
import com.lormerex.hurting.fragment.FindContainerFragment;
import com.lormerex.hurting.net.HomeJobGetTask;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class ViewPagerTitle extends LinearLayout{

	public ViewPagerTitle(Context context) {
		super(context);
	}

	public ViewPagerTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewPagerTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// 用于存放ViewPager 的 选项名字数组
	private String[] datas;
	/**
	 * Index of the selected tab in datas. It is updated both by swipes (onPageSelected) and by tab
	 * clicks.
	 */
	private int currentIndex = 0;
	private ViewPager viewPager;
	/**
	 * Position last picked in the week popup. A pick equal to it is ignored, so a repeated choice
	 * does not reload the fragments.
	 */
	private int currentWeekChoose=0;
	/**
	 * Week labels from R.array.array_week, loaded in init. Entry 0 is the chooser's initial text.
	 */
	private String[] week;
	private OnWeekListClickListener weekClickListener;
	
	/**
	 * Must run before setViewPager. If datas is still null then, init adds no week chooser and no
	 * tabs.
	 */
	public void setDatas(String[] datas) {
		this.datas = datas;
	}
	/**
	 * Child views are built with this application-level context rather than the constructor's
	 * context.
	 */
	private Context context=HuntContext.getContext();
	private void setPageChangeListener() {
		if(viewPager!=null){
				viewPager.setOnPageChangeListener(listener);
		}
	}
	/**
	 * Keeps the tab styling and currentIndex in step when the user swipes the pager. It also
	 * forwards the page to pagerChangeListener when one is set.
	 */
	private ViewPager.OnPageChangeListener listener=new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			// 改变标题底线的状态
			chageBottomLineStatus(position);
			currentIndex=position;
			
			if(pagerChangeListener!=null){
				pagerChangeListener.onPageSelected(position);
			}
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
	/**
	 * Registers the page listener and then builds all child views.
	 */
	public void setViewPager(ViewPager viewPage) {
		this.viewPager = viewPage;
		setPageChangeListener();
		init();
	}
	public boolean isPopuWindowShow() {
		return weekPopupWindow!=null&&weekPopupWindow.isShowing();
	}
	public void dismissPopuWindow(){
		if(weekPopupWindow!=null){
			weekPopupWindow.dismiss();
		}
	}
	private PopupWindow weekPopupWindow;
	/**
	 * Child 0 is the week TextView, so tab i sits at child i+1. For example, with 3 tabs and index
	 * 1, child 2 gets a visible line and blue text, while children 1 and 3 get a hidden line and
	 * black text.
	 */
	private final void chageBottomLineStatus(int index) {
		

		 for (int i = 1; i <= datas.length; i++) {

			 View child=getChildAt(i);
			// Skips any child that is not a tab container, such as the week TextView at position
			// 0.
			if(child instanceof ViewGroup){
				View line=((ViewGroup) child).getChildAt(1);
				TextView txt=(TextView) ((ViewGroup) child).getChildAt(0);
				if(i-1==index){
					line.setVisibility(View.VISIBLE);
					txt.setTextColor(Color.parseColor("#4889db"));
				}else{
					
					line.setVisibility(View.GONE);
					txt.setTextColor(Color.parseColor("#000000"));
				}
			}
		 }
	}
	/**
	 * Adds the week label as child 0, which the index offset in chageBottomLineStatus depends on.
	 * Its width is a fifth of the screen.
	 */
	private final void addWeekChooser(){
		TextView weekType=new TextView(context);
		weekType.setText(week[0]);
		// This id is how MyClickListener tells the week label apart from the tabs, and how the
		// popup's item handler finds the label again.
		weekType.setId(R.id.viewpager_title_week);
		weekType.setTextColor(Color.parseColor("#666666"));
		weekType.setTextSize(HuntUtil.getDiment(R.dimen.micro_txt));
		
		LayoutParams weekParams=new LayoutParams(getScreenWidth()/5, HuntUtil.getDiment(R.dimen.item_viewpager_title_height)-HuntUtil.getDiment(R.dimen.padding2));
		weekParams.gravity=Gravity.CENTER;
		weekParams.setMargins(HuntUtil.getDiment(R.dimen.padding4), 0, 0, 0);
		weekType.setLayoutParams(weekParams);
		weekType.setGravity(Gravity.CENTER);
		Drawable drawable = getResources().getDrawable(R.drawable.down_arrow);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		weekType.setCompoundDrawables(null, null, drawable, null);
		weekType.setOnClickListener(new MyClickListener(0, weekType));
		addView(weekType);
	}

	private void init() {
		setOrientation(LinearLayout.HORIZONTAL);
		
		// Loaded even when datas is null, although it is used only if the chooser is added.
		week=getResources().getStringArray(R.array.array_week);
		if (datas != null) {
			
			//添加星期选择控件
			addWeekChooser();
			int len = datas.length;
			// Every tab gets the same params with weight len. Because all the weights are equal,
			// the tabs split the remaining width evenly.
			LayoutParams layoutParmas = new LayoutParams(LayoutParams.FILL_PARENT,HuntUtil.getDiment(R.dimen.item_viewpager_title_height));
			layoutParmas.weight = len;

			for (int i = 0; i < len; i++) {
				LinearLayout layout = new LinearLayout(context);
				LayoutParams params = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
				params.weight = 1;
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setLayoutParams(params);
				TextView txt = new TextView(context);
				txt.setText(datas[i]);
				txt.setTextColor(Color.BLACK);
				txt.setTextSize(HuntUtil.getDiment(R.dimen.micro_txt));
				
				LayoutParams txtParams=new LayoutParams(LayoutParams.WRAP_CONTENT, HuntUtil.getDiment(R.dimen.item_viewpager_title_height)-HuntUtil.getDiment(R.dimen.padding2));
				txtParams.gravity=Gravity.CENTER;
				txt.setLayoutParams(txtParams);
				txt.setGravity(Gravity.CENTER);
				
				View bottomLine = new View(context);
				// Tab underlines take ids 0 to len-1, so they never equal
				// R.id.viewpager_title_week.
				bottomLine.setId(i);
				LayoutParams lineParams = new LayoutParams(
						LayoutParams.WRAP_CONTENT, HuntUtil.getDiment(R.dimen.padding2));
				lineParams.gravity = Gravity.BOTTOM;
				bottomLine.setBackgroundResource(R.color.blue_btn_bg_color);
				lineParams.setMargins(HuntUtil.getDiment(R.dimen.padding6), 0, HuntUtil.getDiment(R.dimen.padding6), 0);
				bottomLine.setLayoutParams(lineParams);

				// At build time the first tab shows as selected, matching currentIndex 0. Its text
				// still starts black until chageBottomLineStatus runs.
				if (i == 0) {
					bottomLine.setVisibility(View.VISIBLE);
				} else {
					bottomLine.setVisibility(View.GONE);
				}
				layout.addView(txt);
				layout.addView(bottomLine);
				// The tab's index is passed in so the click can move the pager. The anchor is used
				// only by the week label.
				layout.setOnClickListener(new MyClickListener(i, bottomLine));
				addView(layout, layoutParmas);
			}
		}
		
	
	}

	public void setPagerChangeListener(MyPageerChangeListener listener) {
		this.pagerChangeListener = listener;
	}

	private MyPageerChangeListener pagerChangeListener;

	/**
	 * One handler serves both the week label and the tabs, and tells them apart by the clicked
	 * view's id.
	 */
	class MyClickListener implements OnClickListener {
		private int index = 0;
		private View anchor;

		private MyClickListener(int i, View anchor) {
			index = i;
			this.anchor = anchor;
		}

		public void onClick(View v) {
			// Clicking the week label toggles the popup: it opens it when there is none or it is
			// hidden, and closes it when it is showing.
			if(v.getId()==R.id.viewpager_title_week){
				if(weekPopupWindow==null){
					showPopupWindow(anchor);
				}else{
					if(weekPopupWindow.isShowing()){
						weekPopupWindow.dismiss();
					}else{
						showPopupWindow(anchor);
					}
				}
			}else{
				// Clicking any tab first closes an open week popup.
				if(weekPopupWindow!=null&&weekPopupWindow.isShowing()){
					weekPopupWindow.dismiss();
				}
			// The pager moves and the analytics event fires only when a different tab is clicked.
			// Indices 0, 1 and 2 each have their own event.
			if (currentIndex != index && viewPager!=null) {
				viewPager.setCurrentItem(index);
				chageBottomLineStatus(index);
				if(index==0){
					MobclickAgent.onEvent(v.getContext(), UmenCustomEvent.NEW_POST);
				}else if(index==1){
					MobclickAgent.onEvent(v.getContext(), UmenCustomEvent.SMALL_DISTANCE);
				}else if(index==2){
					MobclickAgent.onEvent(v.getContext(), UmenCustomEvent.LARGER_PAYROOL);
				}
			}
			// Runs even when viewPager is null, so the stored index follows the click regardless.
			currentIndex = index;
			}
		}
	}

	public interface MyPageerChangeListener {
		public void onPageSelected(int postion);
	}

	/**
	 * Each call inflates a fresh layout and replaces weekPopupWindow, so the click handlers always
	 * see the latest window.
	 */
	private void showPopupWindow(View anchor) {
		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(HuntContext.getContext()).inflate(
				R.layout.popup_window_week, null);
		// The window covers the whole screen. A touch outside the list lands on contentView and
		// closes it through the touch listener below.
		weekPopupWindow = new PopupWindow(contentView,
		 ViewGroup.LayoutParams.MATCH_PARENT,   
	                ViewGroup.LayoutParams.MATCH_PARENT);
	 		// Being focusable lets the popup take key input while it is shown.
	 		weekPopupWindow.setFocusable(true);
		weekPopupWindow.setContentView(contentView);
		ListView listView=(ListView) contentView.findViewById(R.id.weekListView);
		LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) listView
				.getLayoutParams();
		// The list is narrowed to a quarter of the screen width, while its height is left as the
		// layout set it.
		listParams.width = getScreenWidth()/4;;
		listParams.height = listParams.height;
		listView.setLayoutParams(listParams);
		
		final String[] week=getResources().getStringArray(R.array.array_week);
		// The labels are reloaded locally and marked final so that the posted Runnable can read
		// them.
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(HuntContext.getContext(), R.layout.layout_spinner_item, week);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int position, long arg3) {
				weekPopupWindow.dismiss();
				if(position==0){
					MobclickAgent.onEvent(arg0.getContext(), UmenCustomEvent.POST_ORDER_BY_ALL);
				}else if(position==1){
					MobclickAgent.onEvent(arg0.getContext(), UmenCustomEvent.POST_ORDER_BY_ONE);
				}else if(position==2){
					MobclickAgent.onEvent(arg0.getContext(), UmenCustomEvent.ORDER_BY_TWO);
				}else if(position==3){
					MobclickAgent.onEvent(arg0.getContext(), UmenCustomEvent.ORDER_BY_THREE);
				}else if(position==4){
					MobclickAgent.onEvent(arg0.getContext(), UmenCustomEvent.ORDER_BY_FOUR);
				}else if(position==5){
					MobclickAgent.onEvent(arg0.getContext(), UmenCustomEvent.ORDER_BY_FIVE);
				}else if(position==6){
					MobclickAgent.onEvent(arg0.getContext(), UmenCustomEvent.ORDER_BY_SIX);
				}else if(position==7){
					MobclickAgent.onEvent(arg0.getContext(), UmenCustomEvent.ORDER_BY_SENVEN);
				}
				/**
				 *  0：表示“全部”
				 */
				new Handler().post(new Runnable() {
					
					// Runs as a later message on the main thread, after the dismiss and this
					// item-click callback have returned.
					@Override
					public void run() {
						if(currentWeekChoose!=position){
							TextView txtView=(TextView)ViewPagerTitle.this.findViewById(R.id.viewpager_title_week);
							Drawable drawable = getResources().getDrawable(R.drawable.down_arrow);
							drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
							txtView.setCompoundDrawables(null, null, drawable, null);
							txtView.setText(week[position]);
							txtView.postInvalidate();
							// 通知Fragemnt加载数据，重新排序
							FragmentActivity activity=(FragmentActivity)getContext();
							// Assumes the view's context is a FragmentActivity, since the cast
							// fails for any other context.
							List<Fragment> fragments=activity.getSupportFragmentManager().getFragments();
							for(Fragment item:fragments){
								// Only attached FindContainerFragment instances are reordered.
								// Position 0 is passed to them as -1 and to the listener as
								// HomeJobGetTask.WEEK_ALL, while other positions pass through
								// unchanged.
								if(item!=null&&!item.isDetached()&&item instanceof FindContainerFragment){
									if(position==0){
										((FindContainerFragment) item).orderDataByWeek(-1);
										if(weekClickListener!=null)weekClickListener.onWeekListClick(HomeJobGetTask.WEEK_ALL);										
									}else{
										((FindContainerFragment) item).orderDataByWeek(position);
										if(weekClickListener!=null)weekClickListener.onWeekListClick(position);										
									}
								}
							}
							currentWeekChoose=position;
						}
					}
				});
			}
		});

		weekPopupWindow.dismiss();
		weekPopupWindow.showAsDropDown(anchor, 0, 0);
		// Consumes every touch on the popup's content and closes it.
		contentView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View view, MotionEvent event) {
				weekPopupWindow.dismiss();
				return true;
			}
		});

	}
	  private int getScreenWidth(){
		  return  getResources().getDisplayMetrics().widthPixels;
	  }
	  
	  /**
	   * Optional; when it is null, week picks still reorder the fragments but notify no one else.
	   */
	  public void setWeekClickListener(OnWeekListClickListener weekClickListener) {
		this.weekClickListener = weekClickListener;
	}
	 public interface OnWeekListClickListener{
		 public void onWeekListClick(int week);
	 }
}
