// Part of the stand-in for the app's server (stub.server.StubServer holds the route table).
package stub.server;

import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** H: agency (tenant tree, discounts, last month's commission) and salesperson views computed from invited users' orders. */
final class AgencyApi {
    private AgencyApi() {}

    static void routes(StubServer s) {
        s.on("/api/agency/info", r -> Env.ok(agencyOut(ownTenant(r))));
        s.on("/api/agency/brands", r -> Env.ok(agencyOut(subordinate(r, ownTenant(r), false))));
        s.on("/api/agency/history", AgencyApi::history);
        s.on("/api/agency/subordinates", AgencyApi::subordinates);
        s.on("/api/sales/results", AgencyApi::results);
        s.on("/api/sales/realtime-orders", AgencyApi::realtime);
        s.on("/api/sales/invited-stores", AgencyApi::invitedStores);
        s.on("/api/sales/invited-store-orders", AgencyApi::invitedStoreOrders);
    }

    static Row ownTenant(Req r) {
        Row u = r.user();
        Row t = r.st.byId("tenants", "tenantId", u.l("tenantId"));
        if (!u.b("agent") || t == null) throw Env.fail("您还不是代理商");
        return t;
    }

    static Row subordinate(Req r, Row own, boolean selfAllowed) {
        long id = r.needL("tenantId");
        if (selfAllowed && id == own.l("tenantId")) return own;
        Row t = r.st.byId("tenants", "tenantId", id);
        if (t == null || t.l("parentTenantId") != own.l("tenantId")) throw Env.notFound("下级代理");
        return t;
    }

    static Row agencyOut(Row t) { return Row.of("agentLevel", t.s("agentLevel"), "agentArea", t.s("agentArea"), "agentBrands", t.rows("agentBrands"), "companyName", t.s("companyName")); }

    /** [start, end) of the previous calendar month on the server clock. */
    static long[] lastMonth(Store st) {
        ZonedDateTime first = Instant.ofEpochMilli(st.now()).atZone(Store.ZONE).withDayOfMonth(1).truncatedTo(ChronoUnit.DAYS);
        return new long[]{first.minusMonths(1).toInstant().toEpochMilli(), first.toInstant().toEpochMilli()};
    }

    static List<Row> lastMonthRows(Store st, long tenantId, String kind) {
        long[] w = lastMonth(st);
        List<Row> l = st.all("agencyOrders", o -> o.l("tenantId") == tenantId && (kind == null || kind.equals(o.s("kind"))) && o.l("orderTime") >= w[0] && o.l("orderTime") < w[1]);
        l.sort(Comparator.comparingLong((Row o) -> o.l("orderTime")).reversed());
        return l;
    }

    static double commission(Row o) { return Store.money(o.d("orderPrice") * o.d("rate") * ("return".equals(o.s("kind")) ? -1 : 1)); }

    static Object history(Req r) {
        Row t = subordinate(r, ownTenant(r), true);
        Store st = r.st;
        List<Row> sale = new ArrayList<>(), ret = new ArrayList<>();
        double saleSum = 0, retSum = 0, comm = 0;
        for (Row o : lastMonthRows(st, t.l("tenantId"), null)) {
            Row x = Row.of("orderNumber", o.s("orderNumber"), "orderTime", st.time(o.l("orderTime")), "orderPrice", o.d("orderPrice"),
                    "orderCommission", commission(o), "integralDeduction", o.d("integralDeduction"));
            if ("return".equals(o.s("kind"))) { ret.add(x); retSum += o.d("orderPrice"); } else { sale.add(x); saleSum += o.d("orderPrice"); }
            comm += commission(o);
        }
        String month = DateTimeFormatter.ofPattern("yyyy-MM").withZone(Store.ZONE).format(Instant.ofEpochMilli(lastMonth(st)[0]));
        return Env.ok(Row.of("lastMonth", month, "saleSum", Store.money(saleSum), "saleReturnSum", Store.money(retSum), "commissionSum", Store.money(comm),
                "saleResult", sale, "saleReturnResult", ret, "companyName", t.s("companyName")));
    }

    static Object subordinates(Req r) {
        Row own = ownTenant(r);
        Store st = r.st;
        List<Row> out = new ArrayList<>();
        double total = 0;
        for (Row t : st.all("tenants", t -> t.l("parentTenantId") == own.l("tenantId"))) {
            double c = lastMonthRows(st, t.l("tenantId"), null).stream().mapToDouble(AgencyApi::commission).sum();
            total += c;
            out.add(Row.of("tenantId", t.l("tenantId"), "companyName", t.s("companyName"), "pcaName", t.s("pcaName"), "linkman", t.s("linkman"),
                    "mobileNumber", t.s("mobileNumber"), "jionTime", st.day(t.l("joinTime")), "lastMonthCommission", Store.money(c),
                    "isAgent", t.b("agent"), "agent", t.b("agent"), "level", t.s("agentLevel", ""), "pcaCode", t.s("pcaCode")));
        }
        Row page = Env.page(out, r.page(), r.size(10), "datas");
        page.put("pageBean", Row.of("currentPageNo", page.get("currentPageNo"), "totalPage", page.get("totalPage"), "totalSize", page.get("totalSize"), "datas", page.get("datas")));
        page.put("salesCommissionTotal", Store.money(total));
        return Env.ok(page);
    }

    static Row salesperson(Req r) {
        Row u = r.user();
        if (!u.<String>list("roles").contains("sale")) throw Env.fail("仅业务员可以查看");
        return u;
    }

    static List<Row> invited(Store st, Row u) { return st.all("users", x -> x.l("inviterUserId") == u.l("id")); }
    static String company(Row u) { return u.s("companyName", "").isEmpty() ? u.s("name") : u.s("companyName"); }

    static Object results(Req r) {
        Row u = salesperson(r);
        Store st = r.st;
        List<Row> rows = new ArrayList<>();
        for (Row x : st.all("salesResults", x -> x.l("salesUserId") == u.l("id")))
            rows.add(Row.of("customerName", x.s("customerName"), "brandName", x.s("brandName"), "salesAmount", x.d("salesAmount"), "createTime", x.l("createTime")));
        for (Row c : invited(st, u))
            for (Row o : st.all("orders", o -> o.l("userId") == c.l("id") && List.of("payed", "deliver", "receive", "finish").contains(o.s("state"))))
                for (Row l : o.rows("lines")) {
                    Row p = st.productOfSku(l.l("skuId"));
                    rows.add(Row.of("customerName", company(c), "brandName", st.brand(p.l("brandId")).s("name"), "salesAmount", Store.money(l.d("price") * l.i("num")),
                            "createTime", o.l("payTime"), "orderNumber", o.s("orderNumber")));
                }
        long from = day(r.s("start"), 0), to = day(r.s("end"), Long.MAX_VALUE - 86_400_000L) + 86_400_000L;
        rows.removeIf(x -> x.l("createTime") < from || x.l("createTime") >= to);
        rows.sort(Comparator.comparingLong((Row x) -> x.l("createTime")).reversed());
        return Env.ok(Env.page(rows, r.page(), r.size(10), "resultsSalesmanBeans").with("salesTotal", Store.money(rows.stream().mapToDouble(x -> x.d("salesAmount")).sum())));
    }

    static long day(String v, long def) {
        if (v == null) return def;
        if (v.matches("\\d{10,}")) return Long.parseLong(v);
        // the date picker sends "yyyy-M-d 00:00:00"
        try { return java.time.LocalDate.parse(v.replace('/', '-').replace('.', '-').split(" ")[0], java.time.format.DateTimeFormatter.ofPattern("yyyy-M-d")).atStartOfDay(Store.ZONE).toInstant().toEpochMilli(); }
        catch (RuntimeException e) { throw Env.fail("日期格式应为 yyyy-MM-dd"); }
    }

    static List<Row> lineItems(Store st, Row o, String name, String number, String price) {
        List<Row> out = new ArrayList<>();
        for (Row l : o.rows("lines"))
            out.add(Row.of(name, st.productOfSku(l.l("skuId")).s("name"), number, l.i("num"), price, Store.money(l.d("price") * l.i("num"))));
        return out;
    }

    static Object realtime(Req r) {
        Row u = salesperson(r);
        Store st = r.st;
        List<Row> out = new ArrayList<>();
        List<Row> orders = new ArrayList<>();
        for (Row c : invited(st, u)) orders.addAll(st.all("orders", o -> o.l("userId") == c.l("id")));
        orders.sort(Comparator.comparingLong((Row o) -> o.l("createTime")).reversed());
        for (Row o : orders)
            out.add(Row.of("companyName", company(st.byId("users", "id", o.l("userId"))), "orderNumber", o.s("orderNumber"), "orderState", o.s("state"),
                    "orderTime", st.time(o.l("createTime")), "totalPrice", o.d("dealPrice"), "brandRealTimeOrderListVos", lineItems(st, o, "name", "number", "price")));
        return Env.ok(Env.page(out, r.page(), r.size(10), "datas"));
    }

    static Object invitedStores(Req r) {
        Row u = salesperson(r);
        List<Row> out = new ArrayList<>();
        for (Row c : invited(r.st, u))
            out.add(Row.of("id", c.l("id"), "companyName", company(c), "contactPerson", c.s("contactPerson", c.s("name")), "legalPerson", c.s("legalPerson", ""),
                    "mobileNumber", c.s("mobileNumber"), "createTime", r.st.time(c.l("createTime")), "state", c.s("state")));
        return Env.ok(Env.page(out, r.page(), r.size(10), "inviteBusinessesBeans"));
    }

    static Object invitedStoreOrders(Req r) {
        Row u = salesperson(r);
        long id = r.needL("tenantId");
        Row c = r.st.byId("users", "id", id);
        if (c == null || c.l("inviterUserId") != u.l("id")) throw Env.notFound("邀请的门店");
        List<Row> orders = r.st.all("orders", o -> o.l("userId") == id);
        orders.sort(Comparator.comparingLong((Row o) -> o.l("createTime")).reversed());
        List<Row> out = new ArrayList<>();
        for (Row o : orders)
            out.add(Row.of("companyName", company(c), "orderNumber", o.s("orderNumber"), "state", o.s("state"), "createTime", r.st.time(o.l("createTime")),
                    "inviteBusinessesOrderDetailBean", lineItems(r.st, o, "productName", "number", "discountTotalPrice")));
        return Env.ok(Env.page(out, r.page(), r.size(10), "businessesOrderBeans"));
    }
}
