/*
 * Binds platform subsidy and reward records into list rows. bindViewDatas always shows the
 * creation date. It then picks the title and the amount by whether the bean has a sign number.
 * Without one, the row is an invitation reward showing getAmount(). With one, it is a platform
 * subsidy showing getSubsidyAmount().
 */
package com.lormerex.hurting.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.framework.utils.other.TimeUtils;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.wage.PlatFormSubsityBean;

/**
 * 平台《补贴》《奖励》记录
 */
public class PlatformRewardAdapter extends HuntBaseViewHolderAdapter<PlatFormSubsityBean> {

    public PlatformRewardAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater mInflater, int postition) {
        return mInflater.inflate(R.layout.activity_mine_asset_platform_reward, null);
    }

    @Override
    public Object buildHolder(View convertView, int postition) {
        ViewHolder holder = new ViewHolder();
        holder.PlatformRewardSumsTxt = (TextView) convertView.findViewById(R.id.PlatformRewardSumsTxt);
        holder.PlatformRewardTimeTxt = (TextView) convertView.findViewById(R.id.PlatformRewardTimeTxt);
        holder.PlatformRewardTitleTxt = (TextView) convertView.findViewById(R.id.PlatformRewardTitleTxt);
        return holder;
    }

    @Override
    public void bindViewDatas(Context context, Object holder, PlatFormSubsityBean t, int position) {
        ViewHolder vHolder = (ViewHolder) holder;
        // The date is set before branching because it is the same for both kinds of record.
        vHolder.PlatformRewardTimeTxt.setText(TimeUtils.getFormatTime(t.getCreateTime(), "yyyy-MM-dd"));
        // Only a null getSignNo selects the invitation branch. Any non-null value, even an empty
        // string, selects the subsidy branch.
        if (t.getSignNo() == null) {
            vHolder.PlatformRewardTitleTxt.setText("邀请小伙伴");
            // A null amount clears the sum view.
            if (t.getAmount() != null) {
                vHolder.PlatformRewardSumsTxt.setText(String.valueOf(t.getAmount()));
            } else {
                vHolder.PlatformRewardSumsTxt.setText("");
            }
        } else {
            vHolder.PlatformRewardTitleTxt.setText("平台补贴");
            // As in the invitation branch, a missing subsidy amount writes an empty string, so a
            // recycled row does not keep an earlier record's sum.
            if (t.getSubsidyAmount() != null) {
                vHolder.PlatformRewardSumsTxt.setText(String.valueOf(t.getSubsidyAmount()));
            } else {
                vHolder.PlatformRewardSumsTxt.setText("");
            }
        }
    }

    private class ViewHolder {
        private TextView PlatformRewardSumsTxt;
        private TextView PlatformRewardTitleTxt;
        private TextView PlatformRewardTimeTxt;
    }

}
