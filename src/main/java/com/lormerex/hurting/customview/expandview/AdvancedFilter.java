/*
 * Offers three single-choice tag groups (work date, merchant type and applicant gender), each
 * built from a list of key/label pairs whose first entry has an empty key meaning no limit.
 * Selecting a tag copies its key into a matching string field, and Reset puts all three groups and
 * fields back to that first entry. Tapping OK passes the three current keys to the registered
 * listener. show and hide do nothing.
 */
package com.lormerex.hurting.customview.expandview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.view.flowLayout.FlowLayout;
import com.lormerex.framework.utils.view.flowLayout.TagAdapter;
import com.lormerex.framework.utils.view.flowLayout.TagFlowLayout;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.Tagbean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AdvancedFilter extends RelativeLayout implements ViewBaseAction {

//	工作日期筛选条件：空-不限；SINGLE-单天工作；WEEKEND-周末工作
	private TagFlowLayout dateFilterTf;
	private TagAdapter<Tagbean> dateFilterAdapter;
//	商家类型：空-不限；B- 企业商家；P- 个人商家
	private TagFlowLayout publisBusinessTf;
	private TagAdapter<Tagbean> publishBusinessAdapter;
//	应征者性别：空-不限；M- 男生；W-女生
	private TagFlowLayout genderTf;
	private TagAdapter<Tagbean> genderAdapter;
	
	private OnAdvancedFilterSelectedListenner mOnAdvancedFilterSelectedListenner;
	
	/**
	 * Empty strings match the first, no-limit tag that each group selects at the start, so the
	 * fields agree with the UI before any tap.
	 */
	private String dateFilter="";
	private String marchantType="";
	private String genderType="";
	
	private Button resetBtnfilter;
	private Button okBtnfilter;
	private Context context;
	
	public AdvancedFilter(Context context) {
		super(context);
		this.context =context;
		initView();
	}

	public AdvancedFilter(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context =context;
		initView();
	}
	
	private View  view;
	@SuppressLint("InflateParams")
	private void initView(){
		// With attachToRoot set to true, inflate returns this layout itself, so lookups through
		// view search this view's own children.
		view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_advanced_filter, this,true);		
		dateFilterTf =  (TagFlowLayout) view.findViewById(R.id.dateFilterTf);
		publisBusinessTf = (TagFlowLayout)view.findViewById(R.id.publisBusinessTf);
		genderTf = (TagFlowLayout)view.findViewById(R.id.genderTf);
		resetBtnfilter =  (Button) view.findViewById(R.id.resetBtnfilter);
		okBtnfilter = (Button) view.findViewById(R.id.okBtnfilter);
		
		final List<Tagbean> dateValues = new ArrayList<Tagbean>();
		dateValues.add(new Tagbean("","不限"));
		dateValues.add(new Tagbean("SINGLE","单天工作"));
		dateValues.add(new Tagbean("WEEKEND","周末工作"));
		dateFilterAdapter = new TagAdapter<Tagbean>(dateValues) {
			@Override
			public View getView(FlowLayout parent, int position, Tagbean tagbean) {				
				// Inflating with the group as parent but not attaching gives the tag layout params
				// from the item layout; the flow layout adds it itself.
				TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.view_constans_item, dateFilterTf, false);
				tv.setText(tagbean.getValue().toString());
				return tv;
			}
		};
		dateFilterTf.setAdapter(dateFilterAdapter);
		// Selects the first entry ("不限") at the start.
		dateFilterAdapter.setSelectedList(0);
		dateFilterTf.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
			@Override
			public void onSelected(Set<Integer> selectPosSet) {
				// Keeps the key of the last position in the set; an empty set, as after
				// deselecting, leaves the previous key in place.
				for(int p:selectPosSet) {
					dateFilter = dateValues.get(p).getKey();
				}
			}
		});
		
		final List<Tagbean> publishBusiness = new ArrayList<Tagbean>();
		publishBusiness.add(new Tagbean("","不限"));
		publishBusiness.add(new Tagbean("B","企业商家"));
		publishBusiness.add(new Tagbean("P","个人商家"));
		publishBusinessAdapter= new TagAdapter<Tagbean>(publishBusiness) {
			@Override
			public View getView(FlowLayout parent, int position, Tagbean tagbean) {				
				TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.view_constans_item, publisBusinessTf, false);
				tv.setText(tagbean.getValue().toString());
				return tv;
			}
		};
		// Here the listener is set before the adapter, unlike the date group; selection still
		// starts at position 0 through setSelectedList below.
		publisBusinessTf.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
			@Override
			public void onSelected(Set<Integer> selectPosSet) {
				for(int p:selectPosSet) {
					marchantType = publishBusiness.get(p).getKey();
				}
			}
		});
		publisBusinessTf.setAdapter(publishBusinessAdapter);
		publishBusinessAdapter.setSelectedList(0);
		
		final List<Tagbean> genderList = new ArrayList<Tagbean>();
		genderList.add(new Tagbean("","不限"));
		genderList.add(new Tagbean("M","我是男生"));
		genderList.add(new Tagbean("W","我是女生"));
		// Keys "M" and "W" stand for male and female.
		genderAdapter= new TagAdapter<Tagbean>(genderList) {
			@Override
			public View getView(FlowLayout parent, int position, Tagbean tagbean) {				
				TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.view_constans_item, genderTf, false);
				tv.setText(tagbean.getValue().toString());
				return tv;
			}
		};
		genderTf.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
			@Override
			public void onSelected(Set<Integer> selectPosSet) {
				for(int p:selectPosSet) {
					genderType = genderList.get(p).getKey();
				}
			}
		});
		genderTf.setAdapter(genderAdapter);
		genderAdapter.setSelectedList(0);
		
		resetBtnfilter.setOnClickListener(new OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Returns each group to its first, no-limit tag.
				dateFilterAdapter.setSelectedList(0);
				publishBusinessAdapter.setSelectedList(0);
				genderAdapter.setSelectedList(0);
				// The fields are cleared here as well, so they match the reset tags without
				// depending on the select callback.
				dateFilter="";marchantType="";genderType="";
			}
		});
		
		okBtnfilter.setOnClickListener(new OnClickListener(){
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Requires a listener set through setOnAdvancedFilterSelectedListenner before OK
				// is tapped, since it is called without a null check. An unchanged group sends the
				// empty key.
				mOnAdvancedFilterSelectedListenner.onAdvanceSelect(dateFilter,marchantType,genderType);
			}
		});
	}
	
	/**
	 * Empty: this view needs no work when shown or hidden.
	 */
	@Override
	public void show() {
		
	}

	@Override
	public void hide() {
		
	}
	
	public void setOnAdvancedFilterSelectedListenner(OnAdvancedFilterSelectedListenner onAdvancedFilterSelectedListenner) {
		mOnAdvancedFilterSelectedListenner = onAdvancedFilterSelectedListenner;
	}

	/**
	 * Receives the three selected keys, each either empty (no limit) or one of SINGLE/WEEKEND, B/P
	 * and M/W.
	 */
	public interface OnAdvancedFilterSelectedListenner {
		void onAdvanceSelect(String dateFilter, String marchantType, String genderType);
	}

}
