// Part of the stand-in for the app's server (stub.server.StubServer holds the route table).
package stub.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** C: categories, brands, product search with facets, product detail, favourites, refitment. */
final class CatalogApi {
    private CatalogApi() {}

    static void routes(StubServer s) {
        s.on("/api/category/tree", r -> Env.ok(tree(r.st, 0)));
        s.on("/api/brand/list", CatalogApi::brandList);
        s.on("/api/brand/classification", CatalogApi::classification);
        s.on("/api/brand/search", CatalogApi::brandSearch);
        s.on("/api/product/search", CatalogApi::search);
        s.on("/api/product/filter-properties", CatalogApi::filterProperties);
        s.on("/api/product/detail", CatalogApi::detail);
        s.on("/api/favorite/toggle", CatalogApi::toggle);
        s.on("/api/favorite/list", CatalogApi::favorites);
        s.on("/api/favorite/update", CatalogApi::updateFavorite);
        s.on("/api/favorite/cancel", CatalogApi::cancelFavorite);
        s.on("/api/refitment/list", r -> Env.ok(Env.page(refitments(r.st), r.page(), r.size(10), "list")));
        s.on("/api/refitment/banners", r -> Env.ok(r.st.db.rows("refitmentBanners")));
        s.on("/api/refitment/share", CatalogApi::share);
    }

    // ---- prices and cards shared by other areas ----

    /** Trade prices are shown to certified sellers only. */
    static boolean trade(Row u) { return u != null && u.i("userType") == 2 && "pass".equals(u.s("state")); }

    static double unitPrice(Row p, Row sku, Row u) {
        if (trade(u)) return sku.d("trade");
        return p.b("actOpen") && sku.d("act") > 0 ? sku.d("act") : sku.d("retail");
    }

    static double minRetail(Row p) { return p.rows("skus").stream().mapToDouble(s -> s.d("retail")).min().orElse(0); }
    static int stock(Row p) { return p.rows("skus").stream().mapToInt(s -> s.i("stock")).sum(); }
    static String firstImg(Row p) { return p.s("imgs", "").split(",")[0]; }
    static String attr(Row p, Row sku) {
        List<String> out = new ArrayList<>();
        List<Object> names = p.list("saleAttr"), vals = sku.list("attrs");
        for (int i = 0; i < vals.size(); i++) out.add((i < names.size() ? names.get(i) + ":" : "") + vals.get(i));
        return String.join(";", out);
    }

    /** ResRemonmendPro. */
    static Row card(Row p, Row u) {
        double price = p.rows("skus").stream().mapToDouble(s -> unitPrice(p, s, u)).min().orElse(0);
        return Row.of("id", p.l("spuId"), "name", p.s("name"), "imgs", firstImg(p), "retailPrice", price,
                "actOpen", p.b("actOpen"), "isActOpen", p.b("actOpen"), "actIcon", p.s("actIcon", ""));
    }

    static List<Long> catPath(Store st, long catId) {
        List<Long> ids = new ArrayList<>();
        for (Row c = st.byId("categories", "id", catId); c != null; c = st.byId("categories", "id", c.l("parentId"))) ids.add(0, c.l("id"));
        return ids;
    }

    static List<Row> tree(Store st, long parent) {
        List<Row> out = new ArrayList<>();
        for (Row c : st.all("categories", c -> c.l("parentId") == parent))
            out.add(Row.of("id", c.l("id"), "name", c.s("name"), "img", c.s("img", ""), "children", tree(st, c.l("id"))));
        return out;
    }

    // ---- brands ----

    static Object brandList(Req r) {
        List<Row> out = new ArrayList<>();
        for (Row b : r.st.t("brands")) {
            double price = r.st.all("products", p -> p.b("onShelf") && p.l("brandId") == b.l("id")).stream().mapToDouble(CatalogApi::minRetail).min().orElse(0);
            long fav = r.st.all("favorites", f -> f.s("type").equals("spu") && r.st.product(f.l("targetId")) != null
                    && r.st.product(f.l("targetId")).l("brandId") == b.l("id")).size();
            out.add(Row.of("id", b.l("id"), "name", b.s("name"), "img", b.s("img"), "price", price, "collectNum", fav));
        }
        return Env.ok(out);
    }

