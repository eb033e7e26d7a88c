/*
 * Binds friend search results, one SearchFriendsBean per row. Each bind sets the name and a
 * circular avatar, picks a posting-count line or a sex icon with school line from the first digit
 * of the user ID, and looks the user up in the local friends table to show either the friend label
 * or the add button. The add button opens AskForAddFriendsActivity with the current user's ID and
 * the result's ID. The database is opened before the detail branch and closed after the lookup, so
 * code added between those calls must not return early.
 */
package com.lormerex.hurting.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.chat.FriendsBean;
import com.lormerex.hurting.bean.chat.SearchFriendsBean;
import com.lormerex.hurting.chat.AskForAddFriendsActivity;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.utils.CircleTransform;
import com.lormerex.hurting.utils.UserInfoUtils;
import com.squareup.picasso.Picasso;

public class SearchFriendsAdapter extends HuntBaseViewHolderAdapter<SearchFriendsBean> {
    public SearchFriendsAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, int postition) {
        return layoutInflater.inflate(R.layout.activity_friends_search_item, null);
    }

    @Override
    public Object buildHolder(View convertView, int postition) {
        ViewHolder holder = new ViewHolder();
        holder.searchFriendsAddBtn = (Button) convertView.findViewById(R.id.searchFriendsAddBtn);
        holder.searchFriendsNameTxt = (TextView) convertView.findViewById(R.id.searchFriendsNameTxt);
        holder.searchFriendsImg = (ImageView) convertView.findViewById(R.id.searchFriendsImg);
        holder.isFriendsTxt = (TextView) convertView.findViewById(R.id.isFriendsTxt);
        holder.searchFriendsSexImg = (ImageView) convertView.findViewById(R.id.searchFriendsSexImg);
        holder.searchFriendsSchoolAndcount = (TextView) convertView.findViewById(R.id.searchFriendsSchoolAndcount);

        return holder;
    }


    @Override
    public void bindViewDatas(Context context, Object holder, final SearchFriendsBean friendsBean, int position) {
        final ViewHolder holder1 = (ViewHolder) holder;
        holder1.searchFriendsNameTxt.setText(friendsBean.getNickname());
        // Picasso loads Config.imageUri plus the head picture path, showing default_img while
        // loading and on failure.
        Picasso.with(context)
                .load(Config.imageUri + friendsBean.getHeadPicture())
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .transform(new CircleTransform())
                .into(holder1.searchFriendsImg);
        ToDoDatabaseHelper db = new ToDoDatabaseHelper(context);
        db.open();
        // The ID is tested as text: 8123 hides the sex icon and shows "该商户共发布岗位" with the count.
        if ((friendsBean.getUserId() + "").startsWith("8")) {
            holder1.searchFriendsSexImg.setVisibility(View.GONE);
            holder1.searchFriendsSchoolAndcount.setText("该商户共发布岗位" + friendsBean.getNumPart() + "次");
        } else {
            // Made visible again because a recycled row may have been hidden by an earlier
            // merchant result.
            holder1.searchFriendsSexImg.setVisibility(View.VISIBLE);
            // A sex other than "W" or "M" shows the default image, as a new row does.
            if ("W".equals(friendsBean.getSex())) {
                holder1.searchFriendsSexImg.setImageResource(R.drawable.woman);
            } else if ("M".equals(friendsBean.getSex())) {
                holder1.searchFriendsSexImg.setImageResource(R.drawable.man);
            } else {
                holder1.searchFriendsSexImg.setImageResource(R.drawable.default_img);
            }
            // With no school name, the count line is cleared.
            if (!TextUtils.isEmpty(friendsBean.getSchoolName())) {
                // For school "A" and numPart 4 the line reads "A/共兼职4次".
                holder1.searchFriendsSchoolAndcount.setText(friendsBean.getSchoolName() + "/共兼职" + friendsBean.getNumPart() + "次");
            } else {
                // Setting empty text replaces whatever a recycled row showed before.
                holder1.searchFriendsSchoolAndcount.setText("");
            }
        }
        holder1.searchFriendsAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The current user's ID is stored as text and parsed here, so it must be numeric
                // or parseLong throws.
                AskForAddFriendsActivity.showActivity(v.getContext(), Long.parseLong(UserInfoUtils.getId()), friendsBean.getUserId());
            }
        });
        // A non-null row means this user is already a friend, which hides the add button.
        FriendsBean fri = db.queryFriends(friendsBean.getUserId());
        db.close();
        if (fri != null) {
            holder1.searchFriendsAddBtn.setVisibility(View.GONE);
            holder1.isFriendsTxt.setVisibility(View.VISIBLE);
        } else {
            holder1.searchFriendsAddBtn.setVisibility(View.VISIBLE);
            holder1.isFriendsTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the row's views so rebinding a reused row needs no lookups.
     */
    private class ViewHolder {
        private Button searchFriendsAddBtn;
        private TextView isFriendsTxt;
        private TextView searchFriendsNameTxt;
        private ImageView searchFriendsImg;
        private ImageView searchFriendsSexImg;
        private TextView searchFriendsSchoolAndcount;
    }
}
