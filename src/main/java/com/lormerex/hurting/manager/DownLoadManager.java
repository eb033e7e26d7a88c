/*
 * Downloads a file over HTTP to updata.apk in external storage and reports start, progress and
 * completion through a DownloadCallback. Another thread can stop the copy with setCancle(true).
 * The loop checks the flag before each write, and the completion callback is then skipped.
 */
package com.lormerex.hurting.manager;

import android.os.Environment;

import com.lormerex.framework.utils.download.DownloadCallback;
import com.lormerex.framework.utils.images.ImageUtils;
import com.lormerex.framework.utils.other.ToastUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/*****************************************************************
 * 下载管理类
 ****************************************************************/
public class DownLoadManager {
	/**
	 * Volatile so that a change made on one thread is seen by the loop running on another.
	 */
	private volatile boolean cancle;

	public void setCancle(boolean cancle) {
		this.cancle = cancle;
	}

	/*****************************************************************
	 * 从服务器获取apk文件
	 * 
	 * @param path 文件路径
	 * @throws Exception
	 ****************************************************************/
	public void getFileFromServer(String path, DownloadCallback callback)
			throws Exception {
		if (ImageUtils.hasSDCard()) {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			InputStream is = null;
			FileOutputStream fos = null;
			try {
			conn.setConnectTimeout(5000);
			int max = conn.getContentLength();
			callback.onStart(max);
			is = conn.getInputStream();
			File file = new File(Environment.getExternalStorageDirectory(),
					"updata.apk");
			fos = new FileOutputStream(file);
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int len;
			int total = 0;
			int before = 0;
			while ((len = bis.read(buffer)) != -1) {
				if (cancle) {
					break;
				}
				fos.write(buffer, 0, len);
				total += len;
				// 获取当前下载量
				int currentProgress = max > 0 ? (int) (total * 100L / max) : 0;
				// Progress is reported only when the running total is a multiple of 4 and the
				// percentage has changed since the last report.
				if (total % 4 == 0) {
					if (before != currentProgress) {
						callback.onDownloadIng(total, max, currentProgress);
						before = currentProgress;
					}
				}
			}
			fos.close();
			bis.close();
			is.close();
			if (!cancle) {
				callback.onCompleted(file.getAbsolutePath());
			}
			} finally {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
				conn.disconnect();
			}
		} else {
			ToastUtil.show("SD卡不存在!");
		}
	}
}
