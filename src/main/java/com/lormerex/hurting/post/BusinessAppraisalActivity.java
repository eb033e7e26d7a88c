/*
 * Shows a merchant's or individual's review list: a header with avatar, name, overall score and
 * type badge, two synchronized star-filter bars, and rows of reviews. showActivity packs the id,
 * avatar path, name and score into the Intent; onCreate and initView read them back, build the
 * list with two header views, and request page 1. Each filter change sets scoreType and reloads.
 * The server response fills the filter counts, the famous-company badge and the adapter. scoreType
 * and marchentId are shared between the filter listeners and loadData.
 */
package com.lormerex.hurting.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.framework.utils.other.HuntUtil;
import com.lormerex.framework.utils.other.TimeUtils;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.xlistview.XListView;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.index.BusinessApprasialBean;
import com.lormerex.hurting.constant.Config;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * 企业评论列表页面
 */
public class BusinessAppraisalActivity extends HurtBaseActivity implements XListView.IXListViewListener, TopBarClickListener, AbsListView.OnScrollListener {

    private TopBar businessAppraisalTopBar;
    private XListView businessAppraisalListView;
    private BusinessAppraisalAdapter businessAppraisalAdapter;
    private ImageView workDetailsBusinessImg;
    private TextView businessNameTxt;
    private TextView totlaRating;
    private ImageView businessTypeImg;
    private ImageView famousBusinessImg;
    private RadioGroup headAppraisalRg;
    private RadioButton headAllAppraisalRb;
    private RadioButton headFourUpAppraisalRb;
    private RadioButton headFourDownAppraisalRb;
    private LinearLayout filterViewLayout;
    private RadioGroup appraisalRg;
    private RadioButton allAppraisalRb;
    private RadioButton fourUpAppraisalRb;
    private RadioButton fourDownAppraisalRb;
    /**
     * Starts empty, so the first request from initView goes out with no filter value. The initial
     * setChecked calls run before any listener is attached, so they do not set it.
     */
    String scoreType = "";// ALL:全部 MORE_FOUR:4星以上 LESS_FOUR:4星以下
    /**
     * Read from the Intent in onCreate and defaults to 0 if the extra is missing. Its leading
     * digit also picks the type badge in initView.
     */
    long marchentId = 0;// 商家或个人的id

