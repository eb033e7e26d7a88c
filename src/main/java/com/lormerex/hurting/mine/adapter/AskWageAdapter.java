/*
 * Binds a list of wage-request records to list rows and opens the post's detail page when a row is
 * tapped. Each row shows the post title, a round head image, a date and a wage line in two
 * colours. The list is held by reference: update swaps it in and clears the old one, appen adds to
 * it in place, and neither one refreshes the view, so notifyChange must follow either call. Rows
 * are recycled through a ViewHolder kept in each row view's tag.
 */
package com.lormerex.hurting.mine.adapter;

import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormerex.hurting.R;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.bean.wage.AskWageBean;
import com.lormerex.hurting.post.PostDetailActivity;
import com.lormerex.hurting.utils.CircleTransform;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AskWageAdapter extends BaseAdapter {

	// 数据源
	List<AskWageBean> beans;

	/**
	 * Keeps the caller's list itself rather than a copy, so a later update() with a different list
	 * will clear it and appen() will grow it.
	 */
	public AskWageAdapter(List<AskWageBean> beans) {
		super();
		this.beans = beans;
	}

	public AskWageAdapter() {
		this.beans = new ArrayList<AskWageBean>();
	}

	/**
	 * The old list, unless it is the one passed in, is cleared in place before the swap, so a list
	 * a caller handed in earlier is emptied too. Null becomes an empty list. Call notifyChange afterwards.
	 */
	public void update(List<AskWageBean> beans) {
		if (this.beans != null && this.beans != beans) {
			this.beans.clear();
		}
		this.beans = (beans == null ? new ArrayList<AskWageBean>() : beans);
	}

	/**
	 * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
	 * has one. The refresh runs on a later pass of that loop, not inside this call.
	 */
	public void notifyChange() {
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				AskWageAdapter.this.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Appends in place and ignores a null argument. Nothing is redrawn until notifyChange runs.
	 */
	public void appen(List<AskWageBean> beans) {
		if (this.beans != null && beans != null) {
			this.beans.addAll(beans);
		}
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public AskWageBean getItem(int arg0) {
		return beans.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids are not stable once update or appen changes the
		// list.
		return arg0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup root) {
		ViewHolder handler;
		// A recycled row already carries its ViewHolder as its tag, so findViewById only runs when
		// a new row is inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(root.getContext()).inflate(R.layout.layout_askwage_item, null);
			handler = new ViewHolder();
			handler.title = (TextView) convertView.findViewById(R.id.txt_title);
			handler.createTime = (TextView) convertView.findViewById(R.id.txt_time);
			handler.wage = (TextView) convertView.findViewById(R.id.txt_wage);
			handler.aksWageLayout = (LinearLayout) convertView.findViewById(R.id.askWageLayout);
			handler.mineAssetbusinessImg = (ImageView) convertView.findViewById(R.id.mineAssetbusinessImg);
			convertView.setTag(handler);
		} else {
			handler = (ViewHolder) convertView.getTag();
		}

		final AskWageBean bean = beans.get(pos);
		handler.title.setText(bean.getPostTitle());
		// The image URL is Config.imageUri with the head-picture path appended. The same
		// placeholder is shown while loading and on failure, and CircleTransform crops the bitmap.
		Picasso.with(convertView.getContext()).load(Config.imageUri + bean.getHeadPicture()).placeholder(R.drawable.no_logo).error(R.drawable.no_logo).transform(new CircleTransform())
				.into(handler.mineAssetbusinessImg);
		// The publish time is shown as a yyyy-MM-dd date after the label, for example
		// "工作时间:2020-01-31".
		handler.createTime.setText("工作时间:" + formateTime(bean.getPublishTime()));
		// Status "DEMENSION" shows the post's wage, and any other status shows the record's own
		// wage. A bonus of 200 is appended as "+200(提成)", and a null bonus appends nothing.
		if ("DEMENSION".equals(bean.getStatus())) {
			formatText(handler.wage, String.valueOf(bean.getPostWage().toString()), (bean.getBonusAmount() == null ? "" : ("+" + bean.getBonusAmount() + "(提成)")), "获得工资");
		} else {
			formatText(handler.wage, String.valueOf(bean.getWage().toString()), (bean.getBonusAmount() == null ? "" : ("+" + bean.getBonusAmount() + "(提成)")), "获得工资");
		}
		final ViewHolder holder;
		holder = handler;
		handler.aksWageLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Concatenation with "" turns even a null id into the text "null", so the string
				// is never empty here.
				String postId = bean.getPostId() + "";
				if (!TextUtils.isEmpty(postId)) {
					PostDetailActivity.show(holder.aksWageLayout.getContext(),bean.getPostId());
				}

			}
		});
		return convertView;
	}

	/**
	 * The label and the amount are given two different font colours through Html.fromHtml. For
	 * example, wage "3000" and bonus "+200(提成)" produce "获得工资(元)：" followed by "3000+200(提成)".
	 */
	private void formatText(TextView wageTxt, String wage, String bonusAmount, String title) {
		wageTxt.setText(Html.fromHtml("<font color=#888888>" + title + "(元)：</font>" + "<font color=#ffae00>" + wage + bonusAmount + "</font>"));
	}

	/**
	 * The millisecond time is formatted in the device's default time zone. A new SimpleDateFormat
	 * is created on every call.
	 */
	private String formateTime(long time) {
		Date dat = new Date(time);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String detailFromStr = format.format(dat).toString();
		return detailFromStr;
	}

	/**
	 * Holds the row's child views so that recycled rows skip the view lookups.
	 */
	class ViewHolder {

		LinearLayout aksWageLayout;
		TextView title;
		TextView wage;
		TextView createTime;
		Button handleBtn;
		ImageView mineAssetbusinessImg;
	}

}
