/*
 * Shows one ActivityBean's page in a WebView and offers a bottom sheet for sharing it to five
 * targets. onCreate reads the bean from the intent, builds the share popup, and posts a status
 * check. The check's callback sets targetUrl and shareContent, then calls initView to load the
 * page and wire the top bar. The page's info parameter encodes either the activity id alone or the
 * user id plus the activity id. The share handlers read the targetUrl field when an item is
 * tapped, so a share uses whatever value the callback has left there.
 */
package com.lormerex.hurting.index;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.other.Base64Utils;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.index.ActivityBean;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.net.CheckCanGetPrizeTask;
import com.lormerex.hurting.utils.ShareUtils;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDetials extends HurtBaseActivity {

    private TopBar activityDetailsTopBar;
    private WebView activityDetils;
    private PopupWindow sharePop;
    private LinearLayout activityDetailsLayout;
    private ActivityBean activity;
    /**
     * Both strings start empty and are set only by the status check callback; shareContent is also
     * passed to ShareUtils.initUmShare.
     */
    private String shareContent = "";
    private String targetUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_detials);

        // The launching intent must carry a Serializable ActivityBean under the key "activity"; an
        // intent with no extras makes getExtras() return null.
        activity = (ActivityBean) getIntent().getExtras().getSerializable("activity");

        //根据用户是否新用户进行分享标识
        checkUser();

        // createPop reads activity.getActivityName(), so it must run after the bean is read from
        // the extras.
        createPop();

    }

    /**
     * 根据用户是否新用户进行分享标识
     */
    private void checkUser() {

       // initView runs only from this callback. When the response is empty or not JSON it runs with
       // the current targetUrl.
       new CheckCanGetPrizeTask(activity.getId()).submitByPost(ActivityDetials.this, new IResponseHandler() {
           @Override
           public void callback(String content) {
               // An empty or null response skips parsing and goes to the else branch below.
               if (!TextUtils.isEmpty(content)){
                   try {
                       JSONObject object = new JSONObject(content);
                       String status = object.optString("status");
                       //判断没登陆用户
                       if ("fail".equals(status)){
                            // Caller is not logged in, so the info value is the activity id passed
                            // through Base64Utils.encodingString. For example, id 12 becomes the
                            // string "12" before encoding. The share text joins the name and URL
                            // with no separator.
                            shareContent = activity.getActivityName()+activity.getHttp()+"?info="+ Base64Utils.encodingString(activity.getId()+"");
                           targetUrl = activity.getHttp()+"?info="+ Base64Utils.encodingString(activity.getId()+"");

                       }else if ("successful".equals(status)){//登录新用户

                           // The info value joins the user id and activity id with an underscore
                           // before encoding. For example, user 7 and activity 12 give "7_12".
                           shareContent = activity.getActivityName()+activity.getHttp()+"?info="+ Base64Utils.encodingString(UserInfoUtils.getId() + "_" + activity.getId());
                           targetUrl = activity.getHttp()+"?info="+ Base64Utils.encodingString(UserInfoUtils.getId() + "_" + activity.getId());
                       }

                       // Any other status leaves both fields unchanged, but the page still loads
                       // with the current targetUrl.
                       initView(targetUrl);
                       ShareUtils.initUmShare(shareContent);
                   } catch (JSONException e) {
                       e.printStackTrace();
                       // A body that is not JSON skips ShareUtils.initUmShare and still shows the
                       // page.
                       initView(targetUrl);
                   }

               } else {
                   initView(targetUrl);
               }
           }
       });

    }

    //初始化视图
    private void initView(String targetUrl){

        // The views are looked up only when the callback runs, not in onCreate, so these fields
        // stay null until the status check answers.
        activityDetailsTopBar = (TopBar) findViewById(R.id.activityDetailsTopBar);
        activityDetils = (WebView) findViewById(R.id.activityDetailsWb);
        activityDetailsLayout = (LinearLayout) findViewById(R.id.activityDetailsLayout);

        // JavaScript is on and the cache is bypassed, so each load fetches the page again.
        activityDetils.getSettings().setJavaScriptEnabled(true);
        activityDetils.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        GrowingIO.trackWebView(activityDetils, new WebChromeClient());//growing无痕埋点代码
        activityDetils.loadUrl(targetUrl);
        // Each link tapped in the page loads in this same WebView, with GrowingIO tracking
        // registered again first. Returning true tells the WebView the client handled the URL.
        activityDetils.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                GrowingIO.trackWebView(activityDetils, new WebChromeClient());//growing无痕埋点代码
                view.loadUrl(url);
                return true;
            }
        });

        activityDetailsTopBar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void rightBtnClick() {

                // For a non-null popup the instanceof test holds, so VdsAgent shows the sheet
                // anchored to the bottom of activityDetailsLayout.
                if(sharePop instanceof PopupWindow) {
                    VdsAgent.showAtLocation(sharePop, activityDetailsLayout, Gravity.BOTTOM, 0, 0);
                } else {
                    sharePop.showAtLocation(activityDetailsLayout, Gravity.BOTTOM , 0, 0);
                }
                // Dims the whole window to half opacity; the popup's dismiss listener restores it
                // to 1.
                backgroundAlpha(0.5);

            }

            @Override
            public void leftBtnClick() {
                finish();
            }
        });
    }

    //创建pop窗口
    private void createPop(){
        // name and logo are parallel arrays. Index i pairs name[i] with logo[i], and the grid
        // position picks the share call in the switch below, so the order must match in all three
        // places.
        String[] name = new String[]{"微信好友", "微信朋友圈", "新浪微博", "QQ好友", "QQ空间"};
        int[] logo = new int[]{R.drawable.logo_weichat, R.drawable.logo_weichat_cir, R.drawable.logo_sina_weibo, R.drawable.logo_qq_friends, R.drawable.logo_qq_qzone};

        List<Map<String, Object>> contents = new ArrayList<>();
        for(int i = 0; i < name.length; i++) {

            Map<String,Object> map = new LinkedHashMap<String,Object>();
            map.put("logo", logo[i]);
            map.put("name", name[i]);

            contents.add(map);
        }

        //关联布局文件
        View shareView = LayoutInflater.from(this).inflate(R.layout.pop_window_share_view, null);
        GridView gridView = (GridView) shareView.findViewById(R.id.share_gridview);
        TextView cancle = (TextView) shareView.findViewById(R.id.cancel);

        // The "logo" and "name" keys of each map fill share_iv and share_txt in each cell, shown
        // three per row.
        SimpleAdapter adapter = new SimpleAdapter(this,contents,R.layout.pop_window_share_item,
                new String[]{"logo","name"}, new int[]{R.id.share_iv, R.id.share_txt});
        gridView.setNumColumns(3);
        gridView.setAdapter(adapter);

        // Title and body of every share are both the activity name, captured once when the popup
        // is built.
        final String title = activity.getActivityName();
        final String content = activity.getActivityName();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);

                // Positions 0 to 4 follow the order of the name array. A position outside that
                // range does nothing.
                switch (position) {
                    case 0:
                        ShareUtils.shareWeixin(ActivityDetials.this, title, content ,targetUrl, null);
                        break;
                    case 1:
                        ShareUtils.shareWeixinCircle(ActivityDetials.this, title, content ,targetUrl, null);
                        break;
                    case 2:
                        ShareUtils.shareWeibo(ActivityDetials.this, title, content ,targetUrl, null);
                        break;
                    case 3:
                        ShareUtils.shareQQFriends(ActivityDetials.this, title, content ,targetUrl, null);
                        break;
                    case 4:
                        ShareUtils.shareQQZqone(ActivityDetials.this, title, content ,targetUrl, null);
                        break;
                }
            }
        });
        sharePop = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background drawable together with outside-touchable and focusable lets a tap outside
        // the sheet, or the back key, dismiss it, which fires onDismiss.
        sharePop.setBackgroundDrawable(new ColorDrawable());
        sharePop.setOutsideTouchable(true);//设置popWindow之外区域能否可以点击
        sharePop.setAnimationStyle(R.style.mystyle);
        sharePop.setFocusable(true);
        sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // dismiss already triggers the listener that resets the alpha, so the next call
                // sets the same value again.
                sharePop.dismiss();
                backgroundAlpha(1);
            }
        });
    }

    //设置窗口背景透明度
    public void backgroundAlpha(double bgAlpha){
        // The alpha applies to the activity's whole window: 0.5 dims it behind the sheet and 1
        // restores full opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = (float) bgAlpha;
        getWindow().setAttributes(lp);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
