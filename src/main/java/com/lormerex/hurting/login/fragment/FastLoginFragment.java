/*
 * Runs a phone-number quick sign-in screen where the user asks for an SMS or voice code and then
 * either logs in or registers. The reply to a code request sets isNewUser and reshapes the form:
 * new users get the invitation-code field and a register button, everyone else gets the hint text
 * and a login button. The main button then goes to register() or login(), which check the number
 * and code before calling doRegister or doLogin. On success both store session data (through
 * UserInfoUtils or LoginUtils), open MainActivity and finish the host activity. A 60-second
 * TimeCount locks the SMS button while a code is pending and is cancelled when the view is
 * destroyed.
 */
package com.lormerex.hurting.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.SharedPerenceUtils;
import com.lormerex.framework.utils.other.TimeUtils;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.other.VerificationUtils;
import com.lormerex.framework.utils.view.widget.FilteEditText;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.Api;
import com.lormerex.hurting.api.ApiImpl;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HuntBaseFragment;
import com.lormerex.hurting.bean.Updatebean;
import com.lormerex.hurting.enums.SMSEnum;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.http.core.AsyncRequest;
import com.lormerex.hurting.index.MainActivity;
import com.lormerex.hurting.interfaces.LoginCallback;
import com.lormerex.hurting.mine.setting.UserAgreementActivity;
import com.lormerex.hurting.net.CollectionUserLatLngTask;
import com.lormerex.hurting.net.RegisterTask;
import com.lormerex.hurting.net.SendMessageTask;
import com.lormerex.hurting.utils.LoginUtils;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener, so initView must run before any click can reach onClick,
 * and onClick tells buttons apart by comparing the clicked view with the stored fields.
 */
