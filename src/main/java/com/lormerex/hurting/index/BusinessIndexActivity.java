/*
 * Shows a merchant's profile page. It takes the merchant id from the launching intent and, for a
 * logged-in user, checks the local database for an existing friend record. It then requests the
 * merchant's details from the server and fills the header, rating, statistics and progress bars
 * when they arrive. The fetched MarchentInfo is kept in a field that both the appraisal link and
 * the follow button read, so those actions do nothing until the request has succeeded. The bottom
 * button opens either a private chat or a friend request, chosen from the lookup made at creation.
 */
package com.lormerex.hurting.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.chat.FriendsBean;
import com.lormerex.hurting.bean.post.MarchentInfo;
import com.lormerex.hurting.chat.AskForAddFriendsActivity;
import com.lormerex.hurting.constant.UmenCustomEvent;
import com.lormerex.hurting.customview.wedgit.CommonLayoutTextView;
import com.lormerex.hurting.customview.wedgit.ExpandableLayout;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.post.BusinessAppraisalActivity;
import com.lormerex.hurting.utils.CircleTransform;
import com.lormerex.hurting.utils.UserInfoUtils;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

/**
 * 商家的主页
 */
public class BusinessIndexActivity extends HurtBaseActivity implements View.OnClickListener, TopBarClickListener {
    /**
     * Id of the merchant being shown, set once in onCreate and used for the info request, the type
     * icon, the chat target and the positions page; it is 0 when the intent carries no id.
     */
    private long merchantId;

    /**
     * Starts this page for a merchant; the id travels as a long extra, which onCreate reads only
     * when no text extra with the same key is present.
     */
    public static void showActivity(Context ctx, long merchantId, boolean isEdit) {
        Intent intent = new Intent(ctx, BusinessIndexActivity.class);
        intent.putExtra("merchantId", merchantId);
        intent.putExtra("isEdit", isEdit);
        ctx.startActivity(intent);
    }

