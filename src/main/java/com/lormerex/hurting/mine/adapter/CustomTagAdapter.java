/*
 * Shows user-defined skill tags, each with its name and a delete icon. A tap anywhere on the tag's
 * layout is reported to an onCustomTagOperationChagedListernner with the tag's id. buildHolder
 * caches the icon, text and container, and bindViewDatas casts the holder back and fills them. The
 * callback is a field shared by all rows and is called directly on tap, so it must be set before
 * the list can be tapped.
 */
package com.lormerex.hurting.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.hurting.R;
import com.lormerex.hurting.mine.resume.bean.ResumeSkillConfigDto;

public class CustomTagAdapter extends HuntBaseViewHolderAdapter<ResumeSkillConfigDto> {
    private boolean isAdd;
    public CustomTagAdapter(Context context, boolean isAdd) {
        super(context);
        this.isAdd=isAdd;
    }
    private onCustomTagOperationChagedListernner onCustomTagOperationChagedListernner;

    public void setOnCustomTagOperationChagedListernner(CustomTagAdapter.onCustomTagOperationChagedListernner onCustomTagOperationChagedListernner) {
        this.onCustomTagOperationChagedListernner = onCustomTagOperationChagedListernner;
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, int postition) {
        return layoutInflater.inflate(R.layout.view_custom_tag_item,null);
    }

    @Override
    public Object buildHolder(View convertView, int postition) {
        ViewHolder holder=new ViewHolder();
        holder.customTagImg= (ImageView) convertView.findViewById(R.id.customTagImg);
        holder.customTagTxt= (TextView) convertView.findViewById(R.id.customTagTxt);
        holder.customTagLayout= (LinearLayout) convertView.findViewById(R.id.customTagLayout);
        return holder;
    }

    @Override
    public void bindViewDatas(Context context, Object holder, final ResumeSkillConfigDto bean, int position) {
        ViewHolder vholer= (ViewHolder) holder;
        vholer.customTagTxt.setText(bean.getName());
        // The delete icon is set on every bind regardless of the tag, so every row shows the same
        // image.
        vholer.customTagImg.setImageResource(R.drawable.btn_delete);
        vholer.customTagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Reports the tag's id rather than its position, so the value stays tied to the
                // entry even if list positions shift before the tap; the bean is captured through
                // the final parameter.
                onCustomTagOperationChagedListernner.delete(bean.getId());
            }
        });
    }

    public  interface  onCustomTagOperationChagedListernner
    {
        void delete(int id);
    }
    private class ViewHolder{
        private ImageView customTagImg;
        private TextView customTagTxt;
        private LinearLayout customTagLayout;
    }
}