    static Object classification(Req r) {
        List<Row> out = new ArrayList<>();
        for (Row t : r.st.t("brandTypes")) {
            List<Row> brands = new ArrayList<>();
            for (Row b : r.st.all("brands", b -> b.l("typeId") == t.l("id"))) brands.add(b.copy("id", "name", "img"));
            out.add(Row.of("id", t.l("id"), "typeName", t.s("typeName"), "shareALLBrandTitle", t.s("shareALLBrandTitle"),
                    "shareClassifyTitle", t.s("shareClassifyTitle"), "brands", brands));
        }
        return Env.ok(out);
    }

    static Object brandSearch(Req r) {
        String kw = r.any("keyWord", "keyword", "title", "name");
        List<Row> out = new ArrayList<>();
        if (kw != null) for (Row b : r.st.t("brands"))
            if (b.s("name").toLowerCase().contains(kw.toLowerCase()) || b.s("enName", "").toLowerCase().contains(kw.toLowerCase())) out.add(b.copy("id", "name", "img"));
        return Env.ok(out);
    }

    // ---- search ----

    /** Product filter of C5/C6; the category or property filter can be left out (facets are counted without their own filter). */
    static boolean match(Store st, Row p, Req r, boolean byCategory, boolean byProperty) {
        if (!p.b("onShelf")) return false;
        Row brand = st.brand(p.l("brandId"));
        String kw = r.s("keyWord");
        if (kw != null) {
            String k = kw.toLowerCase();
            StringBuilder hay = new StringBuilder(p.s("name") + " " + brand.s("name") + " " + brand.s("enName", "") + " " + p.s("oe", ""));
            for (Row s : p.rows("skus")) hay.append(' ').append(s.s("number", "")).append(' ').append(s.s("oe", ""));
            for (long id : catPath(st, p.l("categoryId"))) hay.append(' ').append(st.byId("categories", "id", id).s("name"));
            if (!hay.toString().toLowerCase().contains(k)) return false;
        }
        String classify = r.s("search_classify");
        if (classify != null && catPath(st, p.l("categoryId")).stream().noneMatch(id -> st.byId("categories", "id", id).s("name").contains(classify))) return false;
        List<String> brands = new ArrayList<>(r.all("search_brandName"));
        brands.addAll(r.all("brand_name"));
        if (!brands.isEmpty() && brands.stream().noneMatch(b -> b.equalsIgnoreCase(brand.s("name")) || b.equalsIgnoreCase(brand.s("enName", "")) || b.equals(brand.s("id")))) return false;
        String car = r.s("car_apply");
        if (car != null && !p.list("fitment").isEmpty() && p.list("fitment").stream().map(String::valueOf).noneMatch(f -> f.equals(car) || f.startsWith(car + "-") || car.startsWith(f + "-"))) return false;
        List<String> cats = new ArrayList<>(r.all("categroy_id"));
        cats.addAll(r.all("category_id"));
        if (byCategory && !cats.isEmpty() && catPath(st, p.l("categoryId")).stream().noneMatch(id -> cats.contains(String.valueOf(id)))) return false;
        if (byProperty) {
            Map<String, Set<String>> want = new LinkedHashMap<>();
            for (String v : r.all("search_property")) {
                String[] kv = v.split(":", 2);
                if (kv.length == 2) want.computeIfAbsent(kv[0], x -> new LinkedHashSet<>()).add(kv[1]);
            }
            for (Map.Entry<String, Set<String>> e : want.entrySet()) if (!e.getValue().contains(p.row("properties").s(e.getKey(), ""))) return false;
        }
        if ("yes".equals(r.s("search_spotGoods")) && !p.b("spot")) return false;
        // price range of the filter drawer (PriceFilterParams): start_price, end_price; the last choice counts
        double min = minRetail(p);
        List<String> from = r.all("start_price"), to = r.all("end_price");
        if (!from.isEmpty() && from.get(from.size() - 1).matches("\\d+(\\.\\d+)?") && min < Double.parseDouble(from.get(from.size() - 1))) return false;
        if (!to.isEmpty() && to.get(to.size() - 1).matches("\\d+(\\.\\d+)?") && min >= Double.parseDouble(to.get(to.size() - 1))) return false;
        return true;
    }

