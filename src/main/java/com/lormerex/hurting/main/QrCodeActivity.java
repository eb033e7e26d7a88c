/*
 * Shows the signed-in user's card: a round avatar, name, gender icon and a QR code. The QR bitmap
 * is read from a stored file path. If that yields nothing, one is generated from the user id and
 * saved to a fixed path, and that path is stored back so later visits load the file. Leaving by
 * the top bar or the back key clears the avatar view's background and finishes the screen.
 */
package com.lormerex.hurting.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.lormerex.framework.utils.images.ImageUtils;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.utils.CircleTransform;
import com.lormerex.hurting.utils.GenerateQRUtils;
import com.lormerex.hurting.utils.UserInfoUtils;
import com.squareup.picasso.Picasso;

public class QrCodeActivity extends HurtBaseActivity implements View.OnClickListener {
    private Bitmap bm;

	private TopBar mineQrCodeTopbar;
	private ImageView qrCodeHeadImg, genderImg,mineQrcodeImg;
	private TextView qrCodeNameTxt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_qrcode);

		mineQrCodeTopbar = (TopBar) this.findViewById(R.id.mineQrCodeTopbar);

		qrCodeHeadImg = (ImageView) this.findViewById(R.id.qrCodeHeadImg);
		qrCodeHeadImg.setImageResource(R.drawable.default_img);
		loadImageAsync(Config.imageUri + UserInfoUtils.getUserHeadimg());
		qrCodeNameTxt = (TextView) this.findViewById(R.id.qrCodeNameTxt);
		genderImg = (ImageView) this.findViewById(R.id.genderImg);
		qrCodeNameTxt.setText(UserInfoUtils.getUserRealName());
		// Only "W" and "M" choose an icon; an empty or other value leaves the view as the layout
		// set it.
		if(!TextUtils.isEmpty(UserInfoUtils.getGender())){
			if(UserInfoUtils.getGender().equals("W")){
				genderImg.setImageResource(R.drawable.girl);
			} else if(UserInfoUtils.getGender().equals("M")){
				genderImg.setImageResource(R.drawable.boy);
			}
		}

		/** 
		 * topbar
		 */
		mineQrCodeTopbar.setTopBarClickListener(new TopBarClickListener() {

			@Override
			public void rightBtnClick() {

			}

			@Override
			public void leftBtnClick() {
				// Swaps in system slide animations for the closing transition.
				overridePendingTransition(
						android.R.anim.slide_out_right,
						android.R.anim.slide_in_left);
				releaseImageViewResouce(qrCodeHeadImg);
				QrCodeActivity.this.finish();
			}
		});
		
		mineQrcodeImg = (ImageView)this.findViewById(R.id.mineQrcodeImg);
		
		bm = BitmapFactory.decodeFile(UserInfoUtils.getUserQrcode());
		// A null result means there was no file at the stored path or it could not be decoded, so
		// the code is regenerated.
		if (bm == null) {
			try {
        		bm = GenerateQRUtils.Create2DCode(UserInfoUtils.getId());
				String qrCodeStr = ImageUtils.saveBitmap(getLocalSavePath(), bm);
				UserInfoUtils.setUserQrcode(qrCodeStr);
			} catch (WriterException e) {
				// On an encoding failure bm stays null, so the image view below is cleared instead
				// of showing a code.
				e.printStackTrace();
			}
		} 

		mineQrcodeImg.setImageBitmap(bm);
		mineQrcodeImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		mineQrCodeTopbar.removeAllViews();
	}

	/**
	 * Starts this screen from any context, with no extras.
	 */
	public static void showActivity(Context ctx){
		Intent intent = new Intent(ctx, QrCodeActivity.class);
		ctx.startActivity(intent);
	}
	
	public void releaseImageViewResouce(View imageView) {
		if (imageView != null) {
			imageView.setBackgroundDrawable(null);
		}
	}
	/**
	 * Builds the fixed absolute file path used for the generated code, under sdcard/hurting/imgs.
	 */
	public static String getLocalSavePath(){
		StringBuilder sb = new StringBuilder();
		sb.append("/");
		sb.append("sdcard/");
		sb.append("hurting");
		sb.append("/imgs/");
		sb.append("qrcode.png");
		return sb.toString();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		releaseImageViewResouce(qrCodeHeadImg);
		QrCodeActivity.this.finish();
	}


	@Override
	public void onClick(View v) {

	}

	/*****************************************************************
	 * 异步加载头像
	 * 
	 * @param Url
	 ****************************************************************/
	private final void loadImageAsync(final String Url) {
		// Picasso loads off the main thread and shows the default image while loading and on
		// error. It passes the result through CircleTransform before it reaches the avatar view.
		Picasso.with(this).load(Url).error(R.drawable.default_img)
				.placeholder(R.drawable.default_img)
				.transform(new CircleTransform())
				.into(qrCodeHeadImg);
	}

}