    private TopBar personIndexTopbar;
    private ImageView businessIndexBusinessTypeImg;
    private TextView businessIndexNameTxt;
    private TextView businessIndexDescTxt;
    private ImageView businessIndexImg;
    private ImageView businessIndexFamousCompanyImg;
    private TextView makeWorkChanceTxt;
    private TextView actureGiveWageTxt;
    private TextView signUpPassTxt;
    private ProgressBar makePartTimeJobPb;
    private ProgressBar makeFullTimeJobPb;
    private TextView workDealWithTimeTxt;
    private TextView giveWageTimeTxt;
    private TextView resumeDealWithTime;
    private CommonLayoutTextView seeBusinessPublishPositionCt;
    private CommonLayoutTextView seeBusinessAppraisalCT;
    private LinearLayout businessHeadTopLayout;
    private ImageView showAndDissmensBtnImg;
    private Button showAndDissmensDetailsTxt;
    private TextView businessIndexAppraisalTxt;
    private RatingBar businessIndexAppraisalRb;
    private ExpandableLayout businessIndexpandableLayout;
    private LinearLayout addFriendOrSendMsgLayout;
    private TextView addFriendOrSendMsgTxt;
    private boolean isEdit = false;
    /**
     * Server data for the merchant; it stays null until initBusinessInfo succeeds, which is why
     * the handlers that read it check for null first.
     */
    private MarchentInfo marchentInfo;
    /**
     * Local friend record for this merchant, looked up only for a logged-in user; a non-null value
     * selects "send message" over "add friend" for both the label and the click.
     */
    private FriendsBean friends;
    /**
     * Name used as the chat title; it stays empty until initData runs, and in that case the chat
     * opens titled "匿名".
     */
    private String businessName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_business_index);
        // A web page's bridge (web.WebConfig.mapPanel) hands its parameters over as text.
        String pageMerchantId = getIntent().getStringExtra("merchantId");
        // The text extra wins when present and is parsed as a number. When the intent came from
        // showActivity, the extra holds a long, so the text lookup yields null and the long value
        // is read instead, defaulting to 0.
        merchantId = pageMerchantId != null ? Long.parseLong(pageMerchantId) : getIntent().getLongExtra("merchantId", 0);
        isEdit = getIntent().getBooleanExtra("isEdit", isEdit);
        // A blank user id means nobody is logged in, so the friend lookup is skipped and friends
        // stays null.
        if (!TextUtils.isEmpty(UserInfoUtils.getId())) {
            // The helper is opened before the query and closed right after, so the database is
            // held only for this single lookup.
            ToDoDatabaseHelper handle = new ToDoDatabaseHelper(this);
            handle.open();
            friends = handle.queryFriends(merchantId);
            handle.close();
        }

        // initView needs merchantId and friends already set, because it picks labels from them and
        // starts the info request.
        initView();
    }

    private void initView() {
        personIndexTopbar = (TopBar) findViewById(R.id.personIndexTopbar);
        businessIndexBusinessTypeImg = (ImageView) findViewById(R.id.businessIndexBusinessTypeImg);
        businessIndexNameTxt = (TextView) findViewById(R.id.businessIndexNameTxt);
        businessIndexDescTxt = (TextView) findViewById(R.id.businessIndexDescTxt);
        businessIndexImg = (ImageView) findViewById(R.id.businessIndexImg);
        businessIndexFamousCompanyImg = (ImageView) findViewById(R.id.businessIndexFamousCompanyImg);
        makeWorkChanceTxt = (TextView) findViewById(R.id.makeWorkChanceTxt);
        actureGiveWageTxt = (TextView) findViewById(R.id.actureGiveWageTxt);
        signUpPassTxt = (TextView) findViewById(R.id.signUpPassTxt);
        makePartTimeJobPb = (ProgressBar) findViewById(R.id.makePartTimeJobPb);
        makeFullTimeJobPb = (ProgressBar) findViewById(R.id.makeFullTimeJobPb);
        workDealWithTimeTxt = (TextView) findViewById(R.id.workDealWithTimeTxt);
        giveWageTimeTxt = (TextView) findViewById(R.id.giveWageTimeTxt);
        resumeDealWithTime = (TextView) findViewById(R.id.resumeDealWithTime);
        showAndDissmensDetailsTxt = (Button) findViewById(R.id.showAndDissmensDetailsTxt);
        businessHeadTopLayout = (LinearLayout) findViewById(R.id.businessHeadTopLayout);
        seeBusinessPublishPositionCt = (CommonLayoutTextView) findViewById(R.id.seeBusinessPublishPositionCt);
        seeBusinessAppraisalCT = (CommonLayoutTextView) findViewById(R.id.seeBusinessAppraisalCT);
        businessHeadTopLayout.setBackgroundColor(getResources().getColor(R.color.btn_bg_color));
        showAndDissmensBtnImg = (ImageView) findViewById(R.id.showAndDissmensBtnImg);
        businessIndexAppraisalTxt = (TextView) findViewById(R.id.businessIndexAppraisalTxt);
        businessIndexAppraisalRb = (RatingBar) findViewById(R.id.businessIndexAppraisalRb);
        businessIndexpandableLayout = (ExpandableLayout) findViewById(R.id.businessIndexpandableLayout);
        addFriendOrSendMsgLayout = (LinearLayout) findViewById(R.id.addFriendOrSendMsgLayout);
        addFriendOrSendMsgTxt = (TextView) findViewById(R.id.addFriendOrSendMsgTxt);
        // The leading digit of the id chooses the type icon. An id such as 8123 gets the business
        // image and 9123 the personal one; any other first digit keeps whatever the layout sets.
        if (("" + merchantId).startsWith("8")) {
            //判断是否是商家类型
            businessIndexBusinessTypeImg.setImageResource(R.drawable.img_business_index_business);
        } else if (("" + merchantId).startsWith("9")) {
            businessIndexBusinessTypeImg.setImageResource(R.drawable.img_business_index_personal);
        }

        if (friends != null) {
            addFriendOrSendMsgTxt.setText("发消息");
        } else {
            addFriendOrSendMsgTxt.setText("+加为好友");
        }
        // Expanding rotates the arrow from 0 to 180 degrees about its centre, and collapsing turns
        // it back. fillAfter keeps the arrow at its end angle instead of snapping back when the
        // 100 ms animation ends.
        businessIndexpandableLayout.setOnViewShowHiddenChangedLitenner(new ExpandableLayout.OnViewShowHiddenChangedLitenner() {

            @Override
            public void showView() {
                Animation rotateAnima = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnima.setInterpolator(new LinearInterpolator());
                rotateAnima.setFillAfter(true);
                rotateAnima.setDuration(100);
                showAndDissmensBtnImg.startAnimation(rotateAnima);
                showAndDissmensDetailsTxt.setText("收起详情");
            }

            @Override
            public void hiddenView() {
                Animation rotateAnima = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnima.setInterpolator(new LinearInterpolator());
                rotateAnima.setFillAfter(true);
                rotateAnima.setDuration(100);
                showAndDissmensBtnImg.startAnimation(rotateAnima);
                showAndDissmensDetailsTxt.setText("展开详情");
            }
        });

        personIndexTopbar.setTopBarClickListener(this);
        seeBusinessPublishPositionCt.setOnClickListener(this);
        seeBusinessAppraisalCT.setOnClickListener(this);
        addFriendOrSendMsgLayout.setOnClickListener(this);
        // The request starts only after every view is bound, so its callback can fill them.
        initBusinessInfo(merchantId);
        // Returning true consumes every touch, so the rating bar only displays the score and the
        // user can't change it.
        businessIndexAppraisalRb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Without a network it shows a toast and makes no request, so the page keeps its layout
     * defaults. A reply with status "successful" is stored and drawn; any other reply shows the
     * server's message. Exceptions thrown while filling the views are logged instead of reaching
     * the caller.
     */
    public void initBusinessInfo(long merchantId) {
        if (!NetHelper.isNetworkAvailable()) {
            ToastUtil.show(this, "当前网络不稳定，请检查网络！");
            return;
        }
        api.queryBusinessInfo(this, merchantId + "", new ActionCallback<ApiResponse<MarchentInfo>>() {
            @Override
            public void success(ApiResponse<MarchentInfo> data) {
                try {
                    if (data != null && "successful".equals(data.getStatus())) {
                        marchentInfo = data.getData();
                        initData(data.getData());
                    } else {
                        ToastUtil.show(BusinessIndexActivity.this, data.getMessage());
                    }
                } catch (Exception e) {
                    CLog.D(e.getMessage());
                }

            }

            @Override
            public void faile(String reason) {
                ToastUtil.show(BusinessIndexActivity.this, reason);
            }
        });
    }

    /**
     * Loads the avatar into the header image, cropped by CircleTransform, and shows the default
     * image while loading and if loading fails.
     */
    private final void loadImageAsync(String imgUrl) {
        Picasso.with(this).load(imgUrl).error(R.drawable.default_img).placeholder(R.drawable.default_img).transform(new CircleTransform()).into(businessIndexImg);
    }

    private void initData(MarchentInfo marchantInfo) {
        businessName = marchantInfo.getName();
        businessIndexNameTxt.setText(marchantInfo.getName());
        businessIndexDescTxt.setText(marchantInfo.getSummary());
        // The right button's label reflects the current follow state; rightBtnClick later reads
        // the same flag to choose between add and delete.
        if (marchantInfo.isAttention()) {
            personIndexTopbar.setRightStr("取消关注");
        } else {
            personIndexTopbar.setRightStr("关注商家");
        }
        if (marchantInfo.isFemousCompany()) {
            businessIndexFamousCompanyImg.setVisibility(View.VISIBLE);
        } else {
            businessIndexFamousCompanyImg.setVisibility(View.GONE);
        }
        // A missing rating draws five full stars on the bar.
        businessIndexAppraisalRb.setRating(marchantInfo.getRating() == null ? 5 : marchantInfo.getRating());
        loadImageAsync(marchantInfo.getHeadPicture());
        businessIndexAppraisalTxt.setText("(综合评分" + marchantInfo.getRating() + ")");
        seeBusinessAppraisalCT.setTitleText("查看该商家收到的评价(" + marchantInfo.getReviewCount() + ")");
        seeBusinessPublishPositionCt.setTitleText("查看商家发布的岗位(" + marchantInfo.getPostionCount() + ")");
        makeWorkChanceTxt.setText("" + marchantInfo.getPostionCount());
        actureGiveWageTxt.setText("" + marchantInfo.getWageGiveProportion());
        signUpPassTxt.setText(marchantInfo.getSignSuccessProportion() + "%");
        // Percentage of positions in whole numbers: 3 part-time out of 12 positions gives 3 * 100
        // / 12 = 25. Multiplying before dividing keeps small ratios from truncating to 0, so 1 out
        // of 3 gives 33 rather than 0. A merchant without positions leaves both bars empty.
        if (marchantInfo.getParttimeCount() != null && marchantInfo.getPostionCount() != null && marchantInfo.getPostionCount() > 0) {
            makePartTimeJobPb.setProgress(marchantInfo.getParttimeCount() * 100 / marchantInfo.getPostionCount());
        }
        if (marchantInfo.getWorkCount() != null && marchantInfo.getPostionCount() != null && marchantInfo.getPostionCount() > 0) {
            makeFullTimeJobPb.setProgress(marchantInfo.getWorkCount() * 100 / marchantInfo.getPostionCount());
        }
        // The three reply times are shown as numbers of hours with an "h" suffix.
        workDealWithTimeTxt.setText(marchantInfo.getParttimeReplySpeed() + "h");
        giveWageTimeTxt.setText(marchantInfo.getGiveWageSpeed() + "h");
        resumeDealWithTime.setText(marchantInfo.getResumeReplySpeed() + "h");
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO SDK before the view is matched against the clickable
        // items.
        VdsAgent.onClick(this, view);
        if (view == seeBusinessPublishPositionCt) {//跳转到商家发布的岗位
            BusinessPublishPositionActivity.showActivity(this, merchantId);
        } else if (view == seeBusinessAppraisalCT) {//跳转到商家评价
            if (marchentInfo != null) {
                BusinessAppraisalActivity.showActivity(this, marchentInfo.getMerchantId(), marchentInfo.getHeadPicture(), marchentInfo.getName(), marchentInfo.getRating());
            }
        } else if (view == addFriendOrSendMsgLayout) {//增加好友or 发短信
            // A friend opens a chat straight away, with the merchant id as the target. A
            // non-friend who is logged in gets the friend request page, with their own id parsed
            // as a long. A tap from a logged-out user does nothing.
            if (friends != null) {
                RongIM.getInstance().startPrivateChat(BusinessIndexActivity.this, merchantId + "", TextUtils.isEmpty(businessName) ? "匿名" : businessName);
            } else if (!TextUtils.isEmpty(UserInfoUtils.getId())) {
                AskForAddFriendsActivity.showActivity(this, Long.parseLong(UserInfoUtils.getId()), merchantId);
            }
        }
    }

    @Override
    public void leftBtnClick() {
        finish();
    }

    @Override
    public void rightBtnClick() {//关注商家
        if (marchentInfo == null) {
            return;
        }
        // Both branches log the same analytics event; only the method sent differs: "del" when the
        // merchant is already followed, "add" otherwise.
        if (marchentInfo.isAttention()) {
            MobclickAgent.onEvent(this, UmenCustomEvent.guanzhu);
            insertCollect(marchentInfo.getMerchantId() + "", "del");
        } else {
            MobclickAgent.onEvent(this, UmenCustomEvent.guanzhu);
            insertCollect(marchentInfo.getMerchantId() + "", "add");
        }
    }

    /**
     * The server's message is shown whatever the outcome. The local flag and the button label flip
     * only on status "successful", which keeps them in step with the server for the next tap.
     */
    private void insertCollect(String publishUserId, String method) {
        if (!NetHelper.isNetworkAvailable()) {
            ToastUtil.show(this, "当前网络不稳定，请检查网络！");
            return;
        }
        api.attentionBusiness(this, publishUserId, method, new ActionCallback<ApiResponse>() {
            @Override
            public void success(ApiResponse data) {
                showToast(data.getMessage());
                if (marchentInfo.isAttention() && "successful".equals(data.getStatus())) {//如果已经关注
                    marchentInfo.setAttention(false);
                    personIndexTopbar.setRightStr("关注商家");
                } else if (!marchentInfo.isAttention() && "successful".equals(data.getStatus())) {
                    personIndexTopbar.setRightStr("取消关注");
                    marchentInfo.setAttention(true);
                }
            }

            @Override
            public void faile(String reason) {
                showToast(reason);
            }
        });
    }
}
