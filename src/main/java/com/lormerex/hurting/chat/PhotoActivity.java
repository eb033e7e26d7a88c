/*
 * Shows one chat image full screen through the PhotoFragment already in the layout, using the
 * photo and thumbnail URIs passed in the intent. Once the fragment reports that the download has
 * finished, the local URI is kept so saveImg can copy that file into RongCloud/Image on external
 * storage through copyFile.
 */
package com.lormerex.hurting.chat;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;

import io.rong.imkit.tools.PhotoFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class PhotoActivity extends HurtBaseActivity {
    PhotoFragment mPhotoFragment;
    Uri mUri;
    Uri mDownloaded;
    private TopBar chatPhotoTopbar;         // 查看图片的顶部标题栏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_photo);

        //默认初始话
        initView();
        //初始化传递过来的参数
        initData();

        // 顶部标题栏监听
        chatPhotoTopbar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void rightBtnClick() {

            }

            @Override
            public void leftBtnClick() {
                finish();
            }
        });
    }

    protected void initView() {
        chatPhotoTopbar = (TopBar) findViewById(R.id.chatPhotoTopbar);
        // The first fragment in the support fragment manager is taken as the PhotoFragment, so the
        // layout must have added it before this runs; an empty list throws.
        mPhotoFragment = (PhotoFragment) getSupportFragmentManager().getFragments().get(0);
    }

    protected void initData() {
        Uri photo = getIntent().getParcelableExtra("photo");
        Uri thumbnail = getIntent().getParcelableExtra("thumbnail");

        mUri = photo;
        // Without a photo extra the fragment is not initialised and mDownloaded stays null.
        if (photo == null) {
            return;
        }


        mPhotoFragment.initPhoto(photo, thumbnail, new PhotoFragment.PhotoDownloadListener() {
            @Override
            public void onDownloaded(Uri uri) {
                // mDownloaded is set only here; until then saveImg only shows the wait toast.
                mDownloaded = uri;
            }

            @Override
            public void onDownloadError() {

            }
        });
    }

    private void saveImg(MenuItem item) {
        if (this.mDownloaded == null) {
            VdsAgent.showToast(Toast.makeText(this, "正在下载，请稍后保存！", Toast.LENGTH_SHORT));
            return;
        }

        File sdCard = Environment.getExternalStorageDirectory();      //默认保存到SD卡
        File dirFile = new File(sdCard, "RongCloud/Image");         //指定文件夹
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        File sourceFile = new File(this.mDownloaded.getPath());
        // The saved name is the downloaded file's name plus .jpg, so a file named abc123 is saved
        // as abc123.jpg.
        String targetFileName = sourceFile.getName() + ".jpg";
        File destFile = new File(dirFile.getAbsolutePath(), targetFileName);
        // An existing file of that name still gets this toast and is then overwritten, since
        // FileOutputStream truncates its target by default.
        if (destFile.exists()) {
            VdsAgent.showToast(Toast.makeText(this, "文件保存成功！", Toast.LENGTH_SHORT));
        }

        this.copyFile(sourceFile.getAbsolutePath(), destFile.getAbsolutePath());        //复制图片
    }


    public void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            // A missing source file skips the copy and shows no toast.
            if (oldfile.exists()) {
                InputStream inStream = new FileInputStream(oldPath);
                FileOutputStream fs = null;
                try {
                    fs = new FileOutputStream(newPath);
                    // The file is copied in chunks of up to 1444 bytes, printing the running byte
                    // total after each read.
                    byte[] buffer = new byte[1444];

                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread;
                        System.out.println(bytesum);
                        fs.write(buffer, 0, byteread);
                    }
                } finally {
                    // Nested finally blocks close the input first and still close the output if
                    // closing the input throws.
                    try {
                        inStream.close();
                    } finally {
                        if (fs != null) {
                            fs.close();
                        }
                    }
                }

                VdsAgent.showToast(Toast.makeText(this, "文件保存成功！", Toast.LENGTH_SHORT));
            }
        } catch (Exception e) {
            VdsAgent.showToast(Toast.makeText(this, "文件保存出错！", Toast.LENGTH_SHORT));
            e.printStackTrace();
        }

    }
}
