/*
 * Builds an empty-state panel by inflating a layout into this LinearLayout and showing a default
 * picture. Callers can then set its two text lines or swap the picture.
 */
package com.lormerex.framework.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormerex.framework.R;

public class NodataView extends LinearLayout {


	/**
	 * Root of the inflated layout; setNodateDexsc looks up its two text views inside it.
	 */
	private View view;

	public NodataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		createView();

	}

	public NodataView(Context context) {
		super(context);
		createView();
	}

	private void createView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated with a null parent, so the XML root's layout params are not applied; the next
		// line sets match-parent on both axes instead.
		view = inflater.inflate(R.layout.activity_no_datas, null);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(view);
		// Must run after addView, because setImgResource finds the image through this view's
		// children.
		setImgResource();
	}

	public void setNodateDexsc(String nodateDesc1, String nodateDesc2) {
		TextView txt = (TextView) view.findViewById(R.id.noDateTxt1);
		TextView txt1 = (TextView) view.findViewById(R.id.noDateTxt2);
		txt.setText(nodateDesc1);
		txt1.setText(nodateDesc2);
	}

	public void setImgResource() {
		ImageView nopromotionImg = (ImageView) findViewById(R.id.noDataImg);
		nopromotionImg.setImageResource(R.drawable.no_data);
	}

	public void setImgResource(int resId) {
		((ImageView) findViewById(R.id.noDataImg)).setImageResource(resId);
	}
}
