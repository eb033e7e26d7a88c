package com.lormerex.hurting.selectPic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lormerex.hurting.base.HurtBaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the photo folders on the device. A chosen folder opens in ImageGridActivity; the picked and
 * cropped image then comes back to the screen that opened this one (request code 11, extra "path").
 */
public class SelectPicActivity extends HurtBaseActivity {

    public static final int REQUEST_CODE = 11;

    /**
     * isBack is handed on to CropImageActivity.
     */
    public static void show(Activity context, boolean isBack) {
        Intent intent = new Intent(context, SelectPicActivity.class);
        intent.putExtra("isback", isBack);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择相册");
        AlbumHelper helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        final List<ImageBucket> buckets = helper.getImagesBucketList();
        List<String> names = new ArrayList<String>();
        for (ImageBucket bucket : buckets) {
            names.add(bucket.bucketName + " (" + bucket.count + ")");
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SelectPicActivity.this, ImageGridActivity.class);
                intent.putExtra(ImageGridActivity.EXTRA_IMAGE_LIST,
                        (Serializable) new ArrayList<ImageItem>(buckets.get(position).imageList));
                intent.putExtra("isback", getIntent().getBooleanExtra("isback", false));
                // The grid and the crop screen answer the screen that opened this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                finish();
            }
        });
        setContentView(listView);
        if (buckets.isEmpty()) {
            showToast("没有找到图片");
        }
    }
}
