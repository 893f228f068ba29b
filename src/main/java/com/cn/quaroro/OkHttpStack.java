/*
 * Volley HurlStack that opens connections through OkHttp's HttpURLConnection adapters instead of
 * the platform implementation. Every connection uses a copy of the shared client with the client's
 * own proxy, and http and https URLs get the matching adapter class. Any other protocol is
 * rejected with IllegalArgumentException.
 */
package com.cn.quaroro;

import com.android.volley.toolbox.HurlStack;

import okhttp3.OkHttpClient;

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
public class OkHttpStack extends HurlStack {

    private OkHttpClient okHttpClient;

    public OkHttpStack(OkHttpClient okHttpClient, SSLSocketFactory sslSocketFactory) {
        this(okHttpClient, null, sslSocketFactory);
    }

    public OkHttpStack(OkHttpClient okHttpClient, HurlStack.UrlRewriter urlRewriter, SSLSocketFactory sslSocketFactory) {
        // The URL rewriter and the SSL socket factory are kept by HurlStack, which still applies
        // them around createConnection.
        super(urlRewriter, sslSocketFactory);
        this.okHttpClient = okHttpClient;
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        return openConnection(url, okHttpClient.proxy());
    }

    private HttpURLConnection openConnection(URL url, Proxy proxy) {
        String protocol = url.getProtocol();
        // newBuilder copies the client's settings and shares its connection pool, so building a
        // copy per call does not open separate pools.
        OkHttpClient.Builder builder = okHttpClient.newBuilder();
        builder.proxy(proxy);
        OkHttpClient client = builder.build();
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
