/*
 * Shows the user's asset header: the account balance, the frozen amount and the bound Alipay
 * account, plus a withdrawal button. When the view is created, it wires up the views and creates
 * mHandler, then queries the user account. The JSON callback fills the frozen amount and the
 * Alipay text directly. The balance takes a longer path: it goes to a short-lived thread, which
 * posts message 1000 back to MyHandler, and MyHandler runs the rising-number animation. The
 * withdrawal click checks local user settings first and opens one of three screens depending on
 * which settings are missing.
 */
package com.lormerex.hurting.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.hurting.R;
import com.lormerex.hurting.customview.RiseNumberTextView;
import com.lormerex.hurting.base.HuntBaseFragment;
import com.lormerex.hurting.login.UpdateAlipyBoundActivity;
import com.lormerex.hurting.mine.OptMoneyActivity;
import com.lormerex.hurting.net.QueryUserAccountTask;
import com.lormerex.hurting.mine.setting.SettingTradePasswordActivity;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 描述：我的资产头部
 * 
 */

public class MineAssesetHeadFragment extends HuntBaseFragment implements View.OnClickListener{

    private RiseNumberTextView personAccountBalanceTxt;
    private TextView aliPayAccountTxt;
    private Button withdrawalsBtn;
    private TextView personDongJieBalanceTxt;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because it creates mHandler and finds the views that the
        // account callback and MyThread later use.
        initView(view);
        doQueryUserAccount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_asset_head, null);
    }

    private void initView(View view){
        mHandler = new MyHandler();
        personAccountBalanceTxt = (RiseNumberTextView) view.findViewById(R.id.personAccountBalanceTxt);
        aliPayAccountTxt = (TextView) view.findViewById(R.id.aliPayAccountTxt);
        withdrawalsBtn = (Button) view.findViewById(R.id.withdrawalsBtn);
        personDongJieBalanceTxt = (TextView) view.findViewById(R.id.personDongJieBalanceTxt);
        withdrawalsBtn.setOnClickListener(this);

    }


    /**
     * This stays null until initView runs; MyThread sends its message through it.
     */
    private MyHandler mHandler;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The checks run in order: trade password first, then Alipay binding, so a user missing
        // both is only sent to set the password; OptMoneyActivity opens only when both values are
        // non-empty.
        if(v == withdrawalsBtn){
            if(TextUtils.isEmpty(UserInfoUtils.getTradePwd())){
                ToastUtil.show("请先设置交易密码！");
                Intent intent = new Intent(getActivity(), SettingTradePasswordActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);

            }else if(TextUtils.isEmpty(UserInfoUtils.getAlipayAccount())) {
                ToastUtil.show("请先绑定支付宝！");
                UpdateAlipyBoundActivity.show(getActivity());

            }else {

                OptMoneyActivity.show(getActivity());
            }
        }else if(v == aliPayAccountTxt) {
            UpdateAlipyBoundActivity.show(getActivity());
        }


    }
    /**
     * 查询用户账户
     */
    private final void doQueryUserAccount() {
        QueryUserAccountTask task = new QueryUserAccountTask();
        task.submitByGet(getActivity(), new IResponseHandler() {
            @Override
            public void callback(String result) {
                // An empty response is ignored, and the views keep their layout defaults.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        BigDecimal assetblance;
                        BigDecimal frezzWage;
                        JSONObject jsonObject = new JSONObject(result);
                        Object obj = jsonObject.opt("account");

                        if (obj != null){
                            JSONObject jsonObject1 = (JSONObject) obj;
                            // The balance is rounded half-up to two decimals, e.g. "12.345"
                            // becomes 12.35 and "7" becomes 7.00.
                            assetblance = (new BigDecimal(jsonObject1.optString("assetsAmount").toString())).setScale(2,BigDecimal.ROUND_HALF_UP);
                            // The frozen amount keeps the scale the server sent, so "5.5" is shown
                            // as "5.5元".
                            frezzWage = new BigDecimal(jsonObject1.optString("freezeWage").toString());

                            String alipayAccount = jsonObject1.optString("alipayAccount");


                            // The thread only packs the value into a message; the handler was
                            // created in initView on the main thread, so the animation and text
                            // updates run there.
                            new Thread(new MyThread(assetblance.doubleValue())).start();



                            personDongJieBalanceTxt.setText(Html.fromHtml("<u>" + frezzWage + "元</u>"));

                            if(!TextUtils.isEmpty(alipayAccount)) {
                                aliPayAccountTxt.setText(Html.fromHtml("<u>" + alipayAccount +"</u>"));
                                // No click listener is set in this branch, so tapping a bound
                                // account does nothing.
                                aliPayAccountTxt.setClickable(false);
                            }else {
                                aliPayAccountTxt.setText(Html.fromHtml("<u>点我去绑定</u>"));
                                aliPayAccountTxt.setOnClickListener(MineAssesetHeadFragment.this);
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    /**
     * This handles only what == 1000 and reads "blanceNum" from the bundle. A positive balance
     * animates over 1000 ms and then the exact value replaces the animated text, e.g. 12.35 ends
     * as "12.35元". Zero or a negative value shows "0.0元" with no animation.
     */
    class MyHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                Bundle data = msg.getData();
                final double blanceNum = data.getDouble("blanceNum");
                if (blanceNum > 0) {
                    // The float cast only affects the animated target; the end listener writes the
                    // full double value.
                    personAccountBalanceTxt.withNumber((float) blanceNum);
                    personAccountBalanceTxt.setDuration(1000);
                    personAccountBalanceTxt.start();
                    personAccountBalanceTxt.setOnEndListener(new RiseNumberTextView.EndListener() {
                        @Override
                        public void onEndFinish() {
                            personAccountBalanceTxt.setText(blanceNum + "元");
                        }
                    });
                } else {
                    personAccountBalanceTxt.setText("0.0元");
                }
            }
        }
    }
    /**
     * Carries one balance value off the callback and delivers it to mHandler as message 1000 with
     * the key "blanceNum".
     */
    private class MyThread implements Runnable {
        private Double blanceNum;

        private MyThread(Double num) {
            this.blanceNum = num;
        }

        @Override
        public void run() {
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putDouble("blanceNum", blanceNum);
            msg.setData(data);
            msg.what = 1000;
            mHandler.sendMessage(msg);
        }
    }
}
