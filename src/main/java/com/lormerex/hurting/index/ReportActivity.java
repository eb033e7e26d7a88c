/*
 * Lets the user report a post. The post id comes from the launching intent, the typed reason is
 * validated, and then ReportTask submits it by POST. Checks run in a fixed order: empty text, more
 * than 200 characters, no network, and only then the request. The screen closes only when the JSON
 * reply's status is "successful"; an empty or unparsable reply leaves it open without a message.
 */
package com.lormerex.hurting.index;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.widget.FilteEditText;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.net.ReportTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 举报界面
 */
public class ReportActivity extends HurtBaseActivity implements View.OnClickListener {

    private FilteEditText reportEdit;
    private Button reportBtn;
    private long postId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_report);

        // A missing "postId" extra yields 0, which is sent unchanged with the report.
        postId = getIntent().getLongExtra("postId", 0);
        reportEdit = (FilteEditText) findViewById(R.id.reportEdit);
        reportBtn = (Button) findViewById(R.id.reportBtn);

        reportBtn.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only reportBtn is given this listener, and the check keeps clicks on any other view from
        // doing anything.
        if (v == reportBtn) {
            String reportStr = reportEdit.getText().toString();
            if (TextUtils.isEmpty(reportStr)) {
                showToast("请填写举报原因");
            } else if (reportStr.length() > 200) {
                showToast("举报原因200字以内");
            }else if (!NetHelper.isNetworkAvailable( )) {
                ToastUtil.show(this, "当前网络不稳定，请检查网络！");
            }else {
                new ReportTask(postId, reportStr).submitByPost(this, new IResponseHandler() {
                    @Override
                    public void callback(String content) {
                        // An empty reply is ignored: no toast is shown and the screen stays open.
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                JSONObject json = new JSONObject(content);
                                // optString yields "" for missing keys, so a reply without
                                // "status" never closes the screen and one without "message" shows
                                // an empty toast.
                                String status = json.optString("status");
                                showToast(json.optString("message"));
                                if ("successful".equals(status)) {
                                    finish();
                                }
                            } catch (JSONException e) {
                                // Malformed JSON is only logged, and the user sees nothing.
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
    }

}
