/*
 * Lets the user rate a merchant, pick review tags that match the rating, and submit a review with
 * an anonymity flag. onCreate reads the merchant ids and name from the intent, starts the tag-list
 * request, then builds the views. When the tag request answers, it replaces reviewTagList and
 * redraws the tags for the current rating. Rating changes call tagChanged, which picks the tag
 * range containing the rating and clears tagStrs; the select listener then rebuilds tagStrs.
 * onClick joins the text and tags and sends them with the ids through api.addBusinessAppraisal,
 * finishing on a "successful" status.
 */
package com.lormerex.hurting.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.flowLayout.FlowLayout;
import com.lormerex.framework.utils.view.flowLayout.TagAdapter;
import com.lormerex.framework.utils.view.flowLayout.TagFlowLayout;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.mine.ReviewTagBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 功能描述：添加商家评论界面
 */
public class AppraisalActivity extends HurtBaseActivity implements View.OnClickListener {
    private RatingBar appraisalRatingBar;
    private TopBar mineAppraisalTopbar;
    private Button appraisalBtn;
    private LinearLayout appraisalEditLayout;
    private TextView apprasalSizeTxt, appraisalBusinessNameTxt;
    private EditText appraisalContentEdit;
    private TagFlowLayout appraisalTagFlowLayout;
    private TagAdapter<String> appraisalLableAdapter;
    private CheckBox anonymousCb;

    /**
     * Holds the sequence passed to beforeTextChanged, which afterTextChanged reads again for the
     * 140-character check.
     */
    private CharSequence tmap;
    /**
     * Sent as "Y" when true and "N" when false. It stays true until the checkbox listener reports
     * a change.
     */
    private boolean isAnonymousAppraisal = true;//是否匿名评论
    private long publishUserId, signNo, postId;//商家用户Id/电话联系Id
    private String companyName;
    /**
     * Tag ranges from the server. The list is empty until the request in initTagData answers.
     */
    private List<ReviewTagBean> reviewTagList;
    /**
     * Tags currently displayed. Select positions index into this list, so it must stay the same
     * list that was given to the adapter.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * Selected tags joined by commas, with a trailing comma such as "a,c,". onClick trims the
     * trailing comma before sending.
     */
    private String tagStrs = "";//标签

    /**
     * @param ctx
     * @param publishUserId 商家用户id
     * @param signNo        通话id
     * @param postId        商家id
     * @param companyName   商家名字
     */
    public static void showActivity(Context ctx, long publishUserId, long signNo, long postId, String companyName) {
        // These extra keys must match the ones read in getIntentAgrs.
        Intent intents = new Intent(ctx, AppraisalActivity.class);
        intents.putExtra("publishUserId", publishUserId);
        intents.putExtra("signNo", signNo);
        intents.putExtra("postId", postId);
        intents.putExtra("companyName", companyName);
        ctx.startActivity(intents);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_appraisal);

