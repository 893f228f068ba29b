package stub.server;

// ROUTE TABLE PLACEHOLDER

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StubServer {
    static { System.setProperty("java.awt.headless", "true"); }

    /** One endpoint. Returns an envelope Row, any other data (wrapped as success) or an {@link Env.Raw}. */
    interface H { Object handle(Req r) throws Exception; }

    private final HttpServer http;
    final Store st;
    private final Map<String, H> routes = new HashMap<>();
    private final Map<String, H> prefixes = new LinkedHashMap<>();

    private StubServer(HttpServer http, Store st) {
        this.http = http; this.st = st;
        HomeApi.routes(this);
        AccountApi.routes(this);
        CatalogApi.routes(this);
        OrderApi.routes(this);
        MeApi.routes(this);
        AuctionApi.routes(this);
        WorkApi.routes(this);
        AgencyApi.routes(this);
        MemberApi.routes(this);
        VehicleApi.routes(this);
        DebugApi.routes(this);
        http.createContext("/", this::serve);
    }

    /** Starts on 127.0.0.1:port (0 = any free port), seeded from the class-path resource /stub/server/seed.json. */
    public static StubServer start(int port) { return start(port, null, false); }

    /** seed: a seed file instead of the resource (null = resource); fixedCodes: every SMS code is 123456. */
    public static StubServer start(int port, Path seed, boolean fixedCodes) {
        try {
            Store st = new Store(seed);
            st.fixedCodes = fixedCodes;
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StubServer s = new StubServer(http, st);
            http.start();
            return s;
        } catch (IOException e) { throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e); }
    }

    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port(); }
    public void stop() { http.stop(0); }

    void on(String path, H h) { routes.put(path, h); }
    void prefix(String path, H h) { prefixes.put(path, h); }

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        String base = "http://127.0.0.1:" + port();
        synchronized (st) {
            try {
                Req r = new Req(ex, st);
                base = r.base();
                H h = routes.get(r.path);
                if (h == null) for (Map.Entry<String, H> e : prefixes.entrySet()) if (r.path.startsWith(e.getKey())) { h = e.getValue(); break; }
                if (h == null) {
                    out = new Env.Raw(404, "application/json;charset=UTF-8",
                            st.gson.toJson(Row.of("returnCode", "000404", "returnMsg", "no such path: " + r.path, "data", null)).getBytes(StandardCharsets.UTF_8));
                } else {
                    AuctionApi.settle(st);
                    out = h.handle(r);
                    if (!(out instanceof Env.Raw) && !(out instanceof Row row && row.containsKey("returnCode"))) out = Env.ok(out);
                }
            } catch (Env.Fail f) {
                out = Env.env(f.code, f.getMessage(), f.data);
            } catch (Exception e) {
                e.printStackTrace();
                out = new Env.Raw(500, "application/json;charset=UTF-8",
                        st.gson.toJson(Row.of("returnCode", "999999", "returnMsg", "stand-in error: " + e, "data", null)).getBytes(StandardCharsets.UTF_8));
            }
        }
        Env.Raw raw = out instanceof Env.Raw x ? x
                : new Env.Raw(200, "application/json;charset=UTF-8", st.gson.toJson(out).replace("{host}", base).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type());
        ex.sendResponseHeaders(raw.status(), raw.body().length == 0 ? -1 : raw.body().length);
        try (OutputStream o = ex.getResponseBody()) { o.write(raw.body()); }
    }

    /** Runs alone: java stub.server.StubServer [port] [--fixed-codes] [--seed file]. Default port 8083. */
    public static void main(String[] args) {
        int port = 8083; Path seed = null; boolean fixed = false;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--fixed-codes")) fixed = true;
            else if (args[i].equals("--seed")) seed = Path.of(args[++i]);
            else port = Integer.parseInt(args[i].replace("--port=", ""));
        }
        StubServer s = start(port, seed, fixed);
        System.out.println("stand-in server on " + s.baseUrl());
    }
}
