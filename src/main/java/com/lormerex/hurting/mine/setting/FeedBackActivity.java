/*
 * Collects free-text feedback and submits it. A tap on the button checks the text length first,
 * then the network, and only then posts the text through FeadBackTask. The response handler parses
 * the JSON reply, shows its message, and closes the screen when the status reports success.
 */
package com.lormerex.hurting.mine.setting;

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
import com.lormerex.hurting.net.FeadBackTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈界面
 *
 */
public class FeedBackActivity extends HurtBaseActivity implements View.OnClickListener {

    private Button feadBakBtn;
    private FilteEditText feadBackEdit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
    }

    private void initView() {
        feadBakBtn = (Button) findViewById(R.id.feadBakBtn);
        feadBackEdit = (FilteEditText) findViewById(R.id.feadBackEdit);
        feadBakBtn.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if(v==feadBakBtn){
            String feadBackStr = feadBackEdit.getText().toString();
            // Rejects empty input and anything over 200 chars. Length counts UTF-16 units, so 200
            // Chinese characters pass and 201 fail. Whitespace-only text is not empty, so it
            // passes.
            if (TextUtils.isEmpty(feadBackStr)||feadBackStr.length()>200){
                showToast("请输入200字以内的意见反馈");
                return;
            }
            // The network is checked after validation, so no request is sent while offline; a
            // toast is shown instead.
            if(!NetHelper.isNetworkAvailable()){
                ToastUtil.show(this,"当前网络不稳定，请检查网络！");
                return;
            }
            FeadBackTask feadBackTask = new FeadBackTask(feadBackStr);
            feadBackTask.submitByPost(this, new IResponseHandler() {
                @Override
                public void callback(String str) {
                    // An empty or null reply is ignored with no toast, and the screen stays open.
                    if(!TextUtils.isEmpty(str)){
                        try {
                            JSONObject json = new JSONObject(str);
                            // optString returns an empty string when a key is missing, so a reply
                            // without message passes an empty string to showToast, and a reply
                            // without status keeps the screen open.
                            String message = json.optString("message");
                            String status = json.optString("status");
                            showToast(message);
                            if("successful".equals(status)){//反馈成功就关闭页面
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("反馈提交失败，请稍后重试");
                        }
                    }
                }
            });
        }
    }
}
