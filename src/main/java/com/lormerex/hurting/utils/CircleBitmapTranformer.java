package com.lormerex.hurting.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The circle crop of CircleTransform with a thin light ring around it, for merchant logos and
 * list pictures that sit on a white background.
 */
public class CircleBitmapTranformer extends CircleTransform {

	@Override
	public Bitmap transform(Bitmap source) {
		Bitmap circle = super.transform(source);
		float size = circle.getWidth();
		float stroke = Math.max(1f, size / 40f);
		Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
		ring.setStyle(Paint.Style.STROKE);
		ring.setStrokeWidth(stroke);
		ring.setColor(Color.rgb(224, 224, 224));
		new Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f - stroke / 2f, ring);
		return circle;
	}

	@Override
	public String key() {
		return "circle_bitmap_ring";
	}
}
