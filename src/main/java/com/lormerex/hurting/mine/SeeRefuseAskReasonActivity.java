/*
 * Shows why the other side refused the user's request, using a MySignUpPluralismPostInfoDto that
 * arrives serialized in the intent. Its nullable Boolean flags, together with whether the user has
 * already given their own reason, decide which action is offered: a complaint against the
 * business, or starting a rights claim. Both actions pass the bean's sign number to the next
 * screen and close this one.
 */
package com.lormerex.hurting.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.mine.MySignUpPluralismPostInfoDto;
import com.lormerex.hurting.mine.job.ComplaintsActivity;

/**
 * 查看拒绝的原因
 */
public class SeeRefuseAskReasonActivity extends HurtBaseActivity implements
        View.OnClickListener {

    private TopBar askWageRefuseTopBar;
    private TextView refusedReasonTxt;// 他方拒绝您的理由

    private Button askRightCenterBtn;

    private Button complainWithBusinessBtn;

    private LinearLayout youAskComplainReasonLayout;

    private TextView youAskComplainReasonTxt;

    private TextView helpRightCenterTxt;

    /**
     * Read from the "bean" extra in initView without a null check, so this screen must be started
     * through show.
     */
    private MySignUpPluralismPostInfoDto bean;

    public static void show(Context context, MySignUpPluralismPostInfoDto bean) {
        Intent intent = new Intent(context, SeeRefuseAskReasonActivity.class);
        // Stored as a Serializable extra, which initView reads back with getSerializableExtra
        // under the same key.
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_see_refuse_ask_wage_reason);
        initView();
    }

    private void initView() {
        askWageRefuseTopBar = (TopBar) findViewById(R.id.askWageRefuseTopBar);
        refusedReasonTxt = (TextView) findViewById(R.id.refusedReasonTxt);
        askRightCenterBtn = (Button) findViewById(R.id.askRightCenterBtn);
        complainWithBusinessBtn = (Button) findViewById(R.id.complainWithBusinessBtn);
        youAskComplainReasonLayout = (LinearLayout) findViewById(R.id.youAskComplainReasonLayout);
        youAskComplainReasonTxt = (TextView) findViewById(R.id.youAskComplainReasonTxt);
        helpRightCenterTxt = (TextView) findViewById(R.id.helpRightCenterTxt);
        // The left top-bar button closes the screen; the right one does nothing.
        askWageRefuseTopBar.setTopBarClickListener(new TopBarClickListener() {

            @Override
            public void rightBtnClick() {
            }

            @Override
            public void leftBtnClick() {
                SeeRefuseAskReasonActivity.this.finish();

            }
        });

        bean = (MySignUpPluralismPostInfoDto) getIntent().getSerializableExtra("bean");
        // The flags are Boolean objects, so each is null-checked before unboxing, and null counts
        // as false. When neither this flag nor getSelectReasonButton is true, every view keeps its
        // layout default.
        if (bean.isDemensionButton() != null && bean.isDemensionButton()) {
            //进一步判断是申诉还是投诉商家
            if (bean.isComplaintButton() != null && bean.isComplaintButton()) {
                //商家
                youAskComplainReasonLayout.setVisibility(View.GONE);
                // The complaint flag offers only the complaint button and hides the user's own
                // reason.
                complainWithBusinessBtn.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getReason())) {
                    refusedReasonTxt.setText(bean.getReason());
                }
            } else {
                if (!TextUtils.isEmpty(bean.getReason())) {
                    refusedReasonTxt.setText(bean.getReason());
                }
                // When the user has already given a reason, it is shown, the complaint button is
                // hidden, and the rights button turns blue with white text, labelled "发起维权", with
                // its help text shown.
                if (!TextUtils.isEmpty(bean.getMyReason())) {
                    youAskComplainReasonTxt.setText(bean.getMyReason());
                    youAskComplainReasonLayout.setVisibility(View.VISIBLE);
                    complainWithBusinessBtn.setVisibility(View.GONE);
                    askRightCenterBtn
                            .setBackgroundResource(R.drawable.blue_button_background);
                    askRightCenterBtn.setTextColor(getResources().getColor(
                            R.color.white));
                    askRightCenterBtn.setText("发起维权");
                    helpRightCenterTxt.setVisibility(View.VISIBLE);
                } else {
                    youAskComplainReasonLayout.setVisibility(View.GONE);
                    complainWithBusinessBtn.setVisibility(View.VISIBLE);
                }
            }
        } else if (bean.getSelectReasonButton() != null && bean.getSelectReasonButton()) {
            //线上申诉
            complainWithBusinessBtn.setVisibility(View.VISIBLE);
            youAskComplainReasonLayout.setVisibility(View.VISIBLE);
            // In this branch the refusal reason is set even when it is empty.
            refusedReasonTxt.setText(bean.getReason());
            // Same rule as the branch above: an existing own reason switches the offer from
            // complaint to rights claim.
            if (!TextUtils.isEmpty(bean.getMyReason())) {
                youAskComplainReasonTxt.setText(bean.getMyReason());
                youAskComplainReasonLayout.setVisibility(View.VISIBLE);
                complainWithBusinessBtn.setVisibility(View.GONE);
                askRightCenterBtn
                        .setBackgroundResource(R.drawable.blue_button_background);
                askRightCenterBtn.setTextColor(getResources().getColor(
                        R.color.white));
                askRightCenterBtn.setText("发起维权");
                helpRightCenterTxt.setVisibility(View.VISIBLE);
            } else {
                youAskComplainReasonLayout.setVisibility(View.GONE);
                complainWithBusinessBtn.setVisibility(View.VISIBLE);
            }
        }
        // Listeners are attached after bean is read, so onClick always has a bean to use.
        complainWithBusinessBtn.setOnClickListener(this);
        askRightCenterBtn.setOnClickListener(this);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == complainWithBusinessBtn) {// 投诉商家的界面
            // Both actions hand over getSignNo and then finish, so going back skips this screen.
            ComplaintsActivity.showActivity(this, bean.getSignNo());
            finish();
        } else if (v == askRightCenterBtn) {// 发起维权中心的界面
            SendWeiQuanActivity.show(this, bean.getSignNo());
            finish();
        }

    }

}
