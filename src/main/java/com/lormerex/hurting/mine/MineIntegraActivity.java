/*
 * Shows the user's ability score as an animated counter above a grid of fixed rules for earning
 * and losing points. onCreate calls initView, which creates the handler, binds the views and fills
 * the rules grid from five locally built RulesBean entries, and then calls initData, which asks
 * the api for the score total. On success the total goes to a new MyThread, which posts it to
 * mHandler under message code 1000. MyHandler then runs the counter animation up to that value.
 * The button opens MineIntegralChangedActivity, and the top bar's left button closes the screen.
 */
package com.lormerex.hurting.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.base.HuntBaseViewHolderAdapter;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.mine.MineIntegreTotleBean;
import com.lormerex.hurting.customview.RiseNumberTextView;
import com.lormerex.hurting.customview.wedgit.HurtingGridView;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/***
 * 我的能力值
 */
public class MineIntegraActivity extends HurtBaseActivity implements TopBarClickListener
        , View.OnClickListener {
    private TopBar mineIntegralTopbar;
    private RiseNumberTextView abilityTxt;
    private Button mineAbilityChangedBtn;
    private HurtingGridView rulesGridView;

    /**
     * Starts this screen with a plain intent that carries no extras, so the score is always
     * fetched again from the api.
     */
    public static void showActivity(Context context) {
        Intent intent = new Intent(context, MineIntegraActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_integra);
        // initView must run before initData because the success path ends in mHandler.sendMessage,
        // and mHandler is only assigned inside initView.
        initView();
        initData();
    }

    private void initData() {
        // Queries the total for the id returned by UserInfoUtils.getId(), and the result arrives
        // through the ActionCallback.
        api.queryMineIntegraTotal(this, UserInfoUtils.getId(), new ActionCallback<ApiResponse<MineIntegreTotleBean>>() {

            @Override
            public void success(ApiResponse<MineIntegreTotleBean> data) {
                // A payload is required before the counter is started; without one a toast is
                // shown and abilityTxt keeps whatever the layout gave it.
                if (data.getData() != null) {
                    // The score is not set directly here; it travels through MyThread and
                    // mHandler, so the counter is driven from handleMessage.
                    new Thread(new MyThread(data.getData().getIntegrateTotal())).start();
                } else {
                    showToast("");
                }

            }

            @Override
            public void faile(String reason) {

            }
        });
    }

    private void initView() {
        // Handler's no-argument constructor binds to the current thread's Looper, so creating it
        // in onCreate makes handleMessage run on the main thread, where touching abilityTxt is
        // allowed.
        mHandler = new MyHandler();
        mineIntegralTopbar = (TopBar) findViewById(R.id.mineIntegralTopbar);
        abilityTxt = (RiseNumberTextView) findViewById(R.id.abilityTxt);
        mineAbilityChangedBtn = (Button) findViewById(R.id.mineAbilityChangedBtn);
        rulesGridView = (HurtingGridView) findViewById(R.id.rulesGridView);
        mineAbilityChangedBtn.setOnClickListener(this);
        mineIntegralTopbar.setTopBarClickListener(this);

        // Sets the counter's colour and size once, before any number is shown.
        abilityTxt.setsTextStyle("#34a3ff", 50);


        // The rules are not fetched; these five entries are built here and added in the order
        // shown, which is their order in the grid.
        List<RulesBean> rulesBeans = new ArrayList<RulesBean>();
        RulesBean rulesBean = new RulesBean();
        rulesBean.setDesc("可获得50能力值");
        rulesBean.setTitle("成功注册账户");
        rulesBean.setDrawable(R.drawable.ability_register);


        RulesBean rulesBean2 = new RulesBean();
        rulesBean2.setDesc("可获得50能力值");
        rulesBean2.setTitle("完善个人资料");
        rulesBean2.setDrawable(R.drawable.ability_improve_documentation);


        RulesBean rulesBean3 = new RulesBean();
        rulesBean3.setDesc("可获得10能力值");
        rulesBean3.setTitle("完成岗位并获得评价");
        rulesBean3.setDrawable(R.drawable.ability_evaluate);


        RulesBean rulesBean4 = new RulesBean();
        rulesBean4.setDesc("可获得5能力值");
        rulesBean4.setTitle("每日登陆");
        rulesBean4.setDrawable(R.drawable.ability_sign);


        RulesBean rulesBean5 = new RulesBean();
        rulesBean5.setDesc("减去20能力值");
        rulesBean5.setTitle("报名被录取后未到岗");
        rulesBean5.setDrawable(R.drawable.ability_dishonesty);


        rulesBeans.add(rulesBean);
        rulesBeans.add(rulesBean2);
        rulesBeans.add(rulesBean3);
        rulesBeans.add(rulesBean4);
        rulesBeans.add(rulesBean5);

        // The adapter is attached first and then filled through refersh with the local list.
        RulesAdapter adapter = new RulesAdapter(this);
        rulesGridView.setAdapter(adapter);
        adapter.refersh(rulesBeans);
    }

    @Override
    public void leftBtnClick() {
        this.finish();
    }

    @Override
    public void rightBtnClick() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the app handles it.
        VdsAgent.onClick(this, v);
        // The view is matched by identity, so only the change-history button reacts.
        if (v == mineAbilityChangedBtn) {
            MineIntegralChangedActivity.showActivty(this);
        }

    }

    /**
     * Inflates item_integra_rules for each cell, caches its image and two texts in a ViewHolder,
     * and then fills them from the matching RulesBean.
     */
    private class RulesAdapter extends HuntBaseViewHolderAdapter<RulesBean> {

        public RulesAdapter(Context context) {
            super(context);
        }

        @Override
        public View buildConvertView(LayoutInflater layoutInflater, int postition) {
            View view = layoutInflater.inflate(R.layout.item_integra_rules, null);

            return view;
        }

        @Override
        public Object buildHolder(View view, int postition) {
            ViewHolder holder = new ViewHolder();
            holder.rulesDescTxt = (TextView) view.findViewById(R.id.rulesDescTxt);
            holder.rulesImg = (ImageView) view.findViewById(R.id.rulesImg);
            holder.rulesTitleTxt = (TextView) view.findViewById(R.id.rulesTitleTxt);
            return holder;
        }

        @Override
        public void bindViewDatas(Context context, Object holder, RulesBean o, int position) throws ParseException {
            // The holder is the ViewHolder that buildHolder created for this view, so the cast
            // matches.
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.rulesDescTxt.setText(o.getDesc());
            viewHolder.rulesTitleTxt.setText(o.getTitle());
            // drawable holds a drawable resource id, which is why setImageResource is used.
            viewHolder.rulesImg.setImageResource(o.getDrawable());
        }

        class ViewHolder {
            ImageView rulesImg;
            TextView rulesTitleTxt;
            TextView rulesDescTxt;
        }
    }

    /**
     * Plain holder for one rule cell: a title, a description and the resource id of its icon.
     */
    private class RulesBean {
        private String title;
        private int drawable;
        private String desc;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getDrawable() {
            return drawable;
        }

        public void setDrawable(int drawable) {
            this.drawable = drawable;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with code 1000, the code MyThread uses, are handled; all others are
            // ignored.
            if (msg.what == 1000) {
                // score is final because the anonymous end listener below captures it.
                final int score = msg.getData().getInt("score");
                // A positive score animates over 1000 ms, and the end listener then writes the
                // exact value; for example, 120 counts up and ends as the text "120". A zero or
                // negative score just shows "0" with no animation.
                if (score > 0) {
                    abilityTxt.withNumber(score);
                    abilityTxt.setDuration(1000);
                    abilityTxt.start();
                    abilityTxt.setOnEndListener(new RiseNumberTextView.EndListener() {
                        public void onEndFinish() {
                            abilityTxt.setText(score + "");
                        }
                    });
                } else {
                    abilityTxt.setText("0");
                }
            }
        }
    }

    /**
     * Assigned in initView and read by MyThread.run, so a MyThread must only start after initView.
     */
    private MyHandler mHandler;

    private class MyThread implements Runnable {

        /**
         * The score is captured at construction, which is why run needs no access to the api
         * response.
         */
        private int score;

        private MyThread(int score) {
            this.score = score;
        }

        @Override
        public void run() {
            Message message = new Message();
            Bundle bundle = new Bundle();
            // The "score" key and the code 1000 must match what MyHandler.handleMessage reads.
            bundle.putInt("score", score);
            message.setData(bundle);
            message.what = 1000;
            mHandler.sendMessage(message);
        }
    }
}
