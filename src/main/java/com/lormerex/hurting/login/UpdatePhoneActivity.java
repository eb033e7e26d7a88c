/*
 * Lets a signed-in user move the account to a new phone number, confirmed by the current login
 * password and a code sent to that number. Tapping the code button validates the number and posts
 * SendMessageTask. The shared TimeCount countdown starts when that request begins loading and
 * locks the button for 60 seconds. The voice link asks the Api for a voice code instead. The
 * update button validates all three fields and posts UpdatePhoneTask behind a loading dialog; on a
 * "successful" status it logs in with the new number and the submitted password, then opens
 * MainActivity.
 */
package com.lormerex.hurting.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.lormerex.hurting.net.SendMessageTask;
import com.lormerex.hurting.net.UpdatePhoneTask;
import com.lormerex.hurting.utils.LoginUtils;
import com.lormerex.hurting.utils.UserInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 修改手机号码
 */
public class UpdatePhoneActivity extends HurtBaseActivity implements View.OnClickListener{
     private TopBar mineUpdatePhoneTopBar;//标题栏
     private FilteEditText loginPwdEdt,newsPhoneEdt,updatePhoneCodeEdt;//登录密码，新手机号码，验证码
     private TextView updatePhoneGetSecrityCodeBtn,currentPhoneTxt,updatePhoneVoiceCodTxt;//获取验证码,当前手机号，获取语音验证码
     private Button updatePhoneBtn;//修改手机号码
     private CheckBox updatePhoneIsShowCb;//是否显示密码
     /**
      * A single countdown is shared by every code request. It is created in initView and cancelled
      * in onDestroy.
      */
     private TimeCount timer;
     /**
      * These fields hold the values last read from the inputs. The login callback after a phone
      * change uses the values that were passed to the update request.
      */
     private String loginPwdStr="",newsPhoneStr="",updatePhoneCode="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_update_phone);
        initView();
    }

    private void initView(){
        // The countdown runs for 60000 ms in total, with a tick every 1000 ms.
        timer= new TimeCount(60000, 1000);
        mineUpdatePhoneTopBar=(TopBar)findViewById(R.id.mineUpdatePhoneTopBar);
        loginPwdEdt=(FilteEditText)findViewById(R.id.loginPwdEdt);
        newsPhoneEdt=(FilteEditText)findViewById(R.id.newsPhoneEdt);
        updatePhoneCodeEdt=(FilteEditText)findViewById(R.id.updatePhoneCodeEdt);
        updatePhoneGetSecrityCodeBtn=(TextView)findViewById(R.id.updatePhoneGetSecrityCodeBtn);
        updatePhoneBtn=(Button)findViewById(R.id.updatePhoneBtn);
        updatePhoneVoiceCodTxt=(TextView)findViewById(R.id.updatePhoneVoiceCodTxt);
        currentPhoneTxt=(TextView)findViewById(R.id.currentPhoneTxt);
        updatePhoneIsShowCb=(CheckBox)findViewById(R.id.updatePhoneIsShowCb);

        updatePhoneGetSecrityCodeBtn.setOnClickListener(this);
        updatePhoneBtn.setOnClickListener(this);
        updatePhoneVoiceCodTxt.setOnClickListener(this);

        // Shows the phone number stored by UserInfoUtils so the user can compare it with the new
        // one.
        currentPhoneTxt.setText("当前登录手机号码:"+UserInfoUtils.getPhone());
        mineUpdatePhoneTopBar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void rightBtnClick() {

            }

            @Override
            public void leftBtnClick() {
                // The slide transition is set before finish is called.
                overridePendingTransition(android.R.anim.slide_out_right, android.R.anim.slide_in_left);
                finish();
            }
        });

        updatePhoneIsShowCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // When checked, the login password shows as plain text; when unchecked, it is
                // masked again.
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) {
                    loginPwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    loginPwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
            VdsAgent.onClick(this, view);
            if (view==updatePhoneGetSecrityCodeBtn){
                    getPhoneCode();
            }else if(view==updatePhoneBtn){
                    updatePhone();
            }else if (view==updatePhoneVoiceCodTxt){
                // A voice code uses the number currently in the field rather than newsPhoneStr,
                // and it does not start the countdown.
                String phone=newsPhoneEdt.getText().toString().trim();
                if(!VerificationUtils.verificationMobile(phone)){
                    ToastUtil.show(this,"请输入正确的手机号码");
                }else{
                    Api indexApi = new ApiImpl();
                    // Uses the same UPDATE_PHONE category name as the text-message code request.
                    indexApi.sendVoiceVerification(this, phone, SMSEnum.UPDATE_PHONE.name(), new ActionCallback<ApiResponse<String>>() {
                        @Override
                        public void success(ApiResponse<String> data) {
                            // Both outcomes only show a toast; nothing else on the screen changes.
                            ToastUtil.show(data.getMessage());
                        }

                        @Override
                        public void faile(String reason) {
                            ToastUtil.show(reason);
                        }
                    });
                }

            }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops ticks from updating the button after the activity is gone.
        mineUpdatePhoneTopBar.removeAllViews();
        if (timer != null) {
            timer.cancel();
        }
    }

    /***
     * 获取验证码
     */
    private void getPhoneCode(){
        // The number is kept in newsPhoneStr, but updatePhone reads the field again, so a number
        // edited after the code request is the one submitted.
        newsPhoneStr=newsPhoneEdt.getText().toString().trim();
        if (!VerificationUtils.verificationMobile(newsPhoneStr)) {
            ToastUtil.show(this,"请输入正确的手机号码");
        } else {
            sendMessage(newsPhoneStr, SMSEnum.UPDATE_PHONE.name());
        }
    }

    /***
     * 修改手机号码
     */
    private void updatePhone(){
        loginPwdStr=loginPwdEdt.getText().toString().trim();
        updatePhoneCode=updatePhoneCodeEdt.getText().toString().trim();
        newsPhoneStr=newsPhoneEdt.getText().toString().trim();
        // Checks run in order and only the first failure is shown, so an invalid phone is reported
        // before a short password.
        if (!VerificationUtils.verificationMobile(newsPhoneStr)){
            ToastUtil.show(this,"请输入正确的手机号码");
        }else if (loginPwdStr.length()<6||loginPwdStr.length()>16||loginPwdStr.length()==0){
            ToastUtil.show(this,"请输入6-16位密码");
        }else if (TextUtils.isEmpty(newsPhoneStr)){
            ToastUtil.show(this,"请输入新手机号码");
        }else if(!VerificationUtils.isNum(updatePhoneCode)){
            ToastUtil.show(this,"请输入6位数字的验证码");
        }else {
            doUpdatePhoneTask(loginPwdStr,newsPhoneStr,updatePhoneCode);
        }
    }

    private final void sendMessage(final String phone, String category){
        // Without a network, no request is sent and the countdown does not start.
        if (!NetHelper.isNetworkAvailable()) {
            ToastUtil.show(this,"当前网络不稳定，请检查网络！");
        }else{
            new SendMessageTask(phone,category).submitByPost(this, new IResponseHandler() {

                @Override
                public void callback(String result) {
                    // An empty reply is ignored. Otherwise the server's message is shown, and a
                    // reply with no message key throws and is only logged.
                    if(!TextUtils.isEmpty(result)){
                        try {
                            JSONObject jsonObject=new JSONObject(result);
                            ToastUtil.show(UpdatePhoneActivity.this,jsonObject.getString("message"));
                            String code=jsonObject.optString("code");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onStartLoad() {
                    super.onStartLoad();
                    // The countdown starts when the request begins loading, not when a reply
                    // arrives, so the button locks as soon as the code is requested.
                    if (timer != null) {
                        timer.start();
                    }
                }
            });
        }
    }

    /***
     * 修改手机号码
     * @param logonPassword 登录密码
     * @param newPhone  新手机号码
     * @param newPhoneCode 新手机号验证码
     */
    private final void doUpdatePhoneTask(final String logonPassword,final String newPhone,String newPhoneCode){
        new UpdatePhoneTask(logonPassword,newPhone,newPhoneCode).submitByPost(this, new IResponseHandler() {

            @Override
            public void onStartLoad() {
                super.onStartLoad();
                // The dialog opens when loading starts and is hidden again in both onFinish and
                // onFail.
                progressBar.showDialogForLoading(getString(R.string.loading_title),false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressBar.hideDialogForLoading();
            }

            @Override
            public void onFail(String reason) {
                super.onFail(reason);
                progressBar.hideDialogForLoading();
            }

            @Override
            public void callback(String result) {
                // An empty reply does nothing. A reply missing message or status throws
                // JSONException and is only logged.
                if (!TextUtils.isEmpty(result)){
                    try {
                        JSONObject jsonObject=new JSONObject(result);
                        String message= (String) jsonObject.get("message");
                        String status=jsonObject.getString("status");
                        showToast(message);
                        if (status.equals("successful")){ //成功,跳转到首页去
                            // Logs in with the new phone and the password sent in the update,
                            // keeping the stored register id.
                            LoginUtils.login(UpdatePhoneActivity.this, newPhone, logonPassword, UserInfoUtils.getRegisterId(), false, "", new LoginCallback(){
                                @Override
                                public void loginSuccess(String result, Updatebean update) {
                                    super.loginSuccess(result, update);
                                    ToastUtil.show(UpdatePhoneActivity.this, result);
                                    // Opens MainActivity without finishing this activity.
                                    Intent intent = new Intent(UpdatePhoneActivity.this, MainActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 验证码倒计时，计时中按钮不可点击
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // When the countdown ends, the label is restored and the button becomes clickable
            // again.
            updatePhoneGetSecrityCodeBtn.setText("获取验证码");
            updatePhoneGetSecrityCodeBtn.setClickable(true);
            timer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Each tick keeps the button unclickable and shows whole seconds left. For example,
            // 59500 ms left shows 59(s), because integer division drops the remainder.
            updatePhoneGetSecrityCodeBtn.setClickable(false);
            updatePhoneGetSecrityCodeBtn.setText(millisUntilFinished / 1000 + "(s)");
        }
    }

}
