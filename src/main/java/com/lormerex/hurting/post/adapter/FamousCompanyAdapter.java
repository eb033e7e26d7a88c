/*
 * Shows each FamousCompanyBean as one image row that opens BusinessIndexActivity for that bean's
 * merchant when tapped. buildConvertView inflates the row, buildHolder caches its ImageView in a
 * ViewHolder, and bindViewDatas loads the image into it and sets the click action. The holder cast
 * in bindViewDatas assumes it receives the object that buildHolder returned.
 */
package com.lormerex.hurting.post.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.index.FamousCompanyBean;
import com.lormerex.hurting.index.BusinessIndexActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FamousCompanyAdapter extends HuntBaseViewHolderAdapter<FamousCompanyBean> {

	private Context context;
	private List<FamousCompanyBean> listData;

	public FamousCompanyAdapter(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Hands the list to the base adapter as well as keeping its own reference to it.
	 */
	public FamousCompanyAdapter(Context context, List<FamousCompanyBean> listData) {
		super(context, listData);
		this.context = context;
		this.listData = listData;
	}

	@Override
	public View buildConvertView(LayoutInflater layoutInflater, int postition) {
		return layoutInflater.inflate(R.layout.famous_company_item, null);
	}

	@Override
	public Object buildHolder(View convertView, int postition) {

		ViewHolder holder = new ViewHolder();
		holder.famousCompanyItemImg = (ImageView) convertView.findViewById(R.id.famousCompanyItemImg);
		return holder;
	}

	@Override
	public void bindViewDatas(final Context context, Object holder, final FamousCompanyBean famousCompanyBean, final int position) {
		// The Picasso load that follows uses the bean's path as given, with no Config.imageUri
		// prefix, and shows zhanweitu both while loading and on failure.
		ViewHolder vholder = (ViewHolder) holder;
		// 图片处理
		Picasso.with(context).load(famousCompanyBean.getPath()).placeholder(R.drawable.zhanweitu).error(R.drawable.zhanweitu).into(vholder.famousCompanyItemImg);

		// A new listener replaces the previous one on every bind, so a reused row opens the
		// merchant of the bean it now shows.
		vholder.famousCompanyItemImg.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				BusinessIndexActivity.showActivity(context, famousCompanyBean.getMerchantId(), false);
			}
		});
	}

	/**
	 * Holds only the image view, looked up once per inflated row so that binds skip findViewById.
	 */
	class ViewHolder {
		private ImageView famousCompanyItemImg;
	}
}
