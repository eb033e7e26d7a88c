/*
 * Shows the user's balance, total income and frozen amount, with a checkbox that masks or reveals
 * them, and a three-item grid that leads to income details, withdrawal and third-party accounts.
 * onCreate builds the views and the grid before requesting the balance, so the response can write
 * into them. The response's balance goes to a background Runnable, which posts it in a Message to
 * MyHandler on the UI thread. The handler stores it in blanceNum, animates it and saves the
 * formatted amount. Income and frozen amounts are kept as strings so the checkbox can show them
 * again without another request.
 */
package com.lormerex.hurting.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.widget.HuntingDialog;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.wage.BlanceBean;
import com.lormerex.hurting.bean.wage.MineAssetOprationBean;
import com.lormerex.hurting.constant.UmenCustomEvent;
import com.lormerex.hurting.customview.RiseNumberTextView;
import com.lormerex.hurting.customview.wedgit.HurtingGridView;
import com.lormerex.hurting.mine.adapter.MinAssetOprationAdapter;
import com.lormerex.hurting.mine.setting.SettingTradePasswordActivity;
import com.lormerex.hurting.utils.UserInfoUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的页面-我的资产
 *
 * @packageName com.lormerex.hurting.mine
 * @className MineAssetsActivity
 */
public class MineAssetsActivity extends HurtBaseActivity implements View.OnClickListener {