        // initTagData must come before initView. It sets reviewTagList to an empty list, and
        // initView's call to tagChanged(5) loops over that list, which would throw if it were
        // still null.
        getIntentAgrs();
        initTagData();
        initView();
    }

    private void getIntentAgrs() {
        // Missing extras fall back to 0 for the ids and to null for companyName.
        publishUserId = getIntent().getLongExtra("publishUserId", 0);
        signNo = getIntent().getLongExtra("signNo", 0);
        postId = getIntent().getLongExtra("postId", 0);
        companyName = getIntent().getStringExtra("companyName");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mineAppraisalTopbar.removeAllViews();
    }

    private void initView() {
        appraisalRatingBar = (RatingBar) findViewById(R.id.appraisalRatingBar);
        appraisalBtn = (Button) findViewById(R.id.appraisalBtn);
        mineAppraisalTopbar = (TopBar) findViewById(R.id.mineAppraisalTopbar);
        appraisalBusinessNameTxt = (TextView) findViewById(R.id.appraisalBusinessNameTxt);
        appraisalTagFlowLayout = (TagFlowLayout) findViewById(R.id.appraisalTagFlowLayout);
        appraisalEditLayout = (LinearLayout) findViewById(R.id.appraisalEditLayout);
        appraisalContentEdit = (EditText) findViewById(R.id.appraisalContentEdit);
        apprasalSizeTxt = (TextView) findViewById(R.id.apprasalSizeTxt);
        appraisalBusinessNameTxt.setText(companyName);

        anonymousCb = (CheckBox) findViewById(R.id.anonymousCb);

        appraisalBtn.setOnClickListener(this);
        mineAppraisalTopbar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void rightBtnClick() {
            }

            @Override
            public void leftBtnClick() {
                finish();
            }
        });
        // Shows the tags for 5 stars at start. While reviewTagList is still empty, no range
        // matches and the initial empty tags list is shown.
        tagChanged(5);//默认设置一下标签
        appraisalRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            @Instrumented
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                VdsAgent.onRatingChanged(this, ratingBar, rating, fromUser);
                appraisalRatingBar.setRating(rating);

                // A positive rating reveals the text area and the checkbox, enables submit and
                // replaces the content text with a preset phrase. A rating of 3.5 or less, such as
                // 3.0, gives the dissatisfied phrase, and 4.0 gives the praise phrase. Text typed
                // earlier is overwritten each time the rating changes.
                if (rating > 0) {
                    tagChanged(rating);
                    anonymousCb.setVisibility(View.VISIBLE);
                    appraisalEditLayout.setVisibility(View.VISIBLE);
                    appraisalBtn.setEnabled(true);

                    if (rating <= 3.5)
                        appraisalContentEdit.setText("不太满意");
                    else
                        appraisalContentEdit.setText("好评");
                } else {
                    // Rating 0 hides the input and disables submit. onClick also rejects a rating
                    // of 0.
                    appraisalBtn.setEnabled(false);
                    appraisalEditLayout.setVisibility(View.GONE);
                    anonymousCb.setVisibility(View.GONE);
                }
            }
        });
        appraisalContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tmap = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against 140, for example "12/140".
                apprasalSizeTxt.setText(s.length() + "/140");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Past 140 characters only a toast is shown; the text itself is not cut.
                if (tmap.length() > 140) {
                    ToastUtil.show("您最多只能输入140个字符");
                    return;
                }
            }
        });
        anonymousCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, compoundButton, isChecked);
                if (isChecked) {
                    isAnonymousAppraisal = true;
                } else {
                    isAnonymousAppraisal = false;
                }
            }
        });
    }

    /**
     * 加载点评标签
     *
     * @param rating
     */
    private void tagChanged(float rating) {
        // Selections are cleared because the tag list below is replaced. The loop keeps the last
        // range whose bounds include the rating, with both bounds inclusive. For example, ranges
        // 1–3 and 3–5 with a rating of 3 choose 3–5. If no range matches, tags keeps its previous
        // list.
        tagStrs = "";
        for (int i = 0; i < reviewTagList.size(); i++) {
            if (reviewTagList.get(i).getScoreLow() <= rating && rating <= reviewTagList.get(i).getScoreHigh()) {
                tags = reviewTagList.get(i).getTagList();
            }
        }
        //设置标签加载
        appraisalLableAdapter = new TagAdapter<String>(tags) {

            @Override
            public View getView(FlowLayout parent, int position, String tags) {
                TextView tv = (TextView) LayoutInflater.from(AppraisalActivity.this)
                        .inflate(R.layout.item_layout_review_tag,
                                appraisalTagFlowLayout, false);
                tv.setText(tags);
                return tv;
            }
        };
        appraisalTagFlowLayout.setAdapter(appraisalLableAdapter);
        // tagStrs is rebuilt from scratch on every selection change, in the set's iteration order.
        // For example, positions {0,2} over [a,b,c] give "a,c,".
        appraisalTagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                tagStrs = "";
                for (int position : selectPosSet) {
                    tagStrs += tags.get(position).toString() + ",";
                }
            }
        });
    }

    private void initTagData() {
        reviewTagList = new ArrayList<>();
        api.queryReviewTagList(this, "REVIEW_TAG_PEOPLE", new ActionCallback<ApiResponse<ArrayList<ReviewTagBean>>>() {
            @Override
            public void success(ApiResponse<ArrayList<ReviewTagBean>> data) {
                // Only a non-empty list replaces reviewTagList; an empty or null list keeps the
                // old one with no message. The null check on appraisalRatingBar covers a reply
                // that arrives before initView has run. Otherwise the tags are redrawn for the
                // current rating, or for 5 when no rating is set.
                if ("successful".equals(data.getStatus())) {
                    if (data.getDatas() != null && data.getDatas().size() > 0) {
                        reviewTagList = data.getDatas();
                        if (appraisalRatingBar != null) {
                            float rating = appraisalRatingBar.getRating();
                            tagChanged(rating > 0 ? rating : 5);
                        }
                    } else
                        return;
                } else {
                    showToast("获取标签配置列表出错！");
                }
            }

            @Override
            public void faile(String reason) {
                showToast(reason);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view == appraisalBtn) {//评论商家
            // A rating of 0 means the user has not chosen a rating yet.
            float rating = appraisalRatingBar.getRating();
            if (rating == 0) {
                showToast("请您对商家进行评价");
                return;
            }
            String appraisalContentStr = appraisalContentEdit.getText().toString();
            // 去掉末尾的逗号
            if (!TextUtils.isEmpty(tagStrs) && tagStrs.endsWith(","))
                tagStrs = tagStrs.substring(0, tagStrs.length() - 1).toString();
            // The content sent is the text, then three spaces, then the tags, for example "好评
            // a,c". With no tags selected, it ends in three spaces.
            api.addBusinessAppraisal(AppraisalActivity.this,
                    publishUserId, rating, signNo, postId, appraisalContentStr + "   " + tagStrs, isAnonymousAppraisal ? "Y" : "N", new ActionCallback<ApiResponse>() {
                        @Override
                        public void success(ApiResponse data) {
                            // A non-successful status shows the server message and keeps the
                            // screen open. A null response shows nothing.
                            if (data != null && data.getStatus().equals("successful")) {
                                ToastUtil.show(data.getMessage());
                                finish();
                            } else if (data != null) {
                                showToast(data.getMessage());
                            }
                        }

                        @Override
                        public void faile(String reason) {
                            ToastUtil.show(reason);
                        }
                    });
        }
    }

}
