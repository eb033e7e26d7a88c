/*
 * Lets the user file a complaint, with an appealed amount, against one sign-up identified by a
 * long from the launch intent. showActivity builds the intent, and onCreate reads the number back
 * (0 by default) and wires the views. onClick validates both fields before calling addComplaint.
 * The screen closes on a "successful" server status or via the top bar's left button.
 */
package com.lormerex.hurting.mine.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.widget.FilteEditText;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.Api;
import com.lormerex.hurting.api.ApiImpl;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;

import java.math.BigDecimal;

public class ComplaintsActivity extends HurtBaseActivity implements View.OnClickListener {

    private TopBar complaintsTopBar;
    private EditText complaintsEdit;
    private Button complaintsBtn;
    private long signNo;
    private FilteEditText postAppealMoneyTxt;

    /**
     * Static launcher. The "signNo" key must match the one read in onCreate.
     */
    public static void showActivity(Context ctx, long signNo) {
        Intent intent = new Intent(ctx, ComplaintsActivity.class);
        intent.putExtra("signNo", signNo);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_job_omplaints);
        signNo = getIntent().getLongExtra("signNo", 0);
        initView();
    }

    private void initView() {
        complaintsTopBar = (TopBar) findViewById(R.id.complaintsTopBar);
        complaintsEdit = (EditText) findViewById(R.id.complaintsEdit);
        complaintsBtn = (Button) findViewById(R.id.complaintsBtn);
        postAppealMoneyTxt = (FilteEditText) findViewById(R.id.postAppealMoneyTxt);

        complaintsBtn.setOnClickListener(this);

        complaintsTopBar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void rightBtnClick() {

            }

            @Override
            public void leftBtnClick() {
                finish();
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view == complaintsBtn) {
            String complaintsStr = complaintsEdit.getText().toString();
            String postAppealMoneyStr = postAppealMoneyTxt.getText().toString();
            // The amount is checked first, so an empty or unparseable amount stops the submit
            // before the reason is looked at. Rounding is to two places, half up: "12.345" becomes
            // "12.35" and "5" becomes "5.00".
            try {
                BigDecimal b = new BigDecimal(postAppealMoneyStr);
                postAppealMoneyStr = b.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            } catch (Exception e) {
                showToast("输入的金额不合法");
                return;
            }

            if (TextUtils.isEmpty(complaintsStr)) {
                showToast("请输入投诉原因");
            } else if (complaintsStr.length() > 200) {
                showToast("投诉原因不能大于200个字符");
            } else {
                Api api = new ApiImpl();
                api.addComplaint(ComplaintsActivity.this, signNo, complaintsStr, postAppealMoneyStr, new ActionCallback<ApiResponse<Void>>() {
                    @Override
                    public void success(ApiResponse<Void> data) {
                        // The server message is shown whatever the outcome. Only the status
                        // "successful" closes the screen, so any other status keeps the typed
                        // input for editing.
                        showToast(data.getMessage());
                        if ("successful".equals(data.getStatus())) {
                            finish();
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
}
