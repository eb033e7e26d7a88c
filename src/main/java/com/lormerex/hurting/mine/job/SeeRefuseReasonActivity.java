/*
 * Shows the reason given for refusing to pay wages and offers a way to complain about the
 * employer. showActivity packs a sign number and the reason text into the launching Intent, and
 * onCreate inflates the layout before initView puts the reason on screen and wires the buttons.
 * The sign number is never displayed here. It is only read back from the Intent when the complaint
 * button forwards it to ComplaintsActivity.
 */
package com.lormerex.hurting.mine.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;

/**
 * 备注：查看拒绝给付工资的原因
 */
public class SeeRefuseReasonActivity extends HurtBaseActivity{

    private TopBar seeRefuseReasonTopbar;
    private TextView refuseGiveWageReasonTxt;
    //投诉雇主
    private Button complainWithBusinessBtn;

    /**
     * Starts the screen from any Context. The extras are stored under the keys "signNo" and
     * "reason", and the two getters below must use exactly these keys.
     */
    public static void showActivity(Context context,long signNo,String reason ){
        Intent intent = new Intent(context,SeeRefuseReasonActivity.class);
        intent.putExtra("signNo",signNo);
        intent.putExtra("reason",reason);
        context.startActivity(intent);
    }

    private long getSignNo(){
        // Returns 0 when the Intent carries no "signNo" extra, so a launch that skips showActivity
        // passes 0 on to the complaint screen.
        return getIntent().getLongExtra("signNo",0);
    }

    private String getReason(){
        return getIntent().getStringExtra("reason");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_refuse_reason);
        initView();
    }

    private void initView(){
        seeRefuseReasonTopbar = (TopBar) findViewById(R.id.seeRefuseReasonTopbar);
        refuseGiveWageReasonTxt = (TextView) findViewById(R.id.refuseGiveWageReasonTxt);
        complainWithBusinessBtn = (Button) findViewById(R.id.complainWithBusinessBtn);
        refuseGiveWageReasonTxt.setText(getReason());

        seeRefuseReasonTopbar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void leftBtnClick() {
                finish();
            }

            @Override
            public void rightBtnClick() {

            }
        });
        complainWithBusinessBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ComplaintsActivity.showActivity(SeeRefuseReasonActivity.this,getSignNo());
            }
        });
    }
}
