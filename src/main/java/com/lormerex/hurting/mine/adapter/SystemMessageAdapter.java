/*
 * Binds system push messages to list rows. Each row shows the message content, its creation date,
 * a checkbox visible only for checked messages, and a red dot for unread ones. The constructor
 * hands the list to the base class and also keeps the same reference in messages. bindViewDatas
 * passes the checkbox and dot to two helpers, which set visibility in every case so recycled rows
 * carry nothing over.
 */
package com.lormerex.hurting.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.framework.utils.other.TimeUtils;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.chat.JpushMessageBean;

import java.util.List;

public class SystemMessageAdapter extends HuntBaseViewHolderAdapter<JpushMessageBean> {

    private List<JpushMessageBean> messages;
    private Context ctx;

    public SystemMessageAdapter(Context context, List<JpushMessageBean> listData) {
        super(context, listData);
        this.messages = listData;
        this.ctx = context;
    }

    @Override
    public View buildConvertView(LayoutInflater mInflater, int postition) {

        // Inflates through the context kept at construction rather than through the supplied
        // inflater.
        return LayoutInflater.from(ctx).inflate(R.layout.activity_mine_system_message_item, null);
    }

    @Override
    public Object buildHolder(View convertView, int postition) {
        ViewHolder holder = new ViewHolder();
        holder.messageTypeTxt = (TextView) convertView.findViewById(R.id.messageTypeTxt);
        holder.messageItemLayout = (LinearLayout) convertView.findViewById(R.id.messageItemLayout);
        holder.isReadImg = (ImageView) convertView.findViewById(R.id.isReadImg);
        holder.messageTimeTxt = (TextView) convertView.findViewById(R.id.messageTimeTxt);
        holder.systemMessageReadAllCbx = (CheckBox) convertView
                .findViewById(R.id.systemMessageReadAllCbx);
        return holder;
    }

    @Override
    public void bindViewDatas(Context context, Object holder, JpushMessageBean t, int position) {
        ViewHolder vHolder = (ViewHolder) holder;
        vHolder.messageTypeTxt.setText(t.getMessageContent());

        vHolder.messageTimeTxt.setText(""
                + TimeUtils.getFormatTime(t.getCreateTime(), "yyyy-MM-dd"));
        // A checked message both shows the checkbox and ticks it; an unchecked one hides it.
        setConvertViewBg(vHolder.systemMessageReadAllCbx, t.isChecked());
        setRedPointVisiable(vHolder.isReadImg, t.getIsread());
    }

    private void setRedPointVisiable(ImageView isReadImg, int isread) {

        // An isread value of 0 means unread and shows the dot. Any other value, such as 1, hides
        // it.
        if (isread == 0) {
            isReadImg.setVisibility(View.VISIBLE);
        } else {

            isReadImg.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches pass the flag to setChecked, so a recycled checkbox never keeps an old tick;
     * only visibility differs between them.
     */
    private void setConvertViewBg(CheckBox messageCbx, boolean isChecked) {
        if (isChecked) {
            messageCbx.setVisibility(View.VISIBLE);
            messageCbx.setChecked(isChecked);
        } else {
            messageCbx.setVisibility(View.GONE);
            messageCbx.setChecked(isChecked);
        }
    }

    private class ViewHolder {

        private TextView messageTypeTxt;

        private TextView messageTimeTxt;

        private LinearLayout messageItemLayout;

        private CheckBox systemMessageReadAllCbx;

        private ImageView isReadImg;
    }
}
