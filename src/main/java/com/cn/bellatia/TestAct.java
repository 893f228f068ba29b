/*
 * A test screen that sends one signed JSON POST through Volley and logs the outcome. sendSMS takes
 * a View so it can serve as a click handler. It creates the request queue on first use, builds the
 * body from the app id and a fixed image URL, and signs the request in getHeaders. onDestroy stops
 * and drops the queue, so a later call would build a fresh one.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;

import app.common.AppConfig;
import com.app.helper.SignUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TestAct extends BaseAct {

    @Bind(R.id.et_content)
    EditText mEtContent;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    /**
     * Shared by every sendSMS call until onDestroy stops it and clears it.
     */
    private RequestQueue mRequestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_test);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // The queue is stopped before super.onDestroy, so its dispatchers stop handing replies to
        // this activity's listeners.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Posts a fixed image URL to the OCR endpoint of the API host and only logs the reply or the error.
     */
    public void sendSMS(View view){
        String url = "http://image.autoshop.example/FiMi0sBFBMQjfA5pRU1dVnTAwTkr";

        Map<String,String> param = new HashMap<>();
        // The app id is sent as its decimal string form.
        param.put("appid", String.valueOf(AppConfig.numericId));
        param.put("url", url);

        // The first call builds the request queue; later calls reuse it.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        // The parameter map becomes the JSON body, with two string members: appid and url.
        JsonRequest<JSONObject> mJsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                AppConfig.webHost + "/ocr/bizlicense", new
                JSONObject(param), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("图片请求","response -> " + response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The throwable is passed along so the stack trace is logged together with the
                // message.
                Log.e("图片请求",error.getMessage(),error);
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() {

                // If signing throws, sign stays null and the header map holds a null Authorization
                // value.
                String sign = null;
                try {
                    // Volley calls getHeaders when it performs the request, so the signature is
                    // built at send time rather than when the request object is created.
                    sign = SignUtils.createSign(AppConfig.numericId, AppConfig.ossAccessKeyId, AppConfig.ossAccessKeySecret, "tengxunyun", 1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                headers.put("Authorization", sign);
                return headers;
            }
        };
        // A 20000 ms timeout, zero retries and a backoff multiplier of 1.0 mean one attempt, after
        // which the error listener runs on failure.
        mJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0,
                1.0f));
        mRequestQueue.add(mJsonObjectRequest);
    }
}
