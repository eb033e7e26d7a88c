/*
 * Fills an invitation row with the post name after a fixed invitation prefix, the company name,
 * and the merchant logo. The logo is loaded from Config.imageUri plus the bean's logo path,
 * showing no_logo while loading and on failure. No click listeners are set, so these rows only
 * display data.
 */
package com.lormerex.hurting.post.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.mine.InvitatationBean;
import com.lormerex.hurting.constant.Config;
import com.squareup.picasso.Picasso;

import java.text.ParseException;

public class InvitationAdapter extends HuntBaseViewHolderAdapter<InvitatationBean> {

	public InvitationAdapter(Context context) {
		super(context);
	}

	@Override
	public View buildConvertView(LayoutInflater layoutInflater, int postition) {
		return layoutInflater.inflate(R.layout.view_invitation_post_item, null);
	}

	@Override
	public Object buildHolder(View convertView, int postition) {

		ViewHolder holder = new ViewHolder();
		holder.invitationBusinessImg = (ImageView) convertView.findViewById(R.id.invitationBusinessImg);
		holder.invitationPostBusinessNameTxt = (TextView) convertView.findViewById(R.id.invitationPostBusinessNameTxt);
		holder.invitationPostsNameTxt = (TextView) convertView.findViewById(R.id.invitationPostsNameTxt);
		return holder;
	}

	@Override
	public void bindViewDatas(Context context, Object holder, final InvitatationBean merchants, int position) throws ParseException {
		// The post name and the company name are joined to string literals, so a null value shows
		// as the text "null" instead of reaching setText as null.
		ViewHolder vholder = (ViewHolder) holder;

		// 职位名称
		vholder.invitationPostsNameTxt.setText("邀请你报名:" + merchants.getPost());
		// 公司名字判断
		vholder.invitationPostBusinessNameTxt.setText("" + merchants.getCompanyName());
		// 公司logo
		Picasso.with(context).load(Config.imageUri + merchants.getLogo()).placeholder(R.drawable.no_logo).error(R.drawable.no_logo).into(vholder.invitationBusinessImg);

	}

	/**
	 * 定义类
	 */
	private class ViewHolder {

		/**
		 * Filled once per inflated row by buildHolder and reused on every bind of that row.
		 */
		private TextView invitationPostBusinessNameTxt;
		private ImageView invitationBusinessImg;
		private TextView invitationPostsNameTxt;

	}
}
