/*
 * Hosts a JavaScript-bridge web view that loads a URL taken from the fragment arguments and gives
 * the page native features through named handlers. When the view is created, init reads the
 * arguments, sets up the web view's user agent and client, clears cookies, loads the page and
 * registers the handlers. A reload requested through refreshWebView runs that same
 * load-and-register step again. Every live instance sits in the static listActs list in creation
 * order, so a page can call a handler on the instance opened before it. City selection is
 * asynchronous: the openCityChooseView callback is kept in a field and answered in onResume.
 * Dialog requests go through showDialog, which reports button presses by calling the page's own
 * handlers.
 */
package com.lormerex.hurting.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.elvilio.jsbridge.WVJBWebView;
import com.elvilio.jsbridge.WVJBWebViewClient;
import com.lormerex.framework.utils.base.ManifestDataUtil;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.widget.HuntingDialog;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.RequestType;
import com.lormerex.hurting.base.HuntBaseFragment;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.controller.CommonTask;
import com.lormerex.hurting.index.ChooseCityActivity;
import com.lormerex.hurting.interfaces.OnHuntDialogClickListener;
import com.lormerex.hurting.utils.ShareUtils;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WebFragment extends HuntBaseFragment implements TopBarClickListener {
    private WVJBWebView fragmentWebView;
    /**
     * Read from the "isDev" argument. When true, loadurl loads testUrl instead of url, and
     * isTrustedPage compares against testUrl.
     */
    private boolean isDev = false;

    private String testUrl = "http://www.baidu.com";
    private View view;
    /**
     * Response callback of the last openCityChooseView request. It is non-null only while a city
     * choice is pending and is cleared once setCity answers it.
     */
    private WVJBWebView.WVJBResponseCallback chooseCityCallback;
    /**
     * Starts as the "url" argument and is overwritten by Client with every URL the page navigates
     * to. Because loadurl loads whatever this holds, a refresh reloads the latest navigated page,
     * not the launch URL.
     */
    String url;

    /**
     * Live instances in the order their views were created. Each is added in onViewCreated and
     * removed in onDestroyView, and prevBridgeCall uses the list to reach the instance created
     * just before the caller.
     */
    public static ArrayList<WebFragment> listActs = new ArrayList<>();

    /**
     * The values go into the argument Bundle so they survive recreation of the fragment; init and
     * isTrustedPage read them back under the same "url" and "isDev" keys.
     */
    public static WebFragment getInstance(Context ctx, String url, boolean isDev) {
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("isDev", isDev);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated root is kept in view because initWebView looks up the web view inside it
        // later.
        view = inflater.inflate(R.layout.fragment_web_view, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs here, after onCreateView has stored the root view that initWebView searches.
        init();
        listActs.add(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listActs.remove(this);
    }

    /**
     * Order matters: isDev must be read and the web view configured before loadurl, which loads
     * url or testUrl and then registers the handlers.
     */
    public void init() {
        ShareUtils.initUmShare("");
        isDev = getArguments().getBoolean("isDev", false);
        initWebView();
        url = getArguments().getString("url");
        loadurl();
    }

    private void initWebView() {
        fragmentWebView = (WVJBWebView) view.findViewById(R.id.fragmentWebView);
        String oriAgent = fragmentWebView.getSettings().getUserAgentString();
        // Appends " Lormerex/M_" and the app version name to the default user agent, so the loaded
        // page sees the app version in every request.
        fragmentWebView.getSettings().setUserAgentString(
                oriAgent + " Lormerex/M_" + ManifestDataUtil.getVersionName());
        // The client copies each navigation into url and calls the page's refreshTriggered handler
        // after each load.
        fragmentWebView.setWebViewClient(new Client(fragmentWebView));
    }

    private void loadurl() {
        // 清空 Cookie，再加载
        try {
            // CookieSyncManager.getInstance throws unless createInstance has been called first.
            // Any exception in this block is swallowed, so a cookie failure does not stop the page
            // load.
            CookieSyncManager.createInstance(getActivity());
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {

        }
        if (isDev) {
            fragmentWebView.loadUrl(testUrl);
        } else {
            fragmentWebView.loadUrl(url);
        }

        // This runs on every call to loadurl, so the handlers are registered again on each
        // refresh.
        registHandler();
    }


    public class Client extends WVJBWebViewClient {
        public Client(WVJBWebView wvjbWebView) {
            super(wvjbWebView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // Stores the navigated URL in the outer field so refreshWebView reloads the page the
            // user has reached. The super call still decides whether the load is overridden.
            WebFragment.this.url = url;
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After every finished load the page's "refreshTriggered" handler is called with no
            // data.
            fragmentWebView.callHandler("refreshTriggered");
        }
    }

    /**
     * Each handler gets the page's data and a response callback. Only openCityChooseView,
     * getCityNameAndId, getUserToken and sendApi answer through that callback; the others act
     * without replying.
     */
    private void registHandler() {
        fragmentWebView.registerHandler("openCityChooseView",
                new WVJBWebView.WVJBHandler() {

                    @Override
                    public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                        // The callback is not answered here. It is kept until onResume finds it
                        // and setCity replies with the current city. A second request before then
                        // replaces the first callback, and the first is never answered.
                        ChooseCityActivity.show(getActivity());
                        chooseCityCallback = callback;
                    }
        });

        fragmentWebView.registerHandler("getCityNameAndId",
                new WVJBWebView.WVJBHandler() {

                    @Override
                    public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                        JSONObject res = new JSONObject();
                        try {
                            // cityId is sent as a string. If a put fails, the page still receives
                            // the object holding whatever was added before the failure.
                            res.put("cityId", UserInfoUtils.getCurrentCityId().toString());
                            res.put("cityName", UserInfoUtils.getCurrentCity());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.callback(res);
                    }
                });

        fragmentWebView.registerHandler("refreshWebView",
                new WVJBWebView.WVJBHandler() {

                    @Override
                    public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                        // Shows the loading dialog and reloads the latest url. Nothing here hides
                        // the dialog; the page's hideLoading handler does that.
                        progressBar.showDialogForLoading("正在加载中", true);
                        loadurl();
                    }
                });

        fragmentWebView.registerHandler("getUserToken",
                new WVJBWebView.WVJBHandler() {

                    @Override
                    public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                        JSONObject res = new JSONObject();
                        try {
                            // The token is added only when the shown page has the same origin as
                            // the launch URL (testUrl in dev mode). Otherwise the page receives an
                            // empty object.
                            if (isTrustedPage()) {
                                res.put("token", UserInfoUtils.getMszsToken());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.callback(res);
                    }
                });

        fragmentWebView.registerHandler("showLoading", new WVJBWebView.WVJBHandler() {

            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                progressBar.showDialogForLoading("正在加载中", true);
            }
        });

        fragmentWebView.registerHandler("showAlert", new WVJBWebView.WVJBHandler() {

            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                // Every field is read as a string and passed to showDialog; a key the page leaves
                // out arrives as null.
                HashMap<String, String> param = WebViewUtils.objToStrMap(data);
                showDialog(
                        param.get("type"),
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

        fragmentWebView.registerHandler("showMessage", new WVJBWebView.WVJBHandler() {

            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                HashMap<String, String> param = WebViewUtils.objToStrMap(data);
                // The page supplies only the message and buttonTitle; the other two labels are
                // fixed. Both button listeners are empty, so presses are not reported back to the
                // page.
                HuntingDialog huntingDialog = new HuntingDialog(getActivity(),
                        param.get("message"),param.get("buttonTitle"),"取消","确定");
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

        fragmentWebView.registerHandler("openURL", new WVJBWebView.WVJBHandler() {

            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                HashMap<String, String> param = WebViewUtils.objToStrMap(data);
                String url = (String) param.get("url");
                // Opens the address in a new WebActivity with isDev false, so that screen loads it
                // directly.
                WebActivity.launch(getActivity(), url, false);
            }
        });

        fragmentWebView.registerHandler("hideLoading", new WVJBWebView.WVJBHandler() {

            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                progressBar.hideDialogForLoading();
            }
        });

        fragmentWebView.registerHandler("openWindow", new WVJBWebView.WVJBHandler() {

            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                HashMap<String, Object> param = WebViewUtils.objToObjMap(data);
                // The identifier selects an activity class from WebConfig.mapPanel, and unknown
                // identifiers do nothing. Each entry of the "param" object becomes a string extra.
                // For example, a mapped identifier with param {"id":"7"} starts that activity with
                // extra id="7".
                Class<?> target = WebConfig.mapPanel.get(param.get("identifier").toString());
                if (target != null) {
                    HashMap<String, String> panelParam = WebViewUtils.objToStrMap(param.get("param"));
                    Intent itt = new Intent(getActivity(), target);
                    for (Map.Entry<String, String> entry : panelParam.entrySet()) {
                        itt.putExtra(entry.getKey(), entry.getValue());
                    }
                    startActivity(itt);
                }
            }
        });

        fragmentWebView.registerHandler("closeWindow", new WVJBWebView.WVJBHandler() {

            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        fragmentWebView.registerHandler("prevBridgeCall", new WVJBWebView.WVJBHandler() {

            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                // 调用上一个 WebFragment 的 JS 方法
                int index = listActs.indexOf(WebFragment.this);
                HashMap<String, Object> param = WebViewUtils.objToObjMap(data);
                if (index > 0) {
                    WebFragment fragment = listActs.get(index - 1);
                    fragment.bridgeCall(param.get("handlerName").toString(), param.get("param"));
                }
            }
        });

        fragmentWebView.registerHandler("openSysURL", new WVJBWebView.WVJBHandler() {

            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                HashMap<String, String> param = WebViewUtils.objToStrMap(data);
                String url = (String) param.get("URL");
                // Returns before building the intent when the shown page's origin differs from the
                // launch URL's. If no activity can handle the URL, the exception is caught and
                // only logged.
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

        fragmentWebView.registerHandler("sendApi", new WVJBWebView.WVJBHandler() {

            @Override
            public void request(Object data, final WVJBWebView.WVJBResponseCallback callback) {
                HashMap<String, Object> param = WebViewUtils.objToObjMap(data);
                String host;
                // Picks the base address. A missing or empty host defaults to Config.bizUri. The
                // aliases Busi, User and Static map to bizUri, userUri and imageUri, and any other
                // value is used as the base unchanged. For example, host "User" with path "/a"
                // requests Config.userUri + "/a".
                if (TextUtils.isEmpty((String)param.get("host"))) {
                    host = Config.bizUri;
                }else{
                    host = (String)param.get("host");
                }
                if("Busi".equals(host)){
                    host = Config.bizUri;
                }else if("User".equals(host)){
                    host = Config.userUri;
                }else if("Static".equals(host)){
                    host = Config.imageUri;
                }
                // Only GET and POST are sent, and the two branches differ only in request type.
                // Any other method leaves the page's callback unanswered.
                if ("GET".equals(param.get("method"))) {
                    CommonTask task = new CommonTask(getActivity(), RequestType.GET.name(), WebViewUtils.objToStrMapObj(param.get("param")), host + param.get("path"));
                    task.request(null, new ActionCallback<String>() {

                        @Override
                        public void success(String data) {
                            try {
                                // The response must parse as a JSON object. If parsing fails or
                                // the request fails, the page receives null, and a failed request
                                // also shows its reason as a toast.
                                JSONObject obj = new JSONObject(new JSONTokener(data.toString()));
                                callback.callback(obj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.callback(null);
                            }
                        }

                        @Override
                        public void faile(String reason) {
                            ToastUtil.show(getActivity(), reason);
                            callback.callback(null);
                        }
                    });
                } else if ("POST".equals(param.get("method"))) {
                    CommonTask task = new CommonTask(getActivity(), RequestType.POST.name(), WebViewUtils.objToStrMapObj(param.get("param")), host + param.get("path"));
                    task.request(null, new ActionCallback<String>() {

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
                            ToastUtil.show(getActivity(), reason);
                            callback.callback(null);
                        }
                    });
                }
            }
        });
    }

    /**
     * Called by prevBridgeCall from another instance to run a handler on this instance's page.
     */
    public void bridgeCall(String handlerName, Object param) {
        fragmentWebView.callHandler(handlerName,param);
    }

    /**
     * Compares the origin of the page now shown with the launch URL from the arguments (testUrl in
     * dev mode), not with url, which follows navigation.
     */
    private boolean isTrustedPage() {
        return WebViewUtils.isSameOrigin(fragmentWebView.getUrl(), isDev ? testUrl : getArguments().getString("url"));
    }

    private void doBack() {
        getActivity().finish();
    }

    /**
     * Builds a WebViewDialog from page-supplied texts. Type "alert" hides the left button. A right
     * press calls confirmMethodName with confirmMethodIdentifier. A left press calls
     * cancelMethodName with cancelMethodIdentifier, or with confirmMethodIdentifier when the type
     * is alert.
     */
    public void showDialog(final String type, final String confirmMethodName, final String confirmMethodIdentifier,
                           final String cancelMethodName, final String cancelMethodIdentifier,
                           String confirmTitle, String cancelTitle, String title, String message
    ) {
        final WebViewDialog dialog = WebViewDialog.newinstance(title, message);
        dialog.setLeftViewContent(cancelTitle);
        dialog.setRightViewContent(confirmTitle);
        if ("alert".equals(type)) {
            dialog.setOnlyShowOk(true);
        }
        dialog.setClickListener(new OnHuntDialogClickListener() {
            @Override
            public void onLeftClick(View view) {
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
                fragmentWebView.callHandler(cancelMethodName, res);
            }

            @Override
            public void onRightClick(View view) {
                JSONObject res = new JSONObject();
                try {
                    res.put("identifier", confirmMethodIdentifier);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                fragmentWebView.callHandler(confirmMethodName, res);
            }

            @Override
            public void onDismiss(boolean left, boolean right) {
                super.onDismiss(left, right);
            }
        });
        FragmentManager childFragmentManager = getChildFragmentManager();
        // A DialogFragment is shown through VdsAgent.showDialogFragment using the child fragment
        // manager; any other dialog uses its own show.
        if(!(dialog instanceof DialogFragment)){
            dialog.show(childFragmentManager, "");
        }else {
            VdsAgent.showDialogFragment((DialogFragment) dialog,childFragmentManager,"");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending callback means the page asked for a city before this screen was left. On
        // return, the current city from UserInfoUtils is sent whether or not the user picked a new
        // one.
        if (chooseCityCallback != null) {
            setCity(UserInfoUtils.getCurrentCity(), UserInfoUtils.getCurrentCityId());
        }
    }

    /**
     * Answers the pending city callback once and then clears it, so later resumes do not answer
     * again. With no callback pending, the JSON is built but not used. String.valueOf turns a null
     * name or id into "null".
     */
    public void setCity(String cityName, String cityId) {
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

    /**
     * The top bar's left button finishes the host activity through doBack; rightBtnClick does
     * nothing.
     */
    @Override
    public void leftBtnClick() {
        doBack();

    }

    @Override
    public void rightBtnClick() {

    }
}
