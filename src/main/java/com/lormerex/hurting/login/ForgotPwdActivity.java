/*
 * Runs the password-reset screen. The user enters a phone number, requests a verification code by
 * SMS or by voice, then submits the code with a new password. An SMS request starts a 60-second
 * countdown, and the TimeCount inner class drives the code button's text and clickability during
 * it. Any reset reply whose status is not "fail" is followed straight away by a login with the
 * same number and password. On success that login opens MainActivity and closes this screen. The
 * timer is cancelled in onDestroy so its callbacks stop once the screen is gone.
 */
package com.lormerex.hurting.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.other.VerificationUtils;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.widget.FilteEditText;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.Api;
import com.lormerex.hurting.api.ApiImpl;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.Updatebean;
import com.lormerex.hurting.enums.SMSEnum;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.index.MainActivity;
import com.lormerex.hurting.interfaces.LoginCallback;
import com.lormerex.hurting.net.ResetLogonTask;
import com.lormerex.hurting.net.SendMessageTask;
import com.lormerex.hurting.utils.LoginUtils;
import com.lormerex.hurting.utils.UserInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码
 */
public class ForgotPwdActivity extends HurtBaseActivity implements View.OnClickListener {
    private TopBar forgotPwdTopbar;

    private FilteEditText findPwdNameEdt;//输入手机号
    private FilteEditText findPwdSecuritiCodeEdt;//输入短信验证码
    private FilteEditText newPwdEdt;
    private Button submitBtn;

    private TextView forgotPwdVoiceCodTxt, findPwdGetSecrityCodeBtn;

    /**
     * Created once in initView and shared by every SMS request.
     */
    private TimeCount timer;


    /**
     * Holds the last number read by getSecurityCode or resetPwd; it starts empty.
     */
    private String finPwdNameStr = "";
    private String newPwdStr;

    public static void show(Context ctx) {
        Intent intent = new Intent(ctx, ForgotPwdActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_forgetpassword);
        initView();

    }

    void initView() {
        forgotPwdTopbar = (TopBar) findViewById(R.id.forgotPwdTopbar);
        findPwdNameEdt = (FilteEditText) findViewById(R.id.findPwdNameEdt);
        findPwdSecuritiCodeEdt = (FilteEditText) findViewById(R.id.findPwdSecuritiCodeEdt);//短信验证码
        newPwdEdt = (FilteEditText) findViewById(R.id.newPwdEdt);
        submitBtn = (Button) findViewById(R.id.submitBtn);//确定  重置密码
        forgotPwdVoiceCodTxt = (TextView) findViewById(R.id.forgotPwdVoiceCodTxt);//接收语音验证码
        findPwdGetSecrityCodeBtn = (TextView) findViewById(R.id.findPwdGetSecrityCodeBtn);//获取短信验证码
        submitBtn.setOnClickListener(this);
        forgotPwdVoiceCodTxt.setOnClickListener(this);
        findPwdGetSecrityCodeBtn.setOnClickListener(this);
        forgotPwdTopbar.setTopBarClickListener(new TopBarClickListener() {

            @Override
            public void rightBtnClick() {

            }

            @Override
            public void leftBtnClick() {
                ForgotPwdActivity.this.finish();
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
        });
        // 60000 ms in total with a 1000 ms step gives about sixty ticks, each showing the
        // remaining whole seconds on the code button.
        timer = new TimeCount(60000, 1000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep writing
        // to the button after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        forgotPwdTopbar.removeAllViews();
    }


    private void getSecurityCode() {
        // The trimmed number is kept in a field. resetPwd overwrites it.
        finPwdNameStr = findPwdNameEdt.getText().toString().trim();
        if (!VerificationUtils.verificationMobile(finPwdNameStr)) {
            ToastUtil.show(ForgotPwdActivity.this, "请输入正确的手机号码");
        } else {
            // The category is the enum constant's name string, the same value the voice request
            // sends.
            sendMessage(finPwdNameStr, SMSEnum.FORGOT_PASSWORD.name());
        }
    }

    /**
     * 请求短信验证码
     */
    private final void sendMessage(String phoneNum, String category) {
        // Without network only a toast appears, and the timer is not started because onStartLoad
        // never runs.
        if (!(NetHelper.isNetworkAvailable())) {
            ToastUtil.show(ForgotPwdActivity.this, "当前网络不稳定，请检查网络！");
        } else {
            new SendMessageTask(phoneNum, category).submitByPost(ForgotPwdActivity.this, new IResponseHandler() {

                @Override
                public void callback(String content) {
                    // Nothing is shown for an empty or unparsable reply. A parsed reply shows its
                    // "message" field, or an empty string when that key is absent.
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            ToastUtil.show(ForgotPwdActivity.this, jsonObject.optString("message"));
                            jsonObject.optString("code");
                        } catch (JSONException e) {
                        }
                    }
                }

                @Override
                public void onStartLoad() {
                    super.onStartLoad();
                    // The countdown starts when the request begins loading, not when the server
                    // answers, so the button is locked even if the send later fails.
                    if (timer != null) {
                        timer.start();
                    }
                }
            });
        }

    }


