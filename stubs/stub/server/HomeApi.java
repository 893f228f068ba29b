// Part of the stand-in for the app's server (stub.server.StubServer holds the route table).
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A: start-up, home page, search helpers, feedback, regions. */
final class HomeApi {
    private HomeApi() {}

    static void routes(StubServer s) {
        s.on("/api/app/version", HomeApi::version);
        s.on("/api/app/welcome", r -> Env.ok(r.st.db.row("welcome").copy("id", "type", "isShow", "createTime", "welcomePageImg")));
        s.on("/api/app/push-ids", HomeApi::pushIds);
        s.on("/api/index", HomeApi::index);
        s.on("/api/index/recommend", r -> Env.ok(Env.page(recommended(r), r.page(), r.size(20), "resRemonmendSpus")));
        s.on("/api/index/hot-keyword", HomeApi::hotKeyword);
        s.on("/api/index/popup", HomeApi::popup);
        s.on("/api/search/hot", HomeApi::hotSearch);
        s.on("/api/search/suggest", HomeApi::suggest);
        s.on("/api/feedback", HomeApi::feedback);
        s.on("/api/region/list", HomeApi::regions);
    }

    /** A1: update = the client's appVersion (param or header) is older than the record; unknown client version = no update. */
    static Object version(Req r) {
        Row v = r.st.db.row("version");
        String cv = r.s("appVersion", r.header("appVersion"));
        long client = cv == null || !cv.matches("\\d+") ? -1 : Long.parseLong(cv);
        boolean update = client >= 0 && client < v.l("appVersion");
        boolean force = update && client < v.l("minVersion");
        return Env.ok(Row.of("appVersion", v.i("appVersion"), "versionName", v.s("versionName"), "title", v.s("versionName"),
                "appUpldateLog", update ? v.s("appUpldateLog") : "", "update", update, "isUpdate", update,
                "forceUpdate", force, "isForceUpdate", force,
                "appUrl", r.base() + "/download/app-" + v.i("appVersion") + ".apk", "md5", r.st.apkMd5, "size", r.st.apk.length));
    }

    static Object pushIds(Req r) {
        Row u = r.userOpt();
        Row target = u != null ? u : Row.of("deviceType", r.s("deviceType", "android"));
        target.put("appRegistrationId", r.s("appRegistrationId", ""));
        target.put("miPushRegistrationId", r.s("miPushRegistrationId", ""));
        if (u == null) r.st.t("devices").add(target);
        return Env.ok(null);
    }

    static Object index(Req r) {
        Row db = r.st.db, d = new Row();
        d.put("resIndexBanners", db.rows("banners"));
        d.put("resIndexMenus", db.rows("menus"));
        d.put("hubArea", db.row("hubArea"));
        d.put("activityBeans", db.rows("activityBeans"));
        List<Row> news = new ArrayList<>();
        for (Row n : db.rows("news")) news.add(n.copy("id", "title", "url"));
        d.put("news", news);
        d.put("resAutionProduct", AuctionApi.homeAuction(r.st));
        d.put("resIndexRecommendTypes", db.rows("recommendTypes"));
        List<Row> types = new ArrayList<>();
        for (Row t : db.rows("brandTypes")) {
            List<Row> brands = new ArrayList<>();
            for (Row b : r.st.all("brands", b -> b.l("typeId") == t.l("id"))) brands.add(Row.of("id", b.l("id"), "brandImg", b.s("img"), "brandLinkUrl", b.s("link")));
            types.add(Row.of("id", t.l("id"), "title", t.s("typeName"), "imgUrl", t.s("imgUrl"), "imgLinkUrl", t.s("imgLinkUrl"), "indexBrandLists", brands));
        }
        d.put("resIndexBrandTypes", types);
        List<Row> rec = recommended(r);
        d.put("resRemonmendSpus", new ArrayList<>(rec.subList(0, Math.min(20, rec.size()))));
        return Env.ok(d);
    }

    static List<Row> recommended(Req r) {
        Row u = r.userOpt();
        List<Row> out = new ArrayList<>();
        for (Row p : r.st.t("products")) if (p.b("onShelf") && p.b("recommend")) out.add(CatalogApi.card(p, u));
        return out;
    }

    static Object hotKeyword(Req r) {
        Row k = new Row();
        r.st.db.row("hotKeyword").forEach((key, v) -> k.put(key, String.valueOf(v).replaceAll("[\\[\\]]", "")));
        return Env.ok(List.of(k));
    }

    static Object popup(Req r) {
        Row p = r.st.db.row("popup");
        boolean open = p.b("open") && r.st.now() >= p.l("startTime") && r.st.now() < p.l("endTime");
        return Env.ok(Row.of("open", open, "isOpen", open, "title", p.s("title"), "img", p.s("img"), "url", p.s("url")));
    }

    /** A8: the most searched keywords of this run first, then the seeded ones. */
    static Object hotSearch(Req r) {
        Set<String> out = new LinkedHashSet<>();
        r.st.searchCounts.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(e -> out.add(e.getKey()));
        for (Object o : r.st.db.list("hotSearch")) out.add(String.valueOf(o));
        return Env.ok(new ArrayList<>(out).subList(0, Math.min(10, out.size())));
    }

    static Object suggest(Req r) {
        String kw = r.any("keyWord", "keyword", "q");
        Set<String> out = new LinkedHashSet<>();
        if (kw != null) {
            String k = kw.toLowerCase();
            for (Row b : r.st.t("brands")) if (b.s("name").toLowerCase().contains(k)) out.add(b.s("name"));
            for (Row p : r.st.t("products")) if (p.b("onShelf") && p.s("name").toLowerCase().contains(k)) out.add(p.s("name"));
        }
        return Env.ok(new ArrayList<>(out).subList(0, Math.min(10, out.size())));
    }

    static Object feedback(Req r) {
        String text = r.s("feedback"), sat = r.s("satisfaction");
        if (text == null && sat == null) throw Env.fail("请填写反馈内容");
        Row u = r.userOpt();
        r.st.t("feedback").add(Row.of("id", r.st.nextId(), "userId", u == null ? 0 : u.l("id"), "satisfaction", sat, "feedback", text,
                "phone", r.s("phone"), "name", r.s("name"), "time", r.st.now()));
        return Env.ok(null, "感谢您的反馈，我们会尽快处理");
    }

    static Object regions(Req r) {
        int type = r.i("type", 1);
        if (type < 1 || type > 3) throw Env.fail("type 只能是 1、2、3");
        long parent = type == 1 ? 0 : r.needL("pcaId");
        List<Row> out = new ArrayList<>();
        for (Row g : r.st.all("regions", g -> g.l("parentId") == parent && g.i("level") == type)) {
            Row x = Row.of("id", g.l("id"), "name", g.s("name"));
            if (type == 3) x.put("areaId", g.l("id"));
            out.add(x);
        }
        return Env.ok(out);
    }
}
