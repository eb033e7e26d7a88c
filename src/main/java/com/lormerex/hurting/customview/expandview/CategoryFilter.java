/*
 * Builds a two-column category picker from the local category database: the left list holds the
 * child categories of the given parent id, and the right list holds the subcategories of whichever
 * left item is chosen. init reads both levels once into groups and children. A left click then
 * copies the chosen group's names into childrenItem, the list the right adapter displays, and
 * re-queries childCategorys so right-list positions map to database records. Choices reach the
 * caller through OnSelectListener as an id string and a display name, and getShowText returns the
 * last label set by a right-list tap.
 */
package com.lormerex.hurting.customview.expandview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.index.Categorys;
import com.lormerex.hurting.database.ToDoDatabaseHelper;

import java.util.ArrayList;
import java.util.LinkedList;

public class CategoryFilter extends LinearLayout implements ViewBaseAction {
    private ListView regionListView;
    private ListView plateListView;
    /**
     * Names of the top-level categories in query order; index i here matches index i in
     * categoryses and key i in children.
     */
    private ArrayList<String> groups = new ArrayList<>();
    // 子类目按钮
    private LinkedList<String> childrenItem = new LinkedList<>();
    /**
     * Subcategory names keyed by top-level index 0..n-1, so size() equals the number of groups and
     * position < size() serves as the bounds check before each get.
     */
    private SparseArray<LinkedList<String>> children = new SparseArray<>();
    private OnSelectListener mOnSelectListener;
    /**
     * Adapter for the right list; it wraps childrenItem itself, which is why that list is cleared
     * and refilled in place rather than replaced.
     */
    private TextAdapter plateListViewAdapter;
    /**
     * Index of the selected top-level category; the right header uses it to pick the id to report,
     * and setDefaultSelect scrolls the left list to it.
     */
    private int tEaraPosition = 0;
    /**
     * Index of the matched subcategory, set only by updateShowText.
     */
    private int tBlockPosition = 0;
    private String showString = "类目选择";
    private TextAdapter earaListViewAdapter;
    private ArrayList<Categorys> categoryses;
    private Context context;
    private int categoryId;
    /**
     * Subcategory records of the selected top-level category; a right-list tap at position i reads
     * the id and name at index i here, so this has to be reloaded whenever childrenItem changes.
     */
    private ArrayList<Categorys> childCategorys;

    public CategoryFilter(Context context, int parentId) {
        super(context);
        this.context = context;
        categoryId = parentId;
        init(context);
    }

    public CategoryFilter(Context context, AttributeSet attrs, int parentId) {
        super(context, attrs);
        this.context = context;
        categoryId = parentId;
        init(context);
    }

