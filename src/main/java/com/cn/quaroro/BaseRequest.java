/*
 * Volley Request subclass whose parse and deliver methods throw AbstractMethodError, so subclasses
 * must override both. The constructor passes method 0, which is GET, with no URL and no error
 * listener.
 */
package com.cn.quaroro;

import com.android.volley.Request;
import com.android.volley.Response;

//自定义网络请求基类
public class BaseRequest<T> extends Request<T> {


    @Override
    protected Response parseNetworkResponse(com.android.volley.NetworkResponse response) {
        throw new AbstractMethodError();
    }

    @Override
    protected void deliverResponse(Object response) {
        throw new AbstractMethodError();
    }


    protected BaseRequest() {
        super(0, null, null);
    }

    public static void attachHandler(RequestHandler requestHandler) {

    }


}
