// Part of the stand-in for the app's server (stub.server.StubServer holds the route table).
package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Function;

/**
 * P: the web pages the app's screens open (AppConfig.testWebHost = this server + "/h5", and the seeded links): plain HTML
 * built from the state; links that leave the page call the app's bridge window.appConfig.
 */
final class PagesApi {
    private PagesApi() {}

    /** Pages of the user's own data: without appToken in the address, this asks again with the app's token and user id. */
    private static final String ASK = "<script>var p = location.hash ? location.pathname + location.hash.substring(2) : location.pathname;"
            + " location.replace(p + '?appToken=' + appConfig.getAppToken() + '&userId=' + appConfig.getUserId());</script>";

    static void routes(StubServer s) {
        s.on("/h5/", r -> html(r, "", ASK));   // #/applyreturn/{id}, #/returnlist/, #/caseDetail/{id}: the fragment stays in the app
        s.prefix("/h5/detail/", PagesApi::detail);
        s.prefix("/h5/case/", PagesApi::works);
        s.prefix("/h5/brand-detail/", PagesApi::brand);
        s.prefix("/h5/refit-detail/", PagesApi::refit);
        s.prefix("/refit/", PagesApi::refit);
        s.prefix("/h5/news/", PagesApi::news);
        s.on("/h5/contact", PagesApi::contact);
        s.prefix("/h5/applyreturn/", PagesApi::applyReturn);
        s.on("/h5/returnlist/", r -> userPage(r, "我的售后", u -> returns(r, u)));
        s.prefix("/h5/caseDetail/", PagesApi::work);
        s.on("/h5/Ecu/index.html", PagesApi::ecu);
        s.on("/Ecu/index", PagesApi::ecu);
        s.on("/h5/Ecu/dts.html", PagesApi::ecuPolicy);
        s.on("/h5/Ecu/search.html", PagesApi::ecuSearch);
        s.on("/h5/Ecu/proxyAddress.html", PagesApi::ecuAgent);
        s.on("/h5/integral/rule", r -> html(r, "积分规则", paras(r.st.db.row("pages").list("integralRule"))));
        s.on("/h5/invoice/confirm-book", r -> html(r, "增值税专用发票确认书", paras(r.st.db.row("pages").list("confirmBook"))));
        s.prefix("/activity/", PagesApi::activity);
        s.on("/StoreUp", r -> userPage(r, "我的收藏", u -> favorites(r, u)));
        s.on("/user/member", PagesApi::member);
        s.on("/ModifyUpgrade/index", PagesApi::refits);
    }

    static Env.Raw html(Req r, String title, String body) {
        String page = "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title)
                + "</title></head><body>" + (title.isEmpty() ? "" : "<h3>" + esc(title) + "</h3>") + body + "</body></html>";
        return new Env.Raw(200, "text/html;charset=UTF-8", page.replace("{host}", r.base()).getBytes(StandardCharsets.UTF_8));
    }

    static Object userPage(Req r, String title, Function<Row, String> body) {
        if (!r.params.containsKey("appToken")) return html(r, title, ASK);
        Row u = r.userOpt();
        return html(r, title, u == null ? "<p><a href=\"javascript:appConfig.openLogin()\">请先登录</a></p>" : body.apply(u));
    }

