/*
 * Splash screen that runs for five seconds and then opens MainActivity. It goes fullscreen and
 * fades the image in over the same five seconds. The image comes from a locally saved path kept by
 * UserInfoUtils, or from Config.imageURL when no path is stored. A countdown timer updates the
 * skip text each second, then starts MainActivity and finishes this screen. onDestroy cancels the
 * timer so that leaving early does not launch MainActivity later.
 */
package com.lormerex.hurting.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.index.MainActivity;
import com.lormerex.hurting.utils.UserInfoUtils;
import com.squareup.picasso.Picasso;

import java.io.File;

public class WellComeActivity extends HurtBaseActivity {

	private ImageView wellcomeImg;
	private TextView skipTimeTxt;
	private TimeCount timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去电量窗口
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features must be requested before setContentView; Android rejects the request
		// after content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wellcome);
		wellcomeImg = (ImageView) findViewById(R.id.wellcomeImg);
		skipTimeTxt = (TextView) findViewById(R.id.skipTimeTxt);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(5000);
		wellcomeImg.startAnimation(alphaAnimation);
		//如果有本地保存的欢迎图片
		if (!TextUtils.isEmpty(UserInfoUtils.getWellComeImg())) {
			Picasso.with(this).load(new File(UserInfoUtils.getWellComeImg())).placeholder(R.mipmap.loading).error(R.mipmap.loading).into(wellcomeImg);
		}else{
			Picasso.with(this).load(Config.imageURL).placeholder(R.mipmap.loading).error(R.mipmap.loading).into(wellcomeImg);
		}
		// Five seconds in total with a tick every second, matching the fade duration set above.
		timer = new TimeCount(5000, 1000);
		timer.start();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onFinish from starting MainActivity after this screen has already been
		// closed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	public class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		// 计时完毕时触发
		public void onFinish() {
			Intent intent = new Intent(WellComeActivity.this, MainActivity.class);
			startActivity(intent);
			WellComeActivity.this.finish();
		}

		@Override
		// 计时过程显示
		public void onTick(long millisUntilFinished) {

			// Integer division truncates, so for example 3,998 ms remaining is shown as 3 seconds.
			skipTimeTxt.setText(millisUntilFinished / 1000 + "秒后跳过");
		}
	}
}
