// Stand-in for the IM kit's image extension: picks an image and sends it as an image message.
package io.rong.imkit.widget.provider;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.message.ImageMessage;

public class ImageInputProvider extends InputProvider.ExtendProvider {
    private static final int REQUEST_IMAGE = 1;

    public ImageInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return "图片";
    }

    @Override
    public void onPluginClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // The picked URI goes out as both thumbnail and local URI; nothing is copied or
            // scaled.
            getCurrentFragment().send(ImageMessage.obtain(data.getData(), data.getData()));
        }
    }
}
