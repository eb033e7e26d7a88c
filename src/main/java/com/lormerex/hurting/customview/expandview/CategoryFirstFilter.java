/*
 * Shows a single list of the categories whose parent is the given id, read once from the local
 * category database when the view is built. init copies the query result into two parallel arrays,
 * one of names for display and one of ids as strings, and the list adapter wraps the name array. A
 * tap on row i reports itemsVaule[i] and items[i] to OnTypeCheckedListernner and makes items[i]
 * the text returned by getShowText.
 */
package com.lormerex.hurting.customview.expandview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.index.Categorys;
import com.lormerex.hurting.database.ToDoDatabaseHelper;

import java.util.ArrayList;

public class CategoryFirstFilter extends RelativeLayout implements ViewBaseAction {

    private ListView mListView;
    private OnTypeCheckedListernner mOnSelectListener;

    /**
     * Parallel to itemsVaule: index i of both arrays comes from the same database record.
     */
    private String[] items = null;
    private String[] itemsVaule = null;

    private String showText = "岗位类别";
    private String mDistance;
    private Context mContext;
    private TextAdapter adapter;
    private int parentId;

    public String getShowText() {
        return showText;
    }

    public CategoryFirstFilter(Context context, int parentId) {
        super(context);
        init(context, parentId);
    }

    public CategoryFirstFilter(Context context, AttributeSet attrs, int parentId) {
        super(context, attrs);
        init(context, parentId);
    }

    public CategoryFirstFilter(Context context, AttributeSet attrs, int defStyle, int parentId) {
        super(context, attrs, defStyle);
        init(context, parentId);
    }

    /**
     * The database is closed before any view work, because only the copied names and ids are
     * needed afterward.
     */
    private void init(Context context, int parentId) {
        mContext = context;
        ToDoDatabaseHelper helper = new ToDoDatabaseHelper(context);
        helper.open();
        ArrayList<Categorys> categoryses = new ArrayList<Categorys>();
        categoryses = helper.queryTypeByParentId(parentId);
        helper.close();
        items = new String[categoryses.size()];
        itemsVaule = new String[categoryses.size()];
        for (int i = 0; i < categoryses.size(); i++) {
            items[i] = categoryses.get(i).getCategoryName();
            itemsVaule[i] = categoryses.get(i).getId() + "";
        }

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true places the layout's views inside this RelativeLayout, so the
        // findViewById call below can reach the list.
        inflater.inflate(R.layout.view_distance, this, true);

        mListView = (ListView) findViewById(R.id.filterPopWindowListView);
        adapter = new TextAdapter(context, items,
                R.color.choose_eara_item_press_color, R.drawable.choose_eara_item_selector);
        adapter.setTextSize(13);
        if (mDistance != null) {
            for (int i = 0; i < itemsVaule.length; i++) {
                if (itemsVaule[i].equals(mDistance)) {
                    adapter.setSelectedPositionNoNotify(i);
                    showText = items[i];
                    break;
                }
            }
        }
        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // With no listener set, a tap changes nothing, not even showText.
                if (mOnSelectListener != null) {
                    showText = items[position];
                    mOnSelectListener.getValue(itemsVaule[position], items[position]);
                }
            }
        });
    }

    public void setOnSelectListener(OnTypeCheckedListernner onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    @Override
    public void hide() {
    }

    @Override
    public void show() {
    }

    /**
     * distance carries the category id as a decimal string, and showText carries its name.
     */
    public interface OnTypeCheckedListernner {
        void getValue(String distance, String showText);
    }

}
