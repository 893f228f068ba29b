// Part of the stand-in for the app's server (stub.server.StubServer holds the route table).
package stub.server;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** F: auctions; state from the server clock (0 not started, 1 running, 2 ended), bids, settlement into an order for the winner. */
final class AuctionApi {
    private AuctionApi() {}

    static void routes(StubServer s) {
        s.on("/api/auction/center", AuctionApi::center);
        s.on("/api/auction/mine", AuctionApi::mine);
        s.on("/api/auction/detail", r -> Env.ok(detail(r, false)));
        s.on("/api/auction/private-detail", r -> Env.ok(detail(r, true)));
        s.on("/api/auction/bid-info", AuctionApi::bidInfo);
        s.on("/api/auction/bid", AuctionApi::bid);
    }

    static int state(Store st, Row a) { long now = st.now(); return now < a.l("startTime") ? 0 : now < a.l("endTime") ? 1 : 2; }
    static List<Row> bids(Store st, Row a) {
        List<Row> l = st.all("bids", b -> b.l("auctionId") == a.l("auctionId"));
        l.sort(Comparator.comparingDouble((Row b) -> b.d("price")).reversed());
        return l;
    }
    static double current(Store st, Row a) { List<Row> b = bids(st, a); return b.isEmpty() ? a.d("startPrice") : b.get(0).d("price"); }
    static double minNext(Store st, Row a) { return bids(st, a).isEmpty() ? a.d("startPrice") : Store.money(current(st, a) + a.d("minIncrement")); }
    static String mask(String m) { return m == null || m.length() < 11 ? "" : m.substring(0, 3) + "****" + m.substring(7); }

    /** Ended auctions with bids become a "paying" order for the highest bidder, once. */
    static void settle(Store st) {
        for (Row a : st.t("auctions")) {
            if (a.b("settled") || state(st, a) != 2) continue;
            a.put("settled", true);
            List<Row> b = bids(st, a);
            if (b.isEmpty()) continue;
            Row winner = st.byId("users", "id", b.get(0).l("userId"));
            Row addr = st.find("addresses", x -> x.l("userId") == winner.l("id") && x.i("isDefault") == 1);
            Row o = OrderApi.createOrder(st, winner, "auction", new ArrayList<>(List.of(Row.of("skuId", a.l("skuId"), "num", 1, "price", b.get(0).d("price")))), addr, "paying");
            a.put("winnerId", winner.l("id"));
            a.put("orderId", o.l("id"));
        }
    }

    static Row homeAuction(Store st) {
        Row pick = null;
        for (int want : new int[]{1, 0, 2}) {
            for (Row a : st.t("auctions"))
                if (state(st, a) == want && (pick == null || (want == 2 ? a.l("endTime") > pick.l("endTime") : a.l("startTime") < pick.l("startTime")))) pick = a;
            if (pick != null) break;
        }
        if (pick == null) return null;
        return Row.of("id", pick.l("auctionId"), "name", pick.s("productName"), "imgs", pick.s("imgUrl").split(",")[0], "term", pick.i("term"),
                "state", state(st, pick), "bidNumber", bids(st, pick).size(), "currentPrice", current(st, pick),
                "startTime", pick.l("startTime"), "endTime", pick.l("endTime"), "nowTime", st.now());
    }

    static Object center(Req r) {
        String year = r.s("year");
        List<Row> out = new ArrayList<>();
        for (Row a : r.st.t("auctions")) {
            if (year != null && !String.valueOf(Instant.ofEpochMilli(a.l("startTime")).atZone(Store.ZONE).getYear()).equals(year)) continue;
            out.add(Row.of("auctionId", a.l("auctionId"), "productName", a.s("productName"), "imgUrl", a.s("imgUrl").split(",")[0], "term", a.i("term"),
                    "state", state(r.st, a), "bidNumber", bids(r.st, a).size(), "currentPrice", current(r.st, a),
                    "startTime", a.l("startTime"), "endTime", a.l("endTime"), "currentTime", r.st.now()));
        }
        return Env.ok(Row.of("auctionResBeans", out, "currentTime", r.st.now()));
    }

    static Object mine(Req r) {
        Row u = r.user();
        String want = r.s("state", "all");
        List<Row> out = new ArrayList<>();
        for (Row a : r.st.t("auctions")) {
            if (r.st.t("bids").stream().noneMatch(b -> b.l("auctionId") == a.l("auctionId") && b.l("userId") == u.l("id"))) continue;
            String s = state(r.st, a) != 2 ? "ing" : a.l("winnerId") == u.l("id") ? "success" : "fail";
            if (!want.equals("all") && !want.equals(s)) continue;
            double mine = r.st.t("bids").stream().filter(b -> b.l("auctionId") == a.l("auctionId") && b.l("userId") == u.l("id")).mapToDouble(b -> b.d("price")).max().orElse(0);
            out.add(Row.of("auctionId", a.l("auctionId"), "orderId", s.equals("success") ? a.l("orderId") : 0, "productName", a.s("productName"),
                    "imgUrl", a.s("imgUrl").split(",")[0], "auctionState", s, "currentPrice", current(r.st, a), "myPrice", mine,
                    "closeingPrice", state(r.st, a) == 2 ? current(r.st, a) : 0, "startDate", r.st.time(a.l("startTime")), "closingDate", r.st.time(a.l("endTime"))));
        }
        return Env.ok(out);
    }

