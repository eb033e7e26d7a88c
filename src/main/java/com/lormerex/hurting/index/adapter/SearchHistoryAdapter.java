/*
 * Lists search history keywords, one TextView per row. The constructor hands the list to the base
 * adapter and also keeps it, along with the context. bindViewDatas then reads each keyword from
 * that kept list by position.
 */
package com.lormerex.hurting.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.index.KeyWordsBean;

import java.util.List;

public class SearchHistoryAdapter extends HuntBaseViewHolderAdapter<KeyWordsBean>{
    private Context context ;
    private List<KeyWordsBean> listData;

    public SearchHistoryAdapter(Context context,List<KeyWordsBean> list){
        super(context,list);
        this.context=context;
        listData=list;
    }

    @Override
    public View buildConvertView(LayoutInflater mInflater, int postition) {
        // Inflates through the context stored by the constructor instead of the inflater passed
        // in.
        return LayoutInflater.from(context).inflate(R.layout.activity_index_search_history_item, null);
    }

    @Override
    public Object buildHolder(View convertView, int postition) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.searchHistoryTxt = (TextView)convertView.findViewById(R.id.searchHistoryTxt);
        return viewHolder;
    }

    @Override
    public void bindViewDatas(Context context, Object holder, KeyWordsBean t, int postition) {
        ViewHolder vHolder=(ViewHolder)holder;
        // The keyword comes from listData at this position, so the position must lie within that
        // list's size.
        KeyWordsBean keyWordsBean = listData.get(postition);
        vHolder.searchHistoryTxt.setText(keyWordsBean.getKeyword());
    }

    private class ViewHolder{
        private TextView searchHistoryTxt;
    }

}