public class FastLoginFragment extends HuntBaseFragment implements
        View.OnClickListener {
    // 限制一分钟获取验证码
    private TimeCount timer;
    private FilteEditText fastLoginRegNameEdt;// 手机号
    private FilteEditText fastLoginSecuritiCodeEdt;// 验证码
    private TextView fastLoginGetSecrityCodeBtn;// 获取验证码
    private TextView fastLoginHintTxt;// 提示文字
    private FilteEditText fastLoginInvitationCodeEdt;// 邀请码
    private View fastLoginInvitationCodeLine;// 邀请码下划线
    private Button fastLoginBtn;// 登陆或者注册按钮
    private TextView voiceFastLoginCodeTxt;// 语音验证码
    private TextView fastLoginUserAggrementTxt;// 用户协议
    /**
     * Shared by the SMS callback, the voice callback and onClick: both code responses overwrite
     * it, and the main button reads it to choose register or login, so the latest code response
     * decides which path runs.
     */
    private boolean isNewUser = false;// 判断是否是新用户

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fast_login, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onDestroyView() {
        // The timer is created in initView from onViewCreated, so it can be null only if the view
        // was never built; cancelling stops onTick and onFinish from writing to a button whose
        // view is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    private void initView(View view) {
        // Total 60000 ms with a tick every 1000 ms, so the SMS button stays locked for about one
        // minute after a request starts.
        timer = new TimeCount(60000, 1000);// 构造CountDownTimer对象
        fastLoginRegNameEdt = (FilteEditText) view
                .findViewById(R.id.fastLoginRegNameEdt);
        fastLoginSecuritiCodeEdt = (FilteEditText) view
                .findViewById(R.id.fastLoginSecuritiCodeEdt);
        fastLoginGetSecrityCodeBtn = (TextView) view
                .findViewById(R.id.fastLoginGetSecrityCodeBtn);
        fastLoginHintTxt = (TextView) view.findViewById(R.id.fastLoginHintTxt);
        fastLoginInvitationCodeEdt = (FilteEditText) view
                .findViewById(R.id.fastLoginInvitationCodeEdt);
        fastLoginInvitationCodeLine = (View) view
                .findViewById(R.id.fastLoginInvitationCodeLine);
        fastLoginBtn = (Button) view.findViewById(R.id.fastLoginBtn);
        voiceFastLoginCodeTxt = (TextView) view
                .findViewById(R.id.voiceFastLoginCodeTxt);
        fastLoginUserAggrementTxt = (TextView) view
                .findViewById(R.id.fastLoginUserAggrementTxt);
        // All four clickable views share this fragment as listener; onClick dispatches on view
        // identity.
        fastLoginGetSecrityCodeBtn.setOnClickListener(this);
        fastLoginBtn.setOnClickListener(this);
        voiceFastLoginCodeTxt.setOnClickListener(this);
        fastLoginUserAggrementTxt.setOnClickListener(this);
    }

    // 如果是新用户进行注册
    private void register() {
        // Reads the three inputs trimmed; the invitation code may be empty and is sent as it
        // stands.
        String phoneStr = fastLoginRegNameEdt.getText().toString().trim();
        String securityCodeStr = fastLoginSecuritiCodeEdt.getText().toString()
                .trim();
        String invitationCode = fastLoginInvitationCodeEdt.getText().toString()
                .trim();
        // Checks run in order and stop at the first failure, so a 10-digit number only shows the
        // length toast, even if the code is also invalid.
        if (phoneStr.length() != 11) {
            ToastUtil.show(getActivity(), "请输入11位手机号码");
        } else if (!VerificationUtils.verificationMobile(phoneStr)) {
            ToastUtil.show(getActivity(), "请输入正确的手机号码");
        } else if (!VerificationUtils.isNum(securityCodeStr)) {
            ToastUtil.show(getActivity(), "请输入6位数字的验证码");
        } else {
            // Registration is sent with an empty password because the SMS code stands in for it;
            // the last argument is isNewUser, which is true whenever this method is reached
            // through onClick.
            doRegister(phoneStr, "", securityCodeStr, invitationCode,
                    isNewUser);
        }
    }

    // 如果是老用户，进行登录
    private void login() {
        String phoneStr = fastLoginRegNameEdt.getText().toString().trim();
        String securityCodeStr = fastLoginSecuritiCodeEdt.getText().toString()
                .trim();
        if (phoneStr.length() != 11) {
            ToastUtil.show(getActivity(), "请输入11位手机号码");
        } else if (!VerificationUtils.verificationMobile(phoneStr)) {
            ToastUtil.show(getActivity(), "请输入正确的手机号码");
        } else if (!VerificationUtils.isNum(securityCodeStr)) {
            ToastUtil.show(getActivity(), "请输入6位数字的验证码");
        } else {
            // Logs in with an empty password, the express flag set to true and the SMS code as
            // phoneCode.
            doLogin(phoneStr, "", true, securityCodeStr);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the fragment handles it.
        VdsAgent.onClick(this, v);
        if (v == fastLoginGetSecrityCodeBtn) {// 获取短信验证码
            getSecurityCode();
        } else if (v == fastLoginBtn) {// 登录或者注册
            // isNewUser is still false until a code response says otherwise, so pressing the
            // button before requesting a code always takes the login path.
            if (isNewUser) {// 注册
                register();
            } else {// 登录
                login();
            }
        } else if (v == voiceFastLoginCodeTxt) {// 获取语音短信验证码
            String phoneStr = fastLoginRegNameEdt.getText().toString().trim();
            // The voice path only rejects an empty number; format checking is left to the server
            // response.
            if (TextUtils.isEmpty(phoneStr)) {
                ToastUtil.show("请输入手机号码");
            } else {
                sendVoiceCode(getActivity(), phoneStr,
                        SMSEnum.EXPRESS_LOGON.name());
            }
        } else if (v == fastLoginUserAggrementTxt) {// 用户使用协议
            Intent intent = new Intent(getActivity(),
                    UserAgreementActivity.class);
            startActivity(intent);
        }
    }

    /*
     * 获取短信验证码
     */
    private void getSecurityCode() {
        String regNameStr = fastLoginRegNameEdt.getText().toString().trim();
        // The format check comes before the network check, so an invalid number is reported even
        // when offline and no request is sent.
        if (!VerificationUtils.verificationMobile(regNameStr)) {
            ToastUtil.show(getActivity(), "请输入正确的手机号码");
        } else if (!NetHelper.isNetworkAvailable()) {
            ToastUtil.show(getActivity(), "当前网络不稳定，请检查网络！");
        } else {
            new SendMessageTask(regNameStr, SMSEnum.EXPRESS_LOGON.name())
                    .submitByPost(getActivity(), new IResponseHandler() {
                        @Override
                        public void callback(String result) {
                            // An empty response leaves both the form and isNewUser as they were.
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(
                                            result);
                                    String status = jsonObject
                                            .optString("status");
                                    jsonObject.optString("code");
                                    // optBoolean returns false when the key is missing, so a reply
                                    // without isNewUser is treated as an existing user.
                                    isNewUser = jsonObject
                                            .optBoolean("isNewUser");
                                    // 表明未注册
                                    if ("successful".equals(status)
                                            && isNewUser) {
                                        fastLoginHintTxt
                                                .setVisibility(View.GONE);
                                        fastLoginInvitationCodeEdt
                                                .setVisibility(View.VISIBLE);
                                        fastLoginInvitationCodeLine
                                                .setVisibility(View.VISIBLE);
                                        fastLoginBtn.setText("注册");
                                    } else {
                                        // Any reply that is not "successful" forces isNewUser back
                                        // to false, even if the server set the flag, so the button
                                        // falls back to login.
                                        isNewUser = false;
                                        fastLoginHintTxt
                                                .setVisibility(View.VISIBLE);
                                        fastLoginInvitationCodeEdt
                                                .setVisibility(View.GONE);
                                        fastLoginInvitationCodeLine
                                                .setVisibility(View.GONE);
                                        fastLoginBtn.setText("登录");
                                    }
                                } catch (JSONException e) {
                                    // Malformed JSON only shows a toast; the form keeps whatever
                                    // mode it was in before.
                                    ToastUtil.show("网络异常");
                                }
                            }
                        }

                        @Override
                        public void onStartLoad() {
                            super.onStartLoad();
                            // The countdown starts as soon as the request begins, not when the
                            // reply arrives, so the button locks even if the send later fails.
                            timer.start();
                        }
                    });
        }
    }

    /*
     * 获取语音验证码的接口
     */
    public void sendVoiceCode(Context context, String phone, String category) {
        Api indexApi = new ApiImpl();
        // Mirrors the SMS callback: the reply's status and new-user flag switch the form the same
        // way, and the server message is always shown first.
        indexApi.sendVoiceVerification(context, phone, category,
                new ActionCallback<ApiResponse<String>>() {

                    @Override
                    public void success(ApiResponse<String> data) {
                        ToastUtil.show(data.getMessage());
                        isNewUser = data.isNewUser();
                        // 表明未注册
                        if ("successful".equals(data.getStatus()) && isNewUser) {
                            fastLoginHintTxt.setVisibility(View.GONE);
                            fastLoginInvitationCodeEdt.setVisibility(View.VISIBLE);
                            fastLoginInvitationCodeLine.setVisibility(View.VISIBLE);
                            fastLoginBtn.setText("注册");
                        } else {
                            // As in the SMS path, a status other than "successful" resets the flag
                            // so login is used.
                            isNewUser = false;
                            fastLoginHintTxt.setVisibility(View.VISIBLE);
                            fastLoginInvitationCodeEdt.setVisibility(View.GONE);
                            fastLoginInvitationCodeLine.setVisibility(View.GONE);
                            fastLoginBtn.setText("登录");
                        }
                    }

                    @Override
                    public void faile(String mes) {
                        // A failed voice request shows the message and leaves isNewUser and the
                        // form unchanged.
                        ToastUtil.show(mes);
                    }
                });
    }

    /*
     * 如果用户距离上次上传位置超过一天则重新上传位置信息
     */
    private void upploadUserPoint() {
        // Offline users get a toast and nothing is uploaded. This runs after a successful login,
        // so the toast can appear just before the screen changes.
        if (!NetHelper.isNetworkAvailable()) {
            ToastUtil.show(getActivity(), "当前网络不稳定，请检查网络！");
        } else {
            // The stored time is read as a raw string; when no time has been stored, the TimeUtils
            // value is used as the fallback.
            String lastUploadTime = SharedPerenceUtils.getInstance()
                    .getStringNoDecode(
                            "last_upload_time",
                            TimeUtils.getCurrentDaysBeforeDay(-2));
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            String currentTime = df.format(new Date());
            // hours stays 0 if either date fails to parse, and 0 never passes the check below, so
            // a bad stored value suppresses the upload.
            int hours = 0;

            try {
                hours = TimeUtils.hourBetween(lastUploadTime, currentTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The interval must be strictly over 24 hours: for example, 25 hours since the last
            // upload sends the location, while exactly 24 does not.
            if (hours > 24) {
                new CollectionUserLatLngTask().submitByPost(getActivity(),
                        new IResponseHandler() {
                            @Override
                            public void callback(String result) {
                                // The result is only passed to the base handler; nothing here
                                // reads the reply.
                                super.callback(result);
                            }
                        });
            }
        }
    }

    /*
     * 登录接口
     */
    private void doLogin(String phone, String logonPassword, boolean isExpress,
                         String phoneCode) {
        // LoginUtils performs the request; the device push registration id from UserInfoUtils is
        // sent along with the phone and code.
        LoginUtils.login(getActivity(), phone, logonPassword,
                UserInfoUtils.getRegisterId(), isExpress, phoneCode,
                new LoginCallback() {

                    @Override
                    public void loginSuccess(String message, Updatebean bean) {
                        super.loginSuccess(message, bean);
                        // The location upload is started before navigating away, and its request
                        // runs on its own.
                        upploadUserPoint();
                        ToastUtil.show(getActivity(), message);
                        Intent intent = new Intent(getActivity(),
                                MainActivity.class);
                        startActivity(intent);
                        // Finishing the host activity removes the login screen from the back
                        // stack, so Back from MainActivity does not return here.
                        getActivity().finish();
                    }

                    @Override
                    public void loginFail(String message) {
                        super.loginFail(message);
                        ToastUtil.show(getActivity(), message);
                    }
                });
    }

    /*
     * 注册接口
     */
    private final void doRegister(String phone, String logonPassword,
                                  String phoneCode, String invitationCode, boolean isExpress) {
        new RegisterTask(phone, logonPassword, phoneCode, invitationCode,
                isExpress).submitByPost(getActivity(), new IResponseHandler() {

            @Override
            public void callback(String result) {
                try {
                    // A null or empty response does nothing here; the loading dialog is still
                    // hidden by onFinish or onFail.
                    if (result != null && !"".equals(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws when "message" is absent, which jumps to the catch
                        // below, so no fields are stored and no navigation happens.
                        String message = jsonObject.getString("message");
                        ToastUtil.show(getActivity(), message);
                        String status = jsonObject.getString("status");
                        // Only the exact status "fail" counts as failure; any other status value
                        // is treated as success.
                        if (status.equals("fail")) {
                            ToastUtil.show(getActivity(), message);
                        } else {
                            ToastUtil.show(getActivity(), message);
                            String mszst = jsonObject.optString("mszst");
                            // The returned token is added to later request headers and also
                            // persisted, so calls made after registering are authenticated.
                            AsyncRequest.addTokenHeader(mszst);// 添加登陆后的token
                            UserInfoUtils.setMszsToken(mszst);
                            UserInfoUtils.setExtcitation(jsonObject
                                    .optString("extcitation"));
                            UserInfoUtils.setExtcitationSubsidy(jsonObject
                                    .optString("extcitationSubsidy"));
                            UserInfoUtils.setInviteCode(jsonObject
                                    .optString("inviteCode"));
                            UserInfoUtils.setExtractAmount(jsonObject
                                    .optString("extractAmount"));
                            UserInfoUtils.setImToken(jsonObject
                                    .optString("imToken"));
                            // 邀请补贴
                            JSONObject inviteSubsidy = jsonObject
                                    .optJSONObject("inviteSubsidy");
                            // The invitation subsidy block is optional; without it the stored
                            // subsidy amount is simply not updated.
                            if (inviteSubsidy != null) {
                                UserInfoUtils.setFromSubsidyAmount(inviteSubsidy
                                        .optString("fromSubsidyAmount"));
                            }
                            // Unlike the optional blocks, logonUser is required: if it is missing,
                            // getJSONObject throws, the token and fields stored above remain, but
                            // MainActivity is not opened.
                            JSONObject logonUser = jsonObject
                                    .getJSONObject("logonUser");
                            UserInfoUtils.setId(logonUser.optString("id"));
                            UserInfoUtils
                                    .setPhone(logonUser.optString("phone"));
                            UserInfoUtils.setSignature(logonUser
                                    .optString("signature"));
                            UserInfoUtils.setAttestCategory(logonUser
                                    .optString("attestCategory"));
                            UserInfoUtils.setUserHeadimg(logonUser
                                    .optString("headPicture"));
                            UserInfoUtils.setNickName(logonUser
                                    .optString("nickname"));
                            UserInfoUtils.setPluralismCount(logonUser
                                    .optString("pluralismCount"));
                            UserInfoUtils.setJobIntensions(logonUser
                                    .optString("jobIntensions"));
                            // 支付宝账户信息
                            JSONObject account = logonUser
                                    .optJSONObject("userAccountDto");
                            if (account != null) {
                                UserInfoUtils.setAlipayAccount(account
                                        .optString("alipayAccount"));
                                UserInfoUtils.setAlipayAccountName(account
                                        .optString("alipayName"));
                                UserInfoUtils.setTradePwd(account
                                        .optString("tradePassword"));
                                UserInfoUtils.setAseetAmount(account
                                        .optString("assetsAmount"));
                            }
                            JSONObject user = logonUser
                                    .optJSONObject("userPersonalDto");
                            // The personal block is optional; each field inside uses optString, so
                            // missing keys are stored as empty strings.
                            if (user != null) {
                                UserInfoUtils.setGender(user.optString("sex"));
                                UserInfoUtils.setAverageRating(user
                                        .optString("averageRating"));
                                UserInfoUtils.setUserBrithday(user
                                        .optString("birthday"));
                                UserInfoUtils.setUserHeight(user
                                        .optString("bodyHeight"));
                                // eduBackground uses getString inside its own catch, so a missing
                                // value skips only this setter and the remaining fields are still
                                // stored.
                                try {
                                    UserInfoUtils.setEduBackground(user
                                            .getString("eduBackground"));
                                } catch (Exception e) {
                                }
                                UserInfoUtils.setIdNum(user
                                        .optString("numberId"));
                                UserInfoUtils.setSchoolName(user
                                        .optString("schoolName"));
                                UserInfoUtils.setSchoolId(user.optString("schoolId"));
                                UserInfoUtils.setUserSpecial(user
                                        .optString("specName"));
                                UserInfoUtils.setUserWeight(user
                                        .optString("bodyWeight"));
                                UserInfoUtils.setUserRealName(user
                                        .optString("realName"));
                                UserInfoUtils.setUserIntroduction(user
                                        .optString("summary"));
                                UserInfoUtils.setAge(user.optString("age"));
                            }
                            // Navigation happens only after every field has been written, so
                            // MainActivity sees the complete profile.
                            Intent intent = new Intent(getActivity(),
                                    MainActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartLoad() {
                super.onStartLoad();
                // The progressBar from the base fragment is shown when the request starts and
                // hidden by onFail or onFinish below.
                progressBar.showDialogForLoading(
                        getString(R.string.loading_title), true);
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                // The dialog is hidden after a 200 ms delay on a Handler created on the calling
                // thread; the base class's onFail runs first.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        progressBar.hideDialogForLoading();
                    }
                }, 200);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Same 200 ms delayed hide as onFail, so the dialog closes on either outcome.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        progressBar.hideDialogForLoading();
                    }
                }, 200);
            }
        });
    }

    // 60s计时器
    public class TimeCount extends CountDownTimer {
        /**
         * Created once per view in initView; start() is called when each SMS request begins.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            fastLoginGetSecrityCodeBtn.setText("获取验证码");
            fastLoginGetSecrityCodeBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is reset on every tick, so the button stays locked for the whole
            // countdown.
            fastLoginGetSecrityCodeBtn.setClickable(false);
            // Integer division truncates the remaining time: for example, 42500 ms left shows
            // "42(s)", and 999 ms shows "0(s)" just before onFinish.
            fastLoginGetSecrityCodeBtn.setText(millisUntilFinished / 1000
                    + "(s)");
        }
    }
}
