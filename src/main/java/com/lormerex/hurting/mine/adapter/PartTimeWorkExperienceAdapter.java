/*
 * Fills each row of a part-time work history list from a PartTimeExperienceBean. buildConvertView
 * inflates the row layout. buildHolder caches its child views in a ViewHolder. bindViewDatas casts
 * that holder back and writes the bean's dates, title, merchant name, review, rating and merchant
 * logo into the cached views. Because bindViewDatas casts the holder it receives, the object
 * returned by buildHolder and the object bindViewDatas expects must stay the same ViewHolder type.
 */
package com.lormerex.hurting.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.framework.utils.other.TimeUtils;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.post.PartTimeExperienceBean;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.utils.CircleBitmapTranformer;
import com.squareup.picasso.Picasso;

import java.text.ParseException;

public class PartTimeWorkExperienceAdapter extends HuntBaseViewHolderAdapter<PartTimeExperienceBean> {

    public PartTimeWorkExperienceAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater mInflater, int postition) {
        // With a null parent, the root element's layout_ attributes in the XML are not applied at
        // inflation time.
        return mInflater.inflate(R.layout.view_part_time_experience, null);
    }

    @Override
    public Object buildHolder(View convertView, int postition) {
        // Each child view is looked up once here, so bindViewDatas can set values without
        // searching the view tree on every bind.
        ViewHolder holder = new ViewHolder();
        holder.partTimeWorkTimeTxt = (TextView) convertView.findViewById(R.id.partTimeWorkTimeTxt);
        holder.partTimeCompanyNameTxt = (TextView) convertView.findViewById(R.id.partTimeCompanyNameTxt);
        holder.partTimeWorkContentTxt = (TextView) convertView.findViewById(R.id.partTimeWorkContentTxt);

        holder.partTimeJobBusinessHeadImg = (ImageView) convertView
                .findViewById(R.id.partTimeJobBusinessHeadImg);
        holder.partTimeExperienceRb = (RatingBar) convertView.findViewById(R.id.partTimeExperienceRb);

        holder.businessAppraisaTxt = (TextView) convertView.findViewById(R.id.businessAppraisaTxt);
        return holder;
    }

    @Override
    public void bindViewDatas(Context context, Object holder, PartTimeExperienceBean positionBean, int position)
            throws ParseException {
        ViewHolder vholder = (ViewHolder) holder;
        // Shows the start and end dates, each formatted as yyyy-MM-dd and joined by one more
        // hyphen, so the text is two ten-character dates around a single separator. The throws
        // clause lets a ParseException leave this method.
        vholder.partTimeWorkTimeTxt.setText(TimeUtils.getFormatTime(positionBean.getWorkStartTime(), "yyyy-MM-dd")
                + "-" + TimeUtils.getFormatTime(positionBean.getWorkStopTime(), "yyyy-MM-dd"));
        vholder.partTimeWorkContentTxt.setText(positionBean.getTitle());
        // Made visible on every bind, whichever branch below sets the text.
        vholder.businessAppraisaTxt.setVisibility(View.VISIBLE);
        // TextUtils.isEmpty treats both null and "" as empty, so either case falls through to the
        // fixed fallback text after the same label prefix.
        if (!TextUtils.isEmpty(positionBean.getReviewContent())) {
            vholder.businessAppraisaTxt.setText("商家评价:" + positionBean.getReviewContent());
        } else {

            vholder.businessAppraisaTxt.setText("商家评价:" + "商家暂未评价");
        }
        // The label is joined directly to getCompanyName(), so a null name shows as the text
        // "null" through string concatenation.
        vholder.partTimeCompanyNameTxt.setText("商家名称" + positionBean.getCompanyName());

        // A score of 0 clears the bar, so a recycled row does not keep an earlier rating.
        if (positionBean.getScore() != 0) {
            vholder.partTimeExperienceRb.setRating(positionBean.getScore());
        } else {
            vholder.partTimeExperienceRb.setRating(0);
        }
        // The URL is Config.imageUri followed by the head picture path. The image is cropped by
        // CircleBitmapTranformer, and no_logo shows while loading and when loading fails.
        // Picasso's into() on a recycled ImageView cancels that view's earlier request.
        Picasso.with(context).load(Config.imageUri + positionBean.getHeadPicture())
                .transform(new CircleBitmapTranformer())
                .placeholder(R.drawable.no_logo)
                .error(R.drawable.no_logo).into(vholder.partTimeJobBusinessHeadImg);

    }

    /**
     * Filled once per row view in buildHolder and read again on every bindViewDatas.
     */
    private class ViewHolder {

        // 工作经历时间
        private TextView partTimeWorkTimeTxt;

        private TextView partTimeCompanyNameTxt;

        private TextView partTimeWorkContentTxt;

        private ImageView partTimeJobBusinessHeadImg;

        private RatingBar partTimeExperienceRb;

        private TextView businessAppraisaTxt;
    }
}
