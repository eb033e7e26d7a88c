package com.lormerex.framework.utils.download;

/**
 * 下载回调
 */
public interface DownloadCallback{
    /**
     * 开始下载
     * 
     * @param total
     *            总大小
     */
    void onStart(int total);

    /**
     * 正在下载
     * 
     * @param downladed
     *            已经下载的大小
     * @param total
     *            总大小
     * @param percent
     *            百分比
     */
    void onDownloadIng(int downladed, int total, int percent);

    /**
     * 下载完成
     * 
     * @param filePath
     *            文件的绝对路径
     */
    void onCompleted(String filePath);

    /**
     * 取消下载
     */
    void onCancle();
}
