/*
 * Shows one row per points-change record: its date as Chinese year-month-day, its description, and
 * the signed points amount. The base adapter supplies the row view and holder through the build
 * methods, and bindViewDatas fills them in.
 */
package com.lormerex.hurting.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.framework.utils.other.TimeUtils;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.mine.IntergrateHistoryBean;

import java.text.ParseException;

/**
 * 类描述：积分变动记录
 */
public class MineIntegralChangedAdapter extends HuntBaseViewHolderAdapter<IntergrateHistoryBean> {

    public MineIntegralChangedAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, int postition) {
        //构造容器
        return layoutInflater.inflate(R.layout.item_integra_chaged, null);
    }

    @Override
    public Object buildHolder(View view, int postition) {
        //加载itemView的控件
        ViewHolder holder = new ViewHolder();
        holder.interalTxt = (TextView) view.findViewById(R.id.interalTxt);
        holder.interalTitleTxt = (TextView) view.findViewById(R.id.interalTitleTxt);
        holder.interalDataTxt = (TextView) view.findViewById(R.id.interalDataTxt);
        return holder;
    }

    @Override
    public void bindViewDatas(Context context, Object holderobj, final IntergrateHistoryBean integralBean, int position)
            throws ParseException {

        final ViewHolder holder = (ViewHolder) holderobj;
        // The create time goes through Long.valueOf before formatting, so it must be numeric.
        holder.interalDataTxt.setText(TimeUtils.getFormatTime(Long.valueOf(integralBean.getCreateTime()), "yyyy年MM月dd日"));
        // The empty-string prefix turns the description into text; a null description is shown as
        // the word null.
        holder.interalTitleTxt.setText("" + integralBean.getDescribes());
        // A sign is always shown: -20 becomes "-20" through Math.abs and a leading minus, 15
        // becomes "+15", and 0 becomes "+0".
        if (integralBean.getIntegrate() < 0) {
            holder.interalTxt.setText("-" + Math.abs(integralBean.getIntegrate()));
        } else {
            holder.interalTxt.setText("+" + integralBean.getIntegrate());
        }
    }


    class ViewHolder {
        private TextView interalDataTxt;
        private TextView interalTxt;
        private TextView interalTitleTxt;
    }
}
