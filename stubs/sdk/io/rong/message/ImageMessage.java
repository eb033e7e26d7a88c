// Stand-in for the IM SDK's image message content. With no IM server the image is never uploaded,
// so it has only its local and thumbnail URIs.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {
    private final Uri thumUri;
    private final Uri localUri;

    private ImageMessage(Uri thumUri, Uri localUri) {
        this.thumUri = thumUri;
        this.localUri = localUri;
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        return new ImageMessage(thumUri, localUri);
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    /** Always null: nothing is uploaded here. */
    public Uri getRemoteUri() {
        return null;
    }

    @Override
    public String toString() {
        return "[图片]";
    }
}
