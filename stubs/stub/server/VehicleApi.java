// Part of the stand-in for the app's server (stub.server.StubServer holds the route table).
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** J: vehicle tree brand -> series -> engine -> year (searchParam "B1-S11-E111-Y2019"), the user's vehicles, VIN, ECU index. */
final class VehicleApi {
    private VehicleApi() {}

    static void routes(StubServer s) {
        s.on("/api/car/series", VehicleApi::series);
        s.on("/api/vehicle/list", r -> { Row u = r.user(); List<Row> out = new ArrayList<>(); for (Row v : mine(r.st, u)) out.add(vehicleOut(r.st, v)); return Env.ok(out); });
        s.on("/api/vehicle/add", VehicleApi::add);
        s.on("/api/vehicle/delete", VehicleApi::delete);
        s.on("/api/vin/query", VehicleApi::vin);
        s.on("/api/car/type-suggest", VehicleApi::suggest);
        s.on("/api/ecu/index", VehicleApi::ecu);
    }

    /** Every node of the tree, flattened: {id, level, brandName, brandLogo, model, madeIn, displacement, year, name, searchParam, parent}. */
    static List<Row> nodes(Store st) {
        List<Row> out = new ArrayList<>();
        for (Row b : st.t("carBrands")) {
            String bp = "B" + b.l("id");
            out.add(Row.of("id", b.l("id"), "level", 1, "brandName", b.s("brandName"), "brandLogo", b.s("brandLogo"), "firstLetter", b.s("firstLetter"),
                    "common", b.b("common"), "searchParam", bp, "parent", ""));
            for (Row s : b.rows("series")) {
                String sp = bp + "-S" + s.l("id");
                out.add(Row.of("id", s.l("id"), "level", 2, "brandName", b.s("brandName"), "brandLogo", b.s("brandLogo"), "model", s.s("model"), "madeIn", s.s("madeIn"),
                        "searchParam", sp, "parent", bp, "seriesId", s.l("id")));
                for (Row e : s.rows("engines")) {
                    String ep = sp + "-E" + e.l("id");
                    out.add(Row.of("id", e.l("id"), "level", 3, "brandName", b.s("brandName"), "brandLogo", b.s("brandLogo"), "model", s.s("model"),
                            "displacement", e.s("displacement"), "searchParam", ep, "parent", sp, "seriesId", s.l("id")));
                    for (Object y : e.list("years")) {
                        long year = ((Number) y).longValue();
                        out.add(Row.of("id", e.l("id") * 10000 + year, "level", 4, "brandName", b.s("brandName"), "brandLogo", b.s("brandLogo"), "model", s.s("model"),
                                "displacement", e.s("displacement"), "year", year + "款", "name", b.s("brandName") + " " + s.s("model") + " " + e.s("displacement") + " " + year + "款",
                                "searchParam", ep + "-Y" + year, "parent", ep, "seriesId", s.l("id")));
                    }
                }
            }
        }
        return out;
    }

    static Row node(Store st, long id) { for (Row n : nodes(st)) if (n.l("id") == id) return n; return null; }
    static Row node(Store st, String searchParam) { for (Row n : nodes(st)) if (n.s("searchParam").equals(searchParam)) return n; return null; }

    static String describe(Store st, long id) {
        Row n = id == 0 ? null : node(st, id);
        if (n == null) return "";
        StringBuilder b = new StringBuilder(n.s("brandName"));
        for (String k : new String[]{"model", "displacement", "year"}) if (n.get(k) != null) b.append(' ').append(n.s(k));
        return b.toString();
    }

    static Object series(Req r) {
        Store st = r.st;
        int step = r.i("step", 1);
        String param = r.s("param");
        List<Row> all = nodes(st), out = new ArrayList<>();
        if (step == 1) {
            List<Row> common = new ArrayList<>();
            Map<String, List<Row>> byLetter = new TreeMap<>();
            for (Row n : all) {
                if (n.i("level") != 1) continue;
                Row b = n.copy("id", "brandName", "brandLogo", "searchParam");
                if (n.b("common")) common.add(b);
                byLetter.computeIfAbsent(n.s("firstLetter"), k -> new ArrayList<>()).add(b);
            }
            if (!common.isEmpty()) out.add(Row.of("firstLetter", "*", "carBrands", common));
            byLetter.forEach((k, v) -> out.add(Row.of("firstLetter", k, "carBrands", v)));
            return Env.ok(out);
        }
        if (param == null) throw Env.fail("缺少参数 param");
        Row parent = step == 2 && param.matches("\\d+") ? node(st, Long.parseLong(param)) : node(st, param);
        if (parent == null || parent.i("level") != step - 1) return Env.ok(out);
        List<Row> kids = new ArrayList<>();
        for (Row n : all) if (n.s("parent").equals(parent.s("searchParam"))) kids.add(n);
        if (step == 2) {
            Map<String, List<Row>> byMade = new LinkedHashMap<>();
            for (Row n : kids) byMade.computeIfAbsent(n.s("madeIn"), k -> new ArrayList<>()).add(n.copy("id", "model", "brandName", "searchParam"));
            byMade.forEach((k, v) -> out.add(Row.of("madeIn", k, "carModelRes", v)));
        } else if (step == 3) {
            for (Row n : kids) out.add(n.copy("id", "displacement", "model", "brandName", "searchParam"));
        } else if (step == 4) {
            for (Row n : kids) out.add(n.copy("id", "year", "displacement", "model", "brandName", "name", "searchParam"));
        } else throw Env.fail("step 只能是 2、3、4");
        return Env.ok(out);
    }

