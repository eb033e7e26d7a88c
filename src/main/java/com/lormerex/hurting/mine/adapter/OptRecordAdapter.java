/*
 * Binds withdrawal records to list rows showing the pay type, a status label, the fee, the total
 * deducted and the creation time, each formatted as it is bound.
 */
package com.lormerex.hurting.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.framework.utils.other.TimeUtils;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.wage.OptMoneyRecordBean;

public class OptRecordAdapter extends HuntBaseViewHolderAdapter<OptMoneyRecordBean> {

    private Context	context ;
    
	public OptRecordAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View buildConvertView(LayoutInflater layoutInflater, int postition) {
		// The supplied inflater is replaced by one built from the stored context, and the row is
		// inflated with no parent.
		layoutInflater = LayoutInflater.from(context);
		return layoutInflater.inflate(R.layout.mine_optmoney_record_item, null);
	}

	@Override
	public Object buildHolder(View convertView, int postition) {
		ViewHolder holder = new ViewHolder() ;
		
		holder.commissionChargeTxt = (TextView) convertView.findViewById(R.id.commissionChargeTxt);
		holder.optMoneyTimeTxt = (TextView) convertView.findViewById(R.id.optMoneyTimeTxt);
		holder.optBalanceTxt = (TextView) convertView.findViewById(R.id.optBalanceTxt);
		holder.optMoneyDescTxt = (TextView) convertView.findViewById(R.id.optMoneyDescTxt);
		holder.optMoneyStatus = (TextView) convertView.findViewById(R.id.optMoneyStatus);
		
		return holder;
	}

	@Override
	public void bindViewDatas(Context context, Object holder, OptMoneyRecordBean t, int position) {
		ViewHolder vHolder = (ViewHolder) holder;
		vHolder.optMoneyDescTxt.setText(t.getPayType());
		vHolder.optMoneyStatus.setText("("+getDesc(t.getStatus())+")");
		vHolder.commissionChargeTxt.setText("手续费"+t.getExtractFeeAmount()+"元");
		// The deducted total is the amount plus the fee, with a leading minus. For example, an
		// amount of 100 with a fee of 2 shows -102.
		vHolder.optBalanceTxt.setText("-"+t.getAmount().add(t.getExtractFeeAmount()));
		// createTime is converted with Long.valueOf and formatted as yyyy-MM-dd HH:mm:ss.
		vHolder.optMoneyTimeTxt.setText(TimeUtils.getFormatTime(Long.valueOf(t.getCreateTime()), "yyyy-MM-dd HH:mm:ss"));
		
	}
    
	/**
	 * COMPLETE maps to the success label and RETREAT to the rejected label; any other status, null
	 * included, maps to the in-progress label.
	 */
	private String getDesc(String status){
		String w="";
		if("COMPLETE".equals(status)){
    		w="提现成功";
    	}else{
    		if("RETREAT".equals(status)){
    			w="提现驳回";
    		}else{
    			w="提现中";
    		}
    	}
		return w;
		
	}
	public  class ViewHolder{
		
        private TextView commissionChargeTxt ; 
		
		private TextView optMoneyTimeTxt;
		
		private TextView optBalanceTxt;
		
		private TextView optMoneyDescTxt;
		private TextView optMoneyStatus;
		
	}

}
