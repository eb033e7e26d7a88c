package com.lormerex.hurting.customview.viewpaggerLib;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Makes the page views of the banner carousel.
 */
public class ViewFactory {

	/**
	 * An ImageView that fills its page and loads the image at url.
	 */
	public static ImageView getImageView(Context context, String url) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if (!TextUtils.isEmpty(url)) {
			Picasso.with(context).load(url).into(imageView);
		}
		return imageView;
	}
}
