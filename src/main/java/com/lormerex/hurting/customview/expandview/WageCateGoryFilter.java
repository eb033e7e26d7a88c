/*
 * Lists fixed monthly wage bands in a ListView and passes the tapped band's code and label to an
 * OnOrderCheckedListenner. items and itemsVaule are parallel arrays indexed by row position.
 * getShowText returns the label of the last tapped band.
 */
package com.lormerex.hurting.customview.expandview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lormerex.hurting.R;
import com.lormerex.hurting.constant.UmenCustomEvent;
import com.umeng.analytics.MobclickAgent;

public class WageCateGoryFilter extends RelativeLayout implements ViewBaseAction {

    private Context mContext;
    private ListView mListView;
    private final String items[] = {"月薪不限", "2000以下", "2000-3000", "3000-5000", "5000-8000", "8000-12000", "12000以上"};
    /**
     * Parallel to items: "" means no wage filter and "0" to "5" are band codes, so the row at
     * position 2 sends "1".
     */
    private final String itemsVaule[] = {"", "0", "1", "2", "3", "4", "5"};


    private TextAdapter adapter;
    private OnOrderCheckedListenner mOnSelectListener;
    private String mDistance;
    /**
     * This is not one of the items labels, so until a row is tapped getShowText returns this text
     * rather than a band.
     */
    private String showText = "薪资待遇";
    public WageCateGoryFilter(Context context) {
        super(context);
        init(context);
    }

    public String getShowText() {
        return showText;
    }

    public WageCateGoryFilter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    public WageCateGoryFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_distance, this, true);
        mListView = (ListView) findViewById(R.id.filterPopWindowListView);
        adapter = new TextAdapter(context, items,
                R.color.choose_eara_item_press_color,
                R.drawable.choose_eara_item_selector);
        adapter.setTextSize(13);
        // A matching mDistance code preselects its row and sets showText, and Integer.MAX_VALUE-1
        // stops the loop after the first match.
        if (mDistance != null) {
            for (int i = 0; i < itemsVaule.length;i++) {
                if (itemsVaule[i].equals(mDistance)) {
                    adapter.setSelectedPositionNoNotify(i);
                    showText = items[i];
                    i = Integer.MAX_VALUE-1;
                }
            }
        }
        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps are dropped, including the showText update, until setOnSelectListener has
                // been called.
                if (mOnSelectListener != null) {
                    showText = items[position];
                    mOnSelectListener.getValue(itemsVaule[position], items[position]);
                    // Only the no-limit row fires an analytics event.
                    if(position==0){
                        MobclickAgent.onEvent(context, UmenCustomEvent.yuexinbuxian);
                    }

                }
            }
        });

    }


    public void setOnSelectListener(OnOrderCheckedListenner onSelectListener) {
        mOnSelectListener = onSelectListener;
    }


    public interface OnOrderCheckedListenner {
        /**
         * salary receives the code from itemsVaule and manual receives the label from items.
         */
        public void getValue(String salary,String manual);
    }


    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

}
