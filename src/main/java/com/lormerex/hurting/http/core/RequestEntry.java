/*
 * Plain holder that bundles a URL, form parameters, a response handler and a GET or POST choice
 * for one request. Nothing in this class sends it: each field starts as null and is only set and
 * read through its accessors.
 */
package com.lormerex.hurting.http.core;

import com.loopj.android.http.RequestParams;
import com.lormerex.hurting.http.callback.IResponseHandler;

public class RequestEntry {

    private String requestUrl;
    private RequestParams postParams;
    private IResponseHandler responseHandler;
    /**
     * Takes one of the two MethodType values, GET or POST.
     */
    private MethodType requestType;

    public String getRequestUrl() {
        return requestUrl;
    }

    public IResponseHandler getResponseHandler() {
        return responseHandler;
    }

    public MethodType getRequestType() {
        return requestType;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setResponseHandler(IResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    public void setRequestType(MethodType requestType) {
        this.requestType = requestType;
    }

    public RequestParams getPostParams() {
        return postParams;
    }

    public void setPostParams(RequestParams postParams) {
        this.postParams = postParams;
    }

}
