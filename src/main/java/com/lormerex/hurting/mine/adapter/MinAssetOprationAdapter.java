/*
 * Lays out the "my assets" operation entries as square grid cells, each with an icon and a title.
 * The width given to the constructor is split into thirds, so three cells side by side fill that
 * width. The icon is forced to a fixed square taken from a dimension resource. The adapter takes
 * its context from HuntContext, so callers pass only the width.
 */
package com.lormerex.hurting.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.framework.utils.base.HuntContext;
import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.wage.MineAssetOprationBean;

/**
 * 类描述：我的资产操作项适配器
 */
public class MinAssetOprationAdapter extends HuntBaseViewHolderAdapter<MineAssetOprationBean> {

    public final static int PAGE_SIZE = 8;

    /**
     * Total width in pixels the grid spans; each cell is a third of it.
     */
    private int widht;

    public MinAssetOprationAdapter(int widht) {
        super(HuntContext.getContext());
        this.widht = widht;
    }

    /**
     * Uses the padding35 dimension as both width and height. The icon's parent must therefore be a
     * LinearLayout for these params to apply.
     */
    private final void fitViewByWidthHeight(View view, float oWidth) {
        int width = (int) getDimen(R.dimen.padding35);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width, width);
        view.setLayoutParams(params2);
    }

    private int getDimen(int did) {
        return HuntUtil.getDiment(did);
    }

    @Override
    public View buildConvertView(LayoutInflater layoutInflater, int postition) {
        //构造容器
        return layoutInflater.inflate(R.layout.mine_asset_gv_item, null);
    }

    @Override
    public Object buildHolder(View view, int postition) {
        //加载itemView的控件
        ViewHolder holder = new ViewHolder();
        holder.oprationImg = (ImageView) view.findViewById(R.id.oprationImg);
        holder.oprationTxt = (TextView) view.findViewById(R.id.oprationTxt);
        holder.mineAssetItemLayout = (LinearLayout) view.findViewById(R.id.mineAssetItemLayout);
        return holder;
    }

    @Override
    public void bindViewDatas(Context context, Object holderobj, MineAssetOprationBean oprationBean, int position) {

        ViewHolder holder = (ViewHolder) holderobj;
        // AbsListView.LayoutParams are used because the cell is the direct child of the list view.
        // The division is integer division: a width of 1080 gives 360 by 360 cells, while 1000
        // gives 333 with one pixel left over.
        holder.mineAssetItemLayout.setLayoutParams(new AbsListView.LayoutParams(widht / 3, widht / 3));
        fitViewByWidthHeight(holder.oprationImg, 180);
        holder.oprationTxt.setText(oprationBean.getTitle());
        holder.oprationImg.setImageResource(oprationBean.getOprationPic());
    }

    private class ViewHolder {
        private ImageView oprationImg;
        private TextView oprationTxt;
        private LinearLayout mineAssetItemLayout;
    }
}
