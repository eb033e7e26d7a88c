/*
 * Collects a requested wage amount and a refusal reason for one sign-up record and posts them with
 * RefuseAskSuggestWage. show passes the record number and a wage limit as extras, and onCreate
 * reads both before initView puts the limit into the label. Pressing confirm validates the inputs
 * in order: the amount must be present, the amount must be a non-negative int, and the reason must
 * be present. It then records an analytics event and calls askWage, which closes the screen only
 * when the server replies with status successful.
 */
package com.lormerex.hurting.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.widget.FilteEditText;
import com.lormerex.hurting.R;
import com.lormerex.hurting.constant.UmenCustomEvent;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.net.RefuseAskSuggestWage;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class RefuseAskSuggestWageActivity extends HurtBaseActivity implements View.OnClickListener {

    private Button             confirmBtn;
    private FilteEditText      askReasonEdit;
    private FilteEditText      payrollEdit;
    private TextView           ReAskMaxWageTxt;
    /**
     * Record number from the signNO extra; it is 0 when the extra is absent.
     */
    private long               signNo;
    /**
     * Overwritten in onCreate by the wage extra, which is null when that extra is absent; it is
     * used only for the label text.
     */
    private String             wage = "";

    public static void show(Context ctx, long signNO, String wage) {
        Intent intent = new Intent(ctx, RefuseAskSuggestWageActivity.class);
        intent.putExtra("signNO", signNO);
        intent.putExtra("wage", wage);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refuse_suggestwage);
        signNo = getIntent().getLongExtra("signNO", 0);
        wage = getIntent().getStringExtra("wage");
        initView();
    }

    private void initView() {
        confirmBtn = (Button) findViewById(R.id.confirmAsk);
        payrollEdit = (FilteEditText) findViewById(R.id.payrollEdit);
        ReAskMaxWageTxt = (TextView) findViewById(R.id.ReAskMaxWageTxt);
        askReasonEdit = (FilteEditText) findViewById(R.id.askReasonEdit);
        // For a wage of "500" the label reads (<=500元):.
        ReAskMaxWageTxt.setText("(<=" + wage + "元):");
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == confirmBtn) {
            // Only the amount is trimmed; the reason is sent as typed, so a reason made only of
            // spaces passes the empty check.
            String wages = payrollEdit.getText().toString().trim();
            String askReasonStr = askReasonEdit.getText().toString();
            if (TextUtils.isEmpty(wages)) {
                showToast("请输入申请工资金额");
                return;
            } else if (isInvalidWage(wages)) {
                showToast("请输入正确的领工资金额");
                return;
            } else if (TextUtils.isEmpty(askReasonStr)) {
                showToast("输入拒绝理由");
                return;
            } else {
                MobclickAgent.onEvent(this, UmenCustomEvent.MINE_ASSET_SEE_REFUSE_REASON);
                askWage(askReasonStr, wages);
            }
        }
    }

    /**
     * Any text that parseInt rejects counts as invalid, so "12.5", "abc" and values beyond the int
     * range all return true. "-5" also returns true, while "0" is accepted.
     */
    private static boolean isInvalidWage(String wages) {
        try {
            return Integer.parseInt(wages) < 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    private void askWage(String askReasonStr, String wages) {
        // With no network, only a toast is shown and nothing is sent.
        if (!NetHelper.isNetworkAvailable()) {
            ToastUtil.show(this, "当前网络不稳定，请检查网络！");
        } else {
            new RefuseAskSuggestWage(signNo, askReasonStr, wages).submitByPost(RefuseAskSuggestWageActivity.this, new IResponseHandler() {
                @Override
                public void callback(String content) {
                    CLog.I("ask wage:" + content);
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // getString throws if either key is missing; the catch below then
                            // drops the reply without showing a toast.
                            String message = jsonObject.getString("message");
                            String status = jsonObject.getString("status");
                            // The server's message is shown for every parsed reply. Only status
                            // successful closes the screen; any other status leaves the form
                            // filled in.
                            showToast(message);
                            if ("successful".equals(status)) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

}
