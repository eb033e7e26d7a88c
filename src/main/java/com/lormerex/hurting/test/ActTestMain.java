/*
 * Serves as a test entry screen: each button either opens the test activity or picks a backend
 * environment through BaseUrl before showing the loading screen. onCreate wires every button to
 * this one listener, and onClick branches on the view id and then finishes this screen in every
 * case.
 */
package com.lormerex.hurting.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;

import com.lormerex.hurting.MyApplication;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.BaseUrl;
import com.lormerex.hurting.enums.EnvirEnmum;
import com.lormerex.hurting.login.LoadingActivity;

/**
 * 测试主界面
 * 
 */
public class ActTestMain extends Activity implements OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_test_main);
        // 软键盘不弹出
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // 测试页面
        findViewById(R.id.btnTestActivity).setOnClickListener(this);
        findViewById(R.id.btnInnerTest).setOnClickListener(this);
        findViewById(R.id.btnLocalTest).setOnClickListener(this);
        findViewById(R.id.btnPubTest).setOnClickListener(this);
        findViewById(R.id.btnPrePub).setOnClickListener(this);

        findViewById(R.id.btnSetLoc).setOnClickListener(this);
        findViewById(R.id.spSetIP);
        findViewById(R.id.spSetUserLogin);

    }

    @Override
    public void onClick(View v) {

        // Every environment branch must call BaseUrl.setEnvir before LoadingActivity.show, so the
        // screens that follow build their requests against the chosen environment.
        switch (v.getId()) {

            case R.id.btnTestActivity:

                ActTest.launch(this);
                break;
            case R.id.btnLocalTest:
                // 本地168
                BaseUrl.setEnvir(EnvirEnmum.LIMING_168);
                LoadingActivity.show(this);
                break;
            case R.id.btnInnerTest:
                // 测试173内网
                BaseUrl.setEnvir(EnvirEnmum.CESHI_173);
                LoadingActivity.show(this);
                break;
            case R.id.btnPubTest:
                // 外网(公网)
                BaseUrl.setEnvir(EnvirEnmum.PUBLIC);
                LoadingActivity.show(this);
                break;
            // Does the same as btnInnerTest and selects CESHI_173.
            case R.id.btnSetLoc:
                // 173内网
                BaseUrl.setEnvir(EnvirEnmum.CESHI_173);
                LoadingActivity.show(this);
                break;
            // Also passes PUBLIC to setDebugPamars on a newly made MyApplication, beyond what
            // btnPubTest does.
            case R.id.btnPrePub:
                // 预发布(外网)
                BaseUrl.setEnvir(EnvirEnmum.PUBLIC);
                MyApplication ma = new MyApplication();
                ma.setDebugPamars(EnvirEnmum.PUBLIC);
                LoadingActivity.show(this);
                break;
            default:
                break;
        }

        // Runs after every branch, including ids that match no case, so this screen always closes
        // after a click.
        finish();
    }



}
