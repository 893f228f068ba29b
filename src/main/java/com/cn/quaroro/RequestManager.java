/*
 * Owns a single Volley RequestQueue built on OkHttpStack with a 15-second connect timeout and an
 * optional interceptor. The constructor creates the queue at once. Requests are added with either
 * a short or a long retry policy and can be cancelled by tag. addRequestWithCache serves a cached
 * JSON response directly when the device is offline.
 */
package com.cn.quaroro;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.Volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;


import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class RequestManager {

    OkHttpClient okHttpClient;
    private Interceptor interceptor;
    private RequestQueue requestQueue;
    private Context context;

    public RequestManager(Context aContext, Interceptor interceptor) {
        this.context = aContext;
        this.interceptor = interceptor;
        // Built eagerly, so cancelRequests and addRequestWithCache can use the requestQueue field
        // directly.
        getRequestQueue();
    }

    //取消块请求
    public void cancelRequests(String tag) {
        // Cancels every queued or in-flight request whose tag equals this one, for example the
        // REQUEST_TAG set by BaseProjAct.
        requestQueue.cancelAll(tag);
    }

    /**
     * get volley Request Queue
     *
     * @return Volley Request Queue
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(15000L, TimeUnit.MILLISECONDS);
            if (interceptor != null) {
                builder.addInterceptor(interceptor);
            }
            okHttpClient = builder.build();
            // The null SSL socket factory leaves HurlStack's default TLS handling in place.
            requestQueue = Volley.newRequestQueue(context, new OkHttpStack(okHttpClient, null));
        }
        return requestQueue;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * put the request into Volley Request Queue
     */
    public void addLongRequest(Request request) {
        // Timeout is 500000 ms with one retry and a backoff multiplier of 0, so the retry keeps
        // the same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 0.0F));
        getRequestQueue().add(request);
    }

    public void addRequest(Request request) {
        // Timeout is 50000 ms with no retries, so a timeout fails the request at once.
        request.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                1.0F));
        getRequestQueue().add(request);
    }

    public void addRequestWithCache(Request request, boolean shouldReadCache) {
        // The cache is read only when it is requested and the network is down. Other request
        // types, or a cache miss, are still sent to the queue.
        if (shouldReadCache && !NetUtils.isNetworkAvailable(context)) {
            if (request instanceof JsonObjectRequest) {
                JsonObjectRequest jsonObjectRequest = (JsonObjectRequest) request;
                if (requestQueue.getCache().get(request.getCacheKey()) != null) {
                    // The cached bytes are decoded with the platform default charset.
                    String responseStr = new String(requestQueue.getCache().get(request.getCacheKey()).data);
                    JSONObject response = JSON.parseObject(responseStr);
                    // The listener is called directly on the caller's thread. This skips
                    // deliverResponse and its returnCode checks.
                    jsonObjectRequest.getListener().onResponse(response);
                    return;
                }
            }
        }
        addRequest(request);
    }
}
