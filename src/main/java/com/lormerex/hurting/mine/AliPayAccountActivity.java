/*
 * Shows either a bound payment account or a form to bind one, depending on whether a
 * ThreedAccountBean arrived in the launching intent under "alipayBean". showActivity packs that
 * extra, onCreate reads it back into aliPayBean, and initView sets the layouts, title and button
 * label from it. onClick routes three views: the main button, the unbind text and the guide text.
 * In display mode the button reopens this screen without a bean, and in bind mode it calls
 * boundsAlipay. Both boundsAlipay and removeBind send the type code "ZFB" through api and close
 * the screen only on a "successful" status.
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
import com.lormerex.framework.utils.view.widget.FilteEditText;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.mine.ThreedAccountBean;
import com.lormerex.hurting.web.WebActivity;

/**
 * 功能描述：支付宝
 */
public class AliPayAccountActivity extends HurtBaseActivity implements View.OnClickListener {
    private TopBar aliPayAccoutTopBar;
    private TextView aliPayAccountTxt, alipayGuideTxt, aliPayAccountNameTxt, removeBoundsTxt;
    private FilteEditText aliPayAccountEdit, aliPayAccountNameEdit;
    private LinearLayout aliAccountShowInfoLayout, aliAccountBoundLayout, alipayGuideLayout;
    private Button alipayAccountBtn;

    /**
     * Account being shown; null means the screen is in bind mode. Set once in onCreate and read by
     * initView and onClick.
     */
    private ThreedAccountBean aliPayBean;

    /**
     * Passing null for aliPayBean opens the empty bind form, and a non-null bean opens the
     * read-only display of that account. The bean travels as a Serializable extra, which onCreate
     * casts back.
     */
    public static void showActivity(Context ctx, ThreedAccountBean aliPayBean) {
        Intent intent = new Intent(ctx, AliPayAccountActivity.class);
        intent.putExtra("alipayBean", aliPayBean);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_account);

        // Must run before initView, because every visibility and label choice there branches on
        // this field. A missing extra gives null, which means bind mode.
        aliPayBean = (ThreedAccountBean) getIntent().getSerializableExtra("alipayBean");

        initView();
    }

    private void initView() {
        aliPayAccoutTopBar = (TopBar) findViewById(R.id.aliPayAccoutTopBar);
        aliAccountBoundLayout = (LinearLayout) findViewById(R.id.aliAccountBoundLayout);
        aliAccountShowInfoLayout = (LinearLayout) findViewById(R.id.aliAccountShowInfoLayout);
        alipayGuideLayout = (LinearLayout) findViewById(R.id.alipayGuideLayout);

        alipayAccountBtn = (Button) findViewById(R.id.alipayAccountBtn);
        aliPayAccountEdit = (FilteEditText) findViewById(R.id.aliPayAccountEdit);
        aliPayAccountNameEdit = (FilteEditText) findViewById(R.id.aliPayAccountNameEdit);

        //解绑
        removeBoundsTxt = (TextView) findViewById(R.id.removeBoundsTxt);

        //显示信息
        aliPayAccountTxt = (TextView) findViewById(R.id.aliPayAccountTxt);
        aliPayAccountTxt = (TextView) findViewById(R.id.aliPayAccountTxt);
        aliPayAccountNameTxt = (TextView) findViewById(R.id.aliPayAccountNameTxt);
        alipayGuideTxt = (TextView) findViewById(R.id.alipayGuideTxt);

        removeBoundsTxt.setOnClickListener(this);
        alipayAccountBtn.setOnClickListener(this);
        alipayGuideTxt.setOnClickListener(this);


        aliAccountBoundLayout.setVisibility(View.GONE);
        // Display mode hides the input form and the guide and fills the read-only texts from the
        // bean. The else branch does the reverse and shows the empty form and the guide.
        if (aliPayBean != null) {//修改
            aliPayAccoutTopBar.setTitle("我的支付宝账户");
            aliAccountBoundLayout.setVisibility(View.GONE);
            aliAccountShowInfoLayout.setVisibility(View.VISIBLE);
            //显示原有信息
            aliPayAccountTxt.setText(aliPayBean.getPayAccount());
            aliPayAccountNameTxt.setText(aliPayBean.getAccountName());
            alipayGuideLayout.setVisibility(View.GONE);
            alipayAccountBtn.setText("更换支付宝绑定");
        } else {//绑定
            aliPayAccoutTopBar.setTitle("绑定支付宝");
            aliAccountBoundLayout.setVisibility(View.VISIBLE);
            aliAccountShowInfoLayout.setVisibility(View.GONE);
            alipayGuideLayout.setVisibility(View.VISIBLE);
            alipayAccountBtn.setText("确定提交");
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view == alipayAccountBtn) {//确认
            // In display mode the button submits nothing. It opens a fresh copy of this screen
            // without a bean, which is bind mode, and finishes this one, so changing the account
            // goes through the same bind path as a first binding.
            if (aliPayBean != null) {
                showActivity(this, null);
                finish();
            } else {//绑定、更换
                boundsAlipay();
            }

        } else if (view == removeBoundsTxt) {//移除解绑
            //移除解绑支付宝
            if (aliPayBean != null) {
                // Unbinding sends the account and name stored in the bean, not anything typed into
                // the form.
                removeBind(aliPayBean.getPayAccount(), aliPayBean.getAccountName(), "ZFB");
            } else {
                showToast("获取信息错误");
            }
        } else if (view == alipayGuideTxt) {
            //支付宝指南
            WebActivity.launch(this, "http://app.company.example/index/interior?genre=BindingAlipay", false);
        }
    }

    /**
     * 移除绑定
     */
    private void removeBind(String payAccount, String accountName, String payType) {
        api.removeBind(this, payAccount, accountName, payType, new ActionCallback<ApiResponse>() {
            @Override
            public void success(ApiResponse data) {
                // A null response gives no feedback here, unlike boundsAlipay, which toasts a
                // network error. The screen stays open unless the status equals "successful"
                // exactly.
                if (data != null) {
                    showToast(data.getMessage());
                    if (data.getStatus().equals("successful"))
                        finish();
                }
            }

            @Override
            public void faile(String reason) {
                showToast(reason);
            }
        });
    }

    /**
     * 绑定账户
     */
    private void boundsAlipay() {
        String aliPayAccountStr = aliPayAccountEdit.getText().toString().trim();
        String aliPayAccountNameStr = aliPayAccountNameEdit.getText().toString().trim();
        // Both fields are trimmed first, so input of only spaces counts as empty. The account is
        // checked before the name, so only the first missing field is reported.
        if (TextUtils.isEmpty(aliPayAccountStr)) {
            showToast("请填写支付宝账户");
        } else if (TextUtils.isEmpty(aliPayAccountNameStr)) {
            showToast("请填写支付宝账户的真是姓名");
        } else {
            // The request runs only when both fields are filled. The same "ZFB" type code is used
            // by removeBind.
            api.bindPayType(this, aliPayAccountStr, aliPayAccountNameStr, "ZFB", new ActionCallback<ApiResponse>() {
                @Override
                public void success(ApiResponse data) {
                    if (data != null) {
                        showToast(data.getMessage());
                        if (data.getStatus().equals("successful"))
                            finish();
                    } else {
                        showToast("网络异常");
                    }
                }

                @Override
                public void faile(String reason) {
                    showToast(reason);
                }
            });
        }
    }
}
