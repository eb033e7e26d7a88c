/*
 * Hosts a page in a bridged WebView and lets its script drive native features. init reads the
 * launch extras and sets up the top bar, user agent and pull-to-refresh; loadurl then clears
 * cookies, loads the page and registers the bridge handlers. The handlers show dialogs, the share
 * popup and the loading indicator, change the top bar and the refresh state, return city and token
 * data, open other screens or the system browser, and send HTTP requests through CommonTask. The
 * static listActs list keeps live instances in creation order, so a page can call a handler on the
 * page opened before it. A city choice is answered later: the stored callback is answered in
 * onResume once the chooser returns.
 */
package com.lormerex.hurting.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvilio.jsbridge.WVJBWebView;
import com.elvilio.jsbridge.WVJBWebViewClient;
import com.lormerex.framework.utils.base.ManifestDataUtil;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.widget.HuntingDialog;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.RequestType;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.WebParamBean;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.controller.CommonTask;
import com.lormerex.hurting.index.ChooseCityActivity;
import com.lormerex.hurting.interfaces.OnHuntDialogClickListener;
import com.lormerex.hurting.post.PostDetailActivity;
import com.lormerex.hurting.utils.ShareUtils;
import com.lormerex.hurting.utils.UserInfoUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WebActivity extends HurtBaseActivity implements TopBarClickListener {

    private WVJBWebView webView;
    TopBar topBar;
    PtrClassicFrameLayout pullToRefreshView;
    private PopupWindow sharePop;
    /**
     * When true, loadurl loads testUrl instead of the url extra, and isTrustedPage compares
     * against testUrl.
     */
    private boolean isDev = false;
    private String testUrl = "http://www.baidu.com";
    /**
     * Set by the pullRefreshWebView handler. The next onPageFinished resets it and calls
     * refreshTriggered on the page once.
     */
    private boolean isWebRefresh;//是否是web刷新

    /**
     * Live instances in creation order. onCreate appends and onDestroy removes, so index - 1 is
     * the page opened just before. prevBridgeCall depends on this.
     */
    public static ArrayList<WebActivity> listActs = new ArrayList<>();

    /**
     * The "url" and "isDev" extras set here are read by init, and the url extra again by
     * isTrustedPage on every check.
     */
    public static void launch(Context ctx, String url, boolean isDev) {
        Intent itt = new Intent(ctx, WebActivity.class);
        itt.putExtra("url", url);
        itt.putExtra("isDev", isDev);
        ctx.startActivity(itt);
    }

    /**
     * Starts as the url extra. Client.shouldOverrideUrlLoading overwrites it with each intercepted
     * navigation, so a later loadurl (from refreshWebView) reloads the last intercepted URL rather
     * than the launch URL.
     */
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        init();

        // Appended only after init, so pages opened later from this one sit after it in listActs.
        listActs.add(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing the finished instance keeps the positions used by prevBridgeCall pointing at
        // live pages.
        listActs.remove(this);
    }

    /**
     * The order matters: topBar must exist before loadurl's title callback, isDev and url must be
     * read before loadurl picks one, and webView must exist before the pull handler uses it.
     */
    public void init() {
        topBar = (TopBar) findViewById(R.id.topBar);
        ShareUtils.initUmShare("");
        isDev = getIntent().getBooleanExtra("isDev", false);
        initWebView();
        url = getIntent().getStringExtra("url");

        pullToRefreshView = (PtrClassicFrameLayout) findViewById(R.id.fragment_ptr_home_ptr_frame);
        pullToRefreshView.setLastUpdateTimeRelateObject(this);
        pullToRefreshView.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Passing webView as the content lets a pull start only when the web content
                // cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, webView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The page does the actual refresh. It ends the header through
                // stopPullRefreshWebView, or a finished page load ends it in
                // Client.onPageFinished.
                webView.callHandler("refreshTriggered");
            }
        });
        // Finger movement is divided by 1.7, so a 170px drag moves the header 100px. A refresh
        // fires once the header is pulled 1.2 times its own height.
        pullToRefreshView.setResistance(1.7f);
        pullToRefreshView.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshView.setDurationToClose(200);
        pullToRefreshView.setDurationToCloseHeader(2000);
        // Pull-to-refresh stays off until the page calls addPullRefreshWebView.
        pullToRefreshView.setEnabled(false);
        // With this set, the header stays visible until refreshComplete is called.
        pullToRefreshView.setKeepHeaderWhenRefresh(true);
        loadurl();
    }

    // webview设置
    private void initWebView() {
        webView = (WVJBWebView) findViewById(R.id.wvjbWebView);
        String oriAgent = webView.getSettings().getUserAgentString();
        // Appends " Lormerex/M_" and the app version name to the default agent, so the page and
        // server can tell requests come from this app.
        webView.getSettings().setUserAgentString(oriAgent + " Lormerex/M_" + ManifestDataUtil.getVersionName());
        // Client records navigated URLs and ends the pull refresh when a page finishes.
        webView.setWebViewClient(new Client(webView));
    }

    /**
     * Called from init and again by the refreshWebView handler. Each call clears every cookie,
     * attaches the title-tracking chrome client, loads the page and registers all bridge handlers
     * again.
     */
    private void loadurl() {
        try {
            CookieSyncManager.createInstance(getApplicationContext());
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {

        }
        // The chrome client handed to GrowingIO.trackWebView copies each page's title into the top
        // bar.
        GrowingIO.trackWebView(webView, new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                topBar.setTitle(title);
            }
        });
        if (isDev) {
            webView.loadUrl(testUrl);
        } else {
            webView.loadUrl(url);
        }
        registHandler();
    }

    /**
     * Each registered name is a handler the page script can call. Only getCityNameAndId,
     * getUserToken, sendApi and openCityChooseView ever answer through callback; the other
     * handlers leave the page request unanswered.
     */
    private void registHandler() {
        // 注册bridge
        // 分享
        webView.registerHandler("showShareView", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                // Keys missing from the payload come back as null from the map and are passed to
                // showShare as null.
                HashMap<String, String> map = WebViewUtils.objToStrMap(data);
                showShare(map.get("title"), map.get("text"), map.get("url"));

            }
        });

        // 城市选择
        webView.registerHandler("openCityChooseView", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                // The callback is stored instead of answered. onResume answers it through setCity
                // after the chooser activity returns.
                ChooseCityActivity.show(WebActivity.this);
                chooseCityCallback = callback;
            }
        });

        // 获取当前城市的ID及名称
        webView.registerHandler("getCityNameAndId", new WVJBWebView.WVJBHandler() {

            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                JSONObject res = new JSONObject();
                try {
                    res.put("cityId", UserInfoUtils.getCurrentCityId().toString());
                    res.put("cityName", UserInfoUtils.getCurrentCity());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The page always gets an answer, and it is an empty object if a put failed.
                callback.callback(res);
            }
        });

        // 刷新webview
        webView.registerHandler("refreshWebView", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                // Shows the loading dialog before reloading. It stays up until the page calls
                // hideLoading.
                progressBar.showDialogForLoading("正在加载中", true);
                loadurl();
            }
        });

        // 获取Token
        webView.registerHandler("getUserToken", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                JSONObject res = new JSONObject();
                try {
                    // The token is added only when the current page passes isTrustedPage.
                    // Otherwise the page still gets an answer, an empty object.
                    if (isTrustedPage()) {
                        res.put("token", UserInfoUtils.getMszsToken());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.callback(res);
            }
        });

        // 加载时loading
        webView.registerHandler("showLoading", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                progressBar.showDialogForLoading("正在加载中", true);
            }
        });

        // 确认弹窗
        webView.registerHandler("showAlert", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                // Each payload key is passed to the matching showDialog parameter. Missing keys
                // arrive as null.
                HashMap<String, String> param = WebViewUtils.objToStrMap(data);
                showDialog(param.get("type"),
                        param.get("confirmMethodName"),
                        param.get("confirmMethodIdentifier"),
                        param.get("cancelMethodName"),
                        param.get("cancelMethodIdentifier"),
                        param.get("confirmTitle"),
                        param.get("cancelTitle"),
                        param.get("title"),
                        param.get("message"));
            }
        });

        // 提示弹窗
        webView.registerHandler("showMessage", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                HashMap<String, String> param = WebViewUtils.objToStrMap(data);
                HuntingDialog huntingDialog = new HuntingDialog(WebActivity.this,
                        param.get("message"),
                        param.get("buttonTitle"),
                        "取消",
                        "确定");
                // Both button callbacks do nothing, so the page gets no result from this dialog.
                huntingDialog.setDialogClickListenner(new HuntingDialog.HuntingDialogClickListenner() {
                    @Override
                    public void leftBtnClick() {
                    }

                    @Override
                    public void rightBtnClick() {
                    }
                });
                huntingDialog.showDialog();
            }
        });

        // 开启新的web界面
        webView.registerHandler("openURL", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                HashMap<String, String> param = WebViewUtils.objToStrMap(data);
                String url = param.get("url");
                // The new instance is appended to listActs after this one, so its prevBridgeCall
                // reaches this page.
                WebActivity.launch(WebActivity.this, url, false);
            }
        });

        // 隐藏loading
        webView.registerHandler("hideLoading", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                progressBar.hideDialogForLoading();
            }
        });

        // 恢复下拉刷新
        webView.registerHandler("addPullRefreshWebView", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                pullToRefreshView.setEnabled(true);
            }
        });

        // 结束下拉刷新
        webView.registerHandler("stopPullRefreshWebView", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                pullToRefreshView.refreshComplete();
            }
        });

        // 触发下拉刷新
        webView.registerHandler("pullRefreshWebView", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                isWebRefresh = true;
                // autoRefresh starts the header and calls onRefreshBegin, which sends
                // refreshTriggered to the page right away.
                pullToRefreshView.autoRefresh();
            }
        });

        // 打开原生页面
        webView.registerHandler("openWindow", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                Gson gson = new Gson();
                // The payload's string form is parsed into WebParamBean. Only the identifier
                // "item" is handled, and its param id must parse as a long. Other identifiers are
                // ignored.
                WebParamBean webParamBean = gson.fromJson(data.toString(), new TypeToken<WebParamBean>() {
                }.getType());
                if (webParamBean != null &&
                        !TextUtils.isEmpty(webParamBean.getIdentifier())) {
                    if ("item".equals(webParamBean.getIdentifier())) {
                        // 跳转帖子详情
                        PostDetailActivity.show(WebActivity.this, Long.parseLong(webParamBean
                                .getParam().getId()));
                    }
                }
            }
        });

        // 关闭当前页面
        webView.registerHandler("closeWindow", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                finish();
            }
        });

        // 调用上一个WebActivity中的方法
        webView.registerHandler("prevBridgeCall", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                // Example: if pages A, B and C are open at indexes 0, 1 and 2, a call from C runs
                // the named handler on B. At index 0, or when this page is not in the list (-1),
                // nothing is sent.
                int index = listActs.indexOf(WebActivity.this);
                HashMap<String, Object> param = WebViewUtils.objToObjMap(data);

                if (index > 0) {
                    // Needs a "handlerName" entry. "param" is forwarded unchanged, and no answer
                    // comes back to the caller.
                    listActs.get(index - 1).bridgeCall(param.get("handlerName").toString(), param.get
                            ("param"));
                }
            }
        });

        // 右上角文字item
        webView.registerHandler("setRightItem", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                HashMap<String, String> param = WebViewUtils.objToStrMap(data);
                String title = param.get("title");
                topBar.setRightStr(title);
                // Each call replaces the top bar listener. Left goes to doBack, and right calls
                // the page's rightItemOnClick handler.
                topBar.setTopBarClickListener(new TopBarClickListener() {
                    @Override
                    public void leftBtnClick() {
                        doBack();
                    }

                    @Override
                    public void rightBtnClick() {
                        webView.callHandler("rightItemOnClick");
                    }
                });
            }
        });

        // 系统浏览器打开
        webView.registerHandler("openSysURL", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                HashMap<String, String> param = WebViewUtils.objToStrMap(data);
                // This handler reads the key "URL" in upper case, while openURL reads "url".
                String url = param.get("URL");
                // Returns without opening anything or answering when the current page fails
                // isTrustedPage.
                if (!isTrustedPage()) {
                    return;
                }
                Intent itt = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(itt);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        
        // 网络请求
        webView.registerHandler("sendApi", new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, final WVJBWebView.WVJBResponseCallback callback) {
                final HashMap<String, Object> param = WebViewUtils.objToObjMap(data);

                String host;

                // A missing or empty "host" falls back to Config.bizUri. The aliases "Busi",
                // "User" and "Static" map to Config URIs, and any other value is used as a literal
                // URL prefix.
                if (TextUtils.isEmpty((String) param.get("host"))) {
                    host = Config.bizUri;
                } else {
                    host = (String) param.get("host");
                }
                if ("Busi".equals(host)) {
                    host = Config.bizUri;
                } else if ("User".equals(host)) {
                    host = Config.userUri;
                } else if ("Static".equals(host)) {
                    host = Config.imageUri;
                }
                // Only "GET" and "POST" send a request. Any other method leaves the page without
                // an answer. Example: host "User" with path "/info" requests Config.userUri +
                // "/info".
                if ("GET".equals(param.get("method"))) {
                    new CommonTask(WebActivity.this,
                            RequestType.GET.name(),
                            WebViewUtils.objToStrMapObj(param.get("param")),
                            host + param.get("path")).request(null, new ActionCallback<String>() {
                        @Override
                        public void success(String data) {
                            try {
                                // The response body must be a JSON object. If parsing fails the
                                // page gets null, and a request failure also answers null after
                                // showing the reason as a toast.
                                JSONObject obj = new JSONObject(new JSONTokener(data.toString()));
                                callback.callback(obj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.callback(null);
                            }
                        }

                        @Override
                        public void faile(String reason) {
                            showToast(reason);
                            callback.callback(null);
                        }
                    });
                } else if ("POST".equals(param.get("method"))) {
                    new CommonTask(WebActivity.this,
                            RequestType.POST.name(),
                            WebViewUtils.objToStrMapObj(param.get("param")),
                            host + param.get("path")).request(null, new  ActionCallback<String>() {
                        @Override
                        public void success(String data) {
                            try {
                                JSONObject obj = new JSONObject(new JSONTokener(data));
                                callback.callback(obj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.callback(null);
                            }
                        }

                        @Override
                        public void faile(String reason) {
                            showToast(reason);
                            callback.callback(null);
                        }
                    });
                }
            }
        });

    }

    /**
     * Called by the next instance's prevBridgeCall. It runs the page handler without a response
     * callback.
     */
    public void bridgeCall(String handlerName, Object param) {
        webView.callHandler(handlerName, param);
    }

    /**
     * Compares the current page URL against the launch extra, not the url field, so URLs recorded
     * by navigation do not change the reference. The comparison is done by
     * WebViewUtils.isSameOrigin.
     */
    private boolean isTrustedPage() {
        return WebViewUtils.isSameOrigin(webView.getUrl(), isDev ? testUrl : getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        doBack();
    }

    /**
     * Finishes the activity directly, so back closes the page whatever the WebView history holds.
     */
    private void doBack() {
        finish();
    }

    /**
     * Left click calls cancelMethodName and right click calls confirmMethodName, each with an
     * object holding "identifier". For type "alert" only the OK button shows, and a left click
     * sends confirmMethodIdentifier instead of cancelMethodIdentifier.
     */
    public void showDialog(final String type,
                           final String confirmMethodName,
                           final String confirmMethodIdentifier,
                           final String cancelMethodName,
                           final String cancelMethodIdentifier,
                           String confirmTitle,
                           String cancelTitle,
                           String title,
                           String message) {
        WebViewDialog dialog = WebViewDialog.newinstance(title, message);
        dialog.setLeftViewContent(cancelTitle);
        dialog.setRightViewContent(confirmTitle);
        if ("alert".equals(type)) {
            dialog.setOnlyShowOk(true);
        }
        dialog.setClickListener(new OnHuntDialogClickListener() {
            @Override
            public void onLeftClick(View v) {
                JSONObject res = new JSONObject();
                try {
                    if ("alert".equals(type)) {
                        res.put("identifier", confirmMethodIdentifier);
                    } else {
                        res.put("identifier", cancelMethodIdentifier);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                webView.callHandler(cancelMethodName, res);
            }

            @Override
            public void onRightClick(View v) {
                JSONObject res = new JSONObject();
                try {
                    res.put("identifier", confirmMethodIdentifier);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                webView.callHandler(confirmMethodName, res);
            }

            @Override
            public void onDismiss(boolean leftClick, boolean rightClick) {
                super.onDismiss(leftClick, rightClick);
            }
        });
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // When the dialog is a DialogFragment it is shown through VdsAgent; otherwise it is shown
        // through its own show method.
        if (!(dialog instanceof DialogFragment)) {
            dialog.show(supportFragmentManager, "");
        } else {
            VdsAgent.showDialogFragment((DialogFragment) dialog, supportFragmentManager, "");
        }
    }

    /**
     * Builds a popup grid of five share targets. The name and logo arrays and the switch below
     * must stay in the same order, because the grid position picks the ShareUtils call.
     */
    private void showShare(final String title, final String text, final String loadUrl) {
        String[] name = {"微信好友", "微信朋友圈", "新浪微博", "QQ好友", "QQ空间"};
        int[] logo = {R.drawable.logo_weichat, R.drawable.logo_weichat_cir, R.drawable.logo_sina_weibo,
                R.drawable.logo_qq_friends, R.drawable.logo_qq_qzone};
        List<Map<String, Object>> contents = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < name.length; i++) {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            map.put("logo", logo[i]);
            map.put("name", name[i]);
            contents.add(map);
        }
        View shareView = LayoutInflater.from(this).inflate(R.layout.pop_window_share_view, null);
        GridView gridView = (GridView) shareView.findViewById(R.id.share_gridview);
        TextView cancle = (TextView) shareView.findViewById(R.id.cancel);
        SimpleAdapter adapter = new SimpleAdapter(this, contents, R.layout.pop_window_share_item,
                new String[]{"logo", "name"}, new int[]{R.id.share_iv, R.id.share_txt});
        // Three columns lay the five targets out as a row of 3 and a row of 2.
        gridView.setNumColumns(3);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                VdsAgent.onItemClick(this, parent, itemView, position, id);
                switch (position) {
                    case 0:
                        ShareUtils.shareWeixin(WebActivity.this, title, text, loadUrl, null);
                        break;
                    case 1:
                        ShareUtils.shareWeixinCircle(WebActivity.this, title, text, loadUrl, null);
                        break;
                    case 2:
                        ShareUtils.shareWeibo(WebActivity.this, title, text, loadUrl, null);
                        break;
                    case 3:
                        ShareUtils.shareQQFriends(WebActivity.this, title, text, loadUrl, null);
                        break;
                    case 4:
                        ShareUtils.shareQQZqone(WebActivity.this, title, text, loadUrl, null);
                        break;
                    default:
                        break;
                }
            }
        });
        sharePop = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // The background drawable and the outside-touchable setting together let a tap outside the
        // popup dismiss it.
        sharePop.setBackgroundDrawable(new ColorDrawable());
        sharePop.setOutsideTouchable(true);
        sharePop.setAnimationStyle(R.style.mystyle);
        sharePop.setFocusable(true);
        // Both the dismiss listener and the cancel button set the window alpha back to 1.0, so the
        // window is left fully opaque however the popup closes.
        sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                sharePop.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);

            }
        });
        // Shows the popup anchored to webView at the bottom of the screen, with no offset.
        VdsAgent.showAtLocation(sharePop, webView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void leftBtnClick() {
        doBack();
    }

    @Override
    public void rightBtnClick() {

    }

    /**
     * Records each intercepted navigation URL and ends the pull refresh when a page finishes
     * loading.
     */
    public class Client extends WVJBWebViewClient {

        public Client(WVJBWebView wvjbWebView) {
            super(wvjbWebView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Stored before delegating, so a later refreshWebView reloads this URL.
            WebActivity.this.url = url;
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Ends any pull refresh in progress, even if the page never called
            // stopPullRefreshWebView.
            pullToRefreshView.refreshComplete();

            if (isWebRefresh) {
                isWebRefresh = false;
                webView.callHandler("refreshTriggered");
            }
        }
    }

    /**
     * Set by openCityChooseView and cleared by setCity after one answer. A non-null value means
     * the page is still waiting for a city.
     */
    private WVJBWebView.WVJBResponseCallback chooseCityCallback;

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first, but answers only while a choice is pending.
        // It sends whatever UserInfoUtils holds as the current city, even if the user left the
        // chooser without choosing.
        if (chooseCityCallback != null) {
            setCity(UserInfoUtils.getCurrentCity(), UserInfoUtils.getCurrentCityId());
        }
    }

    /**
     * 选择城市后的回调
     */
    public void setCity(String cityName, String cityId) {
        // String.valueOf turns a null name or id into "null". The callback is cleared after
        // answering, so later resumes do not answer again.
        JSONObject res = new JSONObject();
        try {
            res.put("cityId", String.valueOf(cityId));
            res.put("cityName", String.valueOf(cityName));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (chooseCityCallback != null) {
            chooseCityCallback.callback(res);
            chooseCityCallback = null;
        }
    }
}
