/*
 * Shows a list of cities, marking each checked one with a check icon and a tinted background. A
 * tap on a row is reported to an onCityCheckedChangedListerner with the position and the checked
 * flag as it was before the tap. The adapter does not change the flag, so the listener has to
 * update the CityBean and refresh before the new look shows. buildHolder caches the icon, name and
 * row layout, and bindViewDatas casts the holder back and styles them.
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
import com.lormerex.hurting.bean.index.CityBean;

public class ExceptCityAdapter extends HuntBaseViewHolderAdapter<CityBean> {

    /**
     * Tap callback shared by all rows; it must be set through the setter before any row is tapped.
     */
    private onCityCheckedChangedListerner onCityCheckedChangedListerner;
    public ExceptCityAdapter(Context context) {
        super(context);
    }

    public void setOnCityCheckedChangedListerner(ExceptCityAdapter.onCityCheckedChangedListerner onCityCheckedChangedListerner) {
        this.onCityCheckedChangedListerner = onCityCheckedChangedListerner;
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, int postition) {
        return layoutInflater.inflate(R.layout.view_except_city_item,null);
    }

    @Override
    public Object buildHolder(View convertView, int postition) {
        ViewHolder holder = new ViewHolder();
        holder.exceptOpenCityCheckedImg= (ImageView) convertView.findViewById(R.id.exceptOpenCityCheckedImg);
        holder.exceptOpenCityNameTxt= (TextView) convertView.findViewById(R.id.exceptOpenCityNameTxt);
        holder.exceptOpenCityLayout= (LinearLayout) convertView.findViewById(R.id.exceptOpenCityLayout);
        return holder;
    }

    @Override
    public void bindViewDatas(Context context, Object holder, final CityBean cityBean, final int position) {
        ViewHolder vholder= (ViewHolder) holder;
        // Icon visibility and row background are both set from the same flag on every bind, so a
        // recycled row is fully restyled: checked shows the icon on the app_bg color, unchecked
        // hides it on white.
        vholder.exceptOpenCityCheckedImg.setVisibility(cityBean.isChecked()?View.VISIBLE:View.GONE);
        vholder.exceptOpenCityNameTxt.setText(cityBean.getName());
        vholder.exceptOpenCityLayout.setBackgroundColor(cityBean.isChecked()?context.getResources().getColor(R.color.app_bg):context.getResources().getColor(R.color.white));
        vholder.exceptOpenCityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Sends the flag as it is at tap time, not the toggled value, so tapping an
                // unchecked city reports false.
                onCityCheckedChangedListerner.isChecked(position,cityBean.isChecked());
            }
        });
    }
    public interface  onCityCheckedChangedListerner
    {
        void isChecked(int position,boolean isChecked);
    }
    private class ViewHolder{
        private ImageView exceptOpenCityCheckedImg;
        private TextView exceptOpenCityNameTxt;
        private LinearLayout exceptOpenCityLayout;
    }
}
