package com.cn.quaroro;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import d.e.a.l;
import d.e.a.n;
import d.e.a.p;
import d.e.a.u;
import d.e.a.v;

import d.g.i.g_2;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;

/**
 * 返回JSONObject的网络请求
 */
public class JsonObjectRequest extends n<JSONObject> {

    private p.b_2<JSONObject> listener;
    private OnPreParseListener preParseCallback;
    private n.b_2 priority = n.b_2.NORMAL;
    private String requestBody;

    public JsonObjectRequest(int method, String url, p.b_2<JSONObject> listener, p.a_2 errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public JsonObjectRequest(int method, String url, String requestBody, p.b_2<JSONObject> listener, p.a_2 errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.requestBody = requestBody;
    }

    public JsonObjectRequest(String url, p.b_2<JSONObject> listener, p.a_2 errorListener) {
        super(0, url, errorListener);
        this.listener = listener;
    }

    public p.b_2<JSONObject> getListener() {
        return listener;
    }

    @Override
    protected p<JSONObject> a(d.e.a.j response) {
        JSONObject result = null;
        if (preParseCallback != null) {
            preParseCallback.onPreParse();
        }
        String jsonString = "";
        try {
            jsonString = new String(response.data, "utf-8");
            result = JSON.parseObject(jsonString, Feature.OrderedField);
            return p.a(result, com.android.volley.toolbox.e_2.a(response));
        } catch (UnsupportedEncodingException e) {
            g_2.b(jsonString);
            return p.a(new l(e));
        } catch (JSONException je) {
            g_2.b(jsonString);
            return p.a(new l(je));
        }
    }

    @Override
    protected void a(JSONObject response) {

        if(response!=null) {
            if ("001018".equals(response.getString("returnCode"))) {
                EventBus.getDefault().post("account_out_of_data");
            } else if ("001006".equals(response.getString("returnCode"))) {
                EventBus.getDefault().post("account_out_of_data___");
                return;
            }
        }

        if (listener != null) {
            listener.a(response);
        }
    }

    //交给基类进行代理转发消息回调
    @Override
    public void a(u error){
        super.a(error);
    }

    public void setPriority(n.b_2 priority) {
        this.priority = priority;
    }

    @Override
    public n.b_2 o() {
        return this.priority;
    }

    @Override
    public byte[] b() {
        if (requestBody == null) {
            try {
                return super.b();
            } catch (d.e.a.a_2 authFailureError) {
                authFailureError.printStackTrace();
            }
        }
        try {
            return requestBody == null ? null : requestBody.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            v.e("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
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
