// Stand-in for the guide-overlay library: dims the anchor view and shows each added tip layout
// where its position callback puts it; a tap anywhere closes the overlay.
package zhy.com.highlight;

import android.content.Context;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HighLight {

	public interface OnPosCallback {
		/**
		 * rectF is the highlighted view's bounds in the anchor; rightMargin and bottomMargin are
		 * its distances from the anchor's right and bottom edges. Set marginInfo to place the tip.
		 */
		void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
	}

	public interface OnClickCallback {
		void onClick();
	}

	/** Where a tip goes: its left edge and its bottom edge's distance from the anchor's bottom. */
	public static class MarginInfo {
		public float leftMargin;
		public float bottomMargin;
	}

	private static class Layer {
		final int viewId;
		final int layoutId;
		final OnPosCallback callback;

		Layer(int viewId, int layoutId, OnPosCallback callback) {
			this.viewId = viewId;
			this.layoutId = layoutId;
			this.callback = callback;
		}
	}

	private final Context context;
	private final List<Layer> layers = new ArrayList<Layer>();
	private ViewGroup anchor;
	private OnClickCallback clickCallback;

	public HighLight(Context context) {
		this.context = context;
	}

	/** The view the overlay covers; it must be a FrameLayout-like ViewGroup. */
	public HighLight anchor(View anchor) {
		this.anchor = (ViewGroup) anchor;
		return this;
	}

	public HighLight addHighLight(int viewId, int layoutId, OnPosCallback callback) {
		layers.add(new Layer(viewId, layoutId, callback));
		return this;
	}

	public HighLight setClickCallback(OnClickCallback callback) {
		this.clickCallback = callback;
		return this;
	}

	public void show() {
		final FrameLayout overlay = new FrameLayout(context);
		overlay.setBackgroundColor(0xB0000000);
		int[] anchorPos = new int[2];
		anchor.getLocationInWindow(anchorPos);
		LayoutInflater inflater = LayoutInflater.from(context);
		for (Layer layer : layers) {
			View target = anchor.findViewById(layer.viewId);
			if (target == null) {
				continue;
			}
			int[] pos = new int[2];
			target.getLocationInWindow(pos);
			float left = pos[0] - anchorPos[0];
			float top = pos[1] - anchorPos[1];
			RectF rect = new RectF(left, top, left + target.getWidth(), top + target.getHeight());
			MarginInfo margin = new MarginInfo();
			layer.callback.getPos(anchor.getWidth() - rect.right, anchor.getHeight() - rect.bottom, rect, margin);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					Gravity.LEFT | Gravity.BOTTOM);
			params.leftMargin = (int) margin.leftMargin;
			params.bottomMargin = (int) margin.bottomMargin;
			overlay.addView(inflater.inflate(layer.layoutId, overlay, false), params);
		}
		overlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				anchor.removeView(overlay);
				if (clickCallback != null) {
					clickCallback.onClick();
				}
			}
		});
		anchor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
