package com.lormerex.hurting.customview.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is the header and whose other children are the details.
 * The details start hidden; a tap on the header (or on anything in it) shows or hides them and
 * tells the listener.
 */
public class ExpandableLayout extends LinearLayout {

	private boolean expanded = false;
	private OnViewShowHiddenChangedLitenner litenner;

	public ExpandableLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public ExpandableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			setToggle(getChildAt(0));
		}
		showDetails(false);
	}

	private void setToggle(View view) {
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDetails(!expanded);
				if (litenner != null) {
					if (expanded) {
						litenner.showView();
					} else {
						litenner.hiddenView();
					}
				}
			}
		});
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setToggle(group.getChildAt(i));
			}
		}
	}

	private void showDetails(boolean show) {
		expanded = show;
		for (int i = 1; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(show ? VISIBLE : GONE);
		}
	}

	public void setOnViewShowHiddenChangedLitenner(OnViewShowHiddenChangedLitenner litenner) {
		this.litenner = litenner;
	}

	public interface OnViewShowHiddenChangedLitenner {
		public void showView();

		public void hiddenView();
	}
}
