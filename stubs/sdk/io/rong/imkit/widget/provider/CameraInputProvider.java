// Stand-in for the IM kit's camera extension: takes a picture, keeps it in the cache folder and
// sends it as an image message.
package io.rong.imkit.widget.provider;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.message.ImageMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraInputProvider extends InputProvider.ExtendProvider {
    private static final int REQUEST_CAMERA = 2;

    public CameraInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return "拍照";
    }

    @Override
    public void onPluginClick(View view) {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA || resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // Without EXTRA_OUTPUT, Android camera apps return only a small thumbnail Bitmap in the
        // "data" extra, so that thumbnail is what gets saved and sent.
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
        if (bitmap == null) {
            return;
        }
        File file = new File(getContext().getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Uri uri = Uri.fromFile(file);
        getCurrentFragment().send(ImageMessage.obtain(uri, uri));
    }
}
