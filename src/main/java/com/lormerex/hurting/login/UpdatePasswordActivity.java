/*
 * Lets a signed-in user change the login password. The three password fields are read, checked on
 * the device and sent to the server through UpdateLogonPasswordTask. A button click runs
 * updatePassword, which validates the input and then calls doUpdateLogonPassword. When the server
 * reports the status "successful", the activity logs in again through LoginUtils, using the stored
 * phone and register id and the new password held in newPasswordStr, then opens MainActivity after
 * a short delay and finishes. The forget link hands off to ForgotPwdActivity and closes this
 * screen, and each checkbox toggles whether its field shows plain text.
 */
package com.lormerex.hurting.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.widget.FilteEditText;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.Updatebean;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.index.MainActivity;
import com.lormerex.hurting.interfaces.LoginCallback;
import com.lormerex.hurting.net.UpdateLogonPasswordTask;
import com.lormerex.hurting.utils.LoginUtils;
import com.lormerex.hurting.utils.UserInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePasswordActivity extends HurtBaseActivity implements View.OnClickListener{
     private TopBar updatePasswordTopBar;//标题栏
     private FilteEditText formerPwdEdt,newPasswordEdt,comfrimNewPasswordEdt;//原密码,新密码,再次输入新密码
     private CheckBox updateFormerPwdIsShowCb,updateNewPwdIsShowCb,updatecomfrimNewPwdIsShowCb;//显示隐藏原密码,新密码，确认新密码
     private Button updatePasswordBtn;
     private TextView updatePwdForgetTxt;//忘记原密码？
     /**
      * These hold the values last read by updatePassword. The login callback reads newPasswordStr,
      * so it must be set before doUpdateLogonPassword runs.
      */
     private String formerPwdStr= "",newPasswordStr= "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_update_password);
        // initView must run after setContentView, because every findViewById lookup needs the
        // inflated layout.
        initView();
    }

    private void initView(){
        updatePasswordTopBar=(TopBar)findViewById(R.id.updatePasswordTopBar);
        formerPwdEdt=(FilteEditText)findViewById(R.id.formerPwdEdt);
        newPasswordEdt=(FilteEditText)findViewById(R.id.newPasswordEdt);
        comfrimNewPasswordEdt=(FilteEditText)findViewById(R.id.comfrimNewPasswordEdt);
        updatePwdForgetTxt=(TextView)findViewById(R.id.updatePwdForgetTxt);
        updateFormerPwdIsShowCb=(CheckBox)findViewById(R.id.updateFormerPwdIsShowCb);
        updateNewPwdIsShowCb=(CheckBox)findViewById(R.id.updateNewPwdIsShowCb);
        updatecomfrimNewPwdIsShowCb=(CheckBox)findViewById(R.id.updatecomfrimNewPwdIsShowCb);
        updatePasswordBtn=(Button)findViewById(R.id.updatePasswordBtn);
        // This activity is the single click listener for both views, and onClick tells them apart
        // by reference.
        updatePasswordBtn.setOnClickListener(this);
        updatePwdForgetTxt.setOnClickListener(this);

        updatePasswordTopBar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void rightBtnClick() {

            }

            @Override
            public void leftBtnClick() {
                // Closing the screen plays a slide toward the right instead of the default
                // transition.
                finish();
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
        });

        // 显示或隐藏原密码,新密码，确认新密码
        updateFormerPwdIsShowCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                // Each toggle forwards the event to VdsAgent before it changes the field.
                VdsAgent.onCheckedChanged(this, arg0, isChecked);
                if (isChecked) {
                    // When checked, the visible-password variation shows the typed characters
                    // while keeping a text keyboard.
                    formerPwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    // Masking needs the text class combined with the password variation.
                    formerPwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        // This is the same toggle as above, applied to the new-password field.
        updateNewPwdIsShowCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, arg0, isChecked);
                if (isChecked) {
                    newPasswordEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    newPasswordEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        // This is the same toggle again, applied to the confirmation field.
        updatecomfrimNewPwdIsShowCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, arg0, isChecked);
                if (isChecked) {
                    comfrimNewPasswordEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    comfrimNewPasswordEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the title bar's child views when the activity is torn down.
        updatePasswordTopBar.removeAllViews();
    }

    /***
     * 修改密码
     */
    private  void updatePassword(){
        // Values are trimmed, so leading or trailing spaces never count toward the 6-16 length
        // rule.
        formerPwdStr=formerPwdEdt.getText().toString().trim();
        newPasswordStr=newPasswordEdt.getText().toString().trim();
        String comfirmNewPasswordStr=comfrimNewPasswordEdt.getText().toString().trim();
        // Checks run in order and only the first failure is shown. For example, a 5-character old
        // password stops here even if the new fields also differ.
        if (formerPwdStr.length()<6||formerPwdStr.length()>16||formerPwdStr.length()==0){
            showToast("请输入6-16位原密码");
        }else if(UserInfoUtils.getPassword().equals(formerPwdEdt)){
            showToast("原密码不正确");
        }else if(formerPwdStr.equals(newPasswordStr)){
            showToast("新密码和原密码一样");
        }else if(newPasswordStr.length()<6||newPasswordStr.length()>16||newPasswordStr.length()==0){
            showToast("请输入6-16位新密码");
        }else if(!comfirmNewPasswordStr.equals(newPasswordStr)){
            showToast("确认密码与新密码不一致");
        }else{
            doUpdateLogonPassword(formerPwdStr,newPasswordStr);
        }
    }

    /***
     * 修改登录密码
     * @param oldLogonPassword 原登录密码
     * @param newLogonPassword 新登录密码
     */
    private final void doUpdateLogonPassword(String oldLogonPassword,final String newLogonPassword){
        // Posts the old and new passwords; the server's JSON reply arrives in callback.
        new UpdateLogonPasswordTask(oldLogonPassword,newLogonPassword).submitByPost(this, new IResponseHandler() {

            @Override
            public void callback(String result) {
                // A null reply is ignored, and a reply that cannot be parsed is only logged by the
                // catch below.
                if (result!=null){
                    try {
                        JSONObject jsonObject=new JSONObject(result);
                        String message=jsonObject.optString("message");
                        final String status=jsonObject.optString("status");
                        // The server's message is shown whatever the status, which is how failures
                        // reach the user.
                        showToast(message);
                        if (status.equals("successful")){
                            // Logs in again with the stored phone and register id and the new
                            // password from newPasswordStr. The false flag and the empty string
                            // are passed to LoginUtils as they stand.
                            LoginUtils.login(UpdatePasswordActivity.this, UserInfoUtils.getPhone(), newPasswordStr, UserInfoUtils.getRegisterId(), false, "", new LoginCallback(){
                                @Override
                                public void loginSuccess(String result, Updatebean update) {
                                    super.loginSuccess(result, update);
                                    //延时跳转到首页
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // After the 100 ms delay, MainActivity opens and this
                                            // screen finishes, so Back does not return here.
                                            Intent intent = new Intent(UpdatePasswordActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    },100);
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

    @Override
    @Instrumented
    public void onClick(View view) {
           // Clicks are forwarded to VdsAgent first, then dispatched by comparing the view with
           // the stored references.
           VdsAgent.onClick(this, view);
           if (view==updatePasswordBtn){
                    updatePassword();
           }else if(view==updatePwdForgetTxt){
               // Finishing after starting the forgot-password flow removes this screen from the
               // back stack.
               ForgotPwdActivity.show(this);
               finish();
           }
    }
}