    /* 定义一个倒计时的内部类 */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        /**
         * After the last tick the button text resets and the button becomes clickable again for a
         * new request.
         */
        @Override
        public void onFinish() {// 计时完毕时触发
            findPwdGetSecrityCodeBtn.setText("获取验证码");
            findPwdGetSecrityCodeBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Clickability is set on every tick. With 42500 ms left the button reads "42(s)"
            // because the integer division truncates.
            findPwdGetSecrityCodeBtn.setClickable(false);
            findPwdGetSecrityCodeBtn.setText(millisUntilFinished / 1000 + "(s)");
        }
    }


    /**
     * 找回密码确定请求操作
     */
    private void resetPwd() {

        finPwdNameStr = findPwdNameEdt.getText().toString().trim();
        String securityCodeStr = findPwdSecuritiCodeEdt.getText().toString().trim();
        newPwdStr = newPwdEdt.getText().toString().trim();
        // Checks run in order and stop at the first failure. The code must pass isNum, then the
        // trimmed new password must be 6 to 16 characters long. For example "abc12" (5) is
        // rejected and a 16-character password is accepted. The phone number is not validated
        // again here.
        if (!VerificationUtils.isNum(securityCodeStr)) {
            ToastUtil.show(ForgotPwdActivity.this, "请输入6位数字的验证码");
        } else if (newPwdStr.length() < 6 || newPwdStr.length() > 16 || newPwdStr.length() == 0) {
            ToastUtil.show(ForgotPwdActivity.this, "请输入6-16位密码");
        } else {
            doResetPwdTask(finPwdNameStr, securityCodeStr, newPwdStr);
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Both code buttons check only that the raw field is non-empty. The SMS path then trims
        // and validates the number, while the voice path sends the untrimmed text directly.
        if (v == findPwdGetSecrityCodeBtn) {//获取短信验证码
            if (TextUtils.isEmpty(findPwdNameEdt.getText().toString())) {
                showToast("请先输入手机号码！！");
            } else {
                getSecurityCode();
            }
        } else if (v == submitBtn) {//重置密码
            resetPwd();
        } else if (v == forgotPwdVoiceCodTxt) {//接收语音验证码
            if (TextUtils.isEmpty(findPwdNameEdt.getText().toString())) {
                showToast("请先输入手机号码！！");
            } else {
                sendVoiceCode(this, findPwdNameEdt.getText().toString(), SMSEnum.FORGOT_PASSWORD.name());
            }
        }
    }

    /**接收语音验证码
     * 忘记密码的语音验证码
     *
     */

    public void sendVoiceCode(Context context, String phone, String category) {
        // A new ApiImpl is built per request. Success shows the server's message and failure shows
        // the reason string.
        Api indexApi = new ApiImpl();
        indexApi.sendVoiceVerification(context, phone, category, new ActionCallback<ApiResponse<String>>() {
            @Override
            public void success(ApiResponse<String> data) {
                ToastUtil.show(data.getMessage());
            }

            @Override
            public void faile(String reason) {
                ToastUtil.show(reason);
            }
        });

    }



    /**
     * 重置密码接口
     *
     * @param phone
     * @param phoneCode
     * @param logonPassword
     */


    private void doResetPwdTask(final String phone, String phoneCode, final String logonPassword) {

        // phone and logonPassword are final because the inner callback reuses them for the
        // follow-up login.
        new ResetLogonTask(phone, phoneCode, logonPassword).submitByPost(ForgotPwdActivity.this, new IResponseHandler() {


            @Override
            public void callback(String result) {
                // A null or empty reply does nothing, leaving the user on this screen with no
                // message.
                if (result != null && !"".equals(result)) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        // A missing "status" or "message" key throws JSONException, which is
                        // printed and reported to the user with a toast.
                        String message = (String) jsonObject.get("message");
                        // Only the status "fail" counts as failure. Any other status logs in with
                        // the number and new password sent with the reset.
                        if (jsonObject.getString("status").equals("fail")) {
                            ToastUtil.show(ForgotPwdActivity.this, message);
                        } else {
                            // The login passes the stored register id along with the number and
                            // new password; only loginSuccess is overridden here.
                            LoginUtils.login(ForgotPwdActivity.this, phone, logonPassword, UserInfoUtils.getRegisterId(), false, "", new LoginCallback() {
                                @Override
                                public void loginSuccess(String result, Updatebean bean) {
                                    super.loginSuccess(result, bean);
                                    ToastUtil.show(ForgotPwdActivity.this, result);
                                    //进入主页
                                    Intent intent = new Intent(ForgotPwdActivity.this, MainActivity.class);
                                    // finish() removes this screen, so Back from the main page
                                    // does not return to the reset form.
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(ForgotPwdActivity.this, "服务器返回数据异常，请稍后重试");
                    }
                }
            }
        });
    }

}