    static List<Row> mine(Store st, Row u) { return st.all("userVehicles", v -> v.l("userId") == u.l("id")); }

    static Row vehicleOut(Store st, Row v) {
        Row n = node(st, v.l("nodeId"));
        String make = (n.s("displacement", "") + " " + n.s("year", "")).trim();
        return Row.of("id", v.l("id"), "carBrandLogo", n.s("brandLogo"), "carBrandSeries", (n.s("brandName") + " " + n.s("model", "")).trim(),
                "carMake", make, "searchParam", n.s("searchParam"), "carModelId", n.l("id"));
    }

    static Object add(Req r) {
        Row u = r.user();
        Store st = r.st;
        long id = r.id("carModelId");
        Row n = id > 0 ? node(st, id) : r.s("searchParam") != null ? node(st, r.s("searchParam")) : null;
        if (n == null) throw Env.notFound("车型");
        Row have = st.find("userVehicles", v -> v.l("userId") == u.l("id") && v.l("nodeId") == n.l("id"));
        if (have != null) return Env.ok(vehicleOut(st, have), "该车型已在我的车库");
        if (mine(st, u).size() >= 10) throw Env.fail("最多添加10个车型");
        Row v = Row.of("id", st.nextId(), "userId", u.l("id"), "nodeId", n.l("id"), "time", st.now());
        st.t("userVehicles").add(v);
        return Env.ok(vehicleOut(st, v), "添加成功");
    }

    static Object delete(Req r) {
        Row u = r.user();
        long id = r.id("commonModelId", "id");
        Row v = r.st.find("userVehicles", x -> x.l("id") == id && x.l("userId") == u.l("id"));
        if (v == null) throw Env.notFound("车型");
        r.st.t("userVehicles").remove(v);
        return Env.ok(null, "已删除");
    }

    static Object vin(Req r) {
        String vin = r.s("vin");
        if (vin == null) throw Env.fail("请输入VIN码");
        vin = vin.toUpperCase();
        if (!vin.matches("[A-HJ-NPR-Z0-9]{17}")) throw Env.fail("VIN码应为17位字母或数字（不含I、O、Q）");
        List<Row> out = new ArrayList<>();
        for (Row v : r.st.t("vins")) {
            if (!v.s("vin").equalsIgnoreCase(vin)) continue;
            Row n = node(r.st, v.s("searchParam"));
            if (n != null) out.add(Row.of("id", n.l("id"), "brandName", n.s("brandName"), "model", n.s("model", ""), "displacement", n.s("displacement", ""),
                    "year", n.s("year", "").replace("款", ""), "seriesId", n.l("seriesId"), "searchParam", n.s("searchParam")));
        }
        return Env.ok(out);
    }

    static Object suggest(Req r) {
        String kw = r.any("keyWord", "keyword", "query", "q");
        List<Row> out = new ArrayList<>();
        if (kw == null) return Env.ok(out);
        String k = kw.toLowerCase();
        for (Row n : nodes(r.st)) {
            if (n.i("level") > 2 || out.size() >= 10) continue;
            String text = (n.s("brandName") + " " + n.s("model", "")).trim();
            if (text.toLowerCase().contains(k)) out.add(Row.of("brandName", n.s("brandName"), "searchParam", n.s("searchParam"), "keyWord", text));
        }
        return Env.ok(out);
    }

    static Object ecu(Req r) {
        Store st = r.st;
        Row e = st.db.row("ecu");
        List<Row> brands = new ArrayList<>(), cars = new ArrayList<>();
        for (Row b : st.all("brands", b -> b.b("ecu"))) {
            long n = st.all("products", p -> p.l("brandId") == b.l("id") && p.b("onShelf")).size();
            brands.add(Row.of("bsBrandId", b.l("id"), "bsBrandName", b.s("name"), "brandImg", b.s("img"), "bsBrandJoinInfo", b.s("joinInfo", ""), "orderCar", n));
        }
        for (Row cb : st.t("carBrands")) {
            String bp = "B" + cb.l("id");
            long n = st.all("products", p -> p.b("onShelf") && p.list("fitment").stream().anyMatch(f -> String.valueOf(f).equals(bp) || String.valueOf(f).startsWith(bp + "-"))).size();
            cars.add(Row.of("bsCarBrandId", cb.l("id"), "brandName", cb.s("brandName"), "brandLogo", cb.s("brandLogo"), "orderCar", n));
        }
        return Env.ok(Row.of("banners", e.rows("banners"), "ecuAddress", e.rows("ecuAddress"), "ecuService", e.rows("ecuService"),
                "ecuBrand", brands, "enterBrand", brands, "ecuCar", cars));
    }
}
