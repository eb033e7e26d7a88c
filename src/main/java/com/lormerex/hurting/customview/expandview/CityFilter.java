/*
 * Lists the districts under the user's current city, taken from the local city database, with a 全部
 * header row above them. The current city id from UserInfoUtils serves both as the parent id for
 * the query and as the value reported when the header is tapped, so the header stands for the
 * whole city. Row taps report the district's id string and name through OnCityCheckedListener and
 * update the text returned by getShowText.
 */
package com.lormerex.hurting.customview.expandview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.index.CityBean;
import com.lormerex.hurting.database.CityDbHelper;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.util.ArrayList;

public class CityFilter extends RelativeLayout implements ViewBaseAction {

    private ListView mListView;
    private OnCityCheckedListener mOnSelectListener;

    private String[] items = null;
    private String[] itemsVaule = null;

    /**
     * Label shown before any choice; a tap changes it to 全部 or to a district name.
     */
    private String showText = "全部区域";
    private String mDistance;
    private Context mContext;
    private TextAdapter adapter;

    public String getShowText() {
        return showText;
    }

    public CityFilter(Context context) {
        super(context);
        init(context);
    }

    public CityFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CityFilter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_distance, this, true);

        CityDbHelper db = new CityDbHelper(context);
        db.open();
        // getCurrentCityId must hold a decimal integer; otherwise Integer.parseInt throws
        // NumberFormatException and the view is not built.
        ArrayList<CityBean> cities = db.queryCityByParentId(Integer.parseInt(UserInfoUtils.getCurrentCityId()));
        items = new String[cities.size()];
        itemsVaule = new String[cities.size()];
        // The loop below reads only the returned CityBean list, so the database can be closed
        // first.
        db.close();
        for (int i = 0; i < cities.size(); i++) {
            items[i] = cities.get(i).getName();
            itemsVaule[i] = cities.get(i).getId() + "";
        }

        mListView = (ListView) findViewById(R.id.filterPopWindowListView);
        TextView textView = (TextView) LayoutInflater.from(context).inflate(
                R.layout.choose_item, null);
        textView.setText("全部");
        textView.setTextSize(13f);
        textView.setPadding(20, 30, 20, 30);
        textView.setTextColor(context.getResources().getColor(R.color.text_666666));
        // Because the header is added before setAdapter, the header row appears above the district
        // rows.
        mListView.addHeaderView(textView);
        textView.setOnClickListener(new OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showText = "全部";
                // Sends the city id itself, not a district id, with the label 全部.
                mOnSelectListener.getValue(UserInfoUtils.getCurrentCityId(), "全部");
            }
        });
        adapter = new TextAdapter(context, items,
                R.color.choose_eara_item_press_color, R.drawable.choose_eara_item_selector);
        adapter.setTextSize(11);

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
                // Without a listener, a row tap neither reports a choice nor updates showText.
                if (mOnSelectListener != null) {
                    showText = items[position];
                    mOnSelectListener.getValue(itemsVaule[position], items[position]);
                }
            }
        });
    }

    public void setOnSelectListener(OnCityCheckedListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    @Override
    public void hide() {
    }

    @Override
    public void show() {
    }

    /**
     * distance holds a city or district id as a decimal string; showText is the label to display.
     */
    public interface OnCityCheckedListener {
        void getValue(String distance, String showText);
    }

}