    static Object search(Req r) {
        Store st = r.st;
        String kw = r.s("keyWord");
        if (kw != null && r.page() == 1) st.searchCounts.merge(kw, 1, Integer::sum);
        List<Row> hits = st.all("products", p -> match(st, p, r, true, true));
        if (r.s("new_product_sort") != null) hits.sort(Comparator.comparingLong((Row p) -> p.l("createTime")).reversed());
        // price order of the filter tab row: sort=asc | desc (the last one given)
        List<String> sort = r.all("sort");
        if (!sort.isEmpty()) {
            Comparator<Row> byPrice = Comparator.comparingDouble(CatalogApi::minRetail);
            hits.sort("desc".equals(sort.get(sort.size() - 1)) ? byPrice.reversed() : byPrice);
        }
        Row u = r.userOpt();
        List<Row> items = new ArrayList<>();
        for (Row p : hits) {
            Row b = st.brand(p.l("brandId"));
            double lo = p.rows("skus").stream().mapToDouble(s -> unitPrice(p, s, u)).min().orElse(0),
                    hi = p.rows("skus").stream().mapToDouble(s -> unitPrice(p, s, u)).max().orElse(0);
            items.add(Row.of("ref_spu_id", p.l("spuId"), "spu_name", p.s("name"), "spu_img", firstImg(p), "spu_retail_price", Math.round(lo),
                    "spu_reatil_price_range", lo == hi ? String.valueOf(lo) : lo + "-" + hi, "case_id", p.l("caseId"),
                    "actOpen", p.b("actOpen"), "actIcon", p.s("actIcon", ""), "activity", p.b("actOpen") ? 1 : 0,
                    "activityName", p.b("actOpen") ? p.row("activity").s("title", "") : "", "activityNotice", p.b("actOpen") ? 1 : 0,
                    "activityNoticeUrl", p.b("actOpen") ? p.row("activity").s("url", "") : "", "icon_url", b.s("img"),
                    "brandName", b.s("name"), "stock", stock(p)));
        }
        Row page = Env.page(items, r.page(), r.size(10), "products");
        Object slice = page.remove("products");
        // facets
        Set<String> prices = new LinkedHashSet<>();
        for (Row p : hits) {
            double m = minRetail(p);
            prices.add(m < 200 ? "0~200" : m < 500 ? "200~500" : m < 1000 ? "500~1000" : "≥1000");
        }
        // "a~b", or a sign then the lower bound: the forms PriceFilterParams.applyPriceRange reads
        List<String> priceRange = new ArrayList<>();
        for (String b : new String[]{"0~200", "200~500", "500~1000", "≥1000"}) if (prices.contains(b)) priceRange.add(b);
        Map<Long, Map<Long, Integer>> cats = new LinkedHashMap<>();
        for (Row p : st.all("products", p -> match(st, p, r, false, true))) {
            List<Long> path = catPath(st, p.l("categoryId"));
            if (path.size() >= 3) cats.computeIfAbsent(path.get(1), x -> new LinkedHashMap<>()).merge(path.get(2), 1, Integer::sum);
        }
        List<Row> categories = new ArrayList<>();
        cats.forEach((l2, kids) -> {
            List<Row> children = new ArrayList<>();
            kids.forEach((l3, n) -> children.add(Row.of("categoryName", st.byId("categories", "id", l3).s("name"), "categroyParamValue", "categroy_id=" + l3,
                    "childCategoryNames", "", "count", n)));
            categories.add(Row.of("categoryName", st.byId("categories", "id", l2).s("name"), "categroyParamValue", "categroy_id=" + l2, "childCategoryNames", children));
        });
        Map<String, Map<String, Integer>> props = new LinkedHashMap<>();
        for (Row p : st.all("products", p -> match(st, p, r, true, false)))
            p.row("properties").forEach((k, v) -> props.computeIfAbsent(k, x -> new LinkedHashMap<>()).merge(String.valueOf(v), 1, Integer::sum));
        List<Row> crux = new ArrayList<>();
        props.forEach((k, vals) -> {
            List<Row> vs = new ArrayList<>();
            vals.forEach((v, n) -> vs.add(Row.of("propertyValue", v, "count", n, "propertyParamValue", "search_property=" + k + ":" + v)));
            crux.add(Row.of("productKey", k, "productValue", vs));
        });
        page.put("data", Row.of("priceRange", priceRange, "productCategories", categories, "cruxAttributes", crux, "products", slice));
        return Env.ok(page);
    }

