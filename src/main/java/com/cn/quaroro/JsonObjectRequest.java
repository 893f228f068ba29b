/*
 * Volley request that decodes the body as UTF-8 JSON with fastjson and keeps the key order. Before
 * handing the result to the listener, it checks the returnCode field. One code posts an EventBus
 * string and still delivers. Another posts a different string and stops delivery. Request priority
 * and a raw string body can be set per request.
 */
package com.cn.quaroro;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

import app.event.AppLog;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;

/**
 * 返回JSONObject的网络请求
 */
public class JsonObjectRequest extends Request<JSONObject> {

    private Response.Listener<JSONObject> listener;
    private OnPreParseListener preParseCallback;
    private Request.Priority priority = Request.Priority.NORMAL;
    private String requestBody;

    public JsonObjectRequest(int method, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public JsonObjectRequest(int method, String url, String requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.requestBody = requestBody;
    }

    public JsonObjectRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(0, url, errorListener);
        this.listener = listener;
    }

    public Response.Listener<JSONObject> getListener() {
        return listener;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        JSONObject result = null;
        // Runs before decoding, on the thread where Volley parses the response, not on the
        // delivery thread.
        if (preParseCallback != null) {
            preParseCallback.onPreParse();
        }
        String jsonString = "";
        try {
            jsonString = new String(response.data, "utf-8");
            // OrderedField keeps object keys in server order.
            result = JSON.parseObject(jsonString, Feature.OrderedField);
            // Cache headers come from the HTTP response, so Volley's cache respects the server's
            // expiry rules.
            return Response.success(result, com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            AppLog.info(jsonString);
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            AppLog.info(jsonString);
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {

        // A null response skips the code checks and goes straight to the listener.
        if(response!=null) {
            if ("001018".equals(response.getString("returnCode"))) {
                EventBus.getDefault().post("account_out_of_data");
            } else if ("001006".equals(response.getString("returnCode"))) {
                EventBus.getDefault().post("account_out_of_data___");
                // For this code the listener is never called, so callers get no response at all.
                return;
            }
        }

        if (listener != null) {
            listener.onResponse(response);
        }
    }

    //交给基类进行代理转发消息回调
    @Override
    public void deliverError(VolleyError error){
        super.deliverError(error);
    }

    public void setPriority(Request.Priority priority) {
        this.priority = priority;
    }

    @Override
    public Request.Priority getPriority() {
        return this.priority;
    }

    /**
     * With no string body, Volley's encoded params are used. If building them throws
     * AuthFailureError, the error is printed and the method falls through to return null.
     */
    @Override
    public byte[] getBody() {
        if (requestBody == null) {
            try {
                return super.getBody();
            } catch (com.android.volley.AuthFailureError authFailureError) {
                authFailureError.printStackTrace();
            }
        }
        try {
            return requestBody == null ? null : requestBody.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.e("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
            return null;
        }
    }

    /***
     * 如果提供了该方法，解析网络响应前会调用该方法
     */
    interface OnPreParseListener {
        void onPreParse();
    }
}
