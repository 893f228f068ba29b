package com.cn.quaroro;

import d.e.a.n;
import d.e.a.p;

//自定义网络请求基类
public class BaseRequest<T> extends n<T> {


    @Override
    protected p a(d.e.a.j response) {
        throw new AbstractMethodError();
    }

    @Override
    protected void a(Object response) {
        throw new AbstractMethodError();
    }


    protected BaseRequest() {
        super(0, null, null);
    }

    public static void attachHandler(RequestHandler requestHandler) {

    }


}
