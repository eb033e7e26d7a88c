/*
 * Shows one image full screen: showActivity passes a relative path in the "imgUrl" extra, and
 * onCreate sizes the view to a square as wide as the screen and loads Config.imageUri plus that
 * path with Picasso. A loading dialog closes after a fixed 1000 ms, and any touch closes the
 * screen.
 */
package com.lormerex.hurting.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.constant.Config;
import com.squareup.picasso.Picasso;

public class ImageShowerActivity extends HurtBaseActivity {


    private ImageView showerImg;

    public static void showActivity(Context context, String imgUrl) {
        Intent intent = new Intent(context, ImageShowerActivity.class);
        intent.putExtra("imgUrl", imgUrl);
        context.startActivity(intent);
    }

    private String getImgUrl() {
        return getIntent().getStringExtra("imgUrl");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageshower);

        showerImg = (ImageView) findViewById(R.id.showerImg);

        //以屏幕宽度为边长,按正方形显示图片
        ViewGroup.LayoutParams para = showerImg.getLayoutParams();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        // For example, a 1080-pixel-wide display gives a 1080×1080 view.
        para.height = width;
        para.width = width;
        showerImg.setLayoutParams(para);


        Picasso.with(this).load(Config.imageUri + getImgUrl()).placeholder(R.drawable.no_logo).error(R.drawable.no_logo).into(showerImg);

        final ImageLoadingDialog dialog = new ImageLoadingDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The dialog is dismissed on a timer, not when Picasso finishes, so it closes after 1000
        // ms whether the image has loaded or not.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 1000);
    }

    /**
     * Any touch event, even the first down event, finishes the activity and is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        finish();
        return true;
    }
}
