package com.dev.httplib.callback;

import com.loopj.android.http.RequestParams;

/**
 * 类型提交接口，支持Post与Get,以及文件下载
 * 
 *
 */
public interface ITypedRequest extends IBaseRequest
{

    /**
     * 网络请求post
     * 
     * @param url 请求Url
     * @param params 参数
     * @param handler 请求回调接口
     */
    void post(String url, RequestParams params, IResponseHandler handler);

    /**
     * 网络get请求
     * 
     * @param url 请求Url
     * @param handler 请求回调接口
     */
    void get(String url, IResponseHandler handler);

    /**
     * 文件下载
     * 
     * @param savePath 保存路径
     * @param append 是否追加请求
     * @param handler 请求回调接口
     */
    void getFile(String savePath, boolean append, IResponseHandler handler);

}
