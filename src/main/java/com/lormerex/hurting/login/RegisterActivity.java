/*
 * Runs the phone-number registration screen. The user can request an SMS code, which starts a
 * 60-second countdown on the request button, or a voice code for the typed phone. After the code
 * and password pass local checks, the entered values are posted as a registration, and a
 * non-"fail" reply is followed by an automatic login with the same phone and password. A
 * successful login opens the main screen and closes this one. The views and the timer are set up
 * in initView from onCreate, so every click handler and the timer depend on that having run.
 */
package com.lormerex.hurting.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.other.VerificationUtils;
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
import com.lormerex.hurting.mine.setting.UserAgreementActivity;
import com.lormerex.hurting.net.RegisterTask;
import com.lormerex.hurting.net.SendMessageTask;
import com.lormerex.hurting.utils.LoginUtils;
import com.lormerex.hurting.utils.UserInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 注册页面
 */
public class RegisterActivity extends HurtBaseActivity implements View.OnClickListener {
    /**
     * Phone number input. Its trimmed text is read again on each code request, voice-code request
     * and registration, so the latest edit is always what gets sent.
     */
    private FilteEditText regNameEdt;
    // 验证码
    private FilteEditText regSecuritiCodeEdt;
    // 密码
    private FilteEditText regPwdEdt;
    // 获取验证码按钮
    private TextView regGetSecrityCodeBtn;
    // 倒计时
    private TimeCount timer;
    // 邀请码
    private FilteEditText invitationCodeEdt;
    // 用户协议
    private TextView registerUserAggrementTxt;
    // 注册
    private Button registerBtn;
    // 语音注册
    private TextView voiceRegisterCodeTxt;
    // 密码明文显示CheckBox
    private CheckBox registerPwdIsShowCb;
    /**
     * Set by getSecurityCode to the trimmed phone it validated. It starts as an empty string, not
     * null.
     */
    private String regNameStr = "";
    /**
     * Written by register and by the voice-code click, each time from the phone field.
     */
    private String phoneStr;
    private String passwordStr;

    //进入注册页面
    public static void showActivity(Context context) {
        // Uses a plain Intent with no extras, so the screen always starts with empty fields.
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick or finish callback reaches the button after the activity
        // is gone.
        if (timer != null) {
            timer.cancel();
        }
    }


