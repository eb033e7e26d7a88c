/*
 * Base class for concrete HTTP requests: a subclass supplies its URL, its form parameters or JSON
 * body, and a handler for server failure codes, and the submit and download methods read those
 * hooks and pass them to post, get, jsonPost or getFile. Those four send through one static
 * AsyncHttpClient shared by every instance and forward its callbacks to the caller's
 * IResponseHandler. For text replies, when HttpStaticConstant.IS_CHECK_RESPONSECODE is true, the
 * body is read as JSON, and a fail status with a usable code goes to parseResponseCode instead of
 * the handler. Headers added through the static helpers stay on the shared client for later
 * requests.
 */
package com.lormerex.hurting.http.core;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.http.callback.ITypedRequest;
import com.lormerex.hurting.http.common.HttpStaticConstant;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public abstract class AsyncRequest extends ABaseHandler implements ITypedRequest {

    public static boolean ISDEBUG = true;
    /**
     * Created once and shared by all subclasses and threads, so timeouts, headers and redirect
     * settings made here or by addVersion and addTokenHeader affect every request.
     */
    private static AsyncHttpClient asyncClient = new AsyncHttpClient();

    static {
        // Connect, response and overall timeouts are all 10 * 1000 milliseconds, i.e. ten seconds,
        // set in the static initializer before any request can be sent.
        asyncClient.setTimeout(10 * 1000);
        asyncClient.setConnectTimeout(10 * 1000);
        asyncClient.setResponseTimeout(10 * 1000);
        asyncClient.addHeader("Accept-Language", "zh-CN");
        asyncClient.addHeader("Accept-Encoding", "gzip");
        // Lets the Apache client follow a redirect chain that comes back to a URL it has already
        // visited instead of failing.
        asyncClient.getHttpClient().getParams().setParameter(ClientPNames.ALLOW_CIRCULAR_REDIRECTS, true);
        asyncClient.setUserAgent("Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
    }

    /**
     * The header lands on the shared client, so it goes out with every later request from any
     * subclass.
     */
    public static void addVersion(String version) {
        asyncClient.addHeader("version", "android-hunting-people=v" + version);
    }

    /**
     * Sends the token under the header name cc on subsequent requests, so call it before
     * submitting requests that need it.
     */
    public static void addTokenHeader(String token) {
        asyncClient.addHeader("cc", token);
    }

    /**
     * With a null handler no adapter is built and null is handed to the client; otherwise each
     * library callback is forwarded to the matching IResponseHandler method.
     */
    @Override
    public void post(final Context context, String absoluteUrl, RequestParams requestParams, final IResponseHandler handler) {
        asyncClient.post(absoluteUrl, requestParams, handler == null ? null : new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                handler.onStartLoad();
            }

            @Override
            public void onCancel() {
                handler.onCancel();
            }

            @Override
            public void onFinish() {
                handler.onFinish();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                handler.onProgress(bytesWritten, totalSize);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // With the check off the raw body goes straight to callback; with it on the body
                // must parse as JSON, or the JSONException lands in the catch and reaches onFail.
                if (HttpStaticConstant.IS_CHECK_RESPONSECODE) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        String status = jsonObject.optString("status");
                        // Only a status of exactly fail that also has a code or failCode key
                        // counts as a server error; a fail status without either key, or any other
                        // status, still reaches callback with the full body.
                        if ("fail".equals(status)) {
                            if (jsonObject.has("code") || jsonObject.has("failCode")) {

                                int code = jsonObject.optInt("code");
                                int failCode = jsonObject.optInt("failCode");
                                // optInt yields 0 for a missing or non-numeric key, and the test
                                // reads as code != 0 || (failCode != 0 && failCode != 5000). So
                                // code 7 with failCode 3 reports 7, code 0 with failCode 3 reports
                                // 3, and code 0 with failCode 5000 or 0 falls to the else branch.
                                if (code != 0 || failCode != 0 && failCode != 5000) {
                                    // Here the handler's callback and onFail are not called; what
                                    // the caller sees is up to the subclass.
                                    parseResponseCode(context, code != 0 ? code : failCode, responseString);
                                } else {
                                    // The body is passed on as an ordinary result, with a fixed
                                    // message substituted if it is empty.
                                    handler.callback(TextUtils.isEmpty(responseString) ? "网络异常" : responseString);
                                }

                                // Returning keeps the unconditional callback below from delivering
                                // the same body a second time.
                                return;

                            }
                        }
                        handler.callback(responseString);
                    } catch (Exception e) {
                        // Catches JSON parse errors and also any exception thrown from
                        // parseResponseCode or from the handler's own callback, passing on only
                        // the message.
                        handler.onFail(e.getMessage());
                    }
                } else {
                    handler.callback(responseString);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Only the throwable's message is forwarded; the status code and any error body
                // are dropped.
                handler.onFail(throwable.getMessage());
            }

        });
    }

    /**
     * Same adapter as post but without parameters, so any query string must already be part of the
     * absolute URL.
     */
    @Override
    public void get(final Context context, String absoluteUrl, final IResponseHandler handler) {
        asyncClient.get(absoluteUrl, handler == null ? null : new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                handler.onStartLoad();
            }

            @Override
            public void onCancel() {
                handler.onCancel();
            }

            @Override
            public void onFinish() {
                handler.onFinish();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                handler.onProgress(bytesWritten, totalSize);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                handler.onFail(throwable.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Same failure routing as post: fail status with a nonzero code, or a failCode
                // other than 0 or 5000, goes to parseResponseCode and callback is skipped.
                if (HttpStaticConstant.IS_CHECK_RESPONSECODE) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        String status = jsonObject.optString("status");
                        if ("fail".equals(status)) {
                            if (jsonObject.has("code") || jsonObject.has("failCode")) {

                                int code = jsonObject.optInt("code");
                                int failCode = jsonObject.optInt("failCode");
                                if (code != 0 || failCode != 0 && failCode != 5000) {
                                    parseResponseCode(context, code != 0 ? code : failCode, responseString);
                                } else {
                                    handler.callback(TextUtils.isEmpty(responseString) ? "网络异常" : responseString);
                                }

                                return;

                            }
                        }
                        handler.callback(responseString);
                    } catch (Exception e) {
                        handler.onFail(e.getMessage());
                    }
                } else {
                    handler.callback(responseString);
                }
            }
        });
    }

    @Override
    public void jsonPost(final Context context, String absoluteUrl, StringEntity requestBodyJson, final IResponseHandler handler) {
        // Sends the entity as the body with content type application/json; this request is tagged
        // with the class name, the tag that cancelTask cancels by.
        asyncClient.post(context, absoluteUrl, requestBodyJson, "application/json", handler == null ? null :
                new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        handler.onStartLoad();
                    }

                    @Override
                    public void onCancel() {
                        handler.onCancel();
                    }

                    @Override
                    public void onFinish() {
                        handler.onFinish();
                    }

                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                        handler.onProgress(bytesWritten, totalSize);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        handler.onFail(throwable.getMessage());
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // The same JSON failure rule is repeated in post and get, so a change to
                        // it has to be made in all three handlers.
                        if (HttpStaticConstant.IS_CHECK_RESPONSECODE) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                String status = jsonObject.optString("status");
                                if ("fail".equals(status)) {

                                    if (jsonObject.has("code") || jsonObject.has("failCode")) {

                                        int code = jsonObject.optInt("code");
                                        int failCode = jsonObject.optInt("failCode");
                                        if (code != 0 || failCode != 0 && failCode != 5000) {
                                            parseResponseCode(context, code != 0 ? code : failCode, responseString);
                                        } else {
                                            handler.callback(TextUtils.isEmpty(responseString) ? "网络异常" : responseString);
                                        }

                                        return;
                                    }

                                }
                                handler.callback(responseString);
                            } catch (Exception e) {
                                handler.onFail(e.getMessage());
                            }
                        } else {
                            handler.callback(responseString);
                        }


                    }
                }).setTag(getClass().getName());

    }


    @Override
    public void getFile(final Context context, String saveUrl, boolean replaceMode, final IResponseHandler handler) {
        // Fetches getRequestUrl(); saveUrl is only the destination file. In replaceMode an existing
        // file is overwritten, else the download is appended to it.
        asyncClient.get(getRequestUrl(), handler == null ? null : new FileAsyncHttpResponseHandler(new File(saveUrl), !replaceMode) {

            @Override
            public void onStart() {
                handler.onStartLoad();
            }

            @Override
            public void onCancel() {
                handler.onCancel();
            }

            @Override
            public void onFinish() {
                handler.onFinish();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                handler.onProgress(bytesWritten, totalSize);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                handler.callback(file);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                // The file object passed to onFailure is ignored; the caller receives only the
                // error message.
                handler.onFail(throwable.getMessage());
            }
        });
    }

    @Override
    public void submitByPost(Context context, IResponseHandler responseHandler) {
        // Unless a subclass overrides getPostParams, null form parameters are passed.
        this.post(context, getRequestUrl(), getPostParams(), responseHandler);
    }

    @Override
    public void submitByJsonPost(Context context, IResponseHandler responseHandler) {
        try {
            this.jsonPost(context, getRequestUrl(), getPostEntity(), responseHandler);
        } catch (UnsupportedEncodingException e) {

            // If the entity cannot be encoded, no request is sent and the handler gets no callback
            // at all; the error shows only in the printed stack trace.
            e.printStackTrace();
        }
    }

    /**
     * savePath names the local file; the download URL comes from getRequestUrl inside getFile.
     */
    @Override
    public void downLoadFile(Context context, String savePath, boolean replaceMode, IResponseHandler responseHandler) {
        this.getFile(context, savePath, replaceMode, responseHandler);
    }

    @Override
    public void submitByGet(Context context, IResponseHandler responseHandler) {
        this.get(context, getRequestUrl(), responseHandler);
    }

    @Override
    public void cancelTask() {
        // Cancels every request carrying this subclass's name as its tag, so cancelling from one
        // instance also stops those of other instances of the same class; true allows running
        // requests to be interrupted.
        if (asyncClient != null) {
            asyncClient.cancelRequestsByTAG(getClass().getName(), true);
        }
    }
}
