/*
 * Shows one page of category cells in a grid. The constructor copies only the slice of the full
 * list that belongs to its page, and getView fills a recycled cell with that category's name and
 * an icon. On page 0 the first three cells use bundled drawables, and so does the last cell of the
 * last page. Every other cell loads a remote image with Picasso.
 */
package com.lormerex.hurting.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormerex.hurting.R;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.bean.index.Categorys;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MyGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<Categorys> officesTypes;
	/**
	 * Cells per page. The constructor takes items from page * PAGE_SIZE up to, but not including,
	 * (page + 1) * PAGE_SIZE.
	 */
	public static final int PAGE_SIZE = 8;
	private int page;
	private int pageCount;

	public MyGridViewAdapter(Context pContext, ArrayList<Categorys> pStrs, int page, int pageCount) {
		mContext = pContext;
		inflater = LayoutInflater.from(mContext);
		officesTypes = new ArrayList<Categorys>();
		this.page = page;
		this.pageCount = pageCount;
		// The loop also stops at the end of pStrs, so the last page may hold fewer cells. With 20
		// categories, page 1 takes indices 8 to 15 and page 2 takes 16 to 19.
		for (int i = page * PAGE_SIZE; i < pStrs.size() && i < (page + 1) * PAGE_SIZE; i++) {
			officesTypes.add(pStrs.get(i));
		}
	}

	@Override
	public int getCount() {
		return officesTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return officesTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 适配布局
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.activity_office_type_item, null);
			viewHolder = new ViewHolder();
			viewHolder.officeTypeImg = (ImageView) convertView.findViewById(R.id.officeTypeImg);
			viewHolder.officeTypeTxt = (TextView) convertView.findViewById(R.id.officeTypeTxt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The checks run in this order. When pageCount is 1, the first three cells keep their
		// page-0 icons even if one of them is also the last cell.
		if (position == 0 && page == 0) {
			viewHolder.officeTypeImg.setImageResource(R.drawable.all);
		} else if (page == 0 && position == 1) {
			viewHolder.officeTypeImg.setImageResource(R.drawable.except_one);
		} else if (page == 0 && position == 2) {
			viewHolder.officeTypeImg.setImageResource(R.drawable.long_job);
		} else if ((page + 1) == pageCount && position == officesTypes.size() - 1) {
			viewHolder.officeTypeImg.setImageResource(R.drawable.other);
		} else {
			// The item's image path is appended directly to Config.imageUri.
			Picasso.with(mContext).load(Config.imageUri + officesTypes.get(position).getImage())
					.into(viewHolder.officeTypeImg);
		}
		viewHolder.officeTypeTxt.setText(officesTypes.get(position).getCategoryName());
		return convertView;
	}

	private class ViewHolder {
		private ImageView officeTypeImg;
		private TextView officeTypeTxt;

	}
}