    private void initView() {
        // 60000 ms total with a tick every 1000 ms gives roughly sixty one-second updates of the
        // button text.
        timer = new TimeCount(60000, 1000);
        regNameEdt = (FilteEditText) findViewById(R.id.regNameEdt);
        regSecuritiCodeEdt = (FilteEditText) findViewById(R.id.regSecuritiCodeEdt);
        regPwdEdt = (FilteEditText) findViewById(R.id.regPwdEdt);
        regGetSecrityCodeBtn = (TextView) findViewById(R.id.regGetSecrityCodeBtn);
        invitationCodeEdt = (FilteEditText) findViewById(R.id.invitationCodeEdt);
        registerUserAggrementTxt = (TextView) findViewById(R.id.registerUserAggrementTxt);
        registerBtn = (Button) findViewById(R.id.registerBtn);
        voiceRegisterCodeTxt = (TextView) findViewById(R.id.voiceRegisterCodeTxt);
        registerPwdIsShowCb = (CheckBox) findViewById(R.id.registerPwdIsShowCb);
        regGetSecrityCodeBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        registerUserAggrementTxt.setOnClickListener(this);
        voiceRegisterCodeTxt.setOnClickListener(this);
        // Switches the password field between visible and masked text, and keeps the text class
        // either way.
        registerPwdIsShowCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                VdsAgent.onCheckedChanged(this, compoundButton, b);
                if (b) {
                    regPwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    regPwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Compares view identity against the views stored in initView, so a click from any other
        // view does nothing.
        if (view == regGetSecrityCodeBtn) {
            getSecurityCode();
        } else if (view == registerBtn) {
            register();
        } else if (view == registerUserAggrementTxt) {
            Intent intent = new Intent(this, UserAgreementActivity.class);
            startActivity(intent);
        }
        //语音注册验证码
        else if (view == voiceRegisterCodeTxt) {
            // Stores the phone without any format check, unlike getSecurityCode, and passes it
            // straight to the voice request.
            phoneStr = regNameEdt.getText().toString().trim();
            sendVoiceCode(this, phoneStr, SMSEnum.REGISTER.name());

        }
    }


    /**
     * 发送语音验证码
     *
     * @param phone
     * @param category
     */
    public static void sendVoiceCode(final Context context, String phone, String category) {
        // Public and static, so other screens can request a voice code with their own context and
        // category. Both outcomes are reported only as a toast, and the server message is shown on
        // success.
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


    //获取验证码
    private void getSecurityCode() {
        // The phone must pass the mobile-format check first and the network check second, and each
        // failure shows its own toast. The SMS request goes out only when both pass.
        regNameStr = regNameEdt.getText().toString().trim();
        if (!VerificationUtils.verificationMobile(regNameStr)) {
            ToastUtil.show(this, "请输入正确的手机号码");
        } else if (!NetHelper.isNetworkAvailable()) {
            ToastUtil.show(this, "当前网络不稳定，请检查网络！");
        } else {
            // The category is the enum constant's name, which is the same REGISTER value the voice
            // request uses.
            SendMessageTask sendMessageTask = new SendMessageTask(regNameStr, SMSEnum.REGISTER.name());
            sendMessageTask.submitByPost(this, new IResponseHandler() {
                @Override
                public void callback(String jsonData) {
                    // An empty or null reply is ignored without any toast. A reply that is not
                    // JSON shows the generic network toast.
                    if (!TextUtils.isEmpty(jsonData)) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonData);
                            String message = jsonObject.optString("message");
                            jsonObject.optString("code");
                            ToastUtil.show(message);

                        } catch (JSONException e) {
                            ToastUtil.show("网络异常");
                        }

                    }
                }


                @Override
                public void onStartLoad() {
                    super.onStartLoad();
                    // The countdown starts when the request begins loading, not when it succeeds,
                    // so the button stays locked for the full minute even if sending fails.
                    timer.start();

                }

            });
        }
    }


    //注册
    private void register() {
        // 手机号
        phoneStr = regNameEdt.getText().toString().trim();
        // 验证码
        String securityCodeStr = regSecuritiCodeEdt.getText().toString().trim();
        // 密码
        passwordStr = regPwdEdt.getText().toString().trim();
        // 邀请码
        String invitationCode = invitationCodeEdt.getText().toString().trim();

        // The code must pass the numeric check before the password is looked at, so only the first
        // problem is reported.
        if (!VerificationUtils.isNum(securityCodeStr)) {
            ToastUtil.show(this, "请输入6位数字的验证码");
        } else if (passwordStr.length() < 6 || passwordStr.length() > 16 || passwordStr.length() == 0) {
            ToastUtil.show(this, "请输入6-16位密码");
        } else {
            // The password passed here is the trimmed one, and the later login uses that same
            // value.
            doRegister(phoneStr, passwordStr, securityCodeStr, invitationCode);
        }

    }

    private final void doRegister(final String phone, final String logonPassword, String phoneCode, String invitationCode) {
        RegisterTask task = new RegisterTask(phone, logonPassword, phoneCode, invitationCode, false);
        task.submitByPost(this, new IResponseHandler() {
            @Override
            public void onStartLoad() {
                super.onStartLoad();
                // Shows the shared loading dialog. It is hidden by onFail or onFinish.
                progressBar.showDialogForLoading(RegisterActivity.this.getString(R.string.loading_title), true);
            }

            @Override
            public void callback(String jsonData) {
                // A null or empty reply leaves the dialog to be hidden by onFinish and shows
                // nothing.
                if (null != jsonData && !"".equals(jsonData)) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        // Despite its name, this holds the server's message text, which is shown
                        // when registration fails.
                        String code = jsonObject.getString("message");
                        // Only the status "fail" counts as failure, and any other value goes on to
                        // log in. A missing "status" or "message" throws JSONException, which
                        // shows a generic network toast.
                        if (jsonObject.getString("status").equals("fail")) {
                            ToastUtil.show(RegisterActivity.this, code);
                        } else {
                            // Logs in with the phone and password passed to doRegister.
                            LoginUtils.login(RegisterActivity.this, phone, logonPassword, UserInfoUtils.getRegisterId(), false, "", new LoginCallback() {
                                @Override
                                public void loginSuccess(String message, Updatebean updatebean) {
                                    // On success the login message is shown, MainActivity opens,
                                    // and this activity finishes, so Back doesn't return to
                                    // registration.
                                    super.loginSuccess(message, updatebean);
                                    ToastUtil.show(RegisterActivity.this, message);
                                    Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                                    RegisterActivity.this.startActivity(intent);
                                    RegisterActivity.this.finish();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // A parse failure is logged and then reported with the generic network
                        // toast.
                        e.printStackTrace();
                        ToastUtil.show(RegisterActivity.this, "网络异常");
                    }
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                // Hides the dialog 200 ms later through a Handler tied to the current thread's
                // looper rather than at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.hideDialogForLoading();
                    }
                }, 200);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Uses the same 200 ms delayed hide as onFail, so both paths end with the dialog
                // dismissed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.hideDialogForLoading();
                    }
                }, 200);

            }
        });
    }


    /*
   * 计时器 *
   */
    public class TimeCount extends CountDownTimer {

        /**
         * Inner, not static, so it can update the activity's code button and keeps a reference to
         * the activity.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            //计时完毕，点击获取验证码
            regGetSecrityCodeBtn.setText("获取验证码");
            // Makes the button clickable again once the minute is over, undoing the lock set on
            // each tick.
            regGetSecrityCodeBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //计时过程，显示秒数
            regGetSecrityCodeBtn.setClickable(false);
            // Integer division floors the seconds, so 59500 ms left shows "59(s)".
            regGetSecrityCodeBtn.setText(millisUntilFinished / 1000 + "(s)");
        }
    }

}
