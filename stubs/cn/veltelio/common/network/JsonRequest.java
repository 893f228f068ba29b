// Stand-in for MagicWindow SDK (renamed cn.veltelio) common.network.JsonRequest: one HTTP request with a JSON body.
package cn.veltelio.common.network;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class JsonRequest {

    private final HttpMethod method;
    private final String url;
    final ResponseListener<String> listener;
    private JSONObject body;

    public JsonRequest(HttpMethod method, String url, ResponseListener<String> listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
    }

    public void setBody(JSONObject body) {
        this.body = body;
    }

    /** Runs the request on the calling (background) thread and returns the response text. */
    String execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            connection.setRequestMethod(method.name());
            if (method == HttpMethod.POST && body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) > 0) buffer.write(chunk, 0, n);
                return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
