/*
 * Lets a signed-in user reset the six-digit trade password by answering two security questions. On
 * creation it binds the views, then queries the server for the user's question records. It maps
 * each record's questionId to a display name from SecuryBean.parseBean() and stores the record ids
 * in qid1 and qid2. The send button checks the network, then sendRestRequest validates the form
 * and posts the ids, both answers and the new password. The questionnaire query must have filled
 * the ids first; while either id is 0, a submit starts the query again instead of posting.
 */
package com.lormerex.hurting.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.other.VerificationUtils;
import com.lormerex.framework.utils.view.widget.FilteEditText;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.mine.SecuryBean;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.net.QueryLoginUserSecuryQuestionTask;
import com.lormerex.hurting.net.ResetTradePwdTask;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置交易密码
 */
public class ResetTradePwdActivity extends HurtBaseActivity {

    private TextView question1Txt;
    private TextView question2Txt;
    private FilteEditText question1Edit;
    private FilteEditText question2Edit;
    private FilteEditText newPwdEdit;
    private FilteEditText newPwdConfirmEdit;
    private Button sendBtn;

    /**
     * These are filled only by the question query's callback. The ids stay 0 until a returned
     * record matches a known question, which is how sendRestRequest tells whether the questions
     * have loaded.
     */
    private String question1;
    private String question2;
    private int qid1;
    private int qid2;

    /**
     * Starts the screen with a bare intent, since it reads no extras.
     */
    public static void show(Context ctx) {
        Intent intent = new Intent(ctx, ResetTradePwdActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_tradepwd);

        // The views must be bound before the query starts, because its callback writes the
        // question texts into question1Txt and question2Txt.
        initViews();
        queryLoginUserSecuryQuestion();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private final void initViews() {
        question1Txt = (TextView) findViewById(R.id.question1Txt);
        question2Txt = (TextView) findViewById(R.id.question2Txt);
        question1Edit = (FilteEditText) findViewById(R.id.question1Edit);
        question2Edit = (FilteEditText) findViewById(R.id.question2Edit);
        newPwdEdit = (FilteEditText) findViewById(R.id.newpwdEdit);
        newPwdConfirmEdit = (FilteEditText) findViewById(R.id.newpwdConfirmEdit);
        sendBtn = (Button) findViewById(R.id.sendBtn);

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (NetHelper.isNetworkAvailable()) {
                    sendRestRequest();
                } else {
                    showToast("网络异常");
                }
            }
        });
    }

    private final void sendRestRequest() {
        // These locals hold the typed answers, not question texts. They shadow the fields of the
        // same name, which this method leaves untouched.
        String question1 = question1Edit.getEditableText().toString();
        if (TextUtils.isEmpty(question1)) {
            showToast("请输入问题一的答案");
            return;
        }
        String question2 = question2Edit.getEditableText().toString();
        if (TextUtils.isEmpty(question2)) {
            showToast("请输入问题二的答案");
            return;
        }
        String newPwd = newPwdEdit.getEditableText().toString();
        if (TextUtils.isEmpty(newPwd)) {
            showToast("请输入新的交易密码");
            return;
        }
        String newConfirmPwd = newPwdConfirmEdit.getEditableText().toString();
        // The match is checked before the format, so "123456" and "12345" get the mismatch message
        // rather than the six-digit one.
        if (!newPwd.equals(newConfirmPwd)) {
            showToast("两次输入密码不一样,请重新输入");
            return;
        }

        // Only a six-digit password gets past this check.
        if (!VerificationUtils.isNum(newConfirmPwd) || newConfirmPwd.length() != 6) {
            showToast("请输入6位数字交易密码");
            return;
        }

        if (!NetHelper.isNetworkAvailable()) {
            ToastUtil.show(ResetTradePwdActivity.this, "当前网络不稳定，请检查网络！");
            return;
        }
        // A 0 id means the questions never loaded or matched. The query is restarted and this
        // submit is dropped, so the user has to tap again once it returns.
        if (qid1 == 0 || qid2 == 0) {
            showToast("安全问题获取失败，请稍后重试");
            queryLoginUserSecuryQuestion();
            return;
        }
        // newPwd equals newConfirmPwd at this point, so either could be sent.
        ResetTradePwdTask resetPwdTask = new ResetTradePwdTask(qid1, qid2, question1, question2, newPwd);
        resetPwdTask.submitByPost(ResetTradePwdActivity.this, new IResponseHandler() {

            @Override
            public void callback(String content) {
                if (TextUtils.isEmpty(content)) {
                    showToast("提交失败");
                } else {
                    try {
                        JSONObject json = new JSONObject(content);
                        String status = json.optString("status");
                        showToast(json.optString("message"));
                        // The server's message is shown for any reply that parses, but only status
                        // "successful" closes the screen. Otherwise the form stays filled for
                        // another try.
                        if ("successful".equals(status)) {
                            finish();
                        }
                    } catch (Exception e) {
                        showToast("提交失败");
                    }
                }
            }
        });
    }

    /**
     * On no network it only shows a toast, so the ids keep their current values.
     */
    private final void queryLoginUserSecuryQuestion() {
        if (!NetHelper.isNetworkAvailable()) {
            ToastUtil.show(this, "当前网络不稳定，请检查网络！");
            return;
        }
        QueryLoginUserSecuryQuestionTask qluq = new QueryLoginUserSecuryQuestionTask();
        qluq.submitByGet(ResetTradePwdActivity.this, new IResponseHandler() {

            // The loading dialog opens when the request starts and is hidden from both onFail and
            // onFinish.
            @Override
            public void onStartLoad() {
                super.onStartLoad();
                progressBar.showDialogForLoading(getString(R.string.loading_title), true);
            }

            @Override
            public void onFail(String reason) {
                super.onFail(reason);
                progressBar.hideDialogForLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressBar.hideDialogForLoading();
            }

            @Override
            public void callback(String content) {
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        JSONArray resultArray = jsonObject.getJSONArray("userSecureQuestion");
                        List<SecuryBean> securyBeans = SecuryBean.parseBean();

                        // Position decides the slot: index 0 fills the first question and every
                        // later index fills the second. With three records, the second slot ends
                        // with the third record's values. A record whose questionId matches no
                        // known question leaves its slot unchanged.
                        for (int i = 0; i < resultArray.length(); i++) {
                            JSONObject jsonObject1 = resultArray.optJSONObject(i);
                            for (SecuryBean securyBean : securyBeans) {
                                //如果问题IDresultArray和保存的securyBeans对应上
                                if (securyBean.getId() == jsonObject1.optInt("questionId")) {
                                    if (i == 0) {
                                        qid1 = jsonObject1.optInt("id");
                                        question1 = securyBean.getName();
                                    } else {
                                        qid2 = jsonObject1.optInt("id");
                                        question2 = securyBean.getName();
                                    }
                                }
                            }
                        }
                        question1Txt.setText("问题一：" + question1);
                        question2Txt.setText("问题二：" + question2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }
}
