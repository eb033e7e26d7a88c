/*
 * Binds one enrolled user per list row: nickname, school with completed job count, sex icon, round
 * avatar and friend status. buildConvertView inflates the row, buildHolder caches its child views,
 * and bindViewDatas fills them for each position. For a logged-in user the binding looks the
 * enrollee up in the local friends database to choose between an add-friend button, a friends
 * label, or neither on the user's own row.
 */
package com.lormerex.hurting.post;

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
import com.lormerex.hurting.bean.post.EnrollUserDto;
import com.lormerex.hurting.chat.AskForAddFriendsActivity;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.utils.CircleTransform;
import com.lormerex.hurting.utils.UserInfoUtils;
import com.squareup.picasso.Picasso;

public class EnrollPersonAdapter extends HuntBaseViewHolderAdapter<EnrollUserDto> {


    public EnrollPersonAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, int postition) {
        // Inflates with a null parent, so the row is not attached to the list during inflation.
        View view = inflater.inflate(R.layout.item_enroll_person, null);
        return view;
    }

    @Override
    public Object buildHolder(View converView, int postion) {
        ViewHolder holder = new ViewHolder();
        holder.enrollAddFriendsBtn = (Button) converView.findViewById(R.id.enrollAddFriendsBtn);
        holder.enrollPersonImg = (ImageView) converView.findViewById(R.id.enrollPersonImg);
        holder.enrollPersonNickNameTxt = (TextView) converView.findViewById(R.id.enrollPersonNickNameTxt);
        holder.enrollPersonSchollTxt = (TextView) converView.findViewById(R.id.enrollPersonSchollTxt);
        holder.enrollHasFriends = (TextView) converView.findViewById(R.id.enrollHasFriends);
        holder.enrollPersonSexImg = (ImageView) converView.findViewById(R.id.enrollPersonSexImg);
        return holder;
    }

    @Override
    public void bindViewDatas(final Context context, Object object, final EnrollUserDto enrollPersonBean, int position) {
        // The holder is the object buildHolder returned for this recycled row.
        ViewHolder holder = (ViewHolder) object;

        if (TextUtils.isEmpty(enrollPersonBean.getNickname())) {
            holder.enrollPersonNickNameTxt.setText("匿名");
        } else {
            holder.enrollPersonNickNameTxt.setText(enrollPersonBean.getNickname());
        }

        // A school name over 6 characters is cut to its first six plus "...". Example: a
        // 9-character name with 3 completed jobs shows its first six characters followed by
        // ".../兼职3次".
        if (enrollPersonBean.getSchoolName().length() > 6) {
            holder.enrollPersonSchollTxt.setText(enrollPersonBean.getSchoolName().subSequence(0, 6) + ".../兼职" + enrollPersonBean.getCompleteWorkCount() + "次");
        } else {
            holder.enrollPersonSchollTxt.setText(enrollPersonBean.getSchoolName() + "/兼职" + enrollPersonBean.getCompleteWorkCount() + "次");
        }

        FriendsBean friendsBean = null;
        // Only a logged-in user has a local friends list to look up
        if (!TextUtils.isEmpty(UserInfoUtils.getId())) {
            // Opens and closes a database connection on each bind, so the status reflects the
            // database at bind time.
            ToDoDatabaseHelper db = new ToDoDatabaseHelper(context);
            db.open();
            friendsBean = db.queryFriends(enrollPersonBean.getUserId());
            db.close();
        }

        // The own-row check comes first, so the user's own row shows neither control even if a
        // friends entry exists; every branch sets both views because rows are recycled.
        if (String.valueOf(enrollPersonBean.getUserId()).equals(UserInfoUtils.getId())) {
            holder.enrollAddFriendsBtn.setVisibility(View.GONE);
            holder.enrollHasFriends.setVisibility(View.GONE);
        } else if (friendsBean != null) {
            holder.enrollAddFriendsBtn.setVisibility(View.GONE);
            holder.enrollHasFriends.setVisibility(View.VISIBLE);
        } else {
            holder.enrollAddFriendsBtn.setVisibility(View.VISIBLE);
            holder.enrollHasFriends.setVisibility(View.GONE);

        }

        // With an empty or unknown sex the icon is hidden.
        if (!TextUtils.isEmpty(enrollPersonBean.getSex())) {
            if ("M".equals(enrollPersonBean.getSex())) {
                holder.enrollPersonSexImg.setVisibility(View.VISIBLE);
                holder.enrollPersonSexImg.setImageResource(R.drawable.man);
            } else if ("W".equals(enrollPersonBean.getSex())) {
                holder.enrollPersonSexImg.setVisibility(View.VISIBLE);
                holder.enrollPersonSexImg.setImageResource(R.drawable.woman);
            } else {
                holder.enrollPersonSexImg.setVisibility(View.GONE);
            }
        } else {
            holder.enrollPersonSexImg.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind so a recycled row acts on its current enrollee;
        // the click is reported to GrowingIO and ignored when no user is logged in, otherwise the
        // stored id is parsed as a long.
        holder.enrollAddFriendsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (TextUtils.isEmpty(UserInfoUtils.getId())) {
                    return;
                }
                AskForAddFriendsActivity.showActivity(context, Long.parseLong(UserInfoUtils.getId()), enrollPersonBean.getUserId());
            }
        });

        // The avatar URL is Config.imageUri plus the head picture path; the default image shows
        // while loading and on error, and CircleTransform crops the result round.
        Picasso.with(context).load(Config.imageUri + enrollPersonBean.getHeadPicture()).error(R.drawable.default_img).placeholder(R.drawable.default_img).transform(new CircleTransform()).into(holder.enrollPersonImg);
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is built.
     */
    private class ViewHolder {
        private ImageView enrollPersonImg;
        private ImageView enrollPersonSexImg;
        private TextView enrollPersonNickNameTxt;
        private TextView enrollPersonSchollTxt;
        private Button enrollAddFriendsBtn;
        private TextView enrollHasFriends;
    }
}
