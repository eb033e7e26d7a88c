/*
 * Fills list rows with consultation entries. Each row shows a nickname, the consultation text, an
 * optional reply line and a round avatar loaded with Picasso. buildConvertView inflates the row
 * view, and buildHolder looks up its child views once into a ViewHolder. bindViewDatas casts the
 * holder it receives back to that ViewHolder, so it works only with holders made by buildHolder
 * here.
 */
package com.lormerex.hurting.index.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.index.ConsultiveBean;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.utils.CircleBitmapTranformer;
import com.squareup.picasso.Picasso;

import java.text.ParseException;

public class ConsultiveAdapter extends HuntBaseViewHolderAdapter<ConsultiveBean> {
    public ConsultiveAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater mInflater, int postition) {
        return mInflater.inflate(R.layout.item_consultive_business, null);
    }

    @Override
    public Object buildHolder(View convertView, int postition) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.consultiveHeadPictureImg = (ImageView)convertView.findViewById(R.id.consultiveHeadPictureImg);
        viewHolder.consultiveNickNameTxt = (TextView)convertView.findViewById(R.id.consultiveNickNameTxt);
        viewHolder.consultiveReplyTxt = (TextView)convertView.findViewById(R.id.consultiveReplyTxt);
        viewHolder.consultiveTitleTxt = (TextView)convertView.findViewById(R.id.consultiveTitleTxt);
        return viewHolder;
    }

    @Override
    public void bindViewDatas(Context context, Object holder, ConsultiveBean consultiveBean, int postition) throws ParseException {
        final ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.consultiveNickNameTxt.setText(consultiveBean.getNickname());
        // The reply line is shown only for a non-empty answer. The GONE branch hides it again when
        // a row view that showed a reply is reused for an entry without one.
        if (!TextUtils.isEmpty(consultiveBean.getAnswerContent())) {
            viewHolder.consultiveReplyTxt.setVisibility(View.VISIBLE);
            // The answer text is prefixed with the fixed label 商家回复: before it is displayed.
            viewHolder.consultiveReplyTxt.setText("商家回复:" + consultiveBean.getAnswerContent());
        } else {
            viewHolder.consultiveReplyTxt.setVisibility(View.GONE);
        }

        viewHolder.consultiveTitleTxt.setText(consultiveBean.getConsultContent());

        // The avatar URL is Config.imageUri followed by the head picture value, and
        // CircleBitmapTranformer crops the image. default_img shows while the image loads and also
        // when the load fails.
        Picasso.with(context)
                .load(Config.imageUri + consultiveBean.getHeadPicture())
                .transform(new CircleBitmapTranformer())
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .into(viewHolder.consultiveHeadPictureImg);
    }


    private class ViewHolder{
        private ImageView consultiveHeadPictureImg;
        private TextView consultiveNickNameTxt;
        private TextView consultiveTitleTxt;
        private TextView consultiveReplyTxt;
    }
}
