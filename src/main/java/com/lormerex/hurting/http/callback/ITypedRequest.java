/*
 * Adds methods that take the URL and the form parameters or JSON body explicitly; AsyncRequest
 * carries out the self-describing submit methods by calling these with its own URL and payload.
 */
package com.lormerex.hurting.http.callback;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.apache.http.entity.StringEntity;

public interface ITypedRequest extends IBaseRequest {

    void post(Context context, String absoluteUrl, RequestParams requestParams, IResponseHandler responseHandler);

    void get(Context context, String absoluteUrl, IResponseHandler responseHandler);

    void jsonPost(Context context, String absoluteUrl, StringEntity requestBodyJson, IResponseHandler responseHandler);

    void getFile(Context context, String saveUrl, boolean replaceMode, IResponseHandler responseHandler);
}
