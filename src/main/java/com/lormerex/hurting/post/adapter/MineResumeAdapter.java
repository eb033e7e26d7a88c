/*
 * Lists the user's resumes, with a full-time or part-time icon and the name on each row, and marks
 * at most one row as checked. The checked row is kept by position in selectItem. setSelectItem
 * changes it, and the mark moves when rows are next bound, since bindViewDatas compares each row's
 * position with selectItem.
 */
package com.lormerex.hurting.post.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.hurting.R;
import com.lormerex.hurting.mine.resume.bean.ResumeInfoDto;

import java.text.ParseException;

/**
 * 我的简历（多份简历）适配器
 *
 */
public class MineResumeAdapter extends HuntBaseViewHolderAdapter<ResumeInfoDto> {

    /**
     * -1 matches no position, so no row is checked until setSelectItem is called.
     */
    private int selectItem = -1;

    public MineResumeAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, int postition) {
        return layoutInflater.inflate(R.layout.item_mine_resume, null);
    }

    @Override
    public Object buildHolder(View convertView, int postition) {

        ViewHolder holder = new ViewHolder();
        holder.mineResumeNameTxt = (TextView) convertView.findViewById(R.id.mineResumeNameTxt);
        holder.mineResumeTypeImg = (ImageView) convertView.findViewById(R.id.mineResumeTypeImg);
        holder.mineResumeIsCheckedTxt = (TextView) convertView.findViewById(R.id.mineResumeIsCheckedTxt);
        return holder;
    }

    @Override
    public void bindViewDatas(Context context, Object holder, final ResumeInfoDto resumeInfoDto, final int position) throws ParseException {

        ViewHolder vholder = (ViewHolder) holder;

        // Any category that contains the substring WORK gets the full-time icon; every other
        // category gets the part-time one.
        if (resumeInfoDto.getCategory().contains("WORK")){
            vholder.mineResumeTypeImg.setImageResource(R.drawable.img_fulltime_resume);
        }else{
            vholder.mineResumeTypeImg.setImageResource(R.drawable.img_parttime_resume);
        }

        vholder.mineResumeNameTxt.setText(resumeInfoDto.getName());

        // Visibility is set both ways on every bind, because a reused row would otherwise keep the
        // check mark from the position it showed before.
        if (position == selectItem) {
            vholder.mineResumeIsCheckedTxt.setVisibility(View.VISIBLE);
        } else {
            vholder.mineResumeIsCheckedTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a list position, not a resume id; passing -1 clears the check on the next bind.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    private class ViewHolder {
        private TextView mineResumeNameTxt;
        private ImageView mineResumeTypeImg;
        private TextView mineResumeIsCheckedTxt;
    }
}
