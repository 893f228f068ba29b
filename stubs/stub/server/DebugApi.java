// Part of the stand-in for the app's server (stub.server.StubServer holds the route table).
package stub.server;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** S: uploads, image and APK serving, pay landing page; /__stub/... test and debug controls (api.md 6.4). */
final class DebugApi {
    private DebugApi() {}

    static void routes(StubServer s) {
        s.prefix("/putb64/", r -> upload(r, true));
        s.on("/upload", r -> upload(r, false));
        s.prefix("/tlog/", DebugApi::ossPut);
        s.prefix("/img/", DebugApi::image);
        s.prefix("/download/", DebugApi::download);
        s.on("/stub/pay/result", DebugApi::payResult);
        s.on("/__stub/reset", r -> { r.st.reset(); return Env.ok(null, "state reloaded from the seed"); });
        s.on("/__stub/sms", r -> {
            Row c = r.st.sms.get(r.need("mobile"));
            if (c == null) throw Env.notFound("短信验证码");
            return Env.ok(Row.of("mobile", r.s("mobile"), "code", c.s("code"), "expires", c.l("expires"), "verified", c.l("verifiedAt") > 0));
        });
        s.on("/__stub/captcha", r -> {
            String t = r.any("token", "captchaToken");
            String text = t == null ? null : r.st.captchas.get(t);
            if (text == null) throw Env.notFound("图形验证码");
            return Env.ok(Row.of("token", t, "text", text));
        });
        s.on("/__stub/clock", r -> {
            if (r.s("offsetMs") != null) r.st.offset = r.l("offsetMs", 0);
            else if (r.s("addMs") != null) r.st.offset += r.l("addMs", 0);
            return Env.ok(Row.of("offsetMs", r.st.offset, "now", r.st.now(), "time", r.st.time(r.st.now())));
        });
        s.on("/__stub/register-record/review", r -> Env.ok(AccountApi.review(r.st, r.st.must("registerRecords", "id", r.needL("id"), "注册记录"),
                (int) r.needL("status"), r.s("errors"))));
        s.on("/__stub/pay/complete", DebugApi::payComplete);
        s.on("/__stub/order/advance", DebugApi::advance);
        s.on("/__stub/work/review", DebugApi::workReview);
        s.on("/__stub/state", DebugApi::state);
        s.on("/__stub/version", DebugApi::publishVersion);
    }

    /** A new release: the version record takes appVersion (and versionName, minVersion, log) and its APK is rebuilt. */
    static Object publishVersion(Req r) {
        Row v = r.st.db.row("version");
        long number = r.needL("appVersion");
        if (number <= 0) throw Env.fail("appVersion 必须大于 0");
        v.put("appVersion", number);
        v.put("versionName", r.s("versionName", v.s("versionName")));
        v.put("minVersion", r.l("minVersion", v.l("minVersion")));
        v.put("appUpldateLog", r.s("appUpldateLog", v.s("appUpldateLog")));
        r.st.publishApk();
        return Env.ok(Row.of("appVersion", number, "versionName", v.s("versionName"), "md5", r.st.apkMd5, "size", r.st.apk.length));
    }

    /**
     * OSS PUT of an object into the bucket "tlog" (OssLogUploader; the OSS SDK addresses an IP endpoint path-style:
     * /{bucket}/{key}): needs "OSS accessKey:signature"; kept in uploads under bucket/key.
     */
    static Object ossPut(Req r) {
        String auth = r.header("Authorization");
        String object = r.path.substring(1);
        if (!"PUT".equals(r.ex.getRequestMethod()) || object.indexOf('/') <= 0)
            return new Env.Raw(400, "application/xml", "<Error><Code>InvalidArgument</Code></Error>".getBytes(StandardCharsets.UTF_8));
        // Only the shape of the header is checked here, so any text after "OSS " that contains a
        // colon is accepted. The OSS service itself looks up the access key and recomputes the
        // signature, and it rejects an unknown key or a mismatched signature with a 403 error.
        if (auth == null || !auth.startsWith("OSS ") || auth.indexOf(':') < 0)
            return new Env.Raw(403, "application/xml", "<Error><Code>AccessDenied</Code></Error>".getBytes(StandardCharsets.UTF_8));
        r.st.uploads.put(object, r.body);
        r.ex.getResponseHeaders().set("ETag", "\"" + HexFormat.of().withUpperCase().formatHex(Store.digest("MD5", r.body)) + "\"");
        r.ex.getResponseHeaders().set("x-oss-request-id", r.st.hex(12));
        return new Env.Raw(200, "application/xml", new byte[0]);
    }

