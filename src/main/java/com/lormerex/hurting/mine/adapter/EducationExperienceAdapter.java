/*
 * Lists resume education entries, each showing the study period, the school, and the education
 * level with the speciality. Taps on a row's delete text go to a DeleteEduExperience callback
 * along with the row position. buildHolder caches five text views in a ViewHolder, which
 * bindViewDatas casts back and fills. The callback is set through setDeleteEduExperienceListenner
 * and is called directly on tap, so it must be set before any row's delete text is tapped.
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
import com.lormerex.hurting.enums.EduEnum;
import com.lormerex.hurting.mine.resume.bean.ResumeEduExperienceDto;

public class EducationExperienceAdapter extends HuntBaseViewHolderAdapter<ResumeEduExperienceDto>{

    private Context ctx;
    private DeleteEduExperience deleteEduExperience;
    public EducationExperienceAdapter(Context context) {
        super(context);
        this.ctx=context;
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, int postition) {
        return layoutInflater.inflate(R.layout.view_add_education,null);
    }

    @Override
    public Object buildHolder(View convertView, int postition) {
        ViewHolder holder=new ViewHolder();
        holder.inSchoolTimeTxt= (TextView) convertView.findViewById(R.id.inSchoolTimeTxt);
        holder.educationalAndSpecialTxt= (TextView) convertView.findViewById(R.id.educationalAndSpecialTxt);
        holder.deleteEducationalTxt= (TextView) convertView.findViewById(R.id.deleteEducationalTxt);
        holder.updateEducationalTxt= (TextView) convertView.findViewById(R.id.updateEducationalTxt);
        holder.schoolNameTxt= (TextView) convertView.findViewById(R.id.schoolNameTxt);
        return holder;
    }

    @Override
    public void bindViewDatas(Context context, Object holder, ResumeEduExperienceDto bean, final int position) {
        ViewHolder vholder= (ViewHolder) holder;
        // The start and stop dates are each formatted as yyyy-MM-dd and joined with a hyphen, in
        // the same way as the work-experience rows.
        vholder.inSchoolTimeTxt.setText(TimeUtils.getFormatTime(bean.getEduStart(),"yyyy-MM-dd")+"-"+TimeUtils.getFormatTime(bean.getEduStop(),"yyyy-MM-dd"));
        // Concatenating with an empty string turns a null school name into the text "null" rather
        // than passing null to setText.
        vholder.schoolNameTxt.setText(""+bean.getSchoolName());
        // The level text comes from EduEnum.getValues for the stored background code and is
        // followed by "/" and the speciality, giving the form level/speciality.
        vholder.educationalAndSpecialTxt.setText(EduEnum.getValues(bean.getEduBackground())+"/"+bean.getSpeciality());
        vholder.deleteEducationalTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Passes only the position, so the receiver has to look up the entry by index in
                // the adapter's data.
                deleteEduExperience.deleteEduExperience(position);
            }
        });
    }
    public interface DeleteEduExperience
    {
        void deleteEduExperience(int postition);
    }
    public void setDeleteEduExperienceListenner(DeleteEduExperience deleteEduExperience)
    {
        this.deleteEduExperience=deleteEduExperience;
    }
    private class ViewHolder
    {
        TextView inSchoolTimeTxt,educationalAndSpecialTxt,deleteEducationalTxt,updateEducationalTxt,schoolNameTxt;
    }
}
