// Part of the stand-in for the app's server (stub.server.StubServer holds the route table).
package stub.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;

/** G: works (user case studies): drafts, publish (state audit until reviewed through /__stub/work/review), list, delete; video upload auth. */
final class WorkApi {
    private WorkApi() {}

    static void routes(StubServer s) {
        s.on("/api/work/list", WorkApi::list);
        s.on("/api/work/save", WorkApi::save);
        s.on("/api/work/delete", WorkApi::delete);
        s.on("/api/video/upload-auth", WorkApi::uploadAuth);
        s.prefix("/stub/vod/", WorkApi::vodPut);
    }

    static Row out(Store st, Row w) {
        Row u = st.byId("users", "id", w.l("userId"));
        Row p = st.productOfSku(w.l("skuId")), s = st.sku(w.l("skuId"));
        return Row.of("caseId", w.l("caseId"), "caseTitle", w.s("caseTitle", ""), "type", w.i("type"), "analysis", w.i("analysis"),
                "author", u == null ? "" : u.s("name"), "car", VehicleApi.describe(st, w.l("carModelId")), "carModelId", w.l("carModelId"),
                "cover", w.s("cover", ""), "createTime", st.time(w.l("createTime")), "state", w.s("state"), "notPassReason", w.s("notPassReason", ""),
                "content", w.s("content", ""), "contentJson", w.s("contentJson", "[]"), "skuId", w.l("skuId"), "spuId", w.l("spuId"), "videoId", w.s("videoId", ""),
                "resCaseProductAttrBean", p == null ? null : Row.of("productName", p.s("name"), "productAttrValue", CatalogApi.attr(p, s)));
    }

    static Object list(Req r) {
        Row u = r.user();
        String state = r.s("state", "pass");
        List<Row> mine = r.st.all("works", w -> w.l("userId") == u.l("id") && state.equals(w.s("state")));
        mine.sort(Comparator.comparingLong((Row w) -> w.l("createTime")).reversed());
        List<Row> out = new ArrayList<>();
        for (Row w : mine) out.add(out(r.st, w));
        return Env.ok(Env.page(out, r.page(), r.size(10), "resCaseBeans"));
    }

    static Object save(Req r) {
        Row u = r.user();
        Store st = r.st;
        String edit = r.s("editType", "edit");
        if (!edit.equals("new") && !edit.equals("edit")) throw Env.fail("editType 只能是 new 或 edit");
        long caseId = r.id("caseId");
        Row w;
        if (caseId > 0) {
            w = st.find("works", x -> x.l("caseId") == caseId && x.l("userId") == u.l("id"));
            if (w == null) throw Env.notFound("作品");
            if (!w.s("state").equals("edit") && !w.s("state").equals("notPass")) throw Env.fail("作品审核中或已发布，不能修改");
        } else w = Row.of("caseId", 0L, "userId", u.l("id"), "createTime", st.now(), "analysis", 0);
        Row stored = w;
        w = new Row();
        w.putAll(stored);
        for (String k : new String[]{"caseTitle", "content", "contentJson", "videoId"}) if (r.s(k) != null) w.put(k, r.s(k));
        if (r.s("cover") != null) w.put("cover", AccountApi.img(r.s("cover")));
        if (r.s("type") != null) w.put("type", r.i("type", 2));
        if (r.s("carModelId") != null) {
            if (VehicleApi.node(st, r.l("carModelId", 0)) == null) throw Env.notFound("车型");
            w.put("carModelId", r.l("carModelId", 0));
        }
        long sku = r.id("skuId");
        if (sku > 0) {
            if (st.sku(sku) == null) throw Env.notFound("商品");
            w.put("skuId", sku);
            w.put("spuId", st.productOfSku(sku).l("spuId"));
        } else if (r.id("spuId") > 0) {
            Row p = st.product(r.id("spuId"));
            if (p == null) throw Env.notFound("商品");
            w.put("spuId", p.l("spuId"));
        }
        if (edit.equals("new")) {
            List<String> missing = new ArrayList<>();
            if (w.s("caseTitle", "").isEmpty()) missing.add("caseTitle");
            if (w.s("cover", "").isEmpty()) missing.add("cover");
            if (w.s("content", "").isEmpty() && w.s("contentJson", "").isEmpty()) missing.add("content");
            if (w.i("type") == 1 && w.s("videoId", "").isEmpty()) missing.add("videoId");
            if (w.i("type") != 1 && w.i("type") != 2) missing.add("type");
            if (!missing.isEmpty()) throw Env.fail("发布前请完善：" + String.join(",", missing));
            w.put("state", "audit");
            w.put("notPassReason", "");
        } else w.put("state", "edit");
        w.put("updateTime", st.now());
        if (w.l("caseId") == 0) w.put("caseId", st.nextId());
        stored.putAll(w);
        if (!st.t("works").contains(stored)) st.t("works").add(stored);
        return Env.ok(Row.of("caseId", w.l("caseId"), "state", w.s("state")), edit.equals("new") ? "发布成功，等待审核" : "草稿已保存");
    }

