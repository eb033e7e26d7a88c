/*
 * Lets the user withdraw their platform balance to one of three bound payout accounts, tagged ZFB,
 * WX and CMB. The balance comes in as an intent extra from showActivity. initData loads the bound
 * accounts from the server into aliPay, weinXinPay and cmbPay, and setData turns them into status
 * text, arrows and checkbox states. The checkbox listeners keep withDrawType in step with the
 * checked box. The withdraw button opens a trade-password popup, and confirming it runs
 * withDrawMoney, which checks the amount, balance, network and account type before calling
 * api.withDrwa.
 */
package com.lormerex.hurting.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.widget.PopupWindowUtil;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.mine.ThreedAccountBean;
import com.lormerex.hurting.mine.setting.ResetTradePwdActivity;
import com.lormerex.hurting.utils.ArithUtils;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class WithdrawActivity extends HurtBaseActivity implements View.OnClickListener, TopBarClickListener {

    private TopBar withDrawTopbar;
    private TextView withDrawAliAccountStatusTxt;           //支付宝账号状态
    private ImageView withDrawWeiXinAccountShapArrowImg;
    private ImageView withDrawCMBShapArrowImg;
    private EditText withDrawMoneyEdit;
    private PopupWindow popupwindow;
    private CheckBox withDrawAliAccountRb;
    private CheckBox withDrawAWeiXinAccountRb;
    private CheckBox withDrawCMBRb;
    private LinearLayout withDrawCMBAccountLayout;
    private LinearLayout withDrawWeixinAccountLayout;
    private LinearLayout withDrawAliAccountLayout;
    private TextView withDrawWeiXinAccountStatusTxt;
    private TextView withDrawCMBAccountStatusTxt;
    private TextView accountBlanceTxt;
    private Button withDrawBtn;
    private ImageView withDrawShapArrowImg;
    private TextView withDrawDealWithTimeTxt;
    private TextView withDrawPsTxt;
    /**
     * Null means the last server list held no account of this type; setData and onClick both
     * branch on that.
     */
    private ThreedAccountBean aliPay = null;        //支付宝账号数据
    private ThreedAccountBean weinXinPay = null;    //微信账号数据
    private ThreedAccountBean cmbPay = null;        //招商银行账号数据
    /**
     * Holds the pay type of the checked box, "ZFB", "WX" or "CMB", and is sent unchanged to
     * api.withDrwa; an empty string means no account is chosen and blocks the withdrawal.
     */
    private String withDrawType = "";

    /**
     * The balance stored here is the only balance this screen knows: initView shows it and
     * withDrawMoney checks the amount against it, and neither asks the server again.
     */
    public static void showActivity(Context context, double blanceNum) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        intent.putExtra("blanceNum", blanceNum);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw);
        initView();
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the account list when the user comes back, so an account bound in one of the
        // binding screens opened from onClick shows up as bound.
        initData();
    }

    private void initData() {

        api.getWithDrawTypeList(this, new ActionCallback<ApiResponse<ArrayList<ThreedAccountBean>>>() {
            @Override
            public void success(ApiResponse<ArrayList<ThreedAccountBean>> data) {
                // A null response shows a failure toast. An empty list leaves the fields and views
                // as they were, because setData is not called.
                if (data != null) {
                    if (data.getDatas() != null && data.getDatas().size() > 0) {

                        for (int i = 0; i < data.getDatas().size(); i++) {

                            // Each entry is matched by its pay type; if two entries share a type,
                            // the later one is kept. Entries of any other type are ignored.
                            if ("ZFB".equals(data.getDatas().get(i).getPayType())) {

                                aliPay = new ThreedAccountBean();
                                aliPay = data.getDatas().get(i);

                            } else if ("WX".equals(data.getDatas().get(i).getPayType())) {
                                weinXinPay = new ThreedAccountBean();
                                weinXinPay = data.getDatas().get(i);

                            } else if ("CMB".equals(data.getDatas().get(i).getPayType())) {
                                cmbPay = new ThreedAccountBean();
                                cmbPay = data.getDatas().get(i);
                            }
                        }
                        // Runs once after the whole list is read, so the checkbox choice in
                        // setData sees all three account fields.
                        setData();
                    }
                } else {
                    showToast("获取数据失败");
                }
            }

            @Override
            public void faile(String reason) {

            }
        });
    }

    /**
     * Checks the first bound account in the order ZFB, WX, CMB. Each setChecked(true) fires that
     * box's listener, which sets withDrawType and unchecks the other two. For example, with only
     * WX and CMB bound, the WX box is checked, withDrawType becomes "WX", and the CMB box stays
     * unchecked.
     */
    private void setData() {
        if (aliPay != null) {
            withDrawAliAccountRb.setChecked(true);
        } else {
            withDrawAliAccountRb.setChecked(false);
            if (weinXinPay != null) {
                withDrawAWeiXinAccountRb.setChecked(true);
            } else {
                withDrawAWeiXinAccountRb.setChecked(false);
                if (cmbPay != null) {
                    withDrawCMBRb.setChecked(true);
                } else {
                    withDrawCMBRb.setChecked(false);
                }
            }
        }

        // A bound account shows its checkbox and hides the arrow. An unbound one shows "未绑定" and
        // the arrow and hides the checkbox, so the user cannot select it until it is bound.
        if (aliPay != null) {
            withDrawAliAccountStatusTxt.setText("已绑定：" + aliPay.getPayAccount());
            withDrawShapArrowImg.setVisibility(View.GONE);
            withDrawAliAccountRb.setVisibility(View.VISIBLE);
        } else {
            withDrawAliAccountStatusTxt.setText("未绑定");
            withDrawShapArrowImg.setVisibility(View.VISIBLE);
            withDrawAliAccountRb.setVisibility(View.GONE);
        }

        if (weinXinPay != null) {
            withDrawWeiXinAccountStatusTxt.setText("已绑定:" + weinXinPay.getAccountName());
            withDrawWeiXinAccountShapArrowImg.setVisibility(View.GONE);
            withDrawAWeiXinAccountRb.setVisibility(View.VISIBLE);
        } else {
            withDrawWeiXinAccountStatusTxt.setText("未绑定");
            withDrawWeiXinAccountShapArrowImg.setVisibility(View.VISIBLE);
            withDrawAWeiXinAccountRb.setVisibility(View.GONE);
        }

        if (cmbPay != null) {
            // Only the last four characters of the bank account are shown; a pay account of
            // "ABCD1234" displays as "尾号1234".
            withDrawCMBAccountStatusTxt.setText("已绑定:尾号" + cmbPay.getPayAccount().substring(cmbPay.getPayAccount().length() - 4, cmbPay.getPayAccount().length()));
            withDrawCMBShapArrowImg.setVisibility(View.GONE);
            withDrawCMBRb.setVisibility(View.VISIBLE);
        } else {
            withDrawCMBAccountStatusTxt.setText("未绑定");
            withDrawCMBShapArrowImg.setVisibility(View.VISIBLE);
            withDrawCMBRb.setVisibility(View.GONE);
        }
    }

    private void initView() {

        withDrawTopbar = (TopBar) findViewById(R.id.withDrawTopbar);
        withDrawAliAccountStatusTxt = (TextView) findViewById(R.id.withDrawAliAccountStatusTxt);
        withDrawWeiXinAccountStatusTxt = (TextView) findViewById(R.id.withDrawWeiXinAccountStatusTxt);
        withDrawCMBAccountStatusTxt = (TextView) findViewById(R.id.withDrawCMBAccountStatusTxt);
        withDrawShapArrowImg = (ImageView) findViewById(R.id.withDrawShapArrowImg);
        withDrawWeiXinAccountShapArrowImg = (ImageView) findViewById(R.id.withDrawWeiXinAccountShapArrowImg);
        withDrawCMBShapArrowImg = (ImageView) findViewById(R.id.withDrawCMBShapArrowImg);
        withDrawAliAccountRb = (CheckBox) findViewById(R.id.withDrawAliAccountRb);
        withDrawAWeiXinAccountRb = (CheckBox) findViewById(R.id.withDrawAWeiXinAccountRb);
        withDrawCMBRb = (CheckBox) findViewById(R.id.withDrawCMBRb);
        withDrawMoneyEdit = (EditText) findViewById(R.id.withDrawMoneyEdit);
        accountBlanceTxt = (TextView) findViewById(R.id.accountBlanceTxt);
        withDrawBtn = (Button) findViewById(R.id.withDrawBtn);
        withDrawDealWithTimeTxt = (TextView) findViewById(R.id.withDrawDealWithTimeTxt);
        withDrawPsTxt = (TextView) findViewById(R.id.withDrawPsTxt);
        withDrawCMBAccountLayout = (LinearLayout) findViewById(R.id.withDrawCMBAccountLayout);
        withDrawWeixinAccountLayout = (LinearLayout) findViewById(R.id.withDrawWeixinAccountLayout);
        withDrawAliAccountLayout = (LinearLayout) findViewById(R.id.withDrawAliAccountLayout);

        String withDrawDealWithTimeTxtStr = "<html><b color='#888888'>提现处理时间为：</b>9至21时申请提现，1小时内到账；当日21时次日9时提现，次日9时到账。周末及节假日提现会稍有延迟。</html>";
        withDrawDealWithTimeTxt.setText(Html.fromHtml(withDrawDealWithTimeTxtStr));

        // The amount from UserInfoUtils.getExtractAmount() is inserted into the fee note at the
        // point where the note gives the amount above which the platform covers the fee.
        String withDrawPsTxtStr = "<html><b color='#888888'>注：</b>1.使用支付宝提现时，支付宝将收取少量手续费(收费标准为：单笔额数 的0.5%，最低1元每笔，封顶为25元每笔)。单笔提现" + UserInfoUtils.getExtractAmount() + "元以 上，手续费由没事找事为您承担。<br/>" +
                "2.使用微信提现时，不需要收取手续费，连续多次提现可能会导致提现失败。<br/>" +
                "3.使用一网通支付提现时，不需要收取手续费。</html>";

        withDrawPsTxt.setText(Html.fromHtml(withDrawPsTxtStr));

        withDrawBtn.setOnClickListener(this);
        withDrawTopbar.setTopBarClickListener(this);
        withDrawCMBAccountLayout.setOnClickListener(this);
        withDrawWeixinAccountLayout.setOnClickListener(this);
        withDrawAliAccountLayout.setOnClickListener(this);
        // Reads the launch extra with a default of 0, so a screen started without it shows a
        // balance of 0.0.
        accountBlanceTxt.setText("平台账户余额: " + getIntent().getDoubleExtra("blanceNum", 0) + "元");
        // The three checkboxes behave as one radio group: checking one records its type and
        // unchecks the other two. Unchecking the checked one clears withDrawType.
        withDrawAliAccountRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                VdsAgent.onCheckedChanged(this, compoundButton, b);
                if (b) {
                    withDrawType = "ZFB";
                    withDrawAWeiXinAccountRb.setChecked(false);
                    withDrawCMBRb.setChecked(false);
                    withDrawDealWithTimeTxt.setVisibility(View.VISIBLE);
                } else if ("ZFB".equals(withDrawType)) {
                    withDrawType = "";
                }
            }
        });

        withDrawAWeiXinAccountRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                VdsAgent.onCheckedChanged(this, compoundButton, b);
                if (b) {
                    withDrawType = "WX";
                    withDrawAliAccountRb.setChecked(false);
                    withDrawCMBRb.setChecked(false);
                    withDrawDealWithTimeTxt.setVisibility(View.VISIBLE);
                } else if ("WX".equals(withDrawType)) {
                    withDrawType = "";
                }
            }
        });

        withDrawCMBRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                VdsAgent.onCheckedChanged(this, compoundButton, b);
                if (b) {
                    withDrawType = "CMB";
                    withDrawAliAccountRb.setChecked(false);
                    withDrawAWeiXinAccountRb.setChecked(false);
                    withDrawDealWithTimeTxt.setVisibility(View.VISIBLE);
                } else if ("CMB".equals(withDrawType)) {
                    withDrawType = "";
                }
            }
        });
    }


    /**
     * Builds the trade-password popup from R.layout.pop_edit_pwd each time it is called and stores
     * it in popupwindow, which the cancel and OK listeners dismiss.
     */
    private void showPopWindow(View view) {
        View contentView = getLayoutInflater().inflate(R.layout.pop_edit_pwd, null);
        popupwindow = PopupWindowUtil.getPopupWindow(this.getApplicationContext(), contentView);
        final EditText password_text = (EditText) contentView.findViewById(R.id.password_text);
        final Button btn_ok = (Button) contentView.findViewById(R.id.btn_ok);
        TextView popFindTradPwdTxt = (TextView) contentView.findViewById(R.id.popFindTradPwdTxt);
        popFindTradPwdTxt.setText(Html.fromHtml("<u>找回交易密码</u>"));
        // OK stays disabled until the field holds exactly six characters; afterTextChanged turns
        // it on at six and off at any other length.
        btn_ok.setEnabled(false);
        password_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = password_text.getText().toString();
                if (text.length() == 6) {
                    btn_ok.setEnabled(true);
                } else {
                    btn_ok.setEnabled(false);
                }

            }
        });

        contentView.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                popupwindow.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The popup is dismissed before the withdrawal runs, so a later validation toast
                // from withDrawMoney appears on the withdraw screen itself.
                popupwindow.dismiss();
                String tradepwd = password_text.getText().toString();
                withDrawMoney(tradepwd);
            }
        });
        popupwindow.update();
        if (!(popupwindow instanceof PopupWindow)) {
            popupwindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        } else {
            VdsAgent.showAtLocation(popupwindow, view, Gravity.CENTER, 0, 0);
        }

        popFindTradPwdTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The password-reset screen opens and this activity finishes, so the user starts a
                // new withdrawal afterwards.
                ResetTradePwdActivity.show(WithdrawActivity.this);
                WithdrawActivity.this.finish();
            }
        });
    }

    /**
     * Validation happens only after the password is entered. Empty or non-numeric input gives the
     * "请输入提现金额" toast. An amount that fails the balance check gives "账户余额不足!". Only then are the
     * network and a chosen account type checked, each with its own toast.
     */
    private void withDrawMoney(String tradepwd) {
        Editable inputContent = withDrawMoneyEdit.getText();
        // Reads the balance from the same intent extra that was shown at launch, with 0 when it is
        // absent.
        BigDecimal accountBlance = BigDecimal.valueOf(getIntent().getDoubleExtra("blanceNum", 0));
        if (TextUtils.isEmpty(inputContent) || accountBlance == null) {
            showToast("请输入提现金额");
        } else {

            String optMoneyStr = inputContent.toString();
            BigDecimal optMoneyNum;
            try {
                // BigDecimal parses the text exactly; input such as "12.5" is accepted, and text
                // such as "abc" throws NumberFormatException and ends the method with a toast.
                optMoneyNum = new BigDecimal(optMoneyStr);
            } catch (NumberFormatException e) {
                showToast("请输入提现金额");
                return;
            }
            // Compares the result of ArithUtils.sub(balance, amount) with zero: compareTo gives
            // -1, 0 or 1, and the withdrawal goes ahead only for 0 or 1.
            int blance = ArithUtils.sub(accountBlance, optMoneyNum).compareTo(BigDecimal.ZERO);

            if (blance >= 0) {
                if (!NetHelper.isNetworkAvailable()) {
                    ToastUtil.show(this, "当前网络不稳定，请检查网络！");
                    return;
                } else if (TextUtils.isEmpty(withDrawType)) {
                    ToastUtil.show(this, "请选择提现账户类型");
                    return;
                }

                // The amount goes to the server as the text of its double value, e.g. "12.5" is
                // sent as "12.5".
                api.withDrwa(this, tradepwd, optMoneyNum.doubleValue() + "", withDrawType, new ActionCallback<ApiResponse>() {
                    // The server message is shown whatever the outcome. The screen closes only
                    // when the status is "successful", and a failure reason from faile is shown as
                    // a toast.
                    @Override
                    public void success(ApiResponse data) {
                        if (data != null) {
                            showToast(data.getMessage());
                            if (data.getStatus().equals("successful")) {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void faile(String reason) {
                        showToast(reason);
                    }
                });
            } else {
                showToast("账户余额不足!");
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Only an empty amount is caught before the password popup; the other checks wait for
        // withDrawMoney.
        if (view == withDrawBtn) {
            Editable inputContent = withDrawMoneyEdit.getText();
            if (TextUtils.isEmpty(inputContent)) {
                showToast("请输入提现金额");
                return;
            }
            showPopWindow(view);
        } else if (view == withDrawCMBAccountLayout) {   //招商银行
            // Tapping a row opens its binding screen only while that account is unbound, so the
            // bean passed is always null here; a bound row does nothing on tap.
            if (cmbPay == null) {
                CMBAccountActivity.showActivity(this, cmbPay);
            }
        } else if (view == withDrawWeixinAccountLayout) {    //微信
            if (weinXinPay == null) {
                WeixinAccountActivity.showActivity(this, weinXinPay);

            }

        } else if (view == withDrawAliAccountLayout) {      //支付宝
            if (aliPay == null) {
                AliPayAccountActivity.showActivity(this, aliPay);
            }
        }
    }

    @Override
    public void leftBtnClick() {
        // The left top-bar button closes the screen without withdrawing.
        finish();
    }

    @Override
    public void rightBtnClick() {
        // The right top-bar button opens account management and closes this screen.
        ThreedAccountManagerActivity.showActivity(this);
        finish();
    }
}