    static Object upload(Req r, boolean base64) {
        String auth = r.header("Authorization");
        String tok = auth != null && auth.startsWith("UpToken ") ? auth.substring(8).trim() : r.any("uptoken", "upToken");
        if (tok == null || !r.st.uploadTokens.contains(tok))
            return new Env.Raw(401, "application/json", "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
        byte[] data = r.body;
        if (base64) {
            String text = new String(r.body, StandardCharsets.US_ASCII).trim();
            if (text.startsWith("data:")) text = text.substring(text.indexOf(',') + 1);
            try { data = Base64.getMimeDecoder().decode(text); }
            catch (IllegalArgumentException e) { return new Env.Raw(400, "application/json", "{\"error\":\"bad base64\"}".getBytes(StandardCharsets.UTF_8)); }
        }
        if (data.length == 0) return new Env.Raw(400, "application/json", "{\"error\":\"empty body\"}".getBytes(StandardCharsets.UTF_8));
        String hash = HexFormat.of().formatHex(Store.digest("SHA-1", data));
        r.st.uploads.put(hash, data);
        return new Env.Raw(200, "application/json", r.st.gson.toJson(Row.of("hash", hash, "key", hash, "url", r.base() + "/img/" + hash)).getBytes(StandardCharsets.UTF_8));
    }

    /** Uploaded bytes by hash; any other name gets a generated placeholder picture (the seed's image URLs). */
    static Object image(Req r) throws IOException {
        String name = r.path.substring("/img/".length());
        byte[] up = r.st.uploads.get(name);
        if (up != null) {
            String type = up.length > 3 && (up[0] & 0xff) == 0x89 && up[1] == 'P' ? "image/png" : up.length > 2 && (up[0] & 0xff) == 0xff && (up[1] & 0xff) == 0xd8 ? "image/jpeg"
                    : up.length > 3 && up[0] == 'G' && up[1] == 'I' ? "image/gif" : "application/octet-stream";
            return new Env.Raw(200, type, up);
        }
        if (name.isEmpty() || name.contains("/")) return new Env.Raw(404, "application/json", "{\"returnCode\":\"000404\",\"returnMsg\":\"no such image\"}".getBytes(StandardCharsets.UTF_8));
        int h = name.hashCode();
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(80 + (h & 0x7f), 80 + ((h >> 8) & 0x7f), 80 + ((h >> 16) & 0x7f)));
        g.fillRect(0, 0, 240, 240);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 20));
        String label = name.replaceAll("\\.(png|jpg|jpeg|gif)$", "");
        g.drawString(label.length() > 18 ? label.substring(0, 18) : label, 12, 128);
        g.dispose();
        java.io.ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        return new Env.Raw(200, "image/png", bo.toByteArray());
    }

    static Object download(Req r) {
        String want = "app-" + r.st.db.row("version").i("appVersion") + ".apk";
        if (!r.path.equals("/download/" + want)) return new Env.Raw(404, "application/json", "{\"returnCode\":\"000404\",\"returnMsg\":\"no such file\"}".getBytes(StandardCharsets.UTF_8));
        return new Env.Raw(200, "application/vnd.android.package-archive", r.st.apk);
    }

    /** Landing page of the web pay flow: shows the state; it does not pay (only /__stub/pay/complete does). */
    static Object payResult(Req r) {
        long id = r.id("orderId");
        Row o = r.st.byId("orders", "id", id), x = o != null ? o : r.st.byId("reserves", "id", id);
        String state = x == null ? "未找到订单" : x.s("state");
        String html = "<html><head><meta charset=\"utf-8\"><title>支付结果</title></head><body><h3>支付结果</h3><p>订单 " + id + " 当前状态：" + state
                + "</p><p>支付以支付平台通知为准（测试环境：POST /__stub/pay/complete?orderId=" + id + "&amp;payType=" + r.s("payType", "1") + "）。</p>"
                // the app's pay page (WebPayResultAct) answers to window.payResult
                + "<script>if (window.payResult) { " + (x != null && Set.of("payed", "prepayed", "deliver", "receive", "finish").contains(state)
                        ? "payResult.paySucceed();" : "payResult.payFailed();") + " }</script></body></html>";
        return new Env.Raw(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The gateway notification: orders (payType 1), reserves (2 deposit, 3 balance), membership and coupon-package orders. */
    static Object payComplete(Req r) {
        long id = r.needL("orderId");
        String pt = r.s("payType", "0");
        Row mo = r.st.byId("memberOrders", "id", id);
        if (mo != null) return Env.ok(MemberApi.complete(r.st, mo), "会员订单已支付");
        int payType = pt.matches("\\d") ? Integer.parseInt(pt) : 0;
        return Env.ok(OrderApi.complete(r.st, id, payType, r.s("payWay")), "支付完成");
    }

    static Object advance(Req r) {
        long id = r.id("orderId", "reserveId", "id");
        Row o = r.st.byId("orders", "id", id);
        if (o != null) return Env.ok(OrderApi.out(r.st, OrderApi.advance(r.st, o)));
        Row x = r.st.byId("reserves", "id", id);
        if (x == null) throw Env.notFound("订单");
        switch (x.s("state")) {
            case "prepayed" -> { x.put("state", "arrive"); x.put("arriveTime", r.st.now()); }
            case "payed" -> x.put("state", "finish");
            default -> throw Env.fail("预订单状态 " + x.s("state") + " 不能推进");
        }
        return Env.ok(OrderApi.reserveOut(r.st, x));
    }

    static Object workReview(Req r) {
        Row w = r.st.must("works", "caseId", r.needL("caseId"), "作品");
        String state = r.need("state");
        if (!state.equals("pass") && !state.equals("notPass")) throw Env.fail("state 只能是 pass 或 notPass");
        if (!"audit".equals(w.s("state"))) throw Env.fail("作品不在审核中");
        w.put("state", state);
        w.put("notPassReason", state.equals("notPass") ? r.s("reason", "内容不符合规范") : "");
        MeApi.notify(r.st, w.l("userId"), 1, state.equals("pass") ? "作品审核通过" : "作品审核未通过",
                "《" + w.s("caseTitle", "") + "》" + (state.equals("pass") ? "已发布" : "：" + w.s("notPassReason")), 0);
        return Env.ok(WorkApi.out(r.st, w));
    }

    static Object state(Req r) {
        String c = r.s("collection");
        Map<String, Object> runtime = new TreeMap<>(Map.of("tokens", r.st.tokens, "sms", r.st.sms, "captchas", r.st.captchas,
                "uploads", List.copyOf(r.st.uploads.keySet()), "searchCounts", r.st.searchCounts, "readNotices", r.st.readNotices, "deletedNotices", r.st.deletedNotices));
        if (c == null) return Env.ok(Row.of("collections", List.copyOf(r.st.db.keySet()), "runtime", List.copyOf(runtime.keySet()),
                "offsetMs", r.st.offset, "now", r.st.now(), "fixedCodes", r.st.fixedCodes, "apkMd5", r.st.apkMd5));
        if (runtime.containsKey(c)) return Env.ok(runtime.get(c));
        if (!r.st.db.containsKey(c)) throw Env.notFound("collection " + c);
        return Env.ok(r.st.db.get(c));
    }
}
