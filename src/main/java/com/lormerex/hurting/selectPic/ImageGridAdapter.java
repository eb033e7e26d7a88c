package com.lormerex.hurting.selectPic;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * Square thumbnails of the images; a ticked image is shown with a coloured frame. A tap reports the
 * position and whether the image was ticked before the tap.
 */
public class ImageGridAdapter extends BaseAdapter {

    private List<ImageItem> dataList;
    private TextCallback textcallback;

    public ImageGridAdapter(List<ImageItem> list) {
        this.dataList = list;
    }

    public void setTextCallback(TextCallback listener) {
        textcallback = listener;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public ImageItem getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FrameLayout frame = (FrameLayout) convertView;
        ImageView imageView;
        int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 240;
        if (frame == null) {
            frame = new FrameLayout(parent.getContext());
            imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frame.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            imageView = (ImageView) frame.getChildAt(0);
        }
        frame.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
        final ImageItem item = getItem(position);
        int border = item.isSelected ? 8 : 0;
        frame.setPadding(border, border, border, border);
        frame.setBackgroundColor(item.isSelected ? Color.rgb(0xFF, 0x7F, 0x00) : Color.TRANSPARENT);
        Picasso.with(parent.getContext()).load(new File(item.imagePath)).resize(size, size).centerCrop().into(imageView);
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textcallback != null) {
                    textcallback.onListen(position, item.isSelected);
                }
            }
        });
        return frame;
    }

    public interface TextCallback {
        public void onListen(int index, boolean cilck);
    }
}
