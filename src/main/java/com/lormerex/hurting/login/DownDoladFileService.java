/*
 * Downloads an image to a local path from a started, unbound service and records where the file
 * landed. Each start command runs a DownLoadFileTask. Its handler stores the received file's path
 * through UserInfoUtils and then stops the service. A failure or a lack of network also stops the
 * service. getLocalSavePath is public and static, so it needs no service instance to compute the
 * same target path.
 */
package com.lormerex.hurting.login;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.base.HuntContext;
import com.lormerex.framework.utils.images.ImageUtils;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.net.DownLoadFileTask;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.io.File;

/**
 * 下载欢迎页图片的服务
 */
public class DownDoladFileService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A download starts on every start command. The service stops itself once a non-null
        // file arrives, the download fails or there is no network; an empty download leaves it running.
        downLoad();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Returning null means clients cannot bind, so the service is driven only by start commands.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void downLoad() {
        // The save path is recomputed on every download, so a card appearing or disappearing
        // between starts changes where the file is written.
        new DownLoadFileTask().getFile(this, getLocalSavePath(), true, new IResponseHandler() {
            @Override
            public void callback(File content) {
                super.callback(content);
                if (content != null) {
                    // Only the path string is stored; the file itself stays at the save path.
                    UserInfoUtils.setWellComeImg(content.getPath());
                    CLog.D("path------->" + content.getPath());
                    stopSelf();
                }
            }

            @Override
            public void onFail(String reason) {
                super.onFail(reason);
                stopSelf();
            }

            @Override
            public void onStartLoad() {
                super.onStartLoad();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }

            @Override
            public void onNoNet() {
                super.onNoNet();
                stopSelf();
            }

            @Override
            public void onProgress(long current, long totalSize) {
                super.onProgress(current, totalSize);
            }
        });
    }

    public static String getLocalSavePath() {
        StringBuilder sb = new StringBuilder();
        // Without a card the target is app-private storage, e.g. <filesDir>/wellcome.jpg. With a
        // card it is the fixed path /sdcard/hurting/imgs/wellcome.jpg. Both branches use the same
        // file name.
        if (!ImageUtils.hasSDCard()) {
            sb.append(HuntContext.getContext().getFilesDir().getAbsolutePath());
            sb.append("/");
            sb.append("wellcome.jpg");
        } else {
            sb.append("/");
            sb.append("sdcard/");
            sb.append("hurting");
            sb.append("/imgs/");
            sb.append("wellcome.jpg");
        }
        String savePath = sb.toString();
        CLog.D("savePath:" + savePath);
        return savePath;

    }

}