    private TopBar MineAssetsTopbar;
    private RiseNumberTextView personAccountBalanceTxt;
    private TextView totalBlanceTxt, personDongJieBalanceTxt;
    private CheckBox mineAssetIsShowBlanceCb;
    private TextView DongJieBalanceTitleTxt, totleInBlanceTitleTxt;
    /**
     * Both stay null until the query returns a non-null value. tradeSumAmount is also passed to
     * the income detail screen.
     */
    private String tradeSumAmount, dongjieAmount;
    private HurtingGridView mineAssetGv;
    /**
     * Created in initView on the UI thread with no Looper argument, so its messages are handled on
     * that thread.
     */
    private MyHandler mHandler;
    /**
     * Set only in MyHandler and passed to the withdrawal screen. It stays 0.0 until the balance
     * message is handled.
     */
    private double blanceNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_assets);
        initView();
        initGridView();
        initDate();
    }

    private void initView() {
        // Must exist before initDate's callback starts MyThread, which posts to it.
        mHandler = new MyHandler();
        MineAssetsTopbar = (TopBar) findViewById(R.id.MineAssetsTopbar);
        personAccountBalanceTxt = (RiseNumberTextView) findViewById(R.id.personAccountBalanceTxt);
        totalBlanceTxt = (TextView) findViewById(R.id.totalBlanceTxt);
        personDongJieBalanceTxt = (TextView) findViewById(R.id.personDongJieBalanceTxt);
        mineAssetIsShowBlanceCb = (CheckBox) findViewById(R.id.mineAssetIsShowBlanceCb);
        DongJieBalanceTitleTxt = (TextView) findViewById(R.id.DongJieBalanceTitleTxt);
        totleInBlanceTitleTxt = (TextView) findViewById(R.id.totleInBlanceTitleTxt);

        DongJieBalanceTitleTxt.setOnClickListener(this);
        totleInBlanceTitleTxt.setOnClickListener(this);

        MineAssetsTopbar.setTopBarClickListener(new TopBarClickListener() {
            public void rightBtnClick() {

            }

            public void leftBtnClick() {
                MineAssetsActivity.this.finish();
            }
        });

        mineAssetIsShowBlanceCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // The balance is shown from the raw double, so 12.5 reads "12.5" here, while the
                // end of the animation writes "12.50". Income and frozen amounts are restored only
                // once loaded; otherwise the mask stays.
                if (isChecked) {
                    personAccountBalanceTxt.setText(blanceNum + "");
                    if (!TextUtils.isEmpty(tradeSumAmount))
                        totalBlanceTxt.setText(tradeSumAmount);
                    if (!TextUtils.isEmpty(dongjieAmount))
                        personDongJieBalanceTxt.setText(dongjieAmount);
                } else {
                    personAccountBalanceTxt.setText("****");
                    totalBlanceTxt.setText("****");
                    personDongJieBalanceTxt.setText("****");
                }
            }
        });

    }

    private void initDate() {
        /**
         * 查询用户资产
         */
        api.queryBalance(this, new ActionCallback<ApiResponse<BlanceBean>>() {

            @Override
            public void success(ApiResponse<BlanceBean> data) {
                // The null check comes first, so getStatus() is not reached when there is no data.
                // Null data or any other status shows the server's message instead.
                if (data.getDatas() != null && data.getStatus().equals("successful")) {
                    if (data.getDatas().getAttestAmount() != null) {
                        // The balance goes through MyThread and MyHandler instead of being set
                        // here. A null balance posts nothing, so blanceNum stays 0.0.
                        new Thread(new MyThread(Double.valueOf(data.getDatas().getAttestAmount().doubleValue()))).start();
                    }
                    // The string is stored even while hidden, so checking the box later can show
                    // it; floatValue turns 3.5 into "3.5". A null amount shows "0" only when
                    // visible and leaves dongjieAmount null.
                    if (data.getDatas().getFreeSumAmount() != null) {
                        if (mineAssetIsShowBlanceCb.isChecked())
                            personDongJieBalanceTxt.setText(data.getDatas().getFreeSumAmount().floatValue() + "");
                        dongjieAmount = data.getDatas().getFreeSumAmount().floatValue() + "";
                    } else if (mineAssetIsShowBlanceCb.isChecked())
                        personDongJieBalanceTxt.setText("0");
                    // Same rule for the income amount, which is kept in tradeSumAmount.
                    if (data.getDatas().getGiveSumAmount() != null) {
                        if (mineAssetIsShowBlanceCb.isChecked())
                            totalBlanceTxt.setText(data.getDatas().getGiveSumAmount().floatValue() + "");
                        tradeSumAmount = data.getDatas().getGiveSumAmount().floatValue() + "";
                    } else if (mineAssetIsShowBlanceCb.isChecked())
                        totalBlanceTxt.setText("0");
                } else
                    ToastUtil.show(data.getMessage());
            }

            @Override
            public void faile(String reason) {
                ToastUtil.show(reason);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        String content;
        // Views are compared by reference, and each title opens an explanation dialog built from
        // the text here.
        if (v == totleInBlanceTitleTxt) {
            content = "·  预付工资岗位已发放的工资与提成金额\n· " + " 完工结算线上支付的工资与提成金额\n· " + " 商家爽约产生的赔偿金额\n· 获得的平台补贴金额";
            HuntingDialog huntingDialog = new HuntingDialog(this, "总收入金额说明", content, "", "关闭");
            // Both button callbacks are empty. The dialog gets "" for one button text and "关闭" for
            // the other.
            huntingDialog.setDialogClickListenner(new HuntingDialog.HuntingDialogClickListenner() {

                @Override
                public void rightBtnClick() {

                }

                @Override
                public void leftBtnClick() {

                }
            });
            huntingDialog.showDialog();
        } else if (v == DongJieBalanceTitleTxt) {

            content = "· 报名预付兼职岗位被录取后，商家预付的工资会进入冻结状态\n" + "· 工作结束支付工资或商家取消录取产生赔付时，冻结金额会转入账户余额\n"
                    + "· 未发满薪则剩余的冻结金额将退回到商家账户中\n" + "· 兼职者爽约时冻结金额将退回到商家账户中\n" + "· 邀请奖励会在被邀请者完成认证后进入冻结金额，被邀请者根据规则完成工作后，奖励将转入用户账户中";
            HuntingDialog huntingDialog = new HuntingDialog(this, "冻结金额说明", content, "", "关闭");
            huntingDialog.setDialogClickListenner(new HuntingDialog.HuntingDialogClickListenner() {

                @Override
                public void rightBtnClick() {

                }

                @Override
                public void leftBtnClick() {

                }
            });
            huntingDialog.showDialog();
        }
    }

    /**
     * 显示我的资产操作的gridview
     */
    private void initGridView() {
        mineAssetGv = (HurtingGridView) findViewById(R.id.mineAssetGv);
        List<MineAssetOprationBean> oprationBeans = new ArrayList<MineAssetOprationBean>();

        MineAssetOprationBean oprationBean = new MineAssetOprationBean();
        oprationBean.setTitle("总收支明细");
        oprationBean.setOprationPic(R.drawable.gongzimingxi);

        MineAssetOprationBean oprationBean2 = new MineAssetOprationBean();
        oprationBean2.setTitle("去提现");
        oprationBean2.setOprationPic(R.drawable.qutixian);

        MineAssetOprationBean oprationBean3 = new MineAssetOprationBean();
        oprationBean3.setTitle("第三方账户");
        oprationBean3.setOprationPic(R.drawable.threed_account);

        oprationBeans.add(oprationBean);
        oprationBeans.add(oprationBean2);
        oprationBeans.add(oprationBean3);
        // The screen width in pixels is handed to the adapter's constructor.
        WindowManager wm = getWindowManager();

        int width = wm.getDefaultDisplay().getWidth();
        MinAssetOprationAdapter adapter = new MinAssetOprationAdapter(width);
        mineAssetGv.setAdapter(adapter);
        // Items are supplied after setAdapter. Their list order fixes the positions tested in the
        // click listener below, so reordering the list needs matching changes there.
        adapter.refersh(oprationBeans);

        mineAssetGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(android.widget.AdapterView<?> a, View v, int position, long id) {
                VdsAgent.onItemClick(this, a, v, position, id);
                // Each branch logs an analytics event before navigating.
                if (position == 0) {
                    // 总收支明细
                    MobclickAgent.onEvent(MineAssetsActivity.this, UmenCustomEvent.zongshouzhimingxi);
                    // tradeSumAmount may still be null if the query has not returned or gave no
                    // income.
                    WageDetailsActivity.show(MineAssetsActivity.this, tradeSumAmount);
                } else if (position == 1) {
                    // 去提现
                    MobclickAgent.onEvent(MineAssetsActivity.this, UmenCustomEvent.qutixian);
                    // Withdrawal needs a login password first, then a trade password. Only with
                    // both set does it open, passing the current blanceNum, which is 0.0 if no
                    // balance has arrived yet.
                    if (TextUtils.isEmpty(UserInfoUtils.getPassword()))
                        SettingLoginPwdActivity.showActivity(MineAssetsActivity.this);
                    else if (TextUtils.isEmpty(UserInfoUtils.getTradePwd())) {
                        ToastUtil.show("请先设置交易密码！");
                        Intent intent = new Intent(MineAssetsActivity.this, SettingTradePasswordActivity.class);
                        startActivity(intent);
                    } else
                        WithdrawActivity.showActivity(MineAssetsActivity.this, blanceNum);

                } else if (position == 2) {
                    // 第三方账户
                    MobclickAgent.onEvent(MineAssetsActivity.this, UmenCustomEvent.disanfangzhanghu);
                    ThreedAccountManagerActivity.showActivity(MineAssetsActivity.this);
                }
            }

        });

    }

    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Handles only code 1000, the code MyThread sets.
            if (msg.what == 1000) {
                Bundle bundle = msg.getData();
                // Writes the activity's field, not MyThread's field of the same name. When the box
                // is unchecked and the balance is positive, no animation runs, but the
                // "0.00"-formatted amount is still saved.
                blanceNum = bundle.getDouble("blanceNum");
                // A zero or negative balance skips the animation and shows "0.00" directly when
                // shown, and the stored asset amount is left untouched.
                if (blanceNum > 0 && mineAssetIsShowBlanceCb.isChecked()) {
                    // Counts up to the balance over 1000 ms. The float cast can drop precision on
                    // large amounts.
                    personAccountBalanceTxt.withNumber((float) blanceNum);
                    personAccountBalanceTxt.setDuration(1000);
                    personAccountBalanceTxt.start();

                    personAccountBalanceTxt.setOnEndListener(new RiseNumberTextView.EndListener() {

                        @Override
                        public void onEndFinish() {
                            // The pattern "0.00" always gives two decimals and at least one integer
                            // digit: 1234.5 becomes "1234.50" and 0.5 becomes "0.50".
                            DecimalFormat decimalFormat = new DecimalFormat("0.00");
                            String mMoney = decimalFormat.format(blanceNum);// format
                            // 返回的是字符串
                            UserInfoUtils.setAseetAmount(mMoney);
                            // The box may be unchecked during the animation, so the formatted text
                            // is written only if it is still checked; the amount is saved either
                            // way.
                            if (mineAssetIsShowBlanceCb.isChecked())
                                personAccountBalanceTxt.setText(mMoney);
                        }
                    });
                } else if (blanceNum > 0)
                    UserInfoUtils.setAseetAmount(new DecimalFormat("0.00").format(blanceNum));
                else if (mineAssetIsShowBlanceCb.isChecked())
                    personAccountBalanceTxt.setText("0.00");
            }
        }
    }

    /**
     * Runs on a new thread only to hand its own copy of the balance to the UI thread through
     * MyHandler.
     */
    private class MyThread implements Runnable {
        private Double blanceNum;

        private MyThread(Double blanceNum) {
            this.blanceNum = blanceNum;
        }

        @Override
        public void run() {
            Message message = new Message();
            // 在这里添加数据到Bundle中
            Bundle bundle = new Bundle();
            bundle.putDouble("blanceNum", blanceNum);
            message.setData(bundle);
            message.what = 1000;
            // Queues the message on the handler's looper, so handleMessage runs later on the UI
            // thread.
            mHandler.sendMessage(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the top bar's child views when the screen is destroyed.
        MineAssetsTopbar.removeAllViews();
    }

}
