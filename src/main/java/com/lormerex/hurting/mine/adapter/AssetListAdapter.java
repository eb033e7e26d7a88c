/*
 * Lists wage and account transactions, one row each showing the trade name, the formatted trade
 * time, the amount and a category icon. A header text appears only above the first row of each run
 * of equal trade-time strings. bindViewDatas reads the previous item through getListData to decide
 * on the header, so the data list must be ordered with equal getTradeTimeStr values next to each
 * other. Views are looked up once in buildHolder and reused through the ViewHolder that
 * bindViewDatas casts back.
 */
package com.lormerex.hurting.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.framework.utils.other.TimeUtils;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.wage.WageRecordBean;

import java.text.ParseException;

public class AssetListAdapter extends HuntBaseViewHolderAdapter<WageRecordBean>{
    public AssetListAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, int postition) {
        // Ignores the supplied inflater and builds one from the inherited context field; with a
        // null parent, the root's XML layout parameters are not resolved against a parent.
        return LayoutInflater.from(context).inflate(R.layout.layout_askwage_item,null);
    }

    @Override
    public Object buildHolder(View convertView, int postition) {
        ViewHolder holder=new ViewHolder();
        holder.assetTypeImg= (ImageView) convertView.findViewById(R.id.assetTypeImg);
        holder.assetOprateTypeTitleTxt= (TextView) convertView.findViewById(R.id.assetOprateTypeTitleTxt);
        holder.assetOprateTimeTxt= (TextView) convertView.findViewById(R.id.assetOprateTimeTxt);
        holder.assetListTitleTxt= (TextView) convertView.findViewById(R.id.assetListTitleTxt);
        holder.assetOprateMoneyTxt= (TextView) convertView.findViewById(R.id.assetOprateMoneyTxt);
        holder.assetOprateAdditionMoneyTxt= (TextView) convertView.findViewById(R.id.assetOprateAdditionMoneyTxt);
        return holder;
    }

    @Override
    public void bindViewDatas(Context context, Object holder, WageRecordBean wageRecordBean, int position) throws ParseException {
        ViewHolder vholder= (ViewHolder) holder;
        vholder.assetOprateTypeTitleTxt.setText(wageRecordBean.getTradeName());
        // getTradeTime is parsed as a long before formatting, so a non-numeric value makes
        // Long.valueOf throw NumberFormatException; the pattern gives a date with Chinese year,
        // month and day markers plus the time to the minute.
        vholder.assetOprateTimeTxt.setText(""+ TimeUtils.getFormatTime(Long.valueOf(wageRecordBean.getTradeTime()),"yyyy年MM月dd日  HH:mm"));
        // The amount goes through floatValue before string conversion, so trailing zeros drop and
        // float precision applies: an amount of 12.50 shows as "12.5".
        vholder.assetOprateMoneyTxt.setText(wageRecordBean.getTradeAmount().floatValue()+"");
        if(!TextUtils.isEmpty(wageRecordBean.getPostscript()))
        {
            vholder.assetOprateAdditionMoneyTxt.setVisibility(View.GONE);
            vholder.assetOprateAdditionMoneyTxt.setText(wageRecordBean.getPostscript());
        }
        else
        {
            vholder.assetOprateAdditionMoneyTxt.setVisibility(View.GONE);
        }
        // A header shows on the first row and on any row whose trade-time string differs from the
        // previous row's. For rows 0 to 2 with strings A, A, B, headers appear on rows 0 and 2
        // only.
        if(position>0)
        {
            // equals is called on this row's string, so getTradeTimeStr must not be null for rows
            // after the first.
            if(wageRecordBean.getTradeTimeStr().equals(getListData().get(position-1).getTradeTimeStr()))
            {
                vholder.assetListTitleTxt.setVisibility(View.GONE);
            }else
            {
                vholder.assetListTitleTxt.setVisibility(View.VISIBLE);
                String time=wageRecordBean.getTradeTimeStr();
                // Characters 0 to 3 are taken as the year and 5 to 6 as the month, so the string
                // must be at least seven characters long with the year first; a shorter one makes
                // substring throw StringIndexOutOfBoundsException.
                vholder.assetListTitleTxt.setText(time.substring(0,4)+"年"+time.substring(5,7)+"月");
            }
        }
        else
        {
            // Position 0 has no predecessor to compare with, so it always gets a header.
            vholder.assetListTitleTxt.setVisibility(View.VISIBLE);
            String time=wageRecordBean.getTradeTimeStr();
            vholder.assetListTitleTxt.setText(time.substring(0,4)+"年"+time.substring(5,7)+"月");
        }

        // Putting the constant first keeps a null category from throwing; null matches no branch,
        // and a category matching none of these strings sets no image in this bind.
        if("EXTRACT_REFUND".equals(wageRecordBean.getCategory()))
        {
            vholder.assetTypeImg.setImageResource(R.drawable.details_overrule);
        }
        else if("EXTRACT".equals(wageRecordBean.getCategory()))
        {
            vholder.assetTypeImg.setImageResource(R.drawable.details_take_money);
        }
        else if("TRANSFER_ACCOUNT".equals(wageRecordBean.getCategory()))
        {
            vholder.assetTypeImg.setImageResource(R.drawable.details_transfers);
        }
        else if("WAGE".equals(wageRecordBean.getCategory())
                || "WORK_INCOME".equals(wageRecordBean.getCategory())
                || "SUBSIDY".equals(wageRecordBean.getCategory())
                || "COMPLAINT_WAGE".equals(wageRecordBean.getCategory())
                || "CANCEL_PAYOUT".equals(wageRecordBean.getCategory()) //取消打款
                || "COMMISSION".equals(wageRecordBean.getCategory())) //提成
        {
            vholder.assetTypeImg.setImageResource(R.drawable.details_wage);
        }
        else if("RED_INCOME".equals(wageRecordBean.getCategory()) || "INVITE".equals(wageRecordBean.getCategory()))
        {
            vholder.assetTypeImg.setImageResource(R.drawable.details_red_packpage);
        }
    }

    class ViewHolder
    {
        private ImageView assetTypeImg;
        private TextView assetOprateTypeTitleTxt,assetOprateTimeTxt,assetListTitleTxt,assetOprateMoneyTxt,assetOprateAdditionMoneyTxt;
    }
}
