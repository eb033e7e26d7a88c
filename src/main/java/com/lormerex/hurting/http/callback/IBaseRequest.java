/*
 * Contract for a request that knows its own target and sends itself by POST, GET, JSON POST or
 * file download, reporting to an IResponseHandler.
 */
package com.lormerex.hurting.http.callback;

import android.content.Context;

public interface IBaseRequest {

    void submitByPost(Context context, IResponseHandler responseHandler);

    void submitByGet(Context context, IResponseHandler responseHandler);

    void submitByJsonPost(Context context, IResponseHandler responseHandler);

    void downLoadFile(Context context, String savePath, boolean replaceMode, IResponseHandler responseHandler);

    void cancelTask();
}
