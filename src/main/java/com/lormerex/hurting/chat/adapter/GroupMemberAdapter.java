/*
 * Binds group chat members to list rows. buildConvertView inflates the row layout, buildHolder
 * looks its views up once into a ViewHolder, and bindViewDatas fills them from one
 * GroupMemberBean. Binding chooses a posting-count line or a sex icon with school line from the
 * first digit of the user ID, then asks the local database whether the member is already a friend
 * to choose between the friend label and the add button. The add button opens
 * AskForAddFriendsActivity with the current user's ID and the member's ID.
 */
package com.lormerex.hurting.chat.adapter;

import android.content.Context;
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
import com.lormerex.hurting.bean.chat.GroupMemberBean;
import com.lormerex.hurting.chat.AskForAddFriendsActivity;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.utils.CircleTransform;
import com.lormerex.hurting.utils.UserInfoUtils;
import com.squareup.picasso.Picasso;

public class GroupMemberAdapter extends HuntBaseViewHolderAdapter<GroupMemberBean> {

    public GroupMemberAdapter(Context context) {
        super(context);
    }
    @Override
    public View buildConvertView(LayoutInflater layoutInflater, int postition) {
        return layoutInflater.inflate(R.layout.activity_chat_group_member_item, null);
    }

    @Override
    public Object buildHolder(View convertView, int postition) {
        ViewHolder holder = new ViewHolder();
        holder.groupMemberItemImg = (ImageView) convertView.findViewById(R.id.groupMemberItemImg);
        holder.groupMemberNameTxt = (TextView)convertView.findViewById(R.id.groupMemberNameTxt);
        holder.groupMemberSchoolNameAndCoutTxt = (TextView)convertView.findViewById(R.id.groupMemberSchoolNameAndCoutTxt);
        holder.groupHasFriendsTxt = (TextView)convertView.findViewById(R.id.groupHasFriendsTxt);
        holder.groupAddIsFriendsBtn = (Button) convertView.findViewById(R.id.groupAddIsFriendsBtn);
        holder.isFlock = (ImageView)convertView.findViewById(R.id.isFlock);
        return holder;
    }

    @Override
    public void bindViewDatas(final Context context, Object holder, final GroupMemberBean friendsBean, int position) {
        final ViewHolder vholder = (ViewHolder) holder;
        //头像、名称、性别、学校
        vholder.groupMemberItemImg.setImageResource(R.drawable.default_img);
        Picasso.with(context)
                .load(Config.imageUri + friendsBean.getHeadPicture())
                .error(R.drawable.default_img)
                .placeholder(R.drawable.default_img)
                .transform(new CircleTransform())
                .into(vholder.groupMemberItemImg);
        vholder.groupMemberNameTxt.setText(friendsBean.getNickName());
        //商户UserID以8开头
        if ((friendsBean.getUserId()+"").startsWith("8")) {
            vholder.isFlock.setBackgroundResource(R.drawable.boss);
            vholder.groupMemberSchoolNameAndCoutTxt.setText("已发布兼职岗位"+ friendsBean.getNumPart() + "次");
        } else {
            // Any value other than "W", null included, shows the man icon.
            if("W".equals(friendsBean.getSex())){
                vholder.isFlock.setBackgroundResource(R.drawable.woman);
            }else{
                vholder.isFlock.setBackgroundResource(R.drawable.man);
            }
            vholder.groupMemberSchoolNameAndCoutTxt.setText(friendsBean.getSchoolName() + "/"+"兼职"+ friendsBean.getNumPart() + "次");
        }

        // The database is opened and closed around this one lookup on each bind; a non-null result
        // means the member is in the friends table.
        ToDoDatabaseHelper db = new ToDoDatabaseHelper(context);
        db.open();
        FriendsBean fri = db.queryFriends(friendsBean.getUserId());
        db.close();
        if (fri != null) {
            vholder.groupHasFriendsTxt.setVisibility(View.VISIBLE);
            vholder.groupAddIsFriendsBtn.setVisibility(View.GONE);
        } else {
            vholder.groupHasFriendsTxt.setVisibility(View.GONE);
            vholder.groupAddIsFriendsBtn.setVisibility(View.VISIBLE);
        }
        // Set again on each bind so the button acts on the member now shown in this row.
        vholder.groupAddIsFriendsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The current user's ID is stored as text and parsed here, so it must be numeric
                // or parseLong throws.
                AskForAddFriendsActivity.showActivity(context, Long.parseLong(UserInfoUtils.getId()), friendsBean.getUserId());
            }
        });
    }

    /**
     * Caches a row's views so a reused row skips the findViewById lookups.
     */
    private class ViewHolder{
        private ImageView groupMemberItemImg;
        private TextView groupMemberNameTxt;
        private TextView groupMemberSchoolNameAndCoutTxt;
        private TextView groupHasFriendsTxt;
        private Button groupAddIsFriendsBtn;
        private ImageView isFlock;
    }
}