    static Object delete(Req r) {
        Row u = r.user();
        long id = r.needL("caseId");
        Row w = r.st.find("works", x -> x.l("caseId") == id && x.l("userId") == u.l("id"));
        if (w == null) throw Env.notFound("作品");
        r.st.t("works").remove(w);
        return Env.ok(null, "作品已删除");
    }

    static Object uploadAuth(Req r) {
        Row u = r.user();
        String file = r.need("fileName"), title = r.s("title", file);
        String id = r.st.hex(16), token = r.st.hex(8);
        r.st.t("videos").add(Row.of("videoId", id, "userId", u.l("id"), "fileName", file, "title", title, "time", r.st.now(), "securityToken", token, "size", -1L));
        Base64.Encoder b = Base64.getEncoder();
        String addr = b.encodeToString(r.st.gson.toJson(Row.of("Endpoint", r.base() + "/stub/vod", "Bucket", "stub-vod", "FileName", "video/" + id + "/" + file)).getBytes(StandardCharsets.UTF_8));
        String auth = b.encodeToString(r.st.gson.toJson(Row.of("AccessKeyId", "STUB", "AccessKeySecret", "STUB", "SecurityToken", token, "Expiration", "3600")).getBytes(StandardCharsets.UTF_8));
        return Env.ok(Row.of("uploadAddress", addr, "uploadAuth", auth, "videoId", id, "requestId", r.st.hex(8)));
    }

    /**
     * The object store behind the upload address: PUT /stub/vod/{bucket}/video/{videoId}/{file} with the
     * security token that upload-auth issued for that video; the body is kept (uploads, key = object) and
     * the video row gets its size. OSS-style XML error otherwise.
     */
    static Object vodPut(Req r) {
        String[] parts = r.path.substring("/stub/vod/".length()).split("/", 2);
        if (!r.ex.getRequestMethod().equals("PUT") || parts.length < 2) return vodError(405, "MethodNotAllowed", "only PUT {bucket}/{object}");
        if (!parts[0].equals("stub-vod")) return vodError(404, "NoSuchBucket", parts[0]);
        String[] obj = parts[1].split("/");
        Row v = obj.length >= 3 && obj[0].equals("video") ? r.st.find("videos", x -> x.s("videoId").equals(obj[1])) : null;
        if (v == null) return vodError(404, "NoSuchUpload", parts[1]);
        // Only the x-oss-security-token header is compared with the token upload-auth stored;
        // unlike OSS, which also verifies the request's signature made with the access key, this
        // stub reads no Authorization header, and the AccessKeyId and secret it issues are fixed.
        if (!v.s("securityToken").equals(r.header("x-oss-security-token"))) return vodError(403, "InvalidAccessKeyId", "security token refused");
        r.st.uploads.put(parts[1], r.body);
        v.put("size", (long) r.body.length);
        String etag = "\"" + HexFormat.of().formatHex(md5(r.body)).toUpperCase() + "\"";
        r.ex.getResponseHeaders().set("ETag", etag);
        r.ex.getResponseHeaders().set("x-oss-request-id", r.st.hex(8));
        return new Env.Raw(200, "application/xml", new byte[0]);
    }

    private static Env.Raw vodError(int status, String code, String message) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>stub</RequestId><HostId>127.0.0.1</HostId></Error>";
        return new Env.Raw(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }
}