    static Row auction(Req r) {
        Row a = r.st.byId("auctions", "auctionId", r.id("auctionId", "id"));
        if (a == null) throw Env.notFound("拍卖");
        return a;
    }

    static Row detail(Req r, boolean full) {
        Row viewer = full ? r.user() : r.userOpt();
        Row a = auction(r);
        Store st = r.st;
        List<Row> bids = bids(st, a);
        Map<String, List<Row>> byDay = new LinkedHashMap<>();
        bids.stream().sorted(Comparator.comparingLong((Row b) -> b.l("time")).reversed()).forEach(b -> {
            Row u = st.byId("users", "id", b.l("userId"));
            boolean own = viewer != null && viewer.l("id") == u.l("id");
            byDay.computeIfAbsent(st.day(b.l("time")), k -> new ArrayList<>()).add(Row.of("id", b.l("id"), "name", u.s("name"), "imgs", u.s("favicon"),
                    "mobileNumber", full || own ? u.s("mobileNumber") : mask(u.s("mobileNumber")), "bidPrice", b.d("price"), "bidDate", st.time(b.l("time")),
                    "retailPrice", a.d("retailPrice"), "lead", b == bids.get(0), "isLead", b == bids.get(0)));
        });
        List<Row> days = new ArrayList<>();
        byDay.forEach((d, l) -> days.add(Row.of("date", d, "auctionBidResBean", l)));
        List<Row> rec = new ArrayList<>();
        Row p = st.product(a.l("spuId"));
        for (Row q : st.t("products"))
            if (rec.size() < 4 && q.b("onShelf") && q != p && (p == null || q.l("categoryId") == p.l("categoryId") || q.l("brandId") == p.l("brandId"))) rec.add(CatalogApi.card(q, viewer));
        Row winner = a.l("winnerId") > 0 ? st.byId("users", "id", a.l("winnerId")) : null;
        return Row.of("auctionId", a.l("auctionId"), "spuId", a.l("spuId"), "productName", a.s("productName"), "imgUrl", a.s("imgUrl"), "term", a.i("term"),
                "state", state(st, a), "bidNumber", bids.size(), "currentPrice", current(st, a), "aPrice", a.d("minIncrement"), "minIncrement", a.d("minIncrement"),
                "startPrice", a.d("startPrice"), "retailPrice", a.d("retailPrice"), "startTime", a.l("startTime"), "endTime", a.l("endTime"), "currentTime", st.now(),
                "transactionPerson", winner == null ? "" : mask(winner.s("mobileNumber")), "auctionTimeResBeans", days, "resRemonmendPros", rec);
    }

    static Row biddable(Req r, Row u) {
        Row a = auction(r);
        int s = state(r.st, a);
        if (s == 0) throw Env.fail("拍卖尚未开始");
        if (s == 2) throw Env.fail("拍卖已结束");
        if (a.l("sellerId") == u.l("id")) throw Env.fail("不能竞拍自己的拍品");
        return a;
    }

    static Object bidInfo(Req r) {
        Row u = r.user(), a = biddable(r, u);
        return Env.ok(Row.of("auctionId", a.l("auctionId"), "productName", a.s("productName"), "currentPrice", current(r.st, a), "minIncrement", a.d("minIncrement"),
                "aPrice", a.d("minIncrement"), "minPrice", minNext(r.st, a), "endTime", a.l("endTime"), "currentTime", r.st.now()));
    }

    /** Extra (the bid screen is missing): a bid must reach the current price + increment while the auction runs. */
    static Object bid(Req r) {
        Row u = r.user(), a = biddable(r, u);
        double price = r.d("price", -1), min = minNext(r.st, a);
        if (price < min) throw Env.fail("出价不能低于 " + min);
        Row b = Row.of("id", r.st.nextId(), "auctionId", a.l("auctionId"), "userId", u.l("id"), "price", Store.money(price), "time", r.st.now());
        r.st.t("bids").add(b);
        return Env.ok(Row.of("auctionId", a.l("auctionId"), "currentPrice", current(r.st, a), "bidNumber", bids(r.st, a).size(), "lead", true,
                "minPrice", minNext(r.st, a)), "出价成功");
    }
}
