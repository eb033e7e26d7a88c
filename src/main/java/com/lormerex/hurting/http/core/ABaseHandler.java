/*
 * Hooks a request subclass fills in: the URL is required, form parameters and a JSON body default
 * to null, and parseResponseCode receives server failure codes found by AsyncRequest.
 */
package com.lormerex.hurting.http.core;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

abstract class ABaseHandler {

    public ABaseHandler() {
    }

    protected abstract String getRequestUrl();

    protected RequestParams getPostParams() {
        return null;
    }

    protected StringEntity getPostEntity() throws UnsupportedEncodingException {
        return null;
    }

    protected abstract void parseResponseCode(Context context, int errorCode, String result);

}
