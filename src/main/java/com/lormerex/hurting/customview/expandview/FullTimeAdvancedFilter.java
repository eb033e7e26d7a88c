/*
 * Builds an advanced filter panel for full-time job search from an inflated layout with three tag
 * groups (education, work years, hot search) and reset and OK buttons. Taps on the education and
 * work-year tags update eduFilter and yearFilter as they happen. Hot-search choices are read from
 * hotSearchTf only when OK is pressed. OK joins the chosen hot-search ids with commas and hands
 * all three strings to the registered OnAdvanceFilterCheckedChangedListernner. Reset returns the
 * tags and the three strings to their starting state, and both constructors run initView so the
 * panel is ready once created.
 */
package com.lormerex.hurting.customview.expandview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.framework.utils.view.flowLayout.FlowLayout;
import com.lormerex.framework.utils.view.flowLayout.TagAdapter;
import com.lormerex.framework.utils.view.flowLayout.TagFlowLayout;
import com.lormerex.hurting.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Set;

/**
 * @describe:全职搜索高级筛选
 */
public class FullTimeAdvancedFilter extends RelativeLayout implements ViewBaseAction {
    private Context context;
    private View view;

    private TagFlowLayout educationalTf;//学历筛选
    private TagAdapter<FilterBean> educationalAdapter;
    private ArrayList<FilterBean> educationalFilter;
    /**
     * Starts as "", the id of the position-0 entry that initView preselects, so an untouched panel
     * reports no education filter.
     */
    private String eduFilter = "";//学历筛选

    private TagFlowLayout workYearsTf;//工作年限
    private TagAdapter<FilterBean> workYearAdapter;
    private ArrayList<FilterBean> workYearFilter;
    /**
     * Like eduFilter, starts as "" to match the preselected position-0 entry.
     */
    private String yearFilter = "";//工作年限

    private TagFlowLayout hotSearchTf;//热门搜索
    private TagAdapter<FilterBean> hotSearchAdapter;
    private ArrayList<FilterBean> hotSearchFilter;
    /**
     * Rebuilt from hotSearchTf on every OK press as comma-separated ids; reset also clears it.
     */
    private String searchFilter = "";//热门搜索

    private Button advResetBtn;//重置按钮
    private Button advOkBtn;//完成按钮

    /**
     * Receives the three filter strings on OK and is called without a null check, so it must be
     * set before the OK button can be tapped.
     */
    private OnAdvanceFilterCheckedChangedListernner onAdvanceFilterCheckedChangedListernner;

    public interface OnAdvanceFilterCheckedChangedListernner {
        public void FilterCheckedChangedListenner(String eduFilter, String yearFilter, String searchFilter);
    }

    public void setOnAdvanceFilterCheckedChangedListernner(OnAdvanceFilterCheckedChangedListernner filterCheckedChangedListernner) {
        this.onAdvanceFilterCheckedChangedListernner = filterCheckedChangedListernner;
    }

    /**
     * Used when inflated from XML; like the one-argument constructor it stores the context first,
     * because initView reads it.
     */
    public FullTimeAdvancedFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public FullTimeAdvancedFilter(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Inflates view_full_time_filter into this layout, fills each tag group from a fixed
     * FilterBean list and wires the selection and button listeners; each list is built before the
     * adapter that receives it.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_full_time_filter, this, true);
        educationalTf = (TagFlowLayout) view.findViewById(R.id.educationalTf);
        workYearsTf = (TagFlowLayout) view.findViewById(R.id.workYearsTf);
        hotSearchTf = (TagFlowLayout) view.findViewById(R.id.hotSearchTf);
        advResetBtn = (Button) view.findViewById(R.id.advResetBtn);
        advOkBtn = (Button) view.findViewById(R.id.advOkBtn);


        educationalFilter = new ArrayList<FilterBean>();
        // Position 0 carries an empty id, so choosing it sends "" as the education filter; the
        // other ids are the values sent to the listener.
        educationalFilter.add(new FilterBean("", "不限"));
        educationalFilter.add(new FilterBean("JUNIOR", "初中"));
        educationalFilter.add(new FilterBean("SENIOR", "高中"));
        educationalFilter.add(new FilterBean("TECHNICAL", "中专及技校"));
        educationalFilter.add(new FilterBean("COLLEGE", "大专"));
        educationalFilter.add(new FilterBean("BACHELOR", "本科"));
        educationalFilter.add(new FilterBean("MASTER", "硕士及以上"));


