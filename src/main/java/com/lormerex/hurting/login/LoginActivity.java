/*
 * Hosts the login screen by swapping two fragments into one container. loginLayout shows
 * FastLoginFragment and registerLayout shows LoginFragment, each with a selection marker under the
 * chosen tab. The starting fragment comes from the "tag" extra passed to show. The screen also
 * starts the location service, links to registration and lets the user skip straight to
 * MainActivity.
 */
package com.lormerex.hurting.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.index.MainActivity;
import com.lormerex.hurting.login.fragment.FastLoginFragment;
import com.lormerex.hurting.login.fragment.LoginFragment;
import com.lormerex.hurting.map.GaoDeLocationService;

/**
 * 登录界面
 */
public class LoginActivity extends HurtBaseActivity implements View.OnClickListener {
    private LinearLayout loginLayout, registerLayout;
    private TextView registerAccountTxt, noLoginTxt;
    private ImageView loginSelectImg, registerSelectImg;

    private FragmentManager fragmentManager;
    /**
     * Kept as a field, but a new transaction is begun for each switch, since a committed
     * transaction cannot be committed again.
     */
    private FragmentTransaction fragmentTransaction;

    //判断弹出界面
    private int tag = 0;

    /**
     * tag 1 opens fast login and tag 2 opens password login. Any other value shows neither a
     * fragment nor a marker until a tab is tapped.
     */
    public static void show(Context ctx, int tag) {
        Intent intent = new Intent(ctx, LoginActivity.class);
        intent.putExtra("tag", tag);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_login);
        // 0 is used when the extra is missing, which falls into that empty case.
        tag = getIntent().getIntExtra("tag", 0);
        initView();
    }

    /**
     * Runs once per onCreate, so the location service is started again each time the activity is
     * created.
     */
    void initView() {
        // 启动定位服务
        startService(new Intent(this, GaoDeLocationService.class));
        noLoginTxt = (TextView) findViewById(R.id.noLoginTxt);//暂不登陆
        loginLayout = (LinearLayout) findViewById(R.id.loginLayout);
        registerLayout = (LinearLayout) findViewById(R.id.registerLayout);
        loginSelectImg = (ImageView) findViewById(R.id.loginSelectImg);
        registerSelectImg = (ImageView) findViewById(R.id.registerSelectImg);
        registerAccountTxt = (TextView) findViewById(R.id.registerAccountTxt);//去注册
        fragmentManager = getSupportFragmentManager();
        if (tag == 1) {
            showFastLoginFragment();
            loginSelectImg.setVisibility(View.VISIBLE);
            registerSelectImg.setVisibility(View.INVISIBLE);
        } else if (tag == 2) {
            showPwdLoginFrament();
            loginSelectImg.setVisibility(View.INVISIBLE);
            registerSelectImg.setVisibility(View.VISIBLE);
        }
        loginLayout.setOnClickListener(this);
        registerLayout.setOnClickListener(this);
        noLoginTxt.setOnClickListener(this);
        registerAccountTxt.setOnClickListener(this);
    }

    private void showFastLoginFragment() {
        FastLoginFragment fastLoginFragment = new FastLoginFragment();
        // replace removes whatever fragment is in the container, so each tab switch builds a fresh
        // fragment rather than reusing one.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.loginAndRegisterLayout, fastLoginFragment);
        fragmentTransaction.commit();
    }

    //密码登陆
    private void showPwdLoginFrament() {
        LoginFragment loginFragment = new LoginFragment();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.loginAndRegisterLayout, loginFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // registerLayout selects password login, and registration opens only through
        // registerAccountTxt.
        if (v == loginLayout) {
            showFastLoginFragment();
            loginSelectImg.setVisibility(View.VISIBLE);
            registerSelectImg.setVisibility(View.INVISIBLE);
        } else if (v == registerLayout) {
            showPwdLoginFrament();
            loginSelectImg.setVisibility(View.INVISIBLE);
            registerSelectImg.setVisibility(View.VISIBLE);
        } else if (v == noLoginTxt) {
            // Skipping login finishes this screen, so Back from the main page does not return
            // here.
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else if (v == registerAccountTxt) {
            // This activity stays open beneath the registration screen.
            RegisterActivity.showActivity(this);
        }
    }

}
