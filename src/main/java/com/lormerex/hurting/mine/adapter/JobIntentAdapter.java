/*
 * Binds category entries into the rows of a job-intention picker, where isChild chooses whether
 * the adapter draws the parent column or the child column. Parent rows mark the checked entry by
 * background colour only. Child rows mark it by text colour and a check image. A click on any row
 * goes to the registered onPostTypeCheckedChanged listener. That listener must update the beans'
 * checked state itself, because nothing in this adapter changes isChecked.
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
import com.lormerex.hurting.bean.index.Categorys;

/**
 * 类描述：求职意向选择器
 */
public class JobIntentAdapter extends HuntBaseViewHolderAdapter<Categorys> {

    /**
     * Fixed at construction; decides both the drawing style and which listener overload a click
     * calls.
     */
    private boolean isChild;
    /**
     * Must be set before any row can be clicked; the click handler calls it with no null check.
     */
    private onPostTypeCheckedChanged onPostTypeCheckedChanged;

    public void setOnPostTypeCheckedChanged(JobIntentAdapter.onPostTypeCheckedChanged onPostTypeCheckedChanged) {
        this.onPostTypeCheckedChanged = onPostTypeCheckedChanged;
    }

    public JobIntentAdapter(Context context, boolean isChild) {
        super(context);
        this.isChild = isChild;
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, int postition) {
        return layoutInflater.inflate(R.layout.view_job_intent_item, null);
    }

    @Override
    public Object buildHolder(View view, int postition) {
        ViewHolder holder = new ViewHolder();
        holder.jobIntentCheckedImg = (ImageView) view.findViewById(R.id.jobIntentCheckedImg);
        holder.jobIntentNameTxt = (TextView) view.findViewById(R.id.jobIntentNameTxt);
        holder.postTypelayout = (LinearLayout) view.findViewById(R.id.postTypelayout);
        return holder;
    }

    @Override
    public void bindViewDatas(Context context, Object holderobj, final Categorys cityBean, final int position) {

        ViewHolder holder = (ViewHolder) holderobj;
        holder.jobIntentNameTxt.setText(cityBean.getCategoryName());
        // Every branch sets each property it touches in both the checked and unchecked case, so a
        // recycled row never keeps the previous row's colours or image.
        if (isChild) {
            holder.postTypelayout.setBackgroundColor(context.getResources().getColor(R.color.app_bg));
            if (cityBean.isChecked()) {
                holder.jobIntentNameTxt.setTextColor(context.getResources().getColor(R.color.btn_bg_color));
                holder.jobIntentCheckedImg.setVisibility(View.VISIBLE);
            } else {
                holder.jobIntentNameTxt.setTextColor(context.getResources().getColor(R.color.text_333333));
                holder.jobIntentCheckedImg.setVisibility(View.GONE);
            }
        } else {
            // Parent rows never show the check image; only the background tells checked (app_bg)
            // from unchecked (white).
            holder.jobIntentCheckedImg.setVisibility(View.GONE);
            if (cityBean.isChecked()) {
                holder.postTypelayout.setBackgroundColor(context.getResources().getColor(R.color.app_bg));
            } else {
                holder.postTypelayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }

        // The listener is attached again on each bind so it captures this row's position and bean,
        // not those of the row the view last showed.
        holder.postTypelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!isChild) {
                    onPostTypeCheckedChanged.checkedChange(position);
                } else {
                    // isChecked is read before any change, so the listener gets the state as it
                    // was at the click; tapping a checked child row passes true.
                    onPostTypeCheckedChanged.checkedChange(position, cityBean.isChecked());
                }
            }
        });
    }

    private class ViewHolder {
        private ImageView jobIntentCheckedImg;
        private TextView jobIntentNameTxt;
        private LinearLayout postTypelayout;
    }

    /**
     * Parent rows report with checkedChange(position); child rows report with
     * checkedChange(position, isChecked).
     */
    public interface onPostTypeCheckedChanged {
        void checkedChange(int position);

        void checkedChange(int position, boolean isChecked);
    }
}
