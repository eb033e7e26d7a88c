/*
 * Renders each resume work-experience entry as a list row showing company, employment period,
 * position and work description. Taps on a row's delete text go to a registered Delete callback
 * along with the row position. buildHolder looks up the row's text views once and returns them in
 * a ViewHolder, and bindViewDatas casts its holder argument back to that type and fills it from
 * the entry. The callback is shared adapter state set through setDeleteClickListenner, so it must
 * be set before any delete text is tapped.
 */
package com.lormerex.hurting.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.framework.utils.other.TimeUtils;
import com.lormerex.hurting.R;
import com.lormerex.hurting.mine.resume.bean.ResumeWorkExperienceDto;

public class AddExperienceAdapter extends HuntBaseViewHolderAdapter<ResumeWorkExperienceDto> {


    /**
     * Single delete callback used by every row; null until setDeleteClickListenner is called.
     */
    private Delete delete;

    public AddExperienceAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, final int postition) {
        // Inflating with a null parent means the root's XML layout parameters are not resolved
        // against a parent.
        return layoutInflater.inflate(R.layout.view_add_experience, null);
    }

    @Override
    public Object buildHolder(View convertView, int postition) {
        ViewHolder holder=new ViewHolder();
        holder.addExperienceInCompanyTimeTxt= (TextView) convertView.findViewById(R.id.addExperienceInCompanyTimeTxt);
        holder.addExperienceCompanyNameTxt= (TextView) convertView.findViewById(R.id.addExperienceCompanyNameTxt);
        holder.addExperiencePositionNameTxt= (TextView) convertView.findViewById(R.id.addExperiencePositionNameTxt);
        holder.deleteWorkExperienceTxt= (TextView) convertView.findViewById(R.id.deleteWorkExperienceTxt);
        holder.updateWorkExperienceTxt= (TextView) convertView.findViewById(R.id.updateWorkExperienceTxt);
        holder.addExperienceWorkContentTxt= (TextView) convertView.findViewById(R.id.addExperienceWorkContentTxt);
        return holder;
    }

    @Override
    public void bindViewDatas(Context context, Object holder, ResumeWorkExperienceDto addWorkExperienceBean, final int position) {
        ViewHolder vholder= (ViewHolder) holder;
        vholder.addExperienceCompanyNameTxt.setText("公司名称:"+addWorkExperienceBean.getCompanyName());
        // Both dates are formatted with the pattern yyyy-MM-dd and joined by a single hyphen, so
        // the period reads as one run of the form yyyy-MM-dd-yyyy-MM-dd after the label.
        vholder.addExperienceInCompanyTimeTxt.setText("就职时间:"+TimeUtils.getFormatTime(addWorkExperienceBean.getWorkStart(),"yyyy-MM-dd")+"-"+TimeUtils.getFormatTime(addWorkExperienceBean.getWorkStop(),"yyyy-MM-dd"));
        vholder.addExperiencePositionNameTxt.setText("工作岗位:"+addWorkExperienceBean.getPosition());
        vholder.addExperienceWorkContentTxt.setText("工作内容:"+addWorkExperienceBean.getWorkDesc());
        // A new listener is attached on every bind, so a recycled row reports the position it is
        // currently bound to, not the one it was first built for.
        vholder.deleteWorkExperienceTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Passes only the adapter position, not the entry; the receiver has to map it back
                // into the data list.
                delete.deleteExperience(position);
            }
        });
    }
    public void setDeleteClickListenner(Delete deleteClickListenner)
    {
        this.delete=deleteClickListenner;
    }
    public interface Delete
    {
        void deleteExperience(int postition);
    }
    private class ViewHolder
    {
        private TextView addExperienceInCompanyTimeTxt,addExperiencePositionNameTxt,addExperienceCompanyNameTxt,addExperienceWorkContentTxt,deleteWorkExperienceTxt,updateWorkExperienceTxt;
    }
}
