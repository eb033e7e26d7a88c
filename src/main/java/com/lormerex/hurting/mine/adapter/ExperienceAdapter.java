/*
 * Shows a list of work-experience entries, one row each, with the entry's work date as
 * year-month-day and its work title. getView inflates a row only when no recycled view is given,
 * caches the row's child views in a Viewholder stored as the view's tag, and then rebinds the text
 * on every call. The list passed to the constructor is kept by reference, so the count and items
 * follow whatever that list holds.
 */
package com.lormerex.hurting.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormerex.framework.utils.other.TimeUtils;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.mine.ExperienceBean;

import java.util.ArrayList;

/**
 * 类描述：我已经报名工作经历适配器
 */
public class ExperienceAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<ExperienceBean> experiences;

    public ExperienceAdapter(Context context, ArrayList<ExperienceBean> experiences) {
        this.context = context;
        this.experiences = experiences;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return experiences.size();
    }

    @Override
    public Object getItem(int i) {
        return experiences.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids change when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder vh = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_mine_experience_item, null);
            vh = new Viewholder();
            vh.date = (TextView) convertView.findViewById(R.id.date);
            vh.flag = (ImageView) convertView.findViewById(R.id.flag);
            vh.jobNameTxt = (TextView) convertView.findViewById(R.id.jobNameTxt);
            convertView.setTag(vh);
        } else {
            // The tag was set when this row was first inflated, so a recycled view from this
            // adapter always carries a Viewholder.
            vh = (Viewholder) convertView.getTag();
        }
        // The work date goes through Long.valueOf before TimeUtils formats it, so it must be
        // numeric or this call throws.
        vh.date.setText(TimeUtils.getFormatTime(Long.valueOf(experiences.get(position).getWorkDate()), "yyyy-MM-dd"));
        vh.jobNameTxt.setText(experiences.get(position).getWorkTitle());
        return convertView;
    }

    class Viewholder {
        private TextView date;
        private ImageView flag;
        private TextView jobNameTxt;
    }
}
