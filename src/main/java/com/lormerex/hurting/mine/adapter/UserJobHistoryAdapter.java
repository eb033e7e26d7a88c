/*
 * Renders the user's job history as list rows. The constructor uses the application-wide
 * HuntContext context and an empty list, so getCount is 0 until data is set. bindViewDatas writes
 * the work date, job title and round merchant logo, plus the rating when it is not zero. It then
 * sets the top and bottom spacer views by position, so the first row has no top spacer and the
 * last row has no bottom spacer.
 */
package com.lormerex.hurting.mine.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.framework.utils.base.HuntContext;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.mine.PersonJobBean;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.utils.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class UserJobHistoryAdapter extends HuntBaseViewHolderAdapter<PersonJobBean> {

    public UserJobHistoryAdapter() {
        super(HuntContext.getContext());
        setListData(new ArrayList<PersonJobBean>());
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, int pos) {

        return layoutInflater.inflate(R.layout.activity_mine_jobhistory_item, null);
    }

    @Override
    public Viewholder buildHolder(View convertView, int pos) {
        Viewholder holder = new Viewholder();
        holder.date = (TextView) convertView.findViewById(R.id.date);
        holder.meichantHeadImg = (ImageView) convertView.findViewById(R.id.meichantHeadImg);
        holder.jobNameTxt = (TextView) convertView.findViewById(R.id.jobNameTxt);
        holder.topSpace = convertView.findViewById(R.id.space_top);
        holder.bottomSpace = convertView.findViewById(R.id.space_bottom);
        holder.merchantRatingTxt = (TextView) convertView.findViewById(R.id.merchantRatingTxt);
        return holder;
    }

    @Override
    public void bindViewDatas(Context context, Object holder, PersonJobBean t, int position) {

        Viewholder mHolder = (Viewholder) holder;
        // The "MM.dd" pattern shows only month and day, two digits each, separated by a dot.
        mHolder.date.setText(DateFormat.format("MM.dd", t.getWorkTime()));
        mHolder.jobNameTxt.setText(t.getWorkTitle());
        Picasso.with(context).load(Config.imageUri + t.getMerchantLogo())
                .transform(new CircleTransform())
                .placeholder(R.drawable.no_logo)
                .error(R.drawable.no_logo).into(mHolder.meichantHeadImg);
        // A rating of 0 hides the label. Otherwise it is shown with a points suffix, so a rating
        // of 4 shows "4分".
        if (t.getRating() != 0) {
            mHolder.merchantRatingTxt.setVisibility(View.VISIBLE);
            mHolder.merchantRatingTxt.setText(t.getRating() + "分");
        } else {
            mHolder.merchantRatingTxt.setVisibility(View.GONE);
        }
        // The top spacer is reset to visible and hidden again only at position 0. For three rows:
        // row 0 hides its top spacer, row 1 shows its bottom spacer, and row 2, which is
        // getCount() - 1, hides its bottom spacer.
        mHolder.topSpace.setVisibility(View.VISIBLE);
        if (position == 0) {
            mHolder.topSpace.setVisibility(View.INVISIBLE);
        } else if (position == getCount() - 1) {
            mHolder.bottomSpace.setVisibility(View.INVISIBLE);
        } else {

            mHolder.bottomSpace.setVisibility(View.VISIBLE);
        }

        // In a single-row list, position 0 is also the last row, but the first branch already
        // matched, so the bottom spacer is hidden here instead.
        if (getCount() == 1) {

            mHolder.bottomSpace.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Package-visible, and buildHolder's return type is narrowed to it; bindViewDatas still
     * receives it as Object and casts it back.
     */
    class Viewholder {
        TextView date;
        TextView jobNameTxt;
        View topSpace;
        View bottomSpace;
        ImageView meichantHeadImg;
        TextView merchantRatingTxt;
    }

}
