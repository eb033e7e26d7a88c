/*
 * Updates the bound withdrawal account after the user confirms in a dialog. The screen shows the
 * logged-in phone and takes the login password plus a new account and real name. On confirm, the
 * password is checked for 6 to 16 characters and the three values are posted. A reply whose status
 * is not "fail" saves the new account and name locally, shows the server message and closes the
 * screen. The account and name are stored in fields when submitted so the success callback can
 * save exactly what was sent.
 */
package com.lormerex.hurting.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.widget.FilteEditText;
import com.lormerex.framework.utils.view.widget.HuntingDialog;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.net.BindAlipayAccountTask;
import com.lormerex.hurting.utils.UserInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 修改支付宝绑定
 */
public class UpdateAlipyBoundActivity extends HurtBaseActivity implements View.OnClickListener {
    /**
     * Title bar whose left button closes the screen. Its child views are removed in onDestroy.
     */
    private TopBar updateAlipyBoundsTopBar;
    // 修改支付宝按钮
    private Button updateAplipyBtn;
    // 登录密码
    private FilteEditText updateAlipyLoginPwd;
    // 新支付宝账号
    private FilteEditText newAlipyAccountEdt;
    //    新支付宝真实姓名
    private FilteEditText newAlipyNameEdt;
    // 显示密码
    private CheckBox updatePhoneIsShowCb;
    //当前登录账号
    private TextView currentLoginAccountTxt;
    //    新支付宝账号
    private String newAlipyAccountStr = "";
    //    新支付宝姓名
    private String newAlipyNameStr = "";

    /**
     * Starts the screen with no extras, so its fields always open empty.
     */
    public static void show(Context ctx) {
        Intent intent = new Intent(ctx, UpdateAlipyBoundActivity.class);
        ctx.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_update_alipybounds);
        initView();
    }


    private void initView() {
        updateAlipyBoundsTopBar = (TopBar) findViewById(R.id.updateAlipyBoundsTopBar);
        updateAplipyBtn = (Button) findViewById(R.id.updateAplipyBtn);
        updateAlipyLoginPwd = (FilteEditText) findViewById(R.id.updateAlipyLoginPwd);
        newAlipyAccountEdt = (FilteEditText) findViewById(R.id.newAlipyAccountEdt);
        newAlipyNameEdt = (FilteEditText) findViewById(R.id.newAlipyNameEdt);

        currentLoginAccountTxt = (TextView) findViewById(R.id.currentLoginAccountTxt);
        updatePhoneIsShowCb = (CheckBox) findViewById(R.id.updatePhoneIsShowCb);
        //显示当前登录账号
        currentLoginAccountTxt.setText("您当前登录的账号为：" + UserInfoUtils.getPhone());
        // The update button only opens the confirmation dialog, and nothing is validated or sent
        // until the dialog's right button is pressed.
        updateAplipyBtn.setOnClickListener(this);
        updateAlipyBoundsTopBar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void leftBtnClick() {
                // Sets the exit slide animation just before finishing, the same one used after a
                // successful update.
                overridePendingTransition(android.R.anim.slide_out_right, android.R.anim.slide_in_left);
                finish();
            }

            @Override
            public void rightBtnClick() {

            }
        });
        updatePhoneIsShowCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                VdsAgent.onCheckedChanged(this, compoundButton, b);
                // Switches only the password field between visible and masked text.
                if (b) {
                    updateAlipyLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    updateAlipyLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view == updateAplipyBtn) {

            //显示绑定支付宝dialog
            HuntingDialog huntingDialog = new HuntingDialog(this, "绑定支付宝", "请务必核实你的支付宝账号和支付账号对应的真实姓名，否则会导致提现失败", "取消", "确定");
            // The left (cancel) button does nothing extra, and only the right (confirm) button
            // starts the update.
            huntingDialog.setDialogClickListenner(new HuntingDialog.HuntingDialogClickListenner() {
                @Override
                public void leftBtnClick() {

                }

                @Override
                public void rightBtnClick() {
                    //绑定支付宝
                    updateAlipyBound();
                }
            });
            huntingDialog.showDialog();

        }
    }




    /*
   *   绑定支付宝*
   */

    private void updateAlipyBound() {
        //登录密码
        String updateAlipyLoginPwdStr = updateAlipyLoginPwd.getText().toString().trim();
        //支付宝账号
        newAlipyAccountStr = newAlipyAccountEdt.getText().toString().trim();
        //姓名
        newAlipyNameStr = newAlipyNameEdt.getText().toString().trim();
        // The password is trimmed and must be 6 to 16 characters. The account and name get no
        // local check and are sent as typed, even if empty.
        if (updateAlipyLoginPwdStr.length() < 6 || updateAlipyLoginPwdStr.length() > 16 || updateAlipyLoginPwdStr.length() == 0) {
            ToastUtil.show(this, "请输入6-16位密码");
        } else {
            doUpdateAilpayAccount(updateAlipyLoginPwdStr, newAlipyAccountStr, newAlipyNameStr);
        }

    }

    private final void doUpdateAilpayAccount(String logonPassword, String alipayAccount, String laipayName) {
        // Arguments follow the constructor order of password, account, then name.
        BindAlipayAccountTask task = new BindAlipayAccountTask(logonPassword, alipayAccount, laipayName);
        task.submitByPost(this, new IResponseHandler() {
            @Override
            public void onStartLoad() {
                super.onStartLoad();
                // Shows the shared loading dialog. It is hidden immediately in onFinish or onFail.
                progressBar.showDialogForLoading(UpdateAlipyBoundActivity.this.getString(R.string.loading_title), true);
            }

            @Override
            public void callback(String jsonData) {
                // An empty or null reply shows nothing, and the dialog is still hidden by
                // onFinish.
                if (null != jsonData && !"".equals(jsonData)) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        // The message is shown on both failure and success. A missing "message" or
                        // "status" key throws JSONException.
                        String code = (String) jsonObject.get("message");
                        if (jsonObject.getString("status").equals("fail")) {
                            ToastUtil.show(UpdateAlipyBoundActivity.this, code);
                        } else {
                            // Saves the values from the fields set at submission, so the local
                            // copy matches what was sent.
                            UserInfoUtils.setAlipayAccountName(newAlipyNameStr);
                            UserInfoUtils.setAlipayAccount(newAlipyAccountStr);
                            ToastUtil.show(UpdateAlipyBoundActivity.this, code);
                            overridePendingTransition(android.R.anim.slide_out_right, android.R.anim.slide_in_left);
                            finish();
                        }
                    } catch (JSONException e) {
                        // A parse failure is only logged, so the user sees no toast and the screen
                        // stays open.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                progressBar.hideDialogForLoading();
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                progressBar.hideDialogForLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the title bar's children as the activity is torn down.
        updateAlipyBoundsTopBar.removeAllViews();
    }

}