    static Object filterProperties(Req r) {
        Map<String, Set<String>> props = new LinkedHashMap<>();
        for (Row p : r.st.all("products", p -> match(r.st, p, r, true, false)))
            p.row("properties").forEach((k, v) -> props.computeIfAbsent(k, x -> new LinkedHashSet<>()).add(String.valueOf(v)));
        List<String> chosen = r.all("search_property");
        List<Row> out = new ArrayList<>();
        props.forEach((k, vals) -> {
            List<Row> vs = new ArrayList<>();
            for (String v : vals) vs.add(Row.of("propertyValue", v, "selected", chosen.contains(k + ":" + v), "propertyParamValue", "search_property=" + k + ":" + v));
            out.add(Row.of("propertyName", k, "propertyValues", vs));
        });
        return Env.ok(out);
    }

    // ---- detail ----

    static boolean isFavorite(Store st, Row u, String type, long id) {
        return u != null && st.find("favorites", f -> f.l("userId") == u.l("id") && f.s("type").equals(type) && f.l("targetId") == id) != null;
    }

    static Object detail(Req r) {
        Store st = r.st;
        long id = r.id("spuId", "id");
        Row p = st.product(id);
        if (p == null) { Row bySku = st.productOfSku(id); if (bySku != null) p = bySku; }
        if (p == null) throw Env.notFound("商品");
        if (!p.b("onShelf")) throw Env.fail("该商品已下架");
        Row u = r.userOpt(), b = st.brand(p.l("brandId"));
        boolean trade = trade(u), fav = isFavorite(st, u, "spu", p.l("spuId"));
        Row pp = p;
        List<Row> skus = new ArrayList<>();
        for (Row s : p.rows("skus")) {
            List<Row> prices = new ArrayList<>();
            // the first price is the headline one (the detail page strikes the retail price through below it)
            if (trade) prices.add(Row.of("title", "批发价", "amount", String.valueOf(s.d("trade"))));
            prices.add(Row.of("title", "零售价", "amount", String.valueOf(s.d("retail"))));
            skus.add(Row.of("skuId", s.l("skuId"), "imgs", s.s("img", firstImg(p)), "skuRetailPrice", s.d("retail"), "skuTradePrice", trade ? s.d("trade") : 0,
                    "actPrice", p.b("actOpen") ? s.d("act") : 0, "skuNumber", s.s("number", ""), "skuFactoryNumber", s.s("factoryNumber", ""),
                    "skuStock", s.i("stock"), "realStock", s.i("stock"), "skuOe", s.s("oe", p.s("oe", "")), "skuFmsi", s.s("fmsi", ""),
                    "saleAttrValue", s.list("attrs"), "visualResources", "", "kolInfo", "", "resProductPrices", prices,
                    "flagGoodsCycle", p.b("goodsCycle"), "isFlagGoodsCycle", p.b("goodsCycle"), "flagBorC", trade, "isFlagBorC", trade,
                    "actOpen", p.b("actOpen"), "isActOpen", p.b("actOpen"), "actIcon", p.s("actIcon", ""), "resActivities", activities(p)));
        }
        List<List<String>> attrValues = new ArrayList<>();
        for (int i = 0; i < p.list("saleAttr").size(); i++) {
            Set<String> vs = new LinkedHashSet<>();
            for (Row s : p.rows("skus")) if (s.list("attrs").size() > i) vs.add(String.valueOf(s.list("attrs").get(i)));
            attrValues.add(new ArrayList<>(vs));
        }
        double rLo = p.rows("skus").stream().mapToDouble(s -> s.d("retail")).min().orElse(0), rHi = p.rows("skus").stream().mapToDouble(s -> s.d("retail")).max().orElse(0);
        double tLo = p.rows("skus").stream().mapToDouble(s -> s.d("trade")).min().orElse(0), tHi = p.rows("skus").stream().mapToDouble(s -> s.d("trade")).max().orElse(0);
        List<String> propText = new ArrayList<>();
        p.row("properties").forEach((k, v) -> propText.add(k + ":" + v));
        List<Row> spuPrices = new ArrayList<>();
        if (trade) spuPrices.add(Row.of("title", "批发价", "amount", tLo == tHi ? String.valueOf(tLo) : tLo + "-" + tHi));
        spuPrices.add(Row.of("title", "零售价", "amount", rLo == rHi ? String.valueOf(rLo) : rLo + "-" + rHi));
        List<Row> rules = new ArrayList<>();
        if (p.l("reserveRuleId") > 0) rules.add(Row.of("ruleId", p.l("reserveRuleId"), "ruleName", p.s("reserveRuleName", "预订")));
        Row d = Row.of("spuId", p.l("spuId"), "shareId", p.l("spuId"), "spuName", p.s("name"), "spuDescribe", p.s("describe", ""),
                "brandName", b.s("name"), "imgs", p.s("imgs"), "visualResources", "", "kolInfo", "", "actIcon", p.s("actIcon", ""),
                "priceWatermark", trade ? (u.s("companyName", u.s("name", "")) + " " + u.s("mobileNumber", "")).trim() : "", "propertyValue", String.join(";", propText),
                "spuTradePriceRange", trade ? (tLo == tHi ? String.valueOf(tLo) : tLo + "-" + tHi) : "", "spuRetailPriceRange", rLo == rHi ? String.valueOf(rLo) : rLo + "-" + rHi,
                "state", 1, "spuStock", stock(p), "selectOriginStock", stock(p), "spuRetailPrice", rLo, "spuTradePrice", trade ? tLo : 0,
                "spuActivityPrice", p.b("actOpen") ? p.rows("skus").stream().mapToDouble(s -> s.d("act")).filter(x -> x > 0).min().orElse(0) : 0,
                "saleAttr", p.list("saleAttr"), "attrValues", attrValues, "skus", skus, "spuProductPrices", spuPrices,
                "resActivities", activities(p), "resGroupApps", List.of(), "reserveGoodsRuleResBeans", rules,
                "oe", p.s("oe", ""), "fitment", p.list("fitment"), "categoryId", p.l("categoryId"));
        for (String[] f : new String[][]{{"flagFavorites", String.valueOf(fav)}, {"flagGroup", "false"}, {"flagProperty", String.valueOf(!propText.isEmpty())},
                {"flagBorC", String.valueOf(trade)}, {"actOpen", String.valueOf(pp.b("actOpen"))}, {"flagGoodsCycle", String.valueOf(pp.b("goodsCycle"))}}) {
            boolean v = Boolean.parseBoolean(f[1]);
            d.put(f[0], v);
            d.put("is" + Character.toUpperCase(f[0].charAt(0)) + f[0].substring(1), v);
        }
        return Env.ok(d);
    }