    static String esc(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    /** A nested record, or an empty one (without adding it to the state). */
    static Row sub(Row x, String k) { return x.get(k) instanceof Row v ? v : new Row(); }

    static String paras(List<Object> lines) {
        StringBuilder b = new StringBuilder();
        for (Object l : lines) b.append("<p>").append(esc(String.valueOf(l))).append("</p>");
        return b.toString();
    }

    /** The number after the prefix: /h5/detail/1001/1 -> 1001. */
    static long id(Req r, String prefix) {
        String rest = r.path.substring(r.path.indexOf(prefix) + prefix.length()).split("/")[0];
        if (!rest.matches("\\d+")) throw Env.notFound("页面");
        return Long.parseLong(rest);
    }

    static String productLink(Row p) {
        return "<li><a href=\"javascript:appConfig.openProductDetail('" + p.l("spuId") + "')\">" + esc(p.s("name")) + "</a> ￥"
                + p.rows("skus").stream().mapToDouble(x -> x.d("retail")).min().orElse(0) + "</li>";
    }

    static String products(Req r, java.util.function.Predicate<Row> which) {
        StringBuilder b = new StringBuilder("<ul>");
        for (Row p : r.st.all("products", p -> p.b("onShelf") && which.test(p))) b.append(productLink(p));
        return b.append("</ul>").toString();
    }

    static Object detail(Req r) {
        Row p = r.st.must("products", "spuId", id(r, "/detail/"), "商品"), brand = r.st.brand(p.l("brandId"));
        StringBuilder b = new StringBuilder("<p>" + esc(p.s("describe")) + "</p><table>");
        b.append("<tr><td>品牌</td><td>").append(esc(brand == null ? "" : brand.s("name"))).append("</td></tr>");
        b.append("<tr><td>OE号</td><td>").append(esc(p.s("oe"))).append("</td></tr>");
        sub(p, "properties").forEach((k, v) -> b.append("<tr><td>").append(esc(k)).append("</td><td>").append(esc(String.valueOf(v))).append("</td></tr>"));
        return html(r, p.s("name"), b.append("</table>").toString());
    }

    static Object works(Req r) {
        Row p = r.st.must("products", "spuId", id(r, "/case/"), "商品");
        StringBuilder b = new StringBuilder();
        for (Row w : r.st.all("works", w -> w.l("spuId") == p.l("spuId") && "pass".equals(w.s("state"))))
            b.append("<h4>").append(esc(w.s("caseTitle"))).append("</h4>").append(w.s("content", ""));
        return html(r, p.s("name") + " 的作品", b.length() == 0 ? "<p>暂无作品</p>" : b.toString());
    }

    static Object work(Req r) {
        Row w = r.st.byId("works", "caseId", id(r, "/caseDetail/"));
        if (w == null || !"pass".equals(w.s("state"))) throw Env.notFound("作品");
        Row p = r.st.product(w.l("spuId"));
        return html(r, w.s("caseTitle"), w.s("content", "") + (p == null ? "" : "<p>所用商品</p><ul>" + productLink(p) + "</ul>"));
    }

    static Object brand(Req r) {
        Row brand = r.st.brand(id(r, "/brand-detail/"));
        if (brand == null) throw Env.notFound("品牌");
        return html(r, brand.s("name") + " " + brand.s("enName", ""), products(r, p -> p.l("brandId") == brand.l("id"))
                + "<p><a href=\"javascript:appConfig.openCart()\">购物车</a></p>");
    }

    static Object refit(Req r) {
        Row x = r.st.must("refitments", "id", id(r, r.path.startsWith("/refit/") ? "/refit/" : "/refit-detail/"), "改装方案");
        return html(r, x.s("title"), "<p>" + esc(x.s("year") + " " + x.s("displacement")) + "</p>"
                + paras(r.st.db.row("pages").row("refit").list(x.s("id"))));
    }

    static Object refits(Req r) {
        StringBuilder b = new StringBuilder("<ul>");
        for (Row x : r.st.t("refitments"))
            b.append("<li><a href=\"").append(esc(x.s("link"))).append("\">").append(esc(x.s("title"))).append("</a> ").append(esc(x.s("year"))).append("</li>");
        return html(r, "改装升级", b.append("</ul>").toString());
    }

    static Object news(Req r) {
        Row n = r.st.must("news", "id", id(r, "/news/"), "资讯");
        return html(r, n.s("title"), paras(r.st.db.row("pages").row("news").list(n.s("id"))));
    }

    static Object contact(Req r) {
        Row c = r.st.db.row("pages").row("contact");
        return html(r, "联系我们", "<p>客服热线：<a href=\"tel:" + esc(c.s("tel")) + "\">" + esc(c.s("tel")) + "</a></p>" + paras(c.list("lines")));
    }

    /** After-sale: the order line (id = order id * 100 + line number, as the order detail gives it); POST reason applies. */
    static Object applyReturn(Req r) {
        long lineId = id(r, "/applyreturn/");
        return userPage(r, "申请售后", u -> {
            Row o = r.st.byId("orders", "id", lineId / 100);
            int n = (int) (lineId % 100);
            if (o == null || o.l("userId") != u.l("id") || n < 1 || n > o.rows("lines").size()) throw Env.notFound("订单商品");
            Row l = o.rows("lines").get(n - 1), p = r.st.productOfSku(l.l("skuId"));
            String reason = r.s("reason");
            if (reason != null) {
                r.st.t("returns").add(Row.of("id", r.st.nextId(), "userId", u.l("id"), "lineId", lineId, "orderNumber", o.s("orderNumber"),
                        "name", p.s("name"), "num", l.i("num"), "reason", reason, "time", r.st.now()));
                return "<p>已提交，等待审核</p>" + returns(r, u);
            }
            return "<p>订单 " + esc(o.s("orderNumber")) + "</p><p>" + esc(p.s("name")) + " " + esc(CatalogApi.attr(p, r.st.sku(l.l("skuId"))))
                    + " x" + l.i("num") + " ￥" + l.d("price") + "</p><form method=\"post\" action=\"/h5/applyreturn/" + lineId + "\">"
                    + "<input type=\"hidden\" name=\"appToken\" value=\"" + esc(r.token()) + "\">售后原因：<input name=\"reason\"> <button>提交申请</button></form>";
        });
    }

    static String returns(Req r, Row u) {
        StringBuilder b = new StringBuilder("<ul>");
        for (Row x : r.st.all("returns", x -> x.l("userId") == u.l("id")))
            b.append("<li>").append(esc(x.s("orderNumber") + " " + x.s("name") + " x" + x.i("num") + " " + x.s("reason") + " 审核中")).append("</li>");
        return b.length() == 4 ? "<p>暂无售后记录</p>" : b.append("</ul>").toString();
    }

    static String favorites(Req r, Row u) {
        StringBuilder b = new StringBuilder("<ul>");
        for (Row f : r.st.all("favorites", f -> f.l("userId") == u.l("id"))) {
            Row p = "refitment".equals(f.s("type")) ? null : r.st.product(f.l("targetId")), x = r.st.byId("refitments", "id", f.l("targetId"));
            if (p != null) b.append(productLink(p));
            else if (x != null) b.append("<li><a href=\"").append(esc(x.s("link"))).append("\">").append(esc(x.s("title"))).append("</a></li>");
        }
        return b.append("</ul>").toString();
    }

    static Object member(Req r) {
        StringBuilder b = new StringBuilder();
        for (Row m : r.st.t("memberLevels")) {
            b.append("<h4>").append(esc(m.s("name"))).append(" ￥").append(m.d("price")).append(" / ").append(m.i("days")).append("天</h4><ul>");
            for (Row x : m.rows("right")) b.append("<li>").append(esc(x.s("name") + "：" + x.s("desc"))).append("</li>");
            b.append("</ul>");
        }
        return html(r, "会员中心", b.toString());
    }

    static Object ecu(Req r) {
        StringBuilder b = new StringBuilder("<ul>");
        for (Row x : r.st.db.row("ecu").rows("ecuService")) b.append("<li>").append(esc(x.s("titleText"))).append("</li>");
        b.append("</ul>");
        for (Row brand : r.st.all("brands", x -> x.b("ecu")))
            b.append("<h4>").append(esc(brand.s("name"))).append("</h4><p>").append(esc(brand.s("joinInfo"))).append("</p>").append(products(r, p -> p.l("brandId") == brand.l("id")));
        return html(r, "ECU动力升级", b.append("<p><a href=\"/h5/Ecu/search.html\">按车型查找</a></p>").toString());
    }

    static Object ecuPolicy(Req r) {
        if (r.i("mode", 1) == 1) return html(r, "ECU售后质保", paras(r.st.db.row("pages").list("ecuWarranty")));
        StringBuilder b = new StringBuilder();
        for (Row brand : r.st.all("brands", x -> x.b("ecu"))) b.append("<p>").append(esc(brand.s("name") + "：" + brand.s("joinInfo"))).append("</p>");
        return html(r, "加盟政策", b.toString());
    }

    /** Without id: the car brands; with a car brand id: the products that fit its vehicles. */
    static Object ecuSearch(Req r) {
        long id = r.l("id", 0);
        StringBuilder b = new StringBuilder("<ul>");
        if (id == 0) {
            for (Row c : r.st.t("carBrands")) b.append("<li><a href=\"/h5/Ecu/search.html?id=").append(c.l("id")).append("\">").append(esc(c.s("brandName"))).append("</a></li>");
            return html(r, "ECU车型查询", b.append("</ul>").toString());
        }
        Row car = r.st.must("carBrands", "id", id, "车型品牌");
        String node = "B" + id;
        return html(r, car.s("brandName") + " 适用商品", products(r, p -> p.<String>list("fitment").stream().anyMatch(f -> f.equals(node) || f.startsWith(node + "-"))));
    }

    static Object ecuAgent(Req r) {
        String name = r.need("name");
        Row brand = r.st.find("brands", x -> name.equals(x.s("name")));
        if (brand == null) throw Env.notFound("品牌");
        return html(r, name + " 授权网点", "<p>" + esc(brand.s("joinInfo")) + "</p>" + products(r, p -> p.l("brandId") == brand.l("id"))
                + "<p><a href=\"javascript:appConfig.openSearchList('{host}/list?search_brandName=" + esc(name) + "')\">查看全部商品</a></p>");
    }

    /** An activity page: what the seed says of the links to it (popup, notices, ECU banners) and the products it applies to. */
    static Object activity(Req r) {
        String path = r.path;
        StringBuilder b = new StringBuilder();
        Row popup = r.st.db.row("popup");
        if (popup.s("url", "").endsWith(path)) b.append("<p>").append(esc(popup.s("title"))).append("</p>");
        for (Row n : r.st.all("notices", n -> n.s("announcementUrl", "").endsWith(path)))
            b.append("<p>").append(esc(n.s("noticeTitle") + "：" + n.s("noticeDescribe"))).append("</p>");
        for (Row x : r.st.db.row("ecu").rows("banners")) if (x.s("imgLinkUrl", "").endsWith(path)) b.append("<p>").append(esc(x.s("title"))).append("</p>");
        for (Row p : r.st.all("products", p -> sub(p, "activity").s("url", "").endsWith(path)))
            b.append("<p>").append(esc(sub(p, "activity").s("title") + "：" + sub(p, "activity").s("activityMsg"))).append("</p>");
        return html(r, "活动", b + products(r, p -> sub(p, "activity").s("url", "").endsWith(path)));
    }
}
