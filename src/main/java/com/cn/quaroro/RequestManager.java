package com.cn.quaroro;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.m;

import d.e.a.d_2;
import d.e.a.n;
import d.e.a.o;

import d.g.i.b_2;

import f.u;
import f.x;

import java.util.concurrent.TimeUnit;

public class RequestManager {

    x okHttpClient;
    private u interceptor;
    private o requestQueue;
    private Context context;

    public RequestManager(Context aContext, u interceptor) {
        this.context = aContext;
        this.interceptor = interceptor;
        getRequestQueue();
    }

    //取消块请求
    public void cancelRequests(String tag) {
        requestQueue.a(tag);
    }

    /**
     * get volley Request Queue
     *
     * @return Volley Request Queue
     */
    public o getRequestQueue() {
        if (requestQueue == null) {
            x.b_2 builder = new x.b_2();
            builder.a(15000L, TimeUnit.MILLISECONDS);
            if (interceptor != null) {
                builder.a(interceptor);
            }
            okHttpClient = builder.a();
            requestQueue = m.a(context, new OkHttpStack(okHttpClient, null));
        }
        return requestQueue;
    }

    public x getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * put the request into Volley Request Queue
     */
    public void addLongRequest(n request) {
        request.a(new d_2(500000, 1, 0.0F));
        getRequestQueue().a(request);
    }

    public void addRequest(n request) {
        request.a(new d_2(
                50000,
                0,
                1.0F));
        getRequestQueue().a(request);
    }

    public void addRequestWithCache(n request, boolean shouldReadCache) {
        if (shouldReadCache && !b_2.a(context, false)) {
            if (request instanceof JsonObjectRequest) {
                JsonObjectRequest jsonObjectRequest = (JsonObjectRequest) request;
                if (requestQueue.a().a(request.e()) != null) {
                    String responseStr = new String(requestQueue.a().a(request.e()).a);
                    JSONObject response = JSON.parseObject(responseStr);
                    jsonObjectRequest.getListener().a(response);
                    return;
                }
            }
        }
        addRequest(request);
    }
}