    /**
     * 打开这个界面的方法
     *
     * @param ctx
     * @param marchentId        商家或个人的id
     * @param businessHeadImg   商家头像
     * @param businessName      商家名称
     * @param score             商家评分
     */
    public static void showActivity(Context ctx, long marchentId, String businessHeadImg, String businessName,
                                    float score) {
        // The extra keys here must match the ones read back in onCreate and initView. A renamed
        // key silently falls back to 0, an empty score or a null string.
        Intent intent = new Intent(ctx, BusinessAppraisalActivity.class);
        intent.putExtra("marchentId", marchentId);
        intent.putExtra("businessHeadImg", businessHeadImg);
        intent.putExtra("businessName", businessName);
        intent.putExtra("score", score);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_appraisal);
        marchentId = getIntent().getLongExtra("marchentId", 0);
        initView();
    }

    private void initView() {
        businessAppraisalListView = (XListView) findViewById(R.id.businessAppraisalListView);
        businessAppraisalTopBar = (TopBar) findViewById(R.id.businessAppraisalTopBar);
        businessAppraisalTopBar.setTopBarClickListener(this);
        businessAppraisalListView.setXListViewListener(this);
        businessAppraisalAdapter = new BusinessAppraisalAdapter(this);
        businessAppraisalListView.setAdapter(businessAppraisalAdapter);
        // Both pull gestures start disabled. Pull-load is turned on later by loadData only when
        // more pages remain.
        businessAppraisalListView.setPullLoadEnable(false);
        businessAppraisalListView.setPullRefreshEnable(false);
        filterViewLayout = (LinearLayout) findViewById(R.id.filterViewLayout);

        // Inflated without a parent and added as the first list header, so it scrolls away with
        // the rows.
        View view = LayoutInflater.from(this).inflate(R.layout.view_business_info, null);
        workDetailsBusinessImg = (ImageView) view.findViewById(R.id.workDetailsBusinessImg);
        businessNameTxt = (TextView) view.findViewById(R.id.businessNameTxt);
        totlaRating = (TextView) view.findViewById(R.id.totlaRating);
        businessTypeImg = (ImageView) view.findViewById(R.id.businessTypeImg);
        famousBusinessImg = (ImageView) view.findViewById(R.id.famousBusinessImg);

        businessAppraisalListView.addHeaderView(view);

        View filterView = LayoutInflater.from(this).inflate(R.layout.view_business_appraisal_head_filter, null);
        businessAppraisalListView.addHeaderView(filterView);

        // These four fields come from the activity layout, which holds the pinned bar inside
        // filterViewLayout. Their ids carry the "head" prefix even though the field names do not.
        // The next four fields do the reverse for the filter header inflated into the list.
        appraisalRg = (RadioGroup) findViewById(R.id.headAppraisalRg);
        allAppraisalRb = (RadioButton) findViewById(R.id.headAllAppraisalRb);
        fourUpAppraisalRb = (RadioButton) findViewById(R.id.headFourUpAppraisalRb);
        fourDownAppraisalRb = (RadioButton) findViewById(R.id.headFourDownAppraisalRb);

        headAppraisalRg = (RadioGroup) filterView.findViewById(R.id.appraisalRg);
        headAllAppraisalRb = (RadioButton) filterView.findViewById(R.id.allAppraisalRb);
        headFourUpAppraisalRb = (RadioButton) filterView.findViewById(R.id.fourUpAppraisalRb);
        headFourDownAppraisalRb = (RadioButton) filterView.findViewById(R.id.fourDownAppraisalRb);

        // Both groups show "all" selected before their listeners exist, so this does not trigger a
        // load.
        allAppraisalRb.setChecked(true);
        headAllAppraisalRb.setChecked(true);

        // The avatar path from the Intent is appended to Config.imageUri. no_logo is shown both
        // while loading and on failure.
        Picasso.with(this).load(Config.imageUri + this.getIntent().getStringExtra("businessHeadImg"))
                .placeholder(R.drawable.no_logo).error(R.drawable.no_logo).into(workDetailsBusinessImg);

        businessNameTxt.setText(this.getIntent().getStringExtra("businessName"));

        // The badge is chosen from the id's first decimal digit. For example, 8123 becomes "8123",
        // which starts with "8", so it gets the business image. An id starting with 9 gets the
        // personal image. Any other digit leaves the layout's default image.
        if (("" + marchentId).startsWith("8")) {
            businessTypeImg.setImageResource(R.drawable.img_business);
        } else if (("" + marchentId).startsWith("9")) {
            businessTypeImg.setImageResource(R.drawable.img_personal);
        }
        totlaRating.setText("[综合评分]:" + getIntent().getFloatExtra("score", 0) + "分");
        // 悬浮筛选栏与列表头部筛选栏保持同步选中
        appraisalRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // Picking a button in the pinned bar checks the matching button in the list
                // header, so both bars show the same choice. It then sets scoreType and reloads at
                // currPage. Checking the other group also fires that group's own listener.
                if (checkedId == R.id.headAllAppraisalRb) {
                    headAllAppraisalRb.setChecked(true);

                    scoreType = "ALL";
                    loadData(currPage);
                } else if (checkedId == R.id.headFourUpAppraisalRb) {
                    headFourUpAppraisalRb.setChecked(true);

                    scoreType = "MORE_FOUR";
                    loadData(currPage);
                } else if (checkedId == R.id.headFourDownAppraisalRb) {
                    headFourDownAppraisalRb.setChecked(true);

                    scoreType = "LESS_FOUR";
                    loadData(currPage);
                }
            }
        });
        headAppraisalRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // This mirrors the listener above in the other direction: a choice in the list's
                // header bar is copied to the pinned bar.
                if (checkedId == R.id.allAppraisalRb) {
                    allAppraisalRb.setChecked(true);

                    scoreType = "ALL";
                    loadData(currPage);
                } else if (checkedId == R.id.fourUpAppraisalRb) {
                    fourUpAppraisalRb.setChecked(true);

                    scoreType = "MORE_FOUR";
                    loadData(currPage);
                } else if (checkedId == R.id.fourDownAppraisalRb) {
                    fourDownAppraisalRb.setChecked(true);

                    scoreType = "LESS_FOUR";
                    loadData(currPage);
                }
            }
        });

        // This anonymous listener is what the list uses. The activity's own onScroll and
        // onScrollStateChanged are never registered here.
        businessAppraisalListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The pinned filter bar appears once the first visible adapter position is 3 or
                // more. This counts the added header views as positions. Below that, it stays
                // hidden so only the in-list filter is visible.
                if (firstVisibleItem >= 3) {
                    filterViewLayout.setVisibility(View.VISIBLE);
                } else {
                    filterViewLayout.setVisibility(View.GONE);
                }
            }
        });
        loadData(currPage);
    }

    /**
     * Stays 1 in the code shown, because loadData receives the value but never writes it back.
     */
    private int currPage = 1;

    /**
     * The parameter shadows the field. Page 1 replaces the adapter's rows, and any later page
     * appends to them.
     */
    private void loadData(int currPage) {
        api.businessAppraisalList(this, marchentId, scoreType, currPage,
                new ActionCallback<ApiResponse<ArrayList<BusinessApprasialBean>>>() {

                    @Override
                    public void success(ApiResponse<ArrayList<BusinessApprasialBean>> data) {
                        // Called before the null check, so the list's loading state ends even when
                        // the response has no data.
                        businessAppraisalListView.loadCompleted();
                        // With null data nothing below runs: the counts, badge and rows keep their
                        // previous values.
                        if (data.getDatas() != null) {
                            // Both bars get the same three totals from the response, so each shows
                            // matching labels whichever one is visible.
                            allAppraisalRb.setText("全部评价(" +
                                    data.getTotalCount() + ")");
                            fourUpAppraisalRb.setText("4星以上(" +
                                    data.getFourAndFiveCount() + ")");
                            fourDownAppraisalRb.setText("4星以下(" +
                                    data.getLessFourCount() + ")");

                            headAllAppraisalRb.setText("全部评价(" +
                                    data.getTotalCount() + ")");
                            headFourUpAppraisalRb.setText("4星以上(" +
                                    data.getFourAndFiveCount() + ")");
                            headFourDownAppraisalRb.setText("4星以下(" +
                                    data.getLessFourCount() + ")");

                            // The famous-company badge is hidden when the merchant object is
                            // missing or not flagged.
                            if (data.getMerchant() != null
                                    && data.getMerchant().isFemousCompany()) {
                                famousBusinessImg.setVisibility(View.VISIBLE);
                            } else {
                                famousBusinessImg.setVisibility(View.GONE);
                            }

                            // 10 is passed as the page size. Pull-load stays on only while the
                            // current page is below the returned page count. For example, if it
                            // returns 3, pages 1 and 2 enable pull-load and page 3 disables it.
                            int muliteCountPage = HuntUtil.muliteCountPage(data.getCount(), 10);
                            businessAppraisalListView.setPullLoadEnable(currPage < muliteCountPage ? true
                                    : false);
                            if (currPage == 1) {
                                businessAppraisalAdapter.refersh(data.getDatas());
                            } else {
                                businessAppraisalAdapter.append(data.getDatas());
                            }


                            businessAppraisalAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void faile(String reason) {
                        // On failure only the reason is shown; the list's loading state and
                        // current rows are left as they were.
                        showToast(reason);
                    }
                });
    }

    /**
     * Rows are built through the base adapter's three hooks: buildConvertView inflates a row,
     * buildHolder caches its child views, and bindViewDatas fills them from one bean.
     */
    private class BusinessAppraisalAdapter extends HuntBaseViewHolderAdapter<BusinessApprasialBean> {

        public BusinessAppraisalAdapter(Context context) {
            super(context);
        }

        @Override
        public View buildConvertView(LayoutInflater layoutInflater, int postition) {
            // Inflated without a parent, as the base adapter expects a standalone row view.
            return layoutInflater.inflate(R.layout.view_business_appraisal_item, null);
        }

        @Override
        public Object buildHolder(View convertView, int postition) {
            ViewHolder holder = new ViewHolder();
            holder.appraisalUserImg = (ImageView) convertView.findViewById(R.id.appraisalUserImg);
            holder.appraisalUserNameTxt = (TextView) convertView.findViewById(R.id.appraisalUserNameTxt);
            holder.appraisalScoreTxt = (TextView) convertView.findViewById(R.id.appraisalScoreTxt);
            holder.appraisalScoreRt = (RatingBar) convertView.findViewById(R.id.appraisalScoreRt);
            holder.appraisalTimeTxt = (TextView) convertView.findViewById(R.id.appraisalTimeTxt);
            holder.appraisalContentTxt = (TextView) convertView.findViewById(R.id.appraisalContentTxt);
            return holder;
        }

        @Override
        public void bindViewDatas(Context context, Object holder, BusinessApprasialBean tagbean, int position)
                throws ParseException {
            ViewHolder vholder = (ViewHolder) holder;
            // The content is prefixed with a fixed label; a null content would appear as the text
            // "null" after the label.
            vholder.appraisalContentTxt.setText("兼职者评价:" + tagbean.getContent());
            vholder.appraisalScoreRt.setRating(tagbean.getRating());
            // The creation time is turned into a Long and formatted as year-month-day. A value
            // that cannot be read as a number makes Long.valueOf throw.
            vholder.appraisalTimeTxt.setText(TimeUtils.getFormatTime(Long.valueOf(tagbean.getCreateTime()),
                    "yyyy-MM-dd"));
            // Every row shows the same default avatar; no reviewer image is loaded.
            vholder.appraisalUserImg.setImageResource(R.drawable.default_img);
            vholder.appraisalUserNameTxt.setText(tagbean.getUserName());
            vholder.appraisalScoreTxt.setText("[综合评分]");
            // 评分条只用于展示,拦截触摸事件
            vholder.appraisalScoreRt.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    return true;
                }
            });
        }

    }

    /**
     * Field names match the ids looked up in buildHolder; one instance belongs to each row view.
     */
    private class ViewHolder {
        private ImageView appraisalUserImg;
        private TextView appraisalUserNameTxt;
        private TextView appraisalScoreTxt;
        private RatingBar appraisalScoreRt;
        private TextView appraisalTimeTxt;
        private TextView appraisalContentTxt;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void leftBtnClick() {
        finish();
    }

    @Override
    public void rightBtnClick() {

    }
}
