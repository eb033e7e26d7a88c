/*
 * Shows one screen in two modes for a bank account of type "CMB": launched with a
 * ThreedAccountBean it shows the masked card number and holder name with an option to unbind, and
 * launched with null it shows an entry form that submits a new binding. onCreate reads the bean
 * from the intent, and initView picks which layout group is visible from it. onClick branches on
 * the same null check, so the bean decides both what is shown and what each button does. Both
 * server calls use the inherited api object and close the screen only when the response status is
 * "successful".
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

/**
 * 描述:招商银行
 */
public class CMBAccountActivity extends HurtBaseActivity implements View.OnClickListener {

    /**
     * Starting with a null bean opens the bind form; the extra key must match the one read back in
     * onCreate.
     */
    public static void showActivity(Context ctx, ThreedAccountBean cmbBean) {
        Intent intent = new Intent(ctx, CMBAccountActivity.class);
        intent.putExtra("cmbBean", cmbBean);
        ctx.startActivity(intent);
    }

    /**
     * Title bar, entry form and submit button; the button is shared by both modes with different
     * text.
     */
    private TopBar cmbBoundsTopbar;
    private FilteEditText bankAccountEdit;
    private FilteEditText bankAccountNameEdit;
    private TextView cmbAccountDiscTxt;
    private LinearLayout boundCmbLayout;
    private Button submitCMBAccountBtn;

    /**
     * Read-only panel, visible only when an account is already bound.
     */
    private LinearLayout cmbShowInfoLayout;
    private TextView cmbAccountTxt;
    private TextView cmbAccountNameTxt;
    private TextView removeCMBBoundsTxt;
    private TextView cmbAccountStatusTxt;

    /**
     * Null means no account is bound; it is assigned only in onCreate.
     */
    private ThreedAccountBean cmbBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView looks up its views.
        setContentView(R.layout.activity_bounds_cmb);

        cmbBean = (ThreedAccountBean)getIntent().getSerializableExtra("cmbBean");

        initView();
    }


    private void initView() {
        cmbBoundsTopbar = (TopBar)findViewById(R.id.cmbBoundsTopbar);

        bankAccountEdit = (FilteEditText)findViewById(R.id.bankAccountEdit);
        bankAccountNameEdit = (FilteEditText)findViewById(R.id.bankAccountNameEdit);
        cmbAccountDiscTxt = (TextView)findViewById(R.id.cmbAccountDiscTxt);
        submitCMBAccountBtn = (Button)findViewById(R.id.submitCMBAccountBtn);

        cmbAccountTxt = (TextView)findViewById(R.id.cmbAccountTxt);
        cmbAccountNameTxt = (TextView)findViewById(R.id.cmbAccountNameTxt);
        removeCMBBoundsTxt = (TextView)findViewById(R.id.removeCMBBoundsTxt);
        cmbAccountStatusTxt = (TextView)findViewById(R.id.cmbAccountStatusTxt);
        cmbShowInfoLayout = (LinearLayout)findViewById(R.id.cmbShowInfoLayout);
        boundCmbLayout = (LinearLayout)findViewById(R.id.boundCmbLayout);

        submitCMBAccountBtn.setOnClickListener(this);
        removeCMBBoundsTxt.setOnClickListener(this);

        // Bound mode hides the description and form, shows the info panel and relabels the submit
        // button as a change action.
        if (cmbBean != null) {
            cmbBoundsTopbar.setTitle("我的招商银行卡");
            cmbAccountDiscTxt.setVisibility(View.GONE);
            boundCmbLayout.setVisibility(View.GONE);
            cmbShowInfoLayout.setVisibility(View.VISIBLE);
            submitCMBAccountBtn.setText("更换一网通支付");

            if (!TextUtils.isEmpty(cmbBean.getPayAccount())) {
                // Masks the number to its first 3 and last 4 characters, e.g. 1234567890123456
                // becomes 123, the fixed asterisk block, then 3456.
                cmbAccountTxt.setText("银行卡号:      " + cmbBean.getPayAccount().substring(0, 3)
                        + "  ****    ****  "
                        + cmbBean.getPayAccount().substring(cmbBean.getPayAccount().length() - 4, cmbBean.getPayAccount().length()));

                cmbAccountStatusTxt.setText("已绑定   尾号" + cmbBean.getPayAccount().substring(cmbBean.getPayAccount().length() - 4, cmbBean.getPayAccount().length()));
            }
            cmbAccountNameTxt.setText("卡主姓名:      " + cmbBean.getAccountName());
        } else {
            cmbBoundsTopbar.setTitle("绑定招商银行卡");
            cmbAccountDiscTxt.setVisibility(View.VISIBLE);
            boundCmbLayout.setVisibility(View.VISIBLE);
            cmbShowInfoLayout.setVisibility(View.GONE);
            submitCMBAccountBtn.setText("确认提交");
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Views are compared by identity against the fields set in initView.
        if (v == submitCMBAccountBtn) {
            if (cmbBean != null) {
                // Changing the account relaunches this screen without a bean, so the new instance
                // shows the empty bind form, then closes this one.
                CMBAccountActivity.showActivity(this, null);
                finish();
            } else {
                boundCMBAccount();
            }
        } else if (v == removeCMBBoundsTxt) {
            if (cmbBean != null) {
                // Sends the stored account, holder name and the fixed type "CMB" to be unbound.
                removeBind(cmbBean.getPayAccount(), cmbBean.getAccountName(), "CMB");
            } else {
                showToast("获取信息错误");
            }

        }
    }

    private void removeBind(String payAccount, String accountName, String payType){
        api.removeBind(this, payAccount, accountName, payType, new ActionCallback<ApiResponse>() {
            @Override
            public void success(final ApiResponse data) {
                // A null response is ignored; any status other than "successful" only shows the
                // server message and keeps the screen open.
                if (data != null) {
                    showToast(data.getMessage());
                    if (data.getStatus().equals("successful")) {
                        finish();
                    }
                }
            }

            @Override
            public void faile(String reason) {
                showToast(reason);
            }
        });
    }

    private void boundCMBAccount() {
        // Inputs are trimmed, so whitespace-only entries count as empty in the checks below.
        String cmbAccountStr = bankAccountEdit.getText().toString().trim();
        String cmbAccountNameStr = bankAccountNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(cmbAccountStr)) {
            showToast("请输入银行账号");
        } else if (TextUtils.isEmpty(cmbAccountNameStr)) {
            showToast("请输入银行账号");
        } else {
            // Binds with the same fixed type "CMB" used for removal; if the status is not
            // "successful" the user stays on the form to retry.
            api.bindPayType(this, cmbAccountStr, cmbAccountNameStr, "CMB", new ActionCallback<ApiResponse>() {
                @Override
                public void success(final ApiResponse data) {
                    if (data != null) {
                        showToast(data.getMessage());
                        if (data.getStatus().equals("successful")) {
                            finish();
                        }
                    } else {
                        // Unlike removeBind, a null response here is reported to the user.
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
