// Part of the stand-in for the app's server (stub.server.StubServer holds the route table).
package stub.server;

import java.util.ArrayList;
import java.util.List;

/** I: membership levels, brands to choose, membership / coupon-package orders (unpaid until /__stub/pay/complete). */
final class MemberApi {
    private MemberApi() {}

    static void routes(StubServer s) {
        s.on("/api/member/levels", MemberApi::levels);
        s.on("/api/member/brands", MemberApi::brands);
        s.on("/api/member/pay/alipay", r -> {
            Row o = memberOrder(r, "alipay");
            // The sign is random hex from the store rather than a signature over the order fields,
            // and the out_trade_no, total_amount and subject sit at the top level; Alipay's
            // app-pay order string puts these inside biz_content and signs the whole string, so
            // this string would not pass Alipay's check.
            return Env.ok("app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + o.s("orderNumber") + "&total_amount=" + o.d("amount")
                    + "&subject=" + o.s("subject") + "&sign=" + r.st.hex(16));
        });
        s.on("/api/member/pay/wechat", r -> { Row o = memberOrder(r, "wechat"); return Env.ok(OrderApi.wxPrePay(r.st, o.s("orderNumber"), o.d("amount"))); });
        s.on("/api/member/coupon/pay", MemberApi::couponPay);
        s.on("/api/member/coupon/packages", r -> Env.ok(r.st.t("couponPackages").stream().map(p -> p.copy("id", "price", "firstPrice", "icon", "discount", "qty", "type", "name")).toList()));
    }

    static Row level(Store st, String type) {
        Row l = st.find("memberLevels", x -> x.s("type").equals(type));
        if (l == null) throw Env.fail("会员类型只能是 month、season、year");
        return l;
    }

    static Object levels(Req r) {
        Row u = r.user();
        Row m = MeApi.memberInfo(r.st, u);
        List<Row> out = new ArrayList<>();
        for (Row l : r.st.t("memberLevels"))
            out.add(l.copy("type", "name", "price", "originalPrice", "days", "brandCount", "right").with("current", m.b("member") && l.s("type").equals(m.s("memberType"))));
        return Env.ok(out);
    }

    static Object brands(Req r) {
        r.user();
        level(r.st, r.s("type", r.s("memberType", "month")));
        Row out = new Row();
        for (Row c : r.st.t("memberBrandCategories")) {
            List<Row> bs = new ArrayList<>();
            for (Object id : c.list("brandIds")) { Row b = r.st.brand(((Number) id).longValue()); if (b != null) bs.add(b.copy("id", "name", "img")); }
            out.put(c.s("name"), bs);
        }
        return Env.ok(out);
    }

    static Row memberOrder(Req r, String way) {
        Row u = r.user();
        Row l = level(r.st, r.need("memberType"));
        List<String> ids = r.all("brandIds");
        if (ids.isEmpty() && l.i("brandCount") > 0) throw Env.fail("请选择品牌");
        if (ids.size() > l.i("brandCount")) throw Env.fail(l.s("name") + "最多选择" + l.i("brandCount") + "个品牌");
        for (String id : ids) if (!id.matches("\\d+") || r.st.brand(Long.parseLong(id)) == null) throw Env.notFound("品牌 " + id);
        Row o = Row.of("id", r.st.nextId(), "orderNumber", r.st.orderNumber("MO"), "userId", u.l("id"), "kind", "member", "memberType", l.s("type"),
                "brandIds", ids, "amount", l.d("price"), "subject", l.s("name"), "state", "unpaid", "payWay", way, "createTime", r.st.now());
        r.st.t("memberOrders").add(o);
        return o;
    }

    static Object couponPay(Req r) {
        Row u = r.user();
        Row p = r.st.byId("couponPackages", "id", r.needL("payId"));
        if (p == null) throw Env.notFound("优惠券礼包");
        String way = r.need("payWay");
        if (!way.equals("alipay_app") && !way.equals("wechatPay_app")) throw Env.fail("payWay 只能是 alipay_app 或 wechatPay_app");
        Row o = Row.of("id", r.st.nextId(), "orderNumber", r.st.orderNumber("MC"), "userId", u.l("id"), "kind", "coupon", "packageId", p.l("id"),
                "moduleId", r.s("moduleId", "00004"), "amount", p.d("price"), "subject", p.s("name"), "state", "unpaid", "payWay", way, "createTime", r.st.now());
        r.st.t("memberOrders").add(o);
        if (way.equals("alipay_app"))
            return Env.ok(Row.of("aliAppCode", "app_id=stub&out_trade_no=" + o.s("orderNumber") + "&total_amount=" + o.d("amount") + "&sign=" + r.st.hex(16), "orderId", o.l("id")));
        return Env.ok(Row.of("weiXinPayAppResData", r.st.gson.toJson(OrderApi.wxPrePay(r.st, o.s("orderNumber"), o.d("amount"))), "orderId", o.l("id")));
    }

    /** Payment notification for a membership or coupon-package order (only /__stub/pay/complete calls it). */
    static Row complete(Store st, Row o) {
        if (!"unpaid".equals(o.s("state"))) throw Env.fail("该会员订单已支付");
        o.put("state", "paid");
        o.put("payTime", st.now());
        Row u = st.byId("users", "id", o.l("userId"));
        if ("member".equals(o.s("kind"))) {
            Row l = level(st, o.s("memberType")), m = u.row("member");
            long from = m.b("member") && m.l("memberTime") > st.now() ? m.l("memberTime") : st.now();
            m.put("member", true);
            m.put("memberType", l.s("type"));
            m.put("memberTime", from + l.l("days") * 86_400_000L);
            m.put("brandIds", o.list("brandIds"));
        } else {
            Row p = st.byId("couponPackages", "id", o.l("packageId"));
            for (int i = 0; i < p.i("qty"); i++)
                st.t("coupons").add(Row.of("id", st.nextId(), "userId", u.l("id"), "actName", p.s("couponName"), "actRangeName", "全场通用", "actTypeExtb", "满减券",
                        "img", p.s("icon"), "minAmount", p.d("minAmount"), "amount", p.d("discount"), "startTime", st.now(), "endTime", st.now() + p.l("days") * 86_400_000L, "used", false));
        }
        return o;
    }
}