    static List<Row> activities(Row p) {
        if (!p.b("actOpen")) return List.of();
        Row a = p.row("activity");
        return List.of(Row.of("title", a.s("title", ""), "amount", a.d("amount"), "isUseCoupon", 0, "isUseIntegral", 0, "type", a.i("type"),
                "activityMsg", a.s("activityMsg", ""), "resActivityContents", List.of(Row.of("contentTitle", a.s("title", ""), "content", List.of(a.s("activityMsg", ""))))));
    }

    // ---- favourites ----

    static Object toggle(Req r) {
        Row u = r.user();
        long spu = r.l("spuId", r.l("id", -1));
        if (r.st.product(spu) == null) throw Env.notFound("商品");
        Row f = r.st.find("favorites", x -> x.l("userId") == u.l("id") && x.s("type").equals("spu") && x.l("targetId") == spu);
        if (f != null) { r.st.t("favorites").remove(f); return Env.ok(Row.of("favorite", false), "取消收藏成功"); }
        r.st.t("favorites").add(Row.of("id", r.st.nextId(), "userId", u.l("id"), "type", "spu", "targetId", spu, "time", r.st.now()));
        return Env.ok(Row.of("favorite", true), "收藏成功");
    }

    static Object favorites(Req r) {
        Row u = r.user();
        Store st = r.st;
        List<Row> mine = st.all("favorites", f -> f.l("userId") == u.l("id"));
        mine.sort(Comparator.comparingLong((Row f) -> f.l("time")).reversed());
        List<Row> out = new ArrayList<>();
        for (Row f : mine) {
            Row o = Row.of("productType", 0, "productId", 0L, "spuId", 0L, "refitmentId", 0L);
            switch (f.s("type")) {
                case "spu" -> { Row p = st.product(f.l("targetId")); if (p == null) continue;
                    o.with("productType", 1).with("spuId", p.l("spuId")).with("name", p.s("name")).with("imgs", firstImg(p)).with("retailPrice", minRetail(p)).with("onShelf", p.b("onShelf")); }
                case "product" -> { Row p = st.productOfSku(f.l("targetId")), s = st.sku(f.l("targetId")); if (p == null) continue;
                    o.with("productId", s.l("skuId")).with("spuId", p.l("spuId")).with("name", p.s("name") + " " + attr(p, s)).with("imgs", firstImg(p)).with("retailPrice", s.d("retail")); }
                default -> { Row x = st.byId("refitments", "id", f.l("targetId")); if (x == null) continue;
                    o.with("productType", 2).with("refitmentId", x.l("id")).with("name", x.s("title")).with("imgs", x.s("image")).with("retailPrice", 0); }
            }
            out.add(o);
        }
        return Env.ok(Env.page(out, r.page(), r.size(10), "favorites"));
    }

