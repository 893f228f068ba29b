package com.cn.quaroro;

import com.android.volley.toolbox.g_2;

import f.x;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.internal.huc.OkHttpURLConnection;
import okhttp3.internal.huc.OkHttpsURLConnection;

/***
 * 将okhttp作为网络请求库，替换原生的HttpUrlConnection
 */
public class OkHttpStack extends g_2 {

    private x okHttpClient;

    public OkHttpStack(x okHttpClient, SSLSocketFactory sslSocketFactory) {
        this(okHttpClient, null, sslSocketFactory);
    }

    public OkHttpStack(x okHttpClient, g_2.a_2 urlRewriter, SSLSocketFactory sslSocketFactory) {
        super(urlRewriter, sslSocketFactory);
        this.okHttpClient = okHttpClient;
    }

    @Override
    protected HttpURLConnection a(URL url) throws IOException {
        return openConnection(url, okHttpClient.r());
    }

    private HttpURLConnection openConnection(URL url, Proxy proxy) {
        String protocol = url.getProtocol();
        x.b_2 builder = okHttpClient.o();
        builder.a(proxy);
        x client = builder.a();
        if (protocol.equals("http")) {
            HttpURLConnection connection = new OkHttpURLConnection(url, client);
            return connection;
        }
        if (protocol.equals("https")) {
            HttpURLConnection connection = new OkHttpsURLConnection(url, client);
            return connection;
        }
        throw new IllegalArgumentException("Unexpected protocol: " + protocol);
    }
}
