/*
 * Shows the businesses the user follows, each row with a head image loaded by Picasso, the
 * business nickname and the number of positions it has published. buildHolder caches the image and
 * two text views in a ViewHolder that bindViewDatas casts back and fills. The constructor keeps
 * its own reference to the context and uses it for both inflation and image loading.
 */
package com.lormerex.hurting.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.index.BusinessBean;
import com.lormerex.hurting.constant.Config;
import com.squareup.picasso.Picasso;

public class AttentionBusinessAdapter extends HuntBaseViewHolderAdapter<BusinessBean> {


    /**
     * Constructor context, used instead of the bind-time context argument for inflating rows and
     * for Picasso.
     */
    private Context ctx;
    public AttentionBusinessAdapter(Context context) {
        super(context);
        this.ctx=context;
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, int postition) {
        return LayoutInflater.from(ctx).inflate(R.layout.activity_mine_attention_item,null);
    }

    @Override
    public Object buildHolder(View convertView, int postition) {
        ViewHolder holder = new ViewHolder();
        holder.attentionBusinessHeadImg = (ImageView) convertView.findViewById(R.id.attentionBusinessHeadImg);
        holder.businessNameTxt = (TextView) convertView.findViewById(R.id.businessNameTxt);
        holder.publishCountTxt = (TextView) convertView.findViewById(R.id.publishCountTxt);
        return holder;

    }

    @Override
    public void bindViewDatas(Context context, Object holder, BusinessBean t, int position) {
        // After the cast, the image URL is built as Config.imageUri followed by the head picture
        // path; a null path becomes the text "null" in the URL, and no_logo is shown both while
        // loading and on failure.
        ViewHolder vholder = (ViewHolder) holder;
        //头像
        Picasso.with(ctx).load(Config.imageUri + t.getHeadPicture())
                .placeholder(R.drawable.no_logo)
                .error(R.drawable.no_logo)
                .into(vholder.attentionBusinessHeadImg);

        vholder.businessNameTxt.setText(t.getNickName());
        // Wraps the count in a fixed label, so a count of 3 reads 已发布3个岗位.
        vholder.publishCountTxt.setText("已发布"+t.getPublishCount()+"个岗位");
    }

    private class ViewHolder{
        private ImageView attentionBusinessHeadImg;
        private TextView businessNameTxt,publishCountTxt;
    }
}
