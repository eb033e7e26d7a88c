// Stand-in for the IM kit's photo viewer: copies the photo (content, file or http URI) to a local
// file off the main thread, shows it in an ImageView built in code and reports the local file.
package io.rong.imkit.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class PhotoFragment extends Fragment {
    private ImageView imageView;
    private Bitmap bitmap;

    public interface PhotoDownloadListener {
        void onDownloaded(Uri uri);

        void onDownloadError();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        return imageView;
    }

    /** Shows the photo; the thumbnail is not needed, as the photo itself is fetched. */
    public void initPhoto(final Uri photo, Uri thumbnail, final PhotoDownloadListener listener) {
        // getActivity() must be non-null here, so initPhoto works only after the fragment is
        // attached.
        final Context context = getActivity().getApplicationContext();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = fetch(context, photo);
                    final Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The bitmap is kept so that onCreateView can still show it when the
                            // view is created after the download ends.
                            bitmap = decoded;
                            if (imageView != null) {
                                imageView.setImageBitmap(decoded);
                            }
                            listener.onDownloaded(Uri.fromFile(file));
                        }
                    });
                } catch (IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadError();
                        }
                    });
                }
            }
        }).start();
    }

    /** A file URI is used as it is; any other is copied into the cache folder. */
    private static File fetch(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String scheme = uri.getScheme();
        InputStream in = "http".equals(scheme) || "https".equals(scheme)
                ? new URL(uri.toString()).openStream()
                : context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        // The cache name comes from the URI's hash, so fetching the same URI again overwrites the
        // same file.
        File file = new File(context.getCacheDir(), "photo_" + Integer.toHexString(uri.toString().hashCode()));
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }
}
