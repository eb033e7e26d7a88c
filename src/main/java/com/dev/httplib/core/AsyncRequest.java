/*
 * Wraps one shared asynchronous HTTP client so that subclasses only supply a URL, optional POST
 * params and a reaction to business error codes. submitByGet and submitByPost take getRequestUrl
 * and getPostParams and hand them to get or post, while getFile downloads from getRequestUrl into
 * a file. Each library callback is forwarded to the caller's IResponseHandler. Text successes are
 * checked for a JSON failure status before they reach callback. Every request is tagged with the
 * concrete class name, and cancelTask relies on that tag.
 */
package com.dev.httplib.core;

import com.dev.httplib.callback.IResponseHandler;
import com.dev.httplib.callback.ITypedRequest;
import com.dev.httplib.common.HttpStaticConstant;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Http异步请求封装
 * 
 *
 */
public abstract class AsyncRequest extends ABaseHandler implements ITypedRequest
{

    /**
     * Static, so every instance and subclass shares one client with the same headers and timeouts;
     * the per-class tags keep their requests apart for cancellation.
     */
    private static AsyncHttpClient asyncClient = new AsyncHttpClient();
    public static boolean ISDEBUG = false;
    static
    {
        // All three timeouts are 10 * 1000 = 10000 ms; set once in the static block, they apply to
        // every request sent through the shared client.
        asyncClient.setTimeout(10 * 1000);
        asyncClient.setConnectTimeout(10 * 1000);
        asyncClient.setResponseTimeout(10 * 1000);
        asyncClient.addHeader("Accept-Language", "zh-CN");
        // Lets the underlying Apache client follow a redirect chain that revisits a URL instead of
        // failing on it.
        asyncClient.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
        asyncClient.setUserAgent("Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
    }

    @Override
    public void get(String url, final IResponseHandler handler)
    {
        // The tag getClass().getName() groups this call with every other request from the same
        // concrete class, so one cancelTask cancels them all together.
        asyncClient.get(getClass().getName(),url, handler == null ? null : new TextHttpResponseHandler()
        {
            public void onStart(){handler.onStartLoad();};
            public void onCancel(){handler.onCancel();};
            public void onFinish(){handler.onFinish();};
            public void onProgress(long bytesWritten, long totalSize){handler.onProgress(bytesWritten, totalSize);};
            // Transport and HTTP-status failures report only a fixed message; the status code and
            // body are dropped.
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                handler.onFail("网络异常");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString)
            {
                // With the flag off, the body goes straight to callback without any JSON
                // inspection.
                if (HttpStaticConstant.IS_CHECK_RESPONSECODE)
                {
                    try
                    {
                        JSONObject object = new JSONObject(responseString);
                        String status = object.optString("status");
                        // Example: {"status":"fail","failCode":5000} gives code 0 and failCode
                        // 5000, fails the inner test and falls through to callback;
                        // {"status":"fail","code":0,"failCode":401} passes it and calls
                        // parseResponseCode with 401, since optInt yields 0 for a missing key.
                        if ("fail".equals(status) && (object.has("code") || object.has("failCode")))
                        {
                            int code = object.optInt("code");
                            int failCode = object.optInt("failCode");
                            if (code != 0 || (failCode != 0 && failCode != 5000))
                            {
                                RequestEntry requestEntry = new RequestEntry();
                                requestEntry.setRequestUrl(url);
                                requestEntry.setRequestType(MethodType.GET);
                                requestEntry.setResponseHandler(handler);
                                // A non-zero code takes priority over failCode; on this path
                                // callback is skipped and the subclass's parseResponseCode decides
                                // what the handler receives.
                                parseResponseCode(code != 0 ? code : failCode, requestEntry, responseString);
                                return;
                            }
                        }
                        handler.callback(responseString);
                    }
                    catch (Exception e)
                    {
                        // Reached when the body is not a JSON object or when handler.callback
                        // itself throws, so either case is reported as a network failure.
                        handler.onFail("网络异常");
                    }
                    return;
                }
                handler.callback(responseString);
            }
        });
    }

    @Override
    public void post(String url, RequestParams params, final IResponseHandler handler)
    {
        asyncClient.post(getClass().getName(),url, params, handler == null ? null : new TextHttpResponseHandler()
        {
        	public void onStart(){handler.onStartLoad();};
            public void onCancel(){handler.onCancel();};
            public void onFinish(){handler.onFinish();};
            public void onProgress(long bytesWritten, long totalSize){handler.onProgress(bytesWritten, totalSize);};
            public void onSuccess(int statusCode, Header[] headers, String responseString)
            {
                if (HttpStaticConstant.IS_CHECK_RESPONSECODE)
                {
                    try
                    {
                        JSONObject object = new JSONObject(responseString);
                        String status = object.optString("status");
                        if ("fail".equals(status) && (object.has("code") || object.has("failCode")))
                        {
                            int code = object.optInt("code");
                            int failCode = object.optInt("failCode");
                            if (code != 0 || (failCode != 0 && failCode != 5000))
                            {
                                RequestEntry requestEntry = new RequestEntry();
                                requestEntry.setRequestUrl(url);
                                requestEntry.setRequestType(MethodType.POST);
                                requestEntry.setResponseHandler(handler);
                                // Unlike the GET path, the POST params are kept in the entry as
                                // well.
                                requestEntry.setPostParams(params);
                                parseResponseCode(code != 0 ? code : failCode, requestEntry, responseString);
                                return;
                            }
                        }
                        handler.callback(responseString);
                    }
                    catch (Exception e)
                    {
                        handler.onFail("网络异常");
                    }
                    return;
                }
                handler.callback(responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,  String responseString, Throwable throwable)
            {
                handler.onFail("网络异常");
            }
        });
    }

    @Override
    public void getFile(String savePath, boolean append, final IResponseHandler handler)
    {
        // The source is always getRequestUrl(); the body is written to savePath and appended to an
        // existing file when append is true.
        asyncClient.get(getClass().getName(),getRequestUrl(), handler == null ? null : new FileAsyncHttpResponseHandler(new File(savePath), append)
        {
        	public void onStart(){handler.onStartLoad();};
            public void onCancel(){handler.onCancel();};
            public void onFinish(){handler.onFinish();};
            public void onProgress(long bytesWritten, long totalSize){handler.onProgress(bytesWritten, totalSize);};
            public void onSuccess(int statusCode, Header[] headers, File file)
            {
                handler.callback(file);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file)
            {
                // File downloads skip the JSON status check, so every failure ends here with the
                // fixed message.
                handler.onFail("网络异常");
            }
        });
    }

    @Override
    public void submitByPost(IResponseHandler handler)
    {
        post(getRequestUrl(), getPostParams(), handler);
    }

    @Override
    public void submitByGet(IResponseHandler handler)
    {
        get(getRequestUrl(), handler);
    }

    @Override
    public void cancelTask()
    {
        if (asyncClient != null)
        {
            // Cancels every pending request tagged with this concrete class name, including those
            // started by other instances of the same class; true lets running requests be
            // interrupted.
            asyncClient.cancelRequests(getClass().getName(), true);
        }
    }

}