        educationalAdapter = new TagAdapter<FilterBean>(educationalFilter) {
            @Override
            public View getView(FlowLayout parent, int position, FilterBean filterBean) {
                // educationalTf only supplies layout params here; with attachToRoot false the
                // TextView is returned unattached for the TagFlowLayout to add.
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.view_constans_item, educationalTf, false);
                tv.setText(filterBean.getName());
                return tv;
            }
        };
        educationalTf.setAdapter(educationalAdapter);
        // Preselects position 0 to match the initial empty eduFilter.
        educationalAdapter.setSelectedList(0);

        educationalTf.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Each position in the set overwrites eduFilter, so the last one iterated wins; an
                // empty set leaves the previous value in place.
                for (int position : selectPosSet) {
                    eduFilter = educationalFilter.get(position).getId();
                }
            }
        });


        workYearFilter = new ArrayList<FilterBean>();
        // Ids "0" to "4" are the work-year codes, with "" at position 0 for no filter; tapping
        // position 2 sets yearFilter to "1".
        workYearFilter.add(new FilterBean("", "不限"));
        workYearFilter.add(new FilterBean("0", "1年以下"));
        workYearFilter.add(new FilterBean("1", "1-3年"));
        workYearFilter.add(new FilterBean("2", "3-5年"));
        workYearFilter.add(new FilterBean("3", "5-10年"));
        workYearFilter.add(new FilterBean("4", "10年以上"));

        workYearAdapter = new TagAdapter<FilterBean>(workYearFilter) {
            @Override
            public View getView(FlowLayout parent, int position, FilterBean filterBean) {
                // Also inflates against educationalTf, which only affects the layout params given
                // to the tag.
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.view_constans_item, educationalTf, false);
                tv.setText(filterBean.getName());
                return tv;
            }

        };
        workYearsTf.setAdapter(workYearAdapter);
        workYearAdapter.setSelectedList(0);
        workYearsTf.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Same last-wins rule as the education listener, and an empty set keeps the old
                // yearFilter.
                for (int position : selectPosSet) {
                    yearFilter = workYearFilter.get(position).getId();
                }
            }
        });


        hotSearchFilter = new ArrayList<FilterBean>();
        // There is no empty-id entry and nothing is preselected; with nothing chosen OK sends an
        // empty string.
        hotSearchFilter.add(new FilterBean("1", "五险一金"));
        hotSearchFilter.add(new FilterBean("2", "包住"));
        hotSearchFilter.add(new FilterBean("3", "包餐"));
        hotSearchFilter.add(new FilterBean("4", "双休"));

        hotSearchAdapter = new TagAdapter<FilterBean>(hotSearchFilter) {
            @Override
            public View getView(FlowLayout parent, int position, FilterBean filterBean) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.view_constans_item, educationalTf, false);
                tv.setText(filterBean.getName());
                return tv;
            }
        };
        // No select listener is set, because OK reads hotSearchTf.getSelectedList() directly.
        hotSearchTf.setAdapter(hotSearchAdapter);

        advResetBtn.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The two single-choice groups return to position 0 here, and the hot-search
                // selection is emptied, since OK reads it again from hotSearchTf.
                educationalAdapter.setSelectedList(0);
                workYearAdapter.setSelectedList(0);
                hotSearchAdapter.setSelectedList();
                // The strings are cleared directly so they match the reset tags without relying on
                // the select listeners.
                eduFilter = "";
                yearFilter = "";
                searchFilter = "";

            }
        });

        advOkBtn.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Starts empty on each press so ids from an earlier press are not appended again.
                searchFilter = "";
                // Each selected id is appended with a comma: with positions 0 and 2 chosen the
                // string becomes "1,3," (order follows the set's iteration), and the call below
                // trims it to "1,3"; with none chosen it stays "" and is sent as is.
                for (int position : hotSearchTf.getSelectedList()) {
                    searchFilter = searchFilter + hotSearchFilter.get(position).getId() + ",";
                }
                // drop the trailing comma from the joined ids
                onAdvanceFilterCheckedChangedListernner.FilterCheckedChangedListenner(eduFilter, yearFilter, TextUtils.isEmpty(searchFilter) ? "" : searchFilter.substring(0, searchFilter.length() - 1));
            }
        });

    }


    /**
     * Empty: the panel needs no work when shown or hidden through ViewBaseAction.
     */
    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    /**
     * List adapter that styles each row from FilterBean.isChecked: checked rows get the select
     * background and white text, others the unselect background and text_333333.
     */
    private class FilterAdapter extends HuntBaseViewHolderAdapter<FilterBean> {

        public FilterAdapter(Context context) {
            super(context);
        }

        @Override
        public View buildConvertView(LayoutInflater layoutInflater, int postition) {
            // Inflated with a null parent, so the layout params of the item's root in XML are not
            // applied.
            return layoutInflater.inflate(R.layout.view_constans_item, null);
        }

        @Override
        public Object buildHolder(View convertView, int postition) {
            ViewHolder holder = new ViewHolder();
            holder.constansTagTxt = (TextView) convertView.findViewById(R.id.constansTagTxt);
            return holder;
        }

        @Override
        public void bindViewDatas(Context context, Object holder,
                                  FilterBean filterBean, int position) throws ParseException {
            ViewHolder vholer = (ViewHolder) holder;
            vholer.constansTagTxt.setText(filterBean.getName());
            if (!filterBean.isChecked()) {
                vholer.constansTagTxt.setBackground(context.getResources().getDrawable(R.drawable.constans_tag_unselect_bg));
                vholer.constansTagTxt.setTextColor(context.getResources().getColor(R.color.text_333333));
            } else {
                vholer.constansTagTxt.setBackground(context.getResources().getDrawable(R.drawable.constans_tag_select_bg));
                vholer.constansTagTxt.setTextColor(context.getResources().getColor(R.color.white));
            }
        }

    }

    /**
     * Caches the tag TextView that buildHolder looks up once per row.
     */
    private class ViewHolder {
        private TextView constansTagTxt;
    }

    /**
     * id is the value sent to the listener and name the text shown on the tag; isChecked starts
     * false and is read only by FilterAdapter.
     */
    private class FilterBean {

        private FilterBean(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setIsChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }

        private String id;
        private String name;
        private boolean isChecked = false;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
