/*
 * Shows an about screen with the app version from the manifest, a fixed slogan and a link to the
 * user agreement. onCreate must set the layout before initView runs, since every findViewById call
 * there depends on it. The top bar's left button closes the screen, and tapping the service text
 * opens UserAgreementActivity.
 */
package com.lormerex.hurting.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.base.ManifestDataUtil;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;

/**
 * 关于我们
 *
 */
public class AboutUsActivity extends HurtBaseActivity implements View.OnClickListener {

    private TopBar aboutUsTopBar;
    private TextView appVersionTxt;
    private TextView appNameTxt;
    private TextView appServiceTxt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_about_us);
        initView();
    }

    private void initView() {
        aboutUsTopBar = (TopBar) findViewById(R.id.aboutUsTopBar);
        appVersionTxt = (TextView) findViewById(R.id.appVersionTxt);
        // The label is the manifest version name with a leading "v".
        appVersionTxt.setText("v" + ManifestDataUtil.getVersionName());
        appNameTxt = (TextView) findViewById(R.id.appNameTxt);
        appNameTxt.setText("一生保障，尽管去聘！");
        // The right button gets an empty handler, so only the left button has an effect.
        aboutUsTopBar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void rightBtnClick() {

            }

            @Override
            public void leftBtnClick() {
                AboutUsActivity.this.finish();
            }
        });
        appServiceTxt = (TextView) findViewById(R.id.appServiceTxt);
        appServiceTxt.setOnClickListener(this);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // The GrowingIO agent is told of every click before the view check, including clicks that
        // are then ignored.
        VdsAgent.onClick(this, v);
        if (v == appServiceTxt) {
            Intent userIntent = new Intent(this,UserAgreementActivity.class);
            startActivity(userIntent);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        aboutUsTopBar.removeAllViews();
    }
}