    static String favType(String t) {
        return switch (t == null ? "" : t) {
            case "spu", "1" -> "spu";
            case "product", "sku", "0" -> "product";
            case "refitment", "2" -> "refitment";
            default -> throw Env.fail("type 只能是 spu、product、refitment");
        };
    }

    static Object removeFavorite(Req r, String type, long id) {
        Row u = r.user();
        Row f = r.st.find("favorites", x -> x.l("userId") == u.l("id") && x.s("type").equals(type) && x.l("targetId") == id);
        if (f == null) throw Env.notFound("收藏");
        r.st.t("favorites").remove(f);
        return Env.ok(null, "取消收藏成功");
    }

    /** C10: (spuId, productType, action): action 1 = cancel, 0 = add. */
    static Object updateFavorite(Req r) {
        Row u = r.user();
        String type = favType(r.s("productType", "1"));
        long id = r.l("spuId", r.l("id", 0));
        if (r.i("action", 1) == 1) return removeFavorite(r, type, id);
        boolean exists = type.equals("spu") ? r.st.product(id) != null : type.equals("product") ? r.st.sku(id) != null : r.st.byId("refitments", "id", id) != null;
        if (!exists) throw Env.notFound("收藏对象");
        if (!isFavorite(r.st, u, type, id)) r.st.t("favorites").add(Row.of("id", r.st.nextId(), "userId", u.l("id"), "type", type, "targetId", id, "time", r.st.now()));
        return Env.ok(null, "收藏成功");
    }

    static Object cancelFavorite(Req r) {
        r.user();
        return removeFavorite(r, favType(r.need("type")), r.needL("id"));
    }

    static List<Row> refitments(Store st) {
        List<Row> out = new ArrayList<>();
        for (Row x : st.t("refitments")) out.add(x.copy("id", "title", "image", "year", "displacement", "link", "shareCount"));
        return out;
    }

    static Object share(Req r) {
        Row x = r.st.must("refitments", "id", r.id("refitmentId", "id"), "改装案例");
        x.put("shareCount", x.l("shareCount") + 1);
        return Env.ok(Row.of("shareCount", x.l("shareCount")), "分享成功");
    }
}
