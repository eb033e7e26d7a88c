/*
 * Shows a fixed list of four sort orders in a ListView and reports the tapped order's code and
 * label to an OnOrderCheckedListenner. items and itemsVaule are parallel arrays, so a row's
 * position selects both its label and its code. Each tap also stores the label for getShowText and
 * fires analytics events through MobclickAgent.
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

public class OrderFilter extends RelativeLayout implements ViewBaseAction {

    private Context mContext;
    private ListView mListView;
    private final String items[] = {"智能排序", "距离最近", "最新发布", "工资最高"};
    /**
     * Must keep the same length and order as items, because index i of one pairs with index i of
     * the other.
     */
    private final String itemsVaule[] = {"EXPEDITED", "DISTANCE", "NEW_PUBLISH", "WAGE_TOP"};


    private TextAdapter adapter;
    private OnOrderCheckedListenner mOnSelectListener;
    private String mDistance;
    /**
     * Equals items[0], so before any tap getShowText returns the first order's label.
     */
    private String showText = "智能排序";
    public OrderFilter(Context context) {
        super(context);
        init(context);
    }

    public String getShowText() {
        return showText;
    }

    public OrderFilter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public OrderFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * All three constructors end here after the superclass is set up; the adapter highlights rows
     * with the given press colour and selector.
     */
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
        // When mDistance holds a code, its row is preselected without a redraw and its label
        // becomes showText; setting i to Integer.MAX_VALUE-1 lets the loop's i++ end it after the
        // first match.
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
                // With no listener set the tap is ignored entirely, including the showText update
                // and the analytics events.
                if (mOnSelectListener != null) {
                    showText = items[position];
                    // The first argument is the code and the second the label; tapping position 2
                    // sends "NEW_PUBLISH" with its label.
                    mOnSelectListener.getValue(itemsVaule[position], items[position]);
                    // This event fires on every tap; positions 1 to 3 each add one more event, and
                    // position 0 adds none.
                    MobclickAgent.onEvent( context, UmenCustomEvent.yitoudi);
                    if(position == 1){
                        MobclickAgent.onEvent(context, UmenCustomEvent.julizuijin);
                    } else if (position==2){
                        MobclickAgent.onEvent(context, UmenCustomEvent.zuixinfabu);
                    }else if (position==3){
                        MobclickAgent.onEvent( context, UmenCustomEvent.gongzizuigao);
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
         * Called with itemsVaule[position] as orderTag and items[position] as distance.
         */
        public void getValue(String orderTag, String distance);
    }


    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

}
