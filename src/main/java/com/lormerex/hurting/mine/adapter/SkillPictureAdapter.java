/*
 * Shows skill-certificate photos in one of two modes fixed at construction. In delete mode, each
 * photo gets a visible delete icon whose click passes the row position to an
 * OnPhotoChangedListernner. Otherwise the icon is hidden and the image uses no_logo as placeholder
 * and error drawable. The click handler calls the listener directly, so
 * setOnPhotoChangedListernner has to run before any delete icon is tapped.
 */
package com.lormerex.hurting.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.hurting.R;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.mine.resume.bean.ResumeSkillPhotoConfigDto;
import com.squareup.picasso.Picasso;

public class SkillPictureAdapter extends HuntBaseViewHolderAdapter<ResumeSkillPhotoConfigDto> {

    /**
     * Set only by the constructor; no method changes it afterwards.
     */
    private boolean isDelete = false;
    private OnPhotoChangedListernner onPhotoChangedListernner;

    public void setOnPhotoChangedListernner(OnPhotoChangedListernner onPhotoChangedListernner) {
        this.onPhotoChangedListernner = onPhotoChangedListernner;
    }

    public SkillPictureAdapter(Context context, boolean isDelete) {
        super(context);
        this.isDelete = isDelete;

    }

    @Override
    public View buildConvertView(LayoutInflater mInflater, int postition) {
        return mInflater.inflate(R.layout.view_skill_picture_item, null);
    }

    @Override
    public Object buildHolder(View convertView, int postition) {
        ViewHolder holder = new ViewHolder();
        holder.skillPhotoImg = (ImageView) convertView.findViewById(R.id.skillPhotoImg);
        holder.skillDeleteImg = (ImageView) convertView.findViewById(R.id.skillDeleteImg);
        return holder;
    }

    /**
     * position is final so the anonymous click listener can capture it.
     */
    @Override
    public void bindViewDatas(Context context, Object holder, ResumeSkillPhotoConfigDto bean,
            final int position) {
        ViewHolder vholer = (ViewHolder) holder;
        if (isDelete) {
            Picasso.with(context).load(Config.imageUri + bean.getImage())
                    .into(vholer.skillPhotoImg);
            vholer.skillDeleteImg.setVisibility(View.VISIBLE);

            // A new listener replaces the old one on every bind, so a recycled icon reports the
            // position it is currently showing.
            vholer.skillDeleteImg.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    // The GrowingIO click-tracking hook runs before the app's own handling.
                    VdsAgent.onClick(this, v);
                    onPhotoChangedListernner.deletePhoto(position);

                }
            });
        } else {

            // View-only mode adds placeholder and error drawables and hides the delete icon.
            Picasso.with(context).load(Config.imageUri + bean.getImage())
                    .placeholder(R.drawable.no_logo)
                    .error(R.drawable.no_logo).into(vholer.skillPhotoImg);
            vholer.skillDeleteImg.setVisibility(View.GONE);
        }
    }

    private class ViewHolder {

        // 个人技能证书图片
        private ImageView skillPhotoImg;

        // 删除图标
        private ImageView skillDeleteImg;

    }

    /**
     * deletePhoto receives the adapter position of the tapped photo. Removing the item and
     * refreshing the list are left to the implementer.
     */
    public interface OnPhotoChangedListernner {

        public void deletePhoto(int postion);
    }
}
