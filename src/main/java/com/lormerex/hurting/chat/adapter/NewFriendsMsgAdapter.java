/*
 * Shows incoming friend requests and lets the user accept them. Each row shows the request
 * message, the sender's avatar and name (a fixed fallback when the name is empty), and by status
 * either the friend label for "AGREED" or the accept button for "ASK". Accepting sends
 * AddFriendsTask by GET with the sender and receiver IDs. A "successful" reply marks the bean
 * "AGREED" and calls notifyDataSetChanged, and other replies show the server's message in a toast.
 * Tapping the avatar opens the sender's profile.
 */
package com.lormerex.hurting.chat.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.chat.NewFriendsMsgBean;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.mine.PersonInformationActivity;
import com.lormerex.hurting.net.AddFriendsTask;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewFriendsMsgAdapter extends HuntBaseViewHolderAdapter<NewFriendsMsgBean> {

    /**
     * Kept from the constructor; the rows are bound from the bean passed to bindViewDatas.
     */
    private List<NewFriendsMsgBean> newFriendsMsgBeanList;

    public NewFriendsMsgAdapter(Context context, List<NewFriendsMsgBean> newFriendsMsgBeanList) {
        super(context);
        this.newFriendsMsgBeanList = newFriendsMsgBeanList;
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, int postition) {
        return layoutInflater.inflate(R.layout.activity_chat_new_friends_msg_item, null);
    }

    @Override
    public Object buildHolder(View convertView, int postition) {
        ViewHolder holder = new ViewHolder();
        holder.hasFriendsTxt = (TextView) convertView.findViewById(R.id.hasFriendsTxt);
        holder.addIsFriendsBtn = (Button) convertView.findViewById(R.id.addIsFriendsBtn);
        holder.newFriendsNameTxt = (TextView) convertView.findViewById(R.id.newFriendsNameTxt);
        holder.newFriendsAskMsgTxt = (TextView) convertView.findViewById(R.id.newFriendsAskMsgTxt);
        holder.newFriendsImg = (ImageView) convertView.findViewById(R.id.newFriendsImg);
        return holder;
    }

    @Override
    public void bindViewDatas(final Context context, Object holder, final NewFriendsMsgBean newFriendsMsgBean, int position) {
        final ViewHolder vholder = (ViewHolder) holder;
        vholder.newFriendsAskMsgTxt.setText(newFriendsMsgBean.getMessage());
        // Only these two statuses set the label and the button.
        if("AGREED".equals(newFriendsMsgBean.getStatus())){
            vholder.hasFriendsTxt.setVisibility(View.VISIBLE);
            vholder.addIsFriendsBtn.setVisibility(View.GONE);
        }else if("ASK".equals(newFriendsMsgBean.getStatus())){
            vholder.hasFriendsTxt.setVisibility(View.GONE);
            vholder.addIsFriendsBtn.setVisibility(View.VISIBLE);
        }

        // The default image is set before the load starts, and unlike the other adapters no circle
        // transform is applied.
        vholder.newFriendsImg.setImageResource(R.drawable.default_img);
        Picasso.with(context).load(Config.imageUri + newFriendsMsgBean.getHeadPcture())
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .into(vholder.newFriendsImg);
        // A null or empty sender name gets the fixed fallback text.
        if (TextUtils.isEmpty(newFriendsMsgBean.getFromUserName())) {
            vholder.newFriendsNameTxt.setText("没事找事");
        } else {
            vholder.newFriendsNameTxt.setText(""+newFriendsMsgBean.getFromUserName());
        }

        vholder.addIsFriendsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(final View v) {
                VdsAgent.onClick(this, v);
                // Both IDs go out as decimal text, and the reply body arrives in callback as a
                // string.
                new AddFriendsTask("" + newFriendsMsgBean.getFromUserId(), "" + newFriendsMsgBean.getToUserId()).submitByGet(context, new IResponseHandler() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    public void callback(String content) {
                        super.callback(content);
                        // An empty reply is ignored: no toast, and the row stays unchanged.
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                // optString gives "" for a missing key, so a reply without status
                                // goes to the else branch, and its toast text is "" if message is
                                // missing too.
                                String status = jsonObject.optString("status");
                                if ("successful".equals(status)) {
                                    ToastUtil.show(v.getContext(), "添加好友成功");
                                    // The accepted request's bean is marked and the rows are
                                    // rebound, so the row that shows it, now or later, shows the
                                    // friend label, and a recycled row shows its own item.
                                    vholder.hasFriendsTxt.setVisibility(View.VISIBLE);
                                    vholder.addIsFriendsBtn.setVisibility(View.GONE);
                                    newFriendsMsgBean.setStatus("AGREED");
                                    notifyDataSetChanged();
                                } else {
                                    ToastUtil.show(v.getContext(), jsonObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                // A body that isn't valid JSON is only printed; the user sees no
                                // toast and the row keeps its button.
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
        // Set again on each bind so the avatar opens the sender of the request now shown in this
        // row.
        vholder.newFriendsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The avatar opens the sender's profile.
                PersonInformationActivity.showActivity(v.getContext(), newFriendsMsgBean.getFromUserId(),false);
            }
        });
    }

    /**
     * Caches the row's views so rebinding a reused row needs no lookups.
     */
    private class ViewHolder {
        private TextView hasFriendsTxt;
        private Button addIsFriendsBtn;
        private TextView newFriendsNameTxt;
        private TextView newFriendsAskMsgTxt;
        private ImageView newFriendsImg;
    }
}
