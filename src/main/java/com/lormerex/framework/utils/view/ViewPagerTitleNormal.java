/*
 * Horizontal tab strip kept in step with a ViewPager. It holds one cell per title, and each cell
 * is a vertical layout with a TextView above a thin underline. Callers must call setDatas before
 * setViewPager, because setViewPager registers the page listener and then builds the cells from
 * whatever titles are present at that moment. Swiping selects a page through the listener, which
 * recolours the cells and notifies the optional MyPageerChangeListener; tapping a cell moves the
 * pager. Both paths share currentIndex, which is used to skip redundant taps.
 */
package com.lormerex.framework.utils.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormerex.framework.R;
import com.lormerex.framework.utils.base.HuntContext;
import com.lormerex.framework.utils.other.HuntUtil;

@SuppressLint("ResourceAsColor")
public class ViewPagerTitleNormal extends LinearLayout
{
	private ViewPager viewPager;
	/**
	 * Child views are built with this context from HuntContext, not with the one passed to the
	 * constructor.
	 */
	private Context context =HuntContext.getContext();
	private String[] datas;//要绘制的标题数据
	private MyPageerChangeListener pagerChangeListener;//滑动监听
	//当前所在的索引
	private int currentIndex=0;
	public interface MyPageerChangeListener
	{
		void onPageSelected(int position);
	}
	public ViewPagerTitleNormal(Context context)
	{
		super(context);
	}

	public ViewPagerTitleNormal(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ViewPagerTitleNormal(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public void setDatas(String[] datas)
	{
		this.datas=datas;
	}
	
	private void setPageChangeListener()
	{
		if(viewPager!=null)
		{
			// Replaces any listener previously set on the pager, so only this strip receives page
			// changes through it.
			viewPager.setOnPageChangeListener(listener);
		}
	}
	
	public void setViewPager(ViewPager viewPage)
	{
		this.viewPager=viewPage;
		setPageChangeListener();
		init();
	}
	
	/**
	 * 滑动回调接口
	 */
	private ViewPager.OnPageChangeListener listener=new ViewPager.OnPageChangeListener()
	{
		
		@Override
		public void onPageSelected(int position)
		{
			//滑动式改变底部分隔线位置以及颜色
			chageBottomLineStatus(position);
			// currentIndex is updated after recolouring, so a later tap on this same page is
			// ignored by MyClickListener.
			currentIndex=position;
			if(pagerChangeListener!=null)
			{
				pagerChangeListener.onPageSelected(position);
			}
		}
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels)
		{
			
		}
		
		@Override
		public void onPageScrollStateChanged(int state)
		{
			
		}
	};
	
	/**
	 * 改变分割线颜色
	 * @param index
	 */
	private final void chageBottomLineStatus(int index)
	{
		// Assumes each child i holds the TextView at position 0 and the underline at position 1,
		// as built by init; only the selected cell shows its line and the highlight colour, while
		// the others turn black with the line GONE.
		for(int i=0;i<datas.length;i++)
		{
			Object obj = getChildAt(i);
			if(obj instanceof ViewGroup)
			{
				//底部分割线View
				View line =((ViewGroup) obj).getChildAt(1);
				//标题TextView
				TextView txt = (TextView) ((ViewGroup) obj).getChildAt(0);
				if(i==index)
				{
					line.setVisibility(VISIBLE);
					txt.setTextColor(Color.parseColor("#4889db"));
				}
				else
				{
					line.setVisibility(GONE);
					txt.setTextColor(Color.parseColor("#000000"));
				}
				
			}
		}
	}
	
	/**
	 * 初始化
	 */
	private  void init()
	{
		//先设置水平平分
		setOrientation(LinearLayout.HORIZONTAL);
		if(datas!=null)
		{
			final int len=datas.length;
			//底部容器布局参数
			LayoutParams layoutParmas=new LayoutParams(LayoutParams.MATCH_PARENT, HuntUtil.getDimensionPixelSize(R.dimen.item_viewpager_title_height));
			layoutParmas.weight=len;
			
			for(int i=0;i<len;i++)
			{
				LinearLayout layout=new LinearLayout(context);
				//每个items的所有的布局参数
				LayoutParams params=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
				//每个线性布局都是平分的
				params.weight=1;
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setLayoutParams(params);
				layout.setOnClickListener(new MyClickListener(i));
				//文本内容
				TextView txt=new TextView(context);
				txt.setText(datas[i]);
				txt.setTextColor(Color.parseColor("#000000"));
				txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, HuntUtil.getDiment(R.dimen.micro_txt));
				//文本内容的布局参数
				LinearLayout.LayoutParams txtParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, HuntUtil.getDimensionPixelSize(R.dimen.item_viewpager_title_height)-HuntUtil.getDimensionPixelSize(R.dimen.padding2));
				txtParams.gravity=Gravity.CENTER;
				txt.setLayoutParams(txtParams);
				txt.setGravity(Gravity.CENTER);
				//底部分割条布局
				View bottomLine=new View(context);
				bottomLine.setId(i);
				//padding2 表示bottomLine的高度
				LinearLayout.LayoutParams lineParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, HuntUtil.getDimensionPixelSize(R.dimen.padding2));
				lineParams.gravity=Gravity.BOTTOM;
				bottomLine.setBackgroundResource(R.color.blue_btn_bg_color);
				// Side margins of padding6 make the underline narrower than its cell.
				lineParams.setMargins(HuntUtil.getDimensionPixelSize(R.dimen.padding6), 0, HuntUtil.getDimensionPixelSize(R.dimen.padding6), 0);
				bottomLine.setLayoutParams(lineParams);
				//将文本和bottomLine添加到线性容器子容器中
				layout.addView(txt);
				layout.addView(bottomLine);
				//设置默认点中状态
				if(i==0)
				{
					// The initial state marks the first title as selected, matching currentIndex's
					// starting value of 0.
					txt.setTextColor(Color.parseColor("#4889db"));
					bottomLine.setVisibility(VISIBLE);
				}
				else
				{
					bottomLine.setVisibility(GONE);
				}
				//将子容器添加到父LineraLayout容器中
				addView(layout,layoutParmas);
			}
		}
	}
	
	class MyClickListener implements OnClickListener
	{
		private int index;
		private MyClickListener(int index)
		{
			this.index=index;
		}
		
		@Override
		public void onClick(View view)
		{
			
			// A tap on the current cell, or a tap before a pager is attached, changes nothing
			// visible; currentIndex still records the tapped index.
			if(currentIndex!=index&&viewPager!=null)
			{
				viewPager.setCurrentItem(index);
				chageBottomLineStatus(index);
			}
			currentIndex=index;
		}
	}
	
	/**
	 * Optional; when it is unset, page changes only update the strip.
	 */
	public void setPagerChangeListener(MyPageerChangeListener pagerChangeListener)
	{
		this.pagerChangeListener = pagerChangeListener;
	}
}
