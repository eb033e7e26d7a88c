/*
 * Shows rights-protection cases in a ListView through a plain BaseAdapter over a list object it
 * shares with the caller. updateData replaces that list's contents in place, and appen adds to its
 * end. Neither method calls notifyDataSetChanged, so the view redraws only when that is triggered
 * elsewhere. getView builds or reuses a ViewHolder kept in the view's tag. It then writes who
 * started the case, the job title and the case date, and for the two known statuses it also writes
 * the processing date and a status label.
 */
package com.lormerex.hurting.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lormerex.framework.utils.base.HuntContext;
import com.lormerex.framework.utils.other.TimeUtils;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.mine.RightBean;

import java.util.ArrayList;
import java.util.List;

public class RightCenterAdapter extends BaseAdapter {
    // 维权中心数据集合
    private List<RightBean> rights;
    private Context ctx;

    public RightCenterAdapter(List<RightBean> rights, Context ctx) {
        this.rights = rights;
        this.ctx = ctx;
    }

    /**
     * Clears and refills the same list instead of reassigning it, so the constructor's list
     * reference keeps matching what is shown. A null argument becomes an empty list, which simply
     * empties it.
     */
    public void updateData(List<RightBean> right) {
        if (rights != null) {
            rights.clear();
        }
        right = (right == null) ? new ArrayList<RightBean>() : right;
        rights.addAll(right);
    }

    /**
     * Appends only when both lists exist; a null batch is ignored.
     */
    public void appen(List<RightBean> offices) {

        if (rights != null && offices != null) {
            rights.addAll(offices);
        }
    }

    @Override
    public int getCount() {
        return rights.size();
    }

    @Override
    public Object getItem(int position) {
        return rights.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so an id follows the slot rather than the record
        // across updates.
        return position;
    }

    private class ViewHolder {

        // 维权发起方
        private TextView rightTitleTxt;

        // 岗位名称
        private TextView rightBeauTxt;

        // 维权时间
        private TextView rightDateTxt;

        private TextView rightDealDateTxt;

        private TextView rightDealStatusTxt;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // On a row view's first use, this inflates the layout, looks up its children once and
        // stores them in the tag. Recycled views take their holder back from the tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(HuntContext.getContext()).inflate(
                    R.layout.activity_right_center_item, null);
            holder = new ViewHolder();
            holder.rightTitleTxt = (TextView) convertView.findViewById(R.id.rightTitleTxt);
            holder.rightBeauTxt = (TextView) convertView.findViewById(R.id.rightBeauTxt);
            holder.rightDateTxt = (TextView) convertView.findViewById(R.id.rightDateTxt);
            holder.rightDealDateTxt = (TextView) convertView.findViewById(R.id.rightDealDateTxt);
            holder.rightDealStatusTxt = (TextView) convertView
                    .findViewById(R.id.rightDealStatusTxt);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // "PersonDimension" titles the row as a case the user started against the company.
        // "EnterpriseDemension" titles it as one the company started against the user. Any other
        // type value sets no title here.
        if ("PersonDimension".equals(rights.get(position).getType())) {

            holder.rightTitleTxt
                    .setText("您对" + rights.get(position).getCompanyName() + "发起维权");
        } else if ("EnterpriseDemension".equals(rights.get(position).getType())) {
            holder.rightTitleTxt
                    .setText(rights.get(position).getCompanyName() + "对您发起维权");
        }
        holder.rightBeauTxt.setText("岗位名称：" + rights.get(position).getTitle());
        holder.rightDateTxt.setText("维权日期："
                + TimeUtils.getFormatTime(rights.get(position).getCreateTime(), "yyyy-MM-dd"));
        // For a case still in progress, the expected completion date is seven days after creation.
        // 7 * 24 * 3600 * 1000 is 604,800,000 milliseconds, which stays within int range. The sum
        // with the creation time is passed to getFormatTime as a string.
        if ("DEAL_ING".equals(rights.get(position).getStatus())) {
            holder.rightDealDateTxt.setText("预处理完成时间："
                    + TimeUtils.getFormatTime(
                            "" + (rights.get(position).getCreateTime() + 7 * 24 * 3600 * 1000),
                            "yyyy-MM-dd"));
            holder.rightDealStatusTxt.setText("(处理中)");
        } else if ("DEAL_COMPLETE".equals(rights.get(position).getStatus())) {
            holder.rightDealDateTxt.setText("预处理完成时间："
                    + TimeUtils.getFormatTime("" + rights.get(position).getModifyTime(),
                            "yyyy-MM-dd"));
            holder.rightDealStatusTxt.setText("(处理完成)");
        }
        return convertView;
    }

}
