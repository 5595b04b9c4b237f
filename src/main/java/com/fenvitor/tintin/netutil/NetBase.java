/*
 * Sends every API request through one static AsyncHttpClient and turns each reply into a callback
 * result. All request overloads end in the six-argument request, which shows the callback's
 * progress, sets the timeouts and bearer header on the shared client, chooses form params or a
 * JSON entity, and dispatches by HTTP method. The handler records the status in the shared
 * returnStatusCode, hides progress, and parses a JSON reply with Gson into the caller's response
 * class. It reports success only for HTTP 200 with a responseMsgCode of 200 or 0.
 * AppUtils.appContext must be set before this class loads, because both base URLs are read from
 * resources during class initialization.
 */
package com.fenvitor.tintin.netutil;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.BaseEnty;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.UrlUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import loading.ProgressHelper;

import org.json.JSONObject;

public class NetBase {
    /**
     * Read once when the class loads. A null AppUtils.appContext at that moment makes class
     * initialization fail.
     */
    public static final String BASE_URL = AppUtils.appContext.getResources().getString(R.string.api_root);
    public static final String IMAGE_URL = AppUtils.appContext.getResources().getString(R.string.img_root);

    /**
     * Shared by all requests and overwritten by each response that reaches onSuccess or the JSON
     * onFailure. The string onFailure leaves it unchanged, so it can still hold an earlier
     * request's status.
     */
    public static int returnStatusCode = 0;

    public enum HttpMethod {
        GET,
        POST,
        PUT,
        DELETE
    }

    /**
     * Holds all the arguments of one request call, plus a retry counter that starts at zero.
     */
    public static class RequestData {
        public String url;
        public JSONObject body;
        public RequestParams params;
        public HttpMethod method;
        public ApiCallback callback;
        public Class responseClass;
        private int retryCount = 0;

        public RequestData(HttpMethod method, String url, JSONObject body, RequestParams params,
                           ApiCallback callback, Class responseClass) {
            this.method = method;
            this.url = url;
            this.body = body;
            this.params = params;
            this.callback = callback;
            this.responseClass = responseClass;
        }

    }

    /**
     * Result sink for one request. Its context is optional and only drives the progress indicator.
     */
    public static abstract class ApiCallback<T> {
        public Context context;
        public ProgressHelper progress = new ProgressHelper();

        public abstract void onResult(boolean success, T obj) ;

        public void showProgress(boolean show) {
            // The indicator shows only for a live Activity. A null context, a non-Activity context
            // or a finishing Activity leaves it untouched, so a callback built with the
            // no-argument constructor never shows progress.
            if(context != null) {

                if (context instanceof Activity) {

                    Log.d("=========11", "show progress working");
                    if(!((Activity)context).isFinishing()) {
                        progress.setVisible(context, show);
                    }

                } else {
                    Log.d("=========22", "show progress NOTNOTNOT working");
                }
            }
        }
        public ApiCallback(Context context) {
            super();
            this.context = context;
        }
        public ApiCallback() {
            super();
        }
    }

    public static String getAbsoluteUrl(String relativeUrl) {
        // For example, talk/myinfo?strToken=t becomes the normalized base URL followed by
        // api/talk/myinfo?strToken=t.
        return UrlUtils.normalizeUrl(BASE_URL) + "api/" + relativeUrl;
    }

    public static int getReturnStatusCode() {
        return returnStatusCode;
    }

    public static AsyncHttpClient client = new AsyncHttpClient();
    public static Gson gson = new Gson();

    public static void request(HttpMethod method, String url, ApiCallback callback, Class responseClass) {
        // Passes empty params rather than null, so the main request takes the form-params branch.
        request(method, url, new RequestParams(), callback, responseClass);
    }

    public RequestParams getBaseParams() {
        RequestParams params = new RequestParams();
        params.put("type", "android");
        return params;
    }

    public static void request(HttpMethod method, String url, RequestParams params, ApiCallback callback, Class responseClass) {
        request(method, url, params, null, callback, responseClass);
    }

