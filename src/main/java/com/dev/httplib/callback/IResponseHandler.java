package com.dev.httplib.callback;

import java.io.File;

/**
 * 请求回调接口
 */
public abstract class IResponseHandler
{

    /**
     * 回调常用方法
     * 
     * @param content
     */
    public void callback(String content)
    {

    }

    /**
     * 文件回调
     * 
     * @param content
     */
    public void callback(File content)
    {

    }

    /**
     * 请求失败状态回调(错误类型或描述信息)
     * 
     * @param reason
     */
    public void onFail(String reason)
    {

    }

    /**
     * 开始请求，一般用来打印LOG或初始化的UI操作
     */
    public void onStartLoad()
    {

    }

    /**
     * 请求结束，网络请求失败或成功必然触发该回调接口
     */
    public void onFinish()
    {

    }

    /**
     * 任务请求取消回调
     */
    public void onCancel()
    {

    }

    /**
     * 没网络时回调
     */
    public void onNoNet()
    {

    }

    /**
     * 进度更新回调
     * 
     * @param current 当前进度索引
     * @param totalSize 总进度索引
     */
    public void onProgress(long current, long totalSize)
    {

    }
}
