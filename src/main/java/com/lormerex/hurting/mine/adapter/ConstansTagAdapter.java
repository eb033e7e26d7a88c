/*
 * Renders selectable skill tags, styling each one by its checked flag. A tap on a tag is reported
 * to an onTagCheckedChangedListernner with the position and the flag as it was before the tap. The
 * adapter never changes the flag itself, so the listener has to update the bean and refresh the
 * adapter before the new style appears. buildHolder caches the tag's TextView, and bindViewDatas
 * casts the holder back and applies the text, background and text color.
 */
package com.lormerex.hurting.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.hurting.R;
import com.lormerex.hurting.mine.resume.bean.ResumeSkillConfigDto;

public class ConstansTagAdapter extends HuntBaseViewHolderAdapter<ResumeSkillConfigDto>{

    /**
     * Single tap callback shared by every tag; it must be set through the setter before any tag is
     * tapped, since onClick calls it directly.
     */
    private onTagCheckedChangedListernner onTagCheckedChangedListernner;
    public ConstansTagAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, int postition) {
        return layoutInflater.inflate(R.layout.view_constans_item,null);
    }

    public void setOnTagCheckedChangedListernner(ConstansTagAdapter.onTagCheckedChangedListernner onTagCheckedChangedListernner) {
        this.onTagCheckedChangedListernner = onTagCheckedChangedListernner;
    }
    @Override
    public Object buildHolder(View convertView, int postition) {
        ViewHolder holder=new ViewHolder();
        holder.constansTagTxt= (TextView) convertView.findViewById(R.id.constansTagTxt);
        return holder;
    }

    @Override
    public void bindViewDatas(Context context, Object holder, final ResumeSkillConfigDto bean, final int position) {
        ViewHolder vHolder= (ViewHolder) holder;
        vHolder.constansTagTxt.setText(bean.getName());
        // Both branches set the background and the text color, so a recycled view never keeps the
        // other state's style: unchecked gets the unselected background with dark text, checked
        // gets the selected background with white text.
        if(!bean.isChecked())
        {
            vHolder.constansTagTxt.setBackground(context.getResources().getDrawable(R.drawable.constans_tag_unselect_bg));
            vHolder.constansTagTxt.setTextColor(context.getResources().getColor(R.color.text_333333));
        }else
        {
            vHolder.constansTagTxt.setBackground(context.getResources().getDrawable(R.drawable.constans_tag_select_bg));
            vHolder.constansTagTxt.setTextColor(context.getResources().getColor(R.color.white));
        }
        vHolder.constansTagTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Sends the state at tap time, so tapping an unchecked tag reports false and the
                // receiver decides what the new value should be.
                onTagCheckedChangedListernner.onChange(position,bean.isChecked());
            }
        });
    }
    public  interface onTagCheckedChangedListernner
    {
        void onChange(int postition,boolean isChecked);
    }
    private class ViewHolder{
        private TextView constansTagTxt;
    }
}
