/*
 * Shows an insurance policy in a WebView. A policy object is built from the launch intent and
 * stored user info, then handed as JSON to a script on the loaded page. onCreate fills the
 * Insurance bean from the work period, the policy id, and the user's name, ID number and birthday.
 * initView loads the page and, once loading finishes, calls the page's rander function with that
 * JSON.
 */
package com.lormerex.hurting.mine.job;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lormerex.framework.utils.other.JsonUtil;
import com.lormerex.framework.utils.other.TimeUtils;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.utils.UserInfoUtils;

public class InsuranceListActivity extends HurtBaseActivity {

    private Long workStartTime;
    private Long workStopTime;
    private String insureId;
    private WebView insuranceWb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_job_insurance);
        workStartTime = getIntent().getLongExtra("workStartTime",0);
        workStopTime = getIntent().getLongExtra("workStopTime",0);
        insureId = getIntent().getStringExtra("insureId");

        Insurance ins=new Insurance();
        // insureId must be present and non-empty, or substring(0,1) throws. Only its first
        // character decides the type: an id starting with "W" gives 1, and any other gives 2.
        if ("W".equals(insureId.substring(0,1))){
            ins.setType(1);
        }else {
            ins.setType(2);
        }
        // The period runs from 00:00 on the start date to 24:00 on the stop date, so equal start
        // and stop dates cover one whole day.
        ins.setTime("自"+ TimeUtils.getFormatTime(workStartTime,"yyyy年MM月dd日")+"00时00分起至"+TimeUtils.getFormatTime(workStopTime,"yyyy年MM月dd日")+"24时00分");
        ins.setId(insureId);
        ins.setBirthday(TimeUtils.getFormatTime(UserInfoUtils.getUserBrithday(),"yyyy/MM/dd"));
        ins.setUsername(UserInfoUtils.getUserRealName());
        ins.setCardid(UserInfoUtils.getIdNum());

        initView(ins);
    }

    private void initView(final Insurance ins) {
        insuranceWb = (WebView) findViewById(R.id.insuranceWb);
        WebSettings settings = insuranceWb.getSettings();
        // JavaScript must be enabled for the javascript: call in onPageFinished to run.
        settings.setJavaScriptEnabled(true);
        insuranceWb.loadUrl("https://static.policy-host.example/activity/important/policy.html");
        insuranceWb.setWebViewClient(new WebViewClient()
        {
            // 页面加载完成后把保单数据交给页面脚本渲染
            @Override
            public void onPageFinished(WebView view, String url) {
                // Passes the bean, serialized to JSON, as a literal argument. This runs after
                // every finished load, so a reload renders the data again.
                insuranceWb.loadUrl("javascript:rander(" + JsonUtil.javaBean2Json(ins) + ");");
            }
        });
    }

    /**
     * Plain bean handed to JsonUtil.javaBean2Json. It holds display-ready strings plus the type
     * flag.
     */
    protected class Insurance{
        private String id;
        private String time;
        private String username;
        private String cardid;
        private String birthday;
        private int type; //1：id 以 W 开头  2：其他

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getCardid() {
            return cardid;
        }

        public void setCardid(String cardid) {
            this.cardid = cardid;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }
    }
}
