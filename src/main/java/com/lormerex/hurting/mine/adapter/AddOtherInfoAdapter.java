/*
 * Shows each resume "other information" entry as one text row with the title and content on a
 * single line. buildHolder keeps the single TextView in a ViewHolder, and bindViewDatas casts the
 * holder back to it and writes the text.
 */
package com.lormerex.hurting.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.hurting.R;
import com.lormerex.hurting.mine.resume.bean.ResumeContentDto;

import java.text.ParseException;

public class AddOtherInfoAdapter extends HuntBaseViewHolderAdapter<ResumeContentDto> {
    public AddOtherInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, int postition) {
        return layoutInflater.inflate(R.layout.view_add_other_info_item,null);
    }

    @Override
    public Object buildHolder(View convertView, int postition) {

        ViewHolder holder = new ViewHolder();
        holder.addOtherInfoTxt = (TextView) convertView.findViewById(R.id.addOtherInfoTxt);

        return holder;
    }

    @Override
    public void bindViewDatas(Context context, Object holder, ResumeContentDto resumeContentDto, int position) throws ParseException {

        ViewHolder viewHolder = (ViewHolder) holder;
        // Title and content are separated by eight spaces inside one TextView rather than by
        // separate views, so where the content starts depends on the title's length.
        viewHolder.addOtherInfoTxt.setText(resumeContentDto.getTitle()+"        "+resumeContentDto.getContent());

    }

    class ViewHolder{
        TextView addOtherInfoTxt;
    }
}
