/*
 * Shows the images passed in the intent as a grid and lets the user choose one of them to crop.
 * The adapter's TextCallback reports the tapped index and whether that item was already selected.
 * The activity then clears every item's flag, sets the tapped item's flag to the opposite of that
 * state, and enables the confirm button only when an item ends up selected. Confirming opens
 * CropImageActivity with the chosen path and the caller's isback flag, then finishes; cancel just
 * finishes.
 */
package com.lormerex.hurting.selectPic;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.selectPic.cropimg.CropImageActivity;

import java.util.List;

public class ImageGridActivity extends HurtBaseActivity {
    /**
     * This is the key under which the caller puts the image list as a Serializable extra.
     */
    public static final String EXTRA_IMAGE_LIST = "imagelist";

    private List<ImageItem> dataList;
    private GridView gridView;
    private ImageGridAdapter adapter;
    private AlbumHelper helper;
    private Button bt;
    private Button cancelBtn;

    /**
     * Stays -1 until the first tap. The confirm button stays disabled until the callback sets this
     * value, so its handler can only read it after a tap.
     */
    private int selectIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagegrid);
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());

        // A missing extra leaves dataList null, and resetChkStatus checks for that.
        dataList = (List<ImageItem>) getIntent().getSerializableExtra(EXTRA_IMAGE_LIST);

        initView();
        cancelBtn = (Button) findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        bt = (Button) findViewById(R.id.bt);
        // Stays disabled until the callback marks an item selected.
        bt.setEnabled(false);
        bt.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String imgPath = dataList.get(selectIndex).imagePath;
                // Defaults to false when the caller did not set it, and is passed to
                // CropImageActivity unchanged.
                boolean isBack = getIntent().getBooleanExtra("isback", false);
                CropImageActivity.show(ImageGridActivity.this, imgPath, isBack);
                finish();
            }
        });

    }

    private void initView() {
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new ImageGridAdapter(dataList);
        gridView.setAdapter(adapter);
        adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
            @Override
            public void onListen(int index, boolean cilck) {
                ImageGridActivity.this.selectIndex = index;
                // Clearing all flags first keeps at most one item selected.
                resetChkStatus();
                if (adapter != null) {
                    if (!cilck) {
                        bt.setEnabled(true);
                    } else {
                        bt.setEnabled(false);
                    }
                    adapter.getItem(index).isSelected = !cilck;
                    // Redraws the grid so the cleared and newly set flags show.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private final void resetChkStatus() {
        if (dataList != null) {
            for (ImageItem item : dataList) {
                item.isSelected = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the list, adapter and helper references and detaches the adapter from the grid
        // before the superclass teardown.
        if (dataList != null) {
            dataList = null;
        }
        if (gridView != null) {
            gridView.setAdapter(null);
        }
        helper = null;
        adapter = null;
        super.onDestroy();
    }
}
