/*
 * Shows the launch screen while a background thread opens the local database, then hands control
 * back to the main thread through a Handler. When the database opens, the category tree is
 * requested and the app moves on at once without waiting for it. It goes to the guide screen when
 * the first-run flag is unset, otherwise to MainActivity. A data URI in the launching intent is
 * parsed into static fields of TagConstans. A non-empty Config.imageURL replaces the placeholder
 * image.
 */
package com.lormerex.hurting.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.JsonUtil;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.index.Categorys;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.constant.TagConstans;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.index.GuideActivity;
import com.lormerex.hurting.index.MainActivity;
import com.lormerex.hurting.net.QueryCategoryTask;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载启动页
 */
public class LoadingActivity extends HurtBaseActivity {

    private ImageView laodingImg;
    /**
     * The intent's data string, or null when the activity was started without data.
     */
    String uri;

    public static void show(Context ctx) {
        Intent intent = new Intent(ctx, LoadingActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        setContentView(R.layout.activity_loading);
        //设置统计渠道
        AnalyticsConfig.setChannel("yingyongbao");
        laodingImg = (ImageView) findViewById(R.id.laodingImg);
        OnlineConfigAgent.getInstance().updateOnlineConfig(this);
        uri = getIntent().getDataString();
        // The loading mipmap stays visible until Picasso has fetched the remote image.
        if (!TextUtils.isEmpty(Config.imageURL)) {
            Picasso.with(this).load(Config.imageURL).placeholder(R.mipmap.loading).into(laodingImg);
        }
        if (!TextUtils.isEmpty(uri)) {
            TagConstans.JPUSH_INTENT_TYPE = "POSTDETAILS";
            if (uri.contains("//item") && uri.contains("?id=")) {
                TagConstans.POST_ID = uri.substring(uri.indexOf("?id=") + 4, uri.length());
            }
        }
        new Thread(new InitDataBaseThread()).start();
    }


    /**
     * The Handler is created on the main thread, so messages sent from InitDataBaseThread are
     * handled on the UI thread, where starting activities and showing toasts is allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1005:
                    // initCategoryTree only submits the request, so LoginMain runs before the
                    // categories arrive; the callback saves them whenever the reply comes.
                    initCategoryTree();
                    LoginMain();
                    break;
                case 1006:
                    // On a database error the screen stays open with only a toast, and no next
                    // screen is started.
                    Toast toast = Toast.makeText(getApplicationContext(), "数据库异常", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                    break;
            }
        }
    };

    /**
     * 请求分类接口
     */

    private void initCategoryTree() {
        // Without network nothing is requested, and the previously stored categories stay in
        // place.
        if (NetHelper.isNetworkAvailable()) {
            new QueryCategoryTask().submitByGet(LoadingActivity.this, new IResponseHandler() {
                @Override
                public void callback(String content) {
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            JSONObject typeObj = new JSONObject(content);
                            List<Categorys> types = JsonUtil.jsonArray2Java(typeObj.getString("datas"), new TypeToken<List<Categorys>>() {
                            }.getType());
                            CLog.D((types == null ? 0 : types.size()) + "");
                            ToDoDatabaseHelper tddbh = new ToDoDatabaseHelper(LoadingActivity.this);
                            tddbh.open();//多次初始化时，需先删除分类
                            tddbh.deleteCategotyData();
                            if (types != null) {
                                // Three levels are stored: the top list, each top item's children,
                                // then each child's own children. Deeper levels are not walked.
                                tddbh.insertCategory(types);
                                for (int i = 0; i < types.size(); i++) {
                                    if (types.get(i).getCategorys() != null) {
                                        tddbh.insertCategory(types.get(i).getCategorys());
                                        for (int j = 0; j < types.get(i).getCategorys().size(); j++) {
                                            tddbh.insertCategory(types.get(i).getCategorys().get(j).getCategorys());
                                        }
                                    }
                                }
                            }
                            tddbh.close();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onStartLoad() {
                    super.onStartLoad();
                }
            });
        }

    }

    class InitDataBaseThread implements Runnable {
        @Override
        public void run() {
            try {
                // Opening and closing once checks that the database can be opened before anything
                // else uses it; any exception becomes message 1006.
                ToDoDatabaseHelper tddbh = new ToDoDatabaseHelper(LoadingActivity.this);
                tddbh.open();
                tddbh.close();
                Message msg = new Message();
                msg.what = 1005;
                handler.sendMessage(msg);
            } catch (Exception e) {
                Message msg = new Message();
                msg.what = 1006;
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //判断是否需要显示引导页
    private boolean isNeed2Guide() {
        SharedPreferences preferences = getSharedPreferences("first_pref", Context.MODE_PRIVATE);
        // The flag defaults to true, so an install with no stored flag goes to the guide screen;
        // nothing in this class writes the flag.
        boolean isFirst = preferences.getBoolean("isFirst", true);
        return isFirst;
    }

    private void LoginMain() {
        // Only the main-page branch finishes this activity; the guide branch leaves it on the back
        // stack.
        if (isNeed2Guide()) {
            Intent mainIntent = new Intent(LoadingActivity.this, GuideActivity.class);
            LoadingActivity.this.startActivity(mainIntent);
        } else {
            Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
            startActivity(intent);
            LoadingActivity.this.finish();
        }
    }
}
