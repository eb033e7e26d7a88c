/*
 * Streams a file from an HTTP URL to a local path on the calling thread, and reports start,
 * progress and completion to a DownloadCallback. A volatile cancel flag can be set through
 * setCancle, possibly from another thread. It is checked before each buffer is written and decides
 * whether onCompleted fires.
 */
package com.lormerex.framework.utils.download;

import com.lormerex.framework.utils.images.ImageUtils;
import com.lormerex.framework.utils.other.ToastUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadManager{

    /**
     * Only setCancle changes it, so once it is true every later download on this instance stops
     * after its first read.
     */
    private volatile boolean cancle;

    public void setCancle(boolean cancle){
        this.cancle = cancle;
    }

    /**
     * 根据url从服务器获取文件。
     * 
     * @param path
     * @param localSavePath
     * @param callback
     * @throws Exception
     */
    public void getFileFromServer(
            String path,
            String localSavePath,
            DownloadCallback callback
    ) throws Exception{
        // Without an SD card only a toast is shown and no callback fires.
        if (ImageUtils.hasSDCard()) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            // 获取到文件的大小
            int contentLength = conn.getContentLength();
            // contentLength is -1 when the server sends no length, and percent then stays 0.
            callback.onStart(contentLength);
            InputStream is = conn.getInputStream();
           
            File file = new File(localSavePath);
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            int lastPecent = 0;
            try {
                while ((len = bis.read(buffer)) != -1) {
                    if (!cancle) {// 如果不取消下载
                        fos.write(buffer, 0, len);
                        total += len;
                        // 获取当前下载百分比
                        int percent = contentLength > 0 ? (int) (total * 100L / contentLength) : 0;
                        // Progress is reported only when the running total is a multiple of 4 and
                        // the percent has changed; for example, 512000 of 1024000 bytes gives 50.
                        if (total % 4 == 0) {
                            if (lastPecent != percent) {
                                callback.onDownloadIng(total, contentLength,
                                        percent);
                                lastPecent = percent;
                            }
                        }
                    } else {
                        break;
                    }
                }
            } finally {
                fos.close();
                bis.close();
                is.close();
                conn.disconnect();
            }
            // After a cancel the streams are still closed, but onCompleted is skipped.
            if (!cancle) {
                callback.onCompleted(file.getAbsolutePath());
            }

        } else {
            ToastUtil.show("SD卡不存在!");
        }
    }
    
}