    public static void request(HttpMethod method, String url, JSONObject body, ApiCallback callback, Class responseClass) {
        // Passes null params, which makes the main request take the JSON-body branch.
        request(method, url, null, body, callback, responseClass);
    }

    public static void request(HttpMethod method, String url, RequestParams params, JSONObject body,
                               final ApiCallback callback, final Class responseClass) {

        final RequestData reqData = new RequestData(method, url, body, params, callback, responseClass);

        // Progress is shown before dispatch and hidden in each handler method, so the indicator
        // stays up until a response or failure arrives.
        if(callback != null ) {
            callback.showProgress(true);
        }

        JsonHttpResponseHandler handler = new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                returnStatusCode = statusCode;
                if(callback!=null) {
                    callback.showProgress(false);
                }
                if(callback != null) {
                    if(json == null) {
                        callback.onResult(false, null);
                    } else {
                        // responseClass must be BaseEnty or a subtype of it, or this cast throws.
                        BaseEnty ent = (BaseEnty) gson.fromJson(json.toString(), responseClass);
                        // Both checks must pass: status 200, and a responseMsgCode of 200 or 0. A
                        // 200 reply whose body has responseMsgCode 1 yields false but still hands
                        // the parsed object to the caller.
                        callback.onResult(200 == statusCode && (200 == ent.responseMsgCode || 0 == ent.responseMsgCode), ent);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject json) {
                returnStatusCode = statusCode;
                if(callback!=null) {
                    callback.showProgress(false);
                }
                if(callback != null) {
                    if(json == null) {
                        callback.onResult(false, null);
                    } else {
                        // An error response with a JSON body is still parsed so the caller can
                        // read its codes, but success is always false.
                        BaseEnty ent = (BaseEnty) gson.fromJson(json.toString(), responseClass);
                        callback.onResult(false, ent);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                if(callback!=null) {
                    callback.showProgress(false);
                }
                if(callback != null) {
                    callback.onResult(false, null);
                }
            }
        };
        // These per-call timeouts replace the ones getInstance set on the shared client.
        client.setResponseTimeout(10000);
        client.setConnectTimeout(10000);


        // The header is stored on the shared client, so each call resets it with the current
        // session token, and it goes out with later requests as well.
        client.addHeader("Authorization", "bearer " + AppUtils.session.getToken());
        try {
            // Params are checked first, so a call that supplies both params and a body sends only
            // the params.
            if(params != null) {
                switch (method) {
                    case GET:
                        client.get(getAbsoluteUrl(url), params, handler);
                        break;
                    case POST:
                        client.post(getAbsoluteUrl(url), params, handler);
                        break;
                    case PUT:
                        client.put(getAbsoluteUrl(url), params, handler);
                        break;
                    case DELETE:
                        client.delete(getAbsoluteUrl(url), params, handler);
                        break;
                }
            } else if(body != null) {
                // The body is serialized as UTF-8 text and sent as application/json for all four
                // methods, including GET and DELETE.
                StringEntity entity = new StringEntity(body.toString(), "utf-8");

                switch (method) {
                    case GET:
                        client.get(AppUtils.appContext, getAbsoluteUrl(url), entity, "application/json", handler);
                        break;
                    case POST:
                        client.post(AppUtils.appContext, getAbsoluteUrl(url), entity, "application/json", handler);
                        break;
                    case PUT:
                        client.put(AppUtils.appContext, getAbsoluteUrl(url), entity, "application/json", handler);
                        break;
                    case DELETE:
                        client.delete(AppUtils.appContext, getAbsoluteUrl(url), entity, "application/json", handler);
                        break;
                }
            }
        } catch (Exception e) {
            // Exceptions raised while building the entity or dispatching the request end here and
            // are reported as onResult(false, null).
            e.printStackTrace();

            if(callback != null) {
                callback.onResult(false, null);
            }
        }

    }
}
