/*
 * Mutable holder describing one request whose response carried a failure code: its URL, method,
 * POST params and the caller's response handler. AsyncRequest fills it in before calling
 * parseResponseCode.
 */
package com.dev.httplib.core;

import com.dev.httplib.callback.IResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 请求实体类
 * 
 *
 */
public class RequestEntry
{

    private String requestUrl;// 请求Url

    /**
     * Set only for POST; GET entries leave it null.
     */
    private RequestParams postParams;// 提交需要的参数

    private MethodType requestType;// 请求类型

    /**
     * The same handler instance that was passed to get or post, so parse code can still report to
     * the original caller.
     */
    private IResponseHandler responseHandler;// 结果回调接口

    /**
     * 获取请求URL
     * */
    public String getRequestUrl()
    {
        return requestUrl;
    }

    /**
     * 获取结果回调接口
     * */
    public IResponseHandler getResponseHandler()
    {
        return responseHandler;
    }

    /**
     * 获请求类型
     * */
    public MethodType getRequestType()
    {
        return requestType;
    }

    /**
     * 设置请求Url
     * */
    public void setRequestUrl(String requestUrl)
    {
        this.requestUrl = requestUrl;
    }

    /**
     * 设置请求回调接口
     * */
    public void setResponseHandler(IResponseHandler responseHandler)
    {
        this.responseHandler = responseHandler;
    }

    /**
     * 设置请求类型
     * */
    public void setRequestType(MethodType requestType)
    {
        this.requestType = requestType;
    }

    public RequestParams getPostParams()
    {
        return postParams;
    }

    public void setPostParams(RequestParams postParams)
    {
        this.postParams = postParams;
    }

}
