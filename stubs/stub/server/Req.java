// Part of the stand-in for the app's server (stub.server.StubServer holds the route table).
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request: parameters merged from query, form body and JSON body (repeated keys kept), token, user. */
final class Req {
    final HttpExchange ex;
    final Store st;
    final String path;
    final byte[] body;
    final Map<String, List<String>> params = new LinkedHashMap<>();

    Req(HttpExchange ex, Store st) throws IOException {
        this.ex = ex; this.st = st;
        this.path = ex.getRequestURI().getPath();
        this.body = ex.getRequestBody().readAllBytes();
        parseForm(ex.getRequestURI().getRawQuery());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            try {
                JsonObject o = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    JsonElement v = e.getValue();
                    if (v.isJsonArray()) v.getAsJsonArray().forEach(x -> add(e.getKey(), x.isJsonPrimitive() ? x.getAsString() : x.toString()));
                    else if (!v.isJsonNull()) add(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } catch (RuntimeException ignored) { /* not JSON after all */ }
        } else if (type.contains("form") || (!text.isEmpty() && text.contains("=") && !type.contains("image") && !type.contains("octet"))) {
            parseForm(text);
        }
    }

    private void parseForm(String q) {
        if (q == null || q.isEmpty()) return;
        for (String part : q.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            add(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    private void add(String k, String v) { params.computeIfAbsent(k, x -> new ArrayList<>()).add(v); }

    /** First non-empty value; "", "null" and "undefined" count as absent (the client sends "null" for unset values). */
    String s(String k) {
        for (String v : params.getOrDefault(k, List.of())) {
            String t = v.trim();
            if (!t.isEmpty() && !t.equals("null") && !t.equals("undefined")) return t;
        }
        return null;
    }
    String s(String k, String def) { String v = s(k); return v == null ? def : v; }
    /** First of several accepted names. */
    String any(String... ks) { for (String k : ks) { String v = s(k); if (v != null) return v; } return null; }
    String need(String k) { String v = s(k); if (v == null) throw Env.fail("缺少参数 " + k); return v; }
    List<String> all(String k) {
        List<String> out = new ArrayList<>();
        for (String v : params.getOrDefault(k, List.of())) for (String p : v.split(",")) if (!p.isBlank() && !p.equals("null")) out.add(p.trim());
        return out;
    }
    long l(String k, long def) { return num(k, s(k), def); }
    /** The first present of several names as a number (0 when none). */
    long id(String... ks) { for (String k : ks) { String v = s(k); if (v != null) return num(k, v, 0); } return 0; }
    long needL(String k) { return num(k, need(k), 0); }
    int i(String k, int def) { return (int) l(k, def); }
    double d(String k, double def) {
        String v = s(k);
        try { return v == null ? def : Double.parseDouble(v); } catch (NumberFormatException e) { throw Env.fail("参数格式错误 " + k); }
    }
    private static long num(String k, String v, long def) {
        try { return v == null ? def : (long) Double.parseDouble(v); } catch (NumberFormatException e) { throw Env.fail("参数格式错误 " + k); }
    }
    boolean b(String k) { String v = s(k); return v != null && (v.equalsIgnoreCase("true") || v.equals("1") || v.equalsIgnoreCase("yes")); }

    int page() { return Math.max(1, (int) num("page", any("page", "currentPage", "pageNo", "currentPageNo"), 1)); }
    int size(int def) { return Math.max(1, Math.min(100, (int) num("size", any("size", "pageSize"), def))); }

    String header(String name) { return ex.getRequestHeaders().getFirst(name); }
    /** Base URL the client used (so links work from an emulator, a device or 127.0.0.1). */
    String base() { String h = header("Host"); return "http://" + (h == null ? "127.0.0.1:" + ex.getLocalAddress().getPort() : h); }

    String token() {
        String t = header("appToken");
        if (t == null || t.isBlank()) t = any("appToken", "token");
        return t == null || t.isBlank() ? null : t.trim();
    }

    static final long TOKEN_DAYS = 30;

    /** Login required: 001018 without a (known) token, 001006 for a token revoked (logout, password reset) or older than 30 days. */
    Row user() {
        String t = token();
        if (t == null) throw Env.fail(Env.NOT_LOGGED_IN, "请先登录");
        Row tok = st.tokens.get(t);
        if (tok == null) throw Env.fail(Env.NOT_LOGGED_IN, "请先登录");
        if (tok.b("revoked") || st.now() - tok.l("issued") > TOKEN_DAYS * 86_400_000L) throw Env.fail(Env.TIMED_OUT, "登录超时，请重新登录");
        Row u = st.byId("users", "id", tok.l("userId"));
        if (u == null) throw Env.fail(Env.NOT_LOGGED_IN, "请先登录");
        return u;
    }

    /** The user when a valid token is present, else null (open endpoints). */
    Row userOpt() {
        String t = token();
        Row tok = t == null ? null : st.tokens.get(t);
        return tok == null || tok.b("revoked") || st.now() - tok.l("issued") > TOKEN_DAYS * 86_400_000L ? null : st.byId("users", "id", tok.l("userId"));
    }
}
