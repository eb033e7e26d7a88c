/*
 * Lets the user type a reason and submit it for the signNO handed over by show. A click checks
 * that the trimmed text is not empty, and sendDemensin then checks the network before it posts a
 * SendDemensionTaks. The JSON reply's message is shown as a toast, and the screen closes only when
 * the status is "successful". An empty or unparsable reply gets a generic retry toast.
 */
package com.lormerex.hurting.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.widget.FilteEditText;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.net.SendDemensionTaks;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * 描述：发起维权界面
 */
public class SendWeiQuanActivity extends HurtBaseActivity {
    /**
     * 启动界面
     * @param ctx
     */
    public static void show(Context ctx, long signNO) {
        // The extra key "signNO" must match the key sendDemensin reads back from getIntent().
        Intent intent = new Intent(ctx, SendWeiQuanActivity.class);
        intent.putExtra("signNO", signNO);
        ctx.startActivity(intent);
    }

    private FilteEditText editText;
    private Button confirmBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews looks up weiquanReason and confirmBtn in this layout, so both ids must exist
        // in it.
        setContentView(R.layout.activity_send_weiquan);
        initViews();
    }

    private final void initViews() {
        editText = (FilteEditText) findViewById(R.id.weiquanReason);
        confirmBtn = (Button) findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before the screen's own handling runs.
                VdsAgent.onClick(this, v);
                // Trimming makes whitespace-only input count as empty, so "   " becomes "" and
                // gets the prompt toast with no request sent.
                String reasonStr = editText.getText().toString().trim();
                if (TextUtils.isEmpty(reasonStr)) {
                    showToast("请输入维权原因!");
                } else {
                    sendDemensin(reasonStr);
                }
            }
        });

    }

    private final void sendDemensin(String reason) {
        // Falls back to 0 when the screen was started without the extra, and that value is sent as
        // it is.
        final long signNO = getIntent().getLongExtra("signNO", 0);
        // Offline is checked before the task is built, so no request is made then.
        if (!NetHelper.isNetworkAvailable()) {
            ToastUtil.show(this, "当前网络不稳定，请检查网络！");
        } else {
            SendDemensionTaks task = new SendDemensionTaks(signNO, reason);
            task.submitByPost(this, new IResponseHandler() {

                @Override
                public void callback(String content) {
                    CLog.D("senddemension:" + content);

                    // A null or empty body is treated the same as a network failure.
                    if (TextUtils.isEmpty(content)) {
                        showToast("网络异常请稍后重试!");
                    } else {
                        try {
                            JSONObject json = new JSONObject(content);
                            // optString returns "" for a missing key, so a reply without status
                            // never finishes the screen.
                            String status = json.optString("status");
                            // The server message is shown for every parsed reply, whether it
                            // succeeded or not.
                            showToast(json.optString("message"));
                            if ("successful".equals(status)) {
                                finish();
                            }
                        } catch (JSONException e) {
                            showToast("网络异常请稍后重试!");
                        }
                    }
                }
            });
        }
    }

}
