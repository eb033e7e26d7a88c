/*
 * Collects a new trade password, an SMS code and two security questions with answers, and submits
 * them in one request. The SMS button checks the stored phone number and sends the code request; a
 * 60-second TimeCount, started when that request begins loading, disables the button and shows the
 * seconds left. Questions are chosen through SecuityQuestionDialog, and each dialog leaves out the
 * id already picked in the other. The chosen ids live in firstQuestionIndex and
 * secondQuestionIndex and stay -1 until a question is picked. On a successful reply the password
 * is stored locally and the screen closes.
 */
package com.lormerex.hurting.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.dev.httplib.callback.IResponseHandler;
import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.other.VerificationUtils;
import com.lormerex.framework.utils.view.widget.FilteEditText;
import com.lormerex.hurting.R;
import com.lormerex.hurting.customview.SecuityQuestionDialog;
import com.lormerex.hurting.entity.SecuryBean;
import com.lormerex.hurting.enums.SMSEnum;
import com.lormerex.hurting.interfaces.SecuityInterface;
import com.lormerex.hurting.main.HurtBaseActivity;
import com.lormerex.hurting.mine.adapter.SecurityQuestionAdapter;
import com.lormerex.hurting.net.SendMessageTask;
import com.lormerex.hurting.net.SettingSecurityQuestionTask;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置交易密码
 * 
 */
public class SettingTradePasswordActivity extends HurtBaseActivity implements View.OnClickListener {
    // 提交
    private Button confirmBtn;

    // 获取验证码
    private Button sendMsgBtn;

    /**
     * New trade password; it is trimmed and must have at least 6 characters.
     */
    private FilteEditText tradePwd;

    /**
     * Must equal tradePwd after both are trimmed.
     */
    private FilteEditText confirmTradePwd;

    // 验证码
    private FilteEditText returnCode;

    /**
     * Answer to the first chosen security question; it must not be empty after trimming.
     */
    private FilteEditText question1Edit;

    private FilteEditText question2Edit;

    /**
     * Adapters over the parsed question list; the spinner listeners read the picked question's id
     * and name from them by position.
     */
    private SecurityQuestionAdapter adapter1;

    private SecurityQuestionAdapter adapter2;

    /**
     * Id of the first chosen question, -1 while none is chosen; the second dialog excludes this
     * id, and the value is sent as held on submit.
     */
    private int firstQuestionIndex = -1;

    /**
     * Id of the second chosen question, -1 while none is chosen; the first dialog excludes this
     * id.
     */
    private int secondQuestionIndex = -1;

    private Spinner securityQuestionSp1;

    private Spinner securityQuestionSp2;

    /**
     * Countdown for the SMS button; it is created on a send tap when null, started when the send
     * request begins loading, and set back to null when it finishes or the screen is destroyed.
     */
    private TimeCount timer;

    /**
     * Text shown in place of the first question picker; it turns black and shows the question name
     * once a question is picked.
     */
    private TextView spinnerFrame1;

    private TextView spinnerFrame2;

    private TextView promptTxt;

    /**
     * False until the first spinner's first selection callback; that callback only records the id,
     * and later callbacks also update spinnerFrame1.
     */
    boolean b = false;

    /**
     * Same role as b, for the second spinner and spinnerFrame2.
     */
    boolean flag = false;

    /**
     * Plain start that expects no result.
     */
    public static void show(Context ctx) {
        Intent i = new Intent(ctx, SettingTradePasswordActivity.class);
        ctx.startActivity(i);
    }

    /**
     * The intent extra named requestCode carries 0, while the caller's code is what goes to
     * startActivityForResult.
     */
    public static void show(Activity ctx, int requestCode) {
        Intent i = new Intent(ctx, SettingTradePasswordActivity.class);
        i.putExtra("requestCode", 0);
        ctx.startActivityForResult(i, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_setting_trade_pwd);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onTick and onFinish from touching the button after the screen is
        // gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    private final void initView() {
        confirmBtn = (Button) findViewById(R.id.submitTradePwdBtn);
        confirmBtn.setOnClickListener(this);
        tradePwd = (FilteEditText) findViewById(R.id.newpwdEdit);
        confirmTradePwd = (FilteEditText) findViewById(R.id.confirmPwdEdit);
        sendMsgBtn = (Button) findViewById(R.id.getVercodeBtn);
        sendMsgBtn.setOnClickListener(this);
        returnCode = (FilteEditText) findViewById(R.id.verCodeEdit);
        question1Edit = (FilteEditText) findViewById(R.id.inputSaveQuestionEdit1);
        question2Edit = (FilteEditText) findViewById(R.id.inputSaveQuestionEdit2);
        promptTxt = (TextView) findViewById(R.id.promptTxt);
        // The prompt names the stored phone number, which is the same number the SMS code is sent
        // to.
        promptTxt.setText("请输入" + UserInfoUtils.getPhone() + "收到的短信验证码");
        // 第一个下拉框text
        spinnerFrame1 = (TextView) findViewById(R.id.spinner1Txt);
        spinnerFrame1.setOnClickListener(this);
        // 第二个下拉框text
        spinnerFrame2 = (TextView) findViewById(R.id.spinner2Txt);
        spinnerFrame2.setOnClickListener(this);

        // Taps on the whole question rows open the same dialogs as taps on their text views.
        findViewById(R.id.question1Layout).setOnClickListener(this);
        findViewById(R.id.question2Layout).setOnClickListener(this);
        initQuestionItem();
    }

