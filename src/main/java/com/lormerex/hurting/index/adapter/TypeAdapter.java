/*
 * Supplies category rows for a popup list by extending BaseAdapter directly, backed by the
 * Categorys list given to the constructor. The count and the items come from that list, and each
 * row's position doubles as its id.
 */
package com.lormerex.hurting.index.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormerex.framework.utils.base.HuntContext;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.index.Categorys;

import java.util.ArrayList;

public class TypeAdapter  extends BaseAdapter{

    /**
     * Created when the field is initialized, so HuntContext.getContext() must return a usable
     * context before any TypeAdapter is constructed.
     */
    private LayoutInflater inflater = LayoutInflater.from(HuntContext.getContext());
    private ArrayList<Categorys> officesList;

    public TypeAdapter(ArrayList<Categorys> officesList) {
        this.officesList = officesList;
    }
    @Override
    public int getCount() {
        return officesList.size();
    }

    @Override
    public Object getItem(int position) {
        return officesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        v=inflater.inflate(R.layout.pop_window_type_item, null);
        ViewHolder viewHolder=new ViewHolder();
        viewHolder.typeIconImg=(ImageView)v.findViewById(R.id.popTypeImg);
        viewHolder.typeNameTxt=(TextView)v.findViewById(R.id.popTypeNameTxt);
        // Writes the name of the category at this position into popTypeNameTxt.
        viewHolder.typeNameTxt.setText(officesList.get(position).getCategoryName());

        return v;
    }
    private class ViewHolder {
        private ImageView typeIconImg;
        private TextView typeNameTxt;
    }

}