    /**
     * Restores a previous choice by name: showArea picks the left item, showBlock picks the right
     * item, and both lists then scroll to them. A null argument leaves everything unchanged, and a
     * name with no match keeps the earlier position for that list.
     */
    public void updateShowText(String showArea, String showBlock) {
        if (showArea == null || showBlock == null)
            return;

        //参数类目名称
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).equals(showArea)) {
                earaListViewAdapter.setSelectedPosition(i);
                childrenItem.clear();
                // Guards children.get(i), which returns null for an absent key; the database is
                // then queried again so childCategorys lines up with the refilled names.
                if (i < children.size()) {
                    childrenItem.addAll(children.get(i));
                    ToDoDatabaseHelper helper = new ToDoDatabaseHelper(context);
                    helper.open();
                    childCategorys = helper.queryTypeByParentId(categoryses.get(i).getId());
                    helper.close();
                }
                tEaraPosition = i;
                break;
            }
        }

        //参数子类目名称
        for (int i = 0; i < childrenItem.size(); i++) {
            // Right-list names are compared with 不限 removed and the target trimmed, so an item 不限
            // matches a showBlock of "" or " ".
            if (childrenItem.get(i).replace("不限", "").equals(showBlock.trim())) {
                plateListViewAdapter.setSelectedPosition(i);
                tBlockPosition = i;
                break;
            }
        }

        //将listView设置到指定位置
        setDefaultSelect();
    }

    /**
     * Inflates view_region, loads both category levels in one database session, and wires both
     * lists. Order matters: groups, children and childrenItem must be filled before the adapters
     * that wrap them are built.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_region, null);
        regionListView = (ListView) view.findViewById(R.id.listView);
        plateListView = (ListView) view.findViewById(R.id.listView2);
        TextView textView = (TextView) LayoutInflater.from(context).inflate(
                R.layout.choose_item, null);
        textView.setText("全部类别");
        textView.setTextSize(13f);
        textView.setPadding(20, 30, 20, 30);
        textView.setTextColor(context.getResources().getColor(R.color.text_666666));
        regionListView.addHeaderView(textView);
        view.setOnClickListener(new OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A click on the inflated root reports an empty id with the all-categories label.
                mOnSelectListener.getValue("", "全部类别");
            }
        });

        ToDoDatabaseHelper helper = new ToDoDatabaseHelper(context);
        helper.open();
        categoryses = new ArrayList<Categorys>();
        categoryses = helper.queryTypeByParentId(categoryId);
        // For each top-level category, one more query fetches its subcategories, so n groups cost
        // n+1 queries here.
        for (int i = 0; i < categoryses.size(); i++) {
            groups.add(categoryses.get(i).getCategoryName());
            ArrayList<Categorys> categorys = new ArrayList<Categorys>();
            categorys = helper.queryTypeByParentId(categoryses.get(i).getId());
            LinkedList<String> tItem = new LinkedList<>();
            for (int j = 0; j < categorys.size(); j++) {
                tItem.add(categorys.get(j).getCategoryName());
            }
            children.put(i, tItem);
        }
        // Starts with the first category's subcategories to match tEaraPosition 0. With no
        // top-level category it starts empty.
        childCategorys = categoryses.isEmpty() ? new ArrayList<Categorys>()
                : helper.queryTypeByParentId(categoryses.get(0).getId());
        helper.close();

        earaListViewAdapter = new TextAdapter(context, groups, R.color.choose_eara_item_press_color,
                R.drawable.choose_eara_item_selector);
        earaListViewAdapter.setTextSize(13);
        earaListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Only indexes that have a children entry are handled; a click outside that range
                // leaves the right list as it was.
                if (position < children.size()) {//子类目
                    childrenItem.clear();
                    childrenItem.addAll(children.get(position));
                    // Needed because childrenItem is the adapter's own list, which was changed in
                    // place above.
                    plateListViewAdapter.notifyDataSetChanged();
                    childCategorys = new ArrayList<>();
                    ToDoDatabaseHelper helper = new ToDoDatabaseHelper(context);
                    helper.open();
                    childCategorys = helper.queryTypeByParentId(categoryses.get(position).getId());
                    helper.close();
                    tEaraPosition = position;
                }
            }
        });

        regionListView.setAdapter(earaListViewAdapter);
        TextView textView2 = (TextView) LayoutInflater.from(context).inflate(R.layout.choose_item,
                null);
        textView2.setText("全部类别");
        textView2.setTextSize(11f);
        textView2.setPadding(20, 30, 20, 30);
        textView2.setTextColor(context.getResources().getColor(R.color.text_666666));
        plateListView.addHeaderView(textView2);
        if (tEaraPosition < children.size()) {
            childrenItem.addAll(children.get(tEaraPosition));
        }
        plateListViewAdapter = new TextAdapter(context, childrenItem,
                R.color.choose_eara_item_press_color, R.drawable.choose_eara_item_selector);
        plateListViewAdapter.setTextSize(11);
        plateListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // showString takes the subcategory's display name, while the listener gets the
                // database record at the same index.
                showString = childrenItem.get(position);
                if (mOnSelectListener != null) {
                    mOnSelectListener.getValue(childCategorys.get(position).getId()
                            + "", childCategorys.get(position).getCategoryName());
                }
            }
        });
        // The "全部类别" header on the right list reports the parent id of the current subcategories,
        // or the chosen category's id when it has none. Nothing is reported without a category.
        textView2.setOnClickListener(new OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (childCategorys.isEmpty()) {
                    if (!categoryses.isEmpty()) {
                        showString = "全部类别";
                        mOnSelectListener.getValue(categoryses.get(tEaraPosition).getId() + "", "全部类别");
                    }
                    return;
                }
                showString = "全部类别";
                mOnSelectListener.getValue(childCategorys.get(0).getParentId() + "", "全部类别");
            }
        });
        plateListView.setAdapter(plateListViewAdapter);

        addView(view);
    }

    /**
     * Scrolls each list to its stored index; updateShowText calls this after matching both names.
     */
    public void setDefaultSelect() {
        regionListView.setSelection(tEaraPosition);
        plateListView.setSelection(tBlockPosition);
    }

    /**
     * Empty: the view keeps its lists and selection while hidden.
     */
    @Override
    public void hide() {
    }

    @Override
    public void show() {
    }

    public String getShowText() {
        return showString;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    /**
     * Callback for a choice: id is a database id as a decimal string, or an empty string from the
     * root click.
     */
    public interface OnSelectListener {
        void getValue(String id, String name);
    }

}
