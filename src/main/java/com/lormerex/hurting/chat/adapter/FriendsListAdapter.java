/*
 * Feeds an expandable list of friends grouped by the first letter of their note names. The
 * constructor keeps the given list (null becomes an empty list), and sort() fills assort: each
 * non-empty note name is added, the group keys are ordered with cnSort, and then each group's
 * names are ordered with it. The group and child callbacks read positions straight from assort,
 * while getChildView maps a shown name back to its FriendsBean by scanning strList for an equal
 * note name to fill the sex icon, detail line, avatar and click target. sort() is called only from
 * the constructor, so later edits to strList change the row details but not the grouping.
 */
package com.lormerex.hurting.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.chat.FriendsBean;
import com.lormerex.hurting.chat.AssortPinyinList;
import com.lormerex.hurting.chat.pinyin.LanguageComparator_CN;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.index.BusinessIndexActivity;
import com.lormerex.hurting.mine.PersonInformationActivity;
import com.lormerex.hurting.utils.CircleTransform;
import com.lormerex.hurting.utils.UserInfoUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendsListAdapter extends BaseExpandableListAdapter {
    private List<FriendsBean> strList = null;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the grouped note names; every group and child position below indexes into its hash
     * list.
     */
    private AssortPinyinList assort = new AssortPinyinList();
    /**
     * One comparator orders both the group keys and the names inside each group, so both orders
     * follow the same rule.
     */
    private LanguageComparator_CN cnSort = new LanguageComparator_CN("商家");
    public FriendsListAdapter(Context context,List<FriendsBean> strList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.strList = strList;
        // With an empty list, sort() adds nothing and the scans in getChildView run zero times.
        if (strList == null) {
            this.strList = new ArrayList<FriendsBean>();
        }
        System.currentTimeMillis();
        sort();
    }
    /** 把好友的备注名称按首字母分类排序 */
    private void sort() {
        for (FriendsBean fri : strList) {
            // Null beans and beans with an empty note name are skipped, so those friends get no
            // row.
            if (fri != null && !TextUtils.isEmpty(fri.getNoteName()))
                assort.getHashList().add(fri.getNoteName());
        }
        // 拼音排序
        assort.getHashList().sortKeyComparator(cnSort);

        // Keys are already sorted at this point, so index i walks the groups in display order.
        int size = assort.getHashList().size();
        for (int i = 0; i < size; i++) {
            Collections.sort(assort.getHashList().getValueListIndex(i), cnSort);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is the raw note name string, including any leading $.
        return assort.getHashList().getValueIndex(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions within a group, so the same id appears in every group.
        return childPosition;
    }


    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and every view below is set again for the new position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_chat, null);
        }
        //name为好友的显示姓名， 可能为昵称，可能为备注名称
        TextView name = ((TextView) convertView.findViewById(R.id.name));
        ImageView friendsHeadImg = (ImageView) convertView.findViewById(R.id.friendsHeadImg);
        ImageView friendsSexImg = (ImageView) convertView.findViewById(R.id.friendsSexImg);
        TextView friendsSchoolAndCountTxt = (TextView) convertView.findViewById(R.id.friendsSchoolAndCountTxt);
        LinearLayout friendsListLayout = (LinearLayout) convertView.findViewById(R.id.friendsListLayout);

        //拿出该位置的备注名称
        final String nickName = (String) assort.getHashList().getValueIndex(groupPosition,
                childPosition);
        //以$开头时去掉$显示，否则显示备注名称
        if("$".equals(nickName.substring(0,1))){
            // For "$Tom" the text is "Tom"; nickName keeps the $, because the lookups below
            // compare it with note names as stored.
            name.setText(TextUtils.isEmpty(nickName) ? "匿名" : nickName.substring(1,nickName.length()));
        }else{
            name.setText(TextUtils.isEmpty(nickName) ? "匿名" : nickName);
        }

        // Every bean with an equal note name is applied in turn, so with duplicates the last match
        // decides the icon and the detail line.
        for (int i = 0; i < strList.size(); i++) {
            if (nickName.equals(strList.get(i).getNoteName())) {
                if ("W".equals(strList.get(i).getSex())) {
                    friendsSexImg.setVisibility(View.VISIBLE);
                    friendsSexImg.setImageResource(R.drawable.woman);
                } else if ("M".equals(strList.get(i).getSex())) {
                    friendsSexImg.setVisibility(View.VISIBLE);
                    friendsSexImg.setImageResource(R.drawable.man);
                }else{
                    // Hiding the icon for any other sex value keeps a recycled row from showing
                    // the previous friend's icon.
                    friendsSexImg.setVisibility(View.GONE);
                }
                // The ID is compared as decimal text: 7001 with school "A" and numPart 3 shows
                // "A/兼职3次", without a school only "兼职3次"; any other ID shows the posting count
                // instead.
                if ((strList.get(i).getDestUserId()+"").startsWith("7")) {
                    if(!TextUtils.isEmpty(strList.get(i).getSchoolName())){
                        friendsSchoolAndCountTxt.setText(strList.get(i).getSchoolName()
                                + "/兼职"
                                + strList.get(i).getNumPart() + "次");
                    }else{
                        friendsSchoolAndCountTxt.setText(
                                "兼职"
                                        + strList.get(i).getNumPart() + "次");
                    }

                } else {
                    friendsSchoolAndCountTxt.setText("该商户共发布兼职"
                            + strList.get(i).getPostCount() + "次");
                }
            }
        }



        //加载头像
        for (int i = 0; i < strList.size(); i++) {
            if (!TextUtils.isEmpty(strList.get(i).getNoteName()) && strList.get(i).getNoteName().equals(nickName)) {
                String headImgPic = strList.get(i).getHeadPicture();
                // The image URL is Config.imageUri plus the stored picture path; default_img shows
                // while loading and on failure.
                Picasso.with(convertView.getContext())
                        .load(Config.imageUri + headImgPic)
                        .error(R.drawable.default_img)
                        .placeholder(R.drawable.default_img)
                        .transform(new CircleTransform())
                        .into(friendsHeadImg);
            }
        }

        // The listener is replaced on each bind and captures this row's nickName, so a recycled
        // row opens the profile for its current name.
        friendsListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                for (int i = 0; i < strList.size(); i++) {
                    if (!TextUtils.isEmpty(strList.get(i).getNoteName()) && strList.get(i).getNoteName().equals(nickName)) {
                        // Equal dest and source IDs open the current user's own profile with true;
                        // otherwise an ID whose text starts with "8" opens BusinessIndexActivity,
                        // and any other opens that user's PersonInformationActivity with false.
                        if (strList.get(i).getDestUserId() == strList.get(i).getSourceUserId()) {
                            PersonInformationActivity.showActivity(v.getContext(), UserInfoUtils.getId(), true);
                        }else if((strList.get(i).getDestUserId() +"").startsWith("8")){
                            BusinessIndexActivity.showActivity(v.getContext(), strList.get(i).getDestUserId(), true);
                        } else {
                            PersonInformationActivity.showActivity(v.getContext(), strList.get(i).getDestUserId() + "", false);
                        }
                    }
                }
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's child count is the size of its name list.
        return assort.getHashList().getValueListIndex(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return assort.getHashList().getValueListIndex(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return assort.getHashList().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_group_item, null);
            // A clickable header takes its own touches, so taps on it don't reach the list's
            // expand and collapse handling.
            convertView.setClickable(true);
        }
        TextView tView = (TextView) convertView.findViewById(R.id.name);
        // The title is taken from the group's first name, so this relies on each group holding at
        // least one name.
        String title = assort.getFirstChar((String) assort.getHashList().getValueIndex(groupPosition, 0));

        tView.setText(title);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Callers get the same instance the adapter reads, so changes made through it change the
     * list's positions.
     */
    public AssortPinyinList getAssort() {
        return assort;
    }
}