    private final void initQuestionItem() {
        securityQuestionSp1 = (Spinner) findViewById(R.id.safeQuestionTxt1Drop1);
        securityQuestionSp2 = (Spinner) findViewById(R.id.safeQuestionTxt1Drop2);
        // Both adapters are built from the same parsed list of questions.
        ArrayList<SecuryBean> securityBean = SecuryBean.parseBean();
        adapter1 = new SecurityQuestionAdapter(securityBean);
        adapter2 = new SecurityQuestionAdapter(securityBean);
        securityQuestionSp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The question id, not the spinner position, is what gets stored and later sent.
                firstQuestionIndex = adapter1.getItem(position).getId();
                CLog.D("firstQuestionIndex:" + firstQuestionIndex + "   firstQuestionIndex:"
                        + firstQuestionIndex);
                if (b) {
                    spinnerFrame1.setTextColor(Color.BLACK);
                    spinnerFrame1.setText(adapter1.getItem(position).getName());
                }
                b = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        securityQuestionSp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                secondQuestionIndex = adapter2.getItem(position).getId();
                CLog.D("firstQuestionIndex:" + firstQuestionIndex + "        secondQuestionIndex:"
                        + secondQuestionIndex);
                if (flag) {
                    spinnerFrame2.setText(adapter2.getItem(position).getName());
                    spinnerFrame2.setTextColor(Color.BLACK);
                }
                flag = true;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 设置交易密码
     * 
     */
    private final void setTradePwd(final String tradePassword, String phoneCode, int question1,
            String answer1, int question2, String answer2) {
        // With no network only a toast is shown and no request is made.
        if (!NetHelper.isNetworkAvailable()) {
            ToastUtil.show(this, "当前网络不稳定，请检查网络！");
        } else {
            SettingSecurityQuestionTask task = new SettingSecurityQuestionTask(tradePassword,
                    phoneCode, String.valueOf(question1), answer1, String.valueOf(question2),
                    answer2);
            task.submitByPost(new IResponseHandler() {

                @Override
                public void callback(final String content) {
                    CLog.D("content:" + content);
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // getString throws if status or message is absent; that JSONException
                            // is only printed, so such a reply shows no toast and keeps the screen
                            // open.
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");
                            if ("successful".equals(status)) {
                                // On success the password is cached locally before finishing,
                                // which is what SettingActivity reads to label the row as changing
                                // the password; the server message is shown as a toast in either
                                // case.
                                UserInfoUtils.setTradePwd(tradePassword);
                                finish();
                            }
                            showToast(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onStartLoad() {
                    super.onStartLoad();
                }
            });
        }
    }

    // 获取短信验证码
    private void sendMsg(String phone) {
        SendMessageTask task = new SendMessageTask(phone, SMSEnum.TRADE_PASSWORD.name());
        task.submitByPost(new IResponseHandler() {

            @Override
            public void callback(String result) {
                // An empty reply shows nothing, an unparsable one shows a network error toast, and
                // otherwise the server's message is shown whatever its status.
                if (!TextUtils.isEmpty(result)) {
                    String message = "";
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        message = jsonObject.optString("message");
                        showToast(message);
                        jsonObject.optString("code");
                    } catch (JSONException e) {
                        message = "网络异常";
                        showToast(message);
                    }
                }
            }

            @Override
            public void onStartLoad() {
                super.onStartLoad();
                // The countdown starts when the request begins loading rather than when the reply
                // arrives, so the button locks regardless of the reply.
                if (timer != null) {
                    timer.start();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == confirmBtn) {
            // Checks run in this order: code, password, length, confirmation, first answer, second
            // answer; the first failure shows its toast and returns without a request. For
            // example, a 5-character password fails with the at-least-6 toast even if the
            // confirmation matches.
            Editable returnCodeStr = returnCode.getEditableText();
            String verCode = returnCodeStr.toString().trim();
            if (TextUtils.isEmpty(verCode)) {
                showToast("请输入验证码");
                return;
            }

            Editable tPwd = tradePwd.getEditableText();
            String tradePasswordStr = tPwd.toString().trim();
            if (TextUtils.isEmpty(tradePasswordStr)) {
                showToast("请输入交易密码");
                return;
            } else if (tradePasswordStr.length() < 6) {
                showToast("请输入至少6位的交易密码");
                return;
            }

            String confirmPwd = confirmTradePwd.getEditableText().toString().trim();
            // An empty confirmation and a mismatch give different toasts; the mismatch check
            // compares the trimmed strings exactly.
            if (confirmTradePwd != null && !TextUtils.isEmpty(confirmPwd)) {
                if (!tradePasswordStr.equals(confirmPwd)) {
                    showToast("新密码和确认密码不一致");
                    return;
                }
            } else {
                showToast("请输入确认密码");
                return;
            }

            String answer1 = question1Edit.getEditableText().toString().trim();
            if (TextUtils.isEmpty(answer1)) {
                showToast("请为您的第一个安全问题设置答案");
                return;
            }

            String answer2 = question2Edit.getEditableText().toString().trim();
            if (TextUtils.isEmpty(answer2)) {
                showToast("请为您的第二个安全问题设置答案");
                return;
            }

            // 成功后由回调关闭页面
            setTradePwd(tradePasswordStr, verCode, firstQuestionIndex, answer1, secondQuestionIndex,
                    answer2);
        } else if (v == sendMsgBtn) {
            // 验证手机号
            if (VerificationUtils.verificationMobile(UserInfoUtils.getPhone())) {
                // A timer of 60 s with 1 s ticks is made only when none exists; onFinish and
                // onDestroy set it back to null.
                if (timer == null) {
                    timer = new TimeCount(60000, 1000);
                }
                sendMsg(UserInfoUtils.getPhone());
            } else {
                showToast("手机号码不正确");
                return;
            }
        } else if (v.getId() == R.id.question1Layout || v.getId() == R.id.spinner1Txt) {

            // The list for the first question excludes the id picked for the second. For example,
            // with second id 3 chosen, the first dialog offers every question except id 3.
            List<SecuryBean> targetBeans;

            // 第一个(数据来源于除第二个下拉框的内容)
            if (secondQuestionIndex != -1) {
                // 删除相同的Item(第二个下拉框)
                targetBeans = SecuryBean.removeItemByID(secondQuestionIndex);
            } else {
                targetBeans = SecuryBean.parseBean();
            }

            SecuityQuestionDialog secuityQuestionDialog = new SecuityQuestionDialog(targetBeans);
            secuityQuestionDialog.setListener(new SecuityInterface() {

                @Override
                public void onItemClick(int position, int key, String value) {
                    // The dialog returns the question id as key and its text as value; the id
                    // replaces any earlier first choice.
                    firstQuestionIndex = key;
                    spinnerFrame1.setText(value);
                    spinnerFrame1.setTextColor(Color.BLACK);
                }
            });

            secuityQuestionDialog.show(getSupportFragmentManager(), "");

        } else if (v.getId() == R.id.question2Layout || v.getId() == R.id.spinner2Txt) {

            List<SecuryBean> targetBeans;

            // 第二个(数据来源于除第一个下拉框的内容)
            if (firstQuestionIndex != -1) {
                // 删除相同的Item(第一个下拉框)
                targetBeans = SecuryBean.removeItemByID(firstQuestionIndex);
            } else {
                targetBeans = SecuryBean.parseBean();
            }

            SecuityQuestionDialog secuityQuestionDialog = new SecuityQuestionDialog(targetBeans);
            secuityQuestionDialog.setListener(new SecuityInterface() {

                @Override
                public void onItemClick(int position, int key, String value) {
                    // The picked id replaces any earlier second choice, and the label shows the
                    // question text in black.
                    secondQuestionIndex = key;
                    spinnerFrame2.setText(value);
                    spinnerFrame2.setTextColor(Color.BLACK);
                }
            });

            secuityQuestionDialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * 获取验证码倒计时
     * 
     */
    public class TimeCount extends CountDownTimer {
        /**
         * With 60000 and 1000 from the send tap, ticks arrive about once a second for a minute.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the button label and clickability, then drops the timer so the next send
            // tap builds a new one.
            sendMsgBtn.setText("获取验证码");
            sendMsgBtn.setClickable(true);
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Each tick shows the whole seconds left by integer division, so 59999 ms shows 59(s),
            // and keeps the button unclickable.
            sendMsgBtn.setClickable(false);
            sendMsgBtn.setText(millisUntilFinished / 1000 + "(s)");
        }
    }
}
