package com.dev.httplib.callback;

/**
 * 提交基接口
 * 
 *
 */
public interface IBaseRequest
{

    /**
     * 取消任务提交
     */
    void cancelTask();

    /**
     * 数据Post方式提交
     * 
     * @param handler 请求回调
     */
    void submitByPost(IResponseHandler handler);

    /**
     * 数据Get方式提交
     * @param handler 请求回调
     */
    void submitByGet(IResponseHandler handler);

}
