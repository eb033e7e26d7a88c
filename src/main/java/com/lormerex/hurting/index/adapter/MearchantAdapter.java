/*
 * Shows merchants as list rows, each with a logo, a company name and an overall score. Tapping the
 * name area opens that merchant's page through BusinessIndexActivity.showActivity. buildHolder
 * caches the four child views in a ViewHolder that bindViewDatas casts back, so holders must come
 * from this adapter.
 */
package com.lormerex.hurting.index.adapter;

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
import com.lormerex.hurting.bean.index.Merchants;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.index.BusinessIndexActivity;
import com.squareup.picasso.Picasso;

import java.text.ParseException;

public class MearchantAdapter extends HuntBaseViewHolderAdapter <Merchants> {
    public MearchantAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater mInflater, int postition) {
        return mInflater.inflate(R.layout.view_business_info, null);
    }

    @Override
    public Object buildHolder(View convertView, int postition) {
        ViewHolder viewHolder =new ViewHolder();
        viewHolder.workDetailsBusinessImg=(ImageView)convertView.findViewById(R.id.workDetailsBusinessImg);
        viewHolder.businessNameTxt=(TextView)convertView.findViewById(R.id.businessNameTxt);
        viewHolder.detailsBusinessNameLayout=(LinearLayout)convertView.findViewById(R.id.detailsBusinessNameLayout);

        viewHolder.totlaRating=(TextView)convertView.findViewById(R.id.totlaRating);
        return viewHolder;
    }

    @Override
    public void bindViewDatas(final Context context, Object holder, final Merchants merchants, int postition) throws ParseException {
        final ViewHolder vHolder= (ViewHolder) holder;

        // The logo URL is Config.imageUri plus the head picture value. no_logo is shown while the
        // image loads and when loading fails.
        Picasso.with(context)
                .load(Config.imageUri+merchants.getHeadPicture())
                .placeholder(R.drawable.no_logo)
                .error(R.drawable.no_logo)
                .into(vHolder.workDetailsBusinessImg);

        // Concatenating with an empty string turns a null company name into the text null instead
        // of throwing.
        vHolder.businessNameTxt.setText(""+ merchants.getCompanyName());
        // A null score displays as 5分. Any other score is followed by 分, so a score of 4.5 gives
        // [综合评分]:4.5分.
        vHolder.totlaRating.setText("[综合评分]:"+(merchants.getScore()==null?"5分":merchants.getScore()+"分"));
        vHolder.detailsBusinessNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Passes the merchant id captured at bind time, with false as the third argument.
                // The listener is reset on each bind, so a reused row opens its current merchant.
                BusinessIndexActivity.showActivity(context, merchants.getMerchantId(), false);
            }
        });
    }

    private class ViewHolder{
        private TextView businessNameTxt;
        private ImageView workDetailsBusinessImg;
        private LinearLayout detailsBusinessNameLayout;
        private TextView totlaRating;
    }
}
