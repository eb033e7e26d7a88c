/*
 * Binds red packet posts into list rows, each with a title, a merchant review text and a share
 * button. buildHolder collects the three views into a ViewHolder, which bindViewDatas casts back.
 * Each share click is forwarded, with that row's bean, to the ShareHongBaoCallback stored by
 * setOnHongbaoShared.
 */
package com.lormerex.hurting.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.index.IndexHongbaoPostBean;
import com.lormerex.hurting.interfaces.ShareHongBaoCallback;

import java.text.ParseException;

public class IndexRedPackageAdapter extends HuntBaseViewHolderAdapter<IndexHongbaoPostBean> {
    private  ShareHongBaoCallback shareHongBaoCallback;
    public IndexRedPackageAdapter(Context context) {
        super(context);


    }

    @Override
    public View buildConvertView(LayoutInflater mInflater, int postition) {
        return mInflater.inflate(R.layout.item_index_hongbao, null);
    }

    @Override
    public Object buildHolder(View convertView, int postition) {
        ViewHolder holder = new ViewHolder();
        holder.indexRedPackagePostDescTxt = (TextView)convertView.findViewById(R.id.indexRedPackagePostDescTxt);
        holder.indexRedPackagePostTitleTxt = (TextView)convertView.findViewById(R.id.indexRedPackagePostTitleTxt);
        holder.indexShareBtn = (Button)convertView.findViewById(R.id.indexShareBtn);

        return holder;
    }

    @Override
    public void bindViewDatas(Context context, Object holder, final IndexHongbaoPostBean hongbaoBean, int postition) throws ParseException {
        final ViewHolder vHolder = (ViewHolder)holder;
        vHolder.indexRedPackagePostDescTxt.setText(hongbaoBean.getMerchantReview());
        vHolder.indexRedPackagePostTitleTxt.setText(hongbaoBean.getTitle());
        // The listener is replaced on every bind, so the captured bean always matches the item
        // currently bound to the row, even when the row view is reused.
        vHolder.indexShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is passed to VdsAgent before the callback runs.
                VdsAgent.onClick(this, v);
                // The field is read at click time, so setOnHongbaoShared must have been called
                // before any share button is clicked. A later call also redirects clicks on rows
                // that are already bound.
                shareHongBaoCallback.shareHongbao(hongbaoBean);
            }
        });
    }

    public void setOnHongbaoShared (ShareHongBaoCallback shareHongBaoCallbacks) {
        this.shareHongBaoCallback=shareHongBaoCallbacks;
    }

    class ViewHolder{
        private TextView indexRedPackagePostDescTxt;
        private TextView indexRedPackagePostTitleTxt;
        private Button indexShareBtn;
    }
}
