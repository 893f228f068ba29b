// Part of the stand-in for the app's server (stub.server.StubServer holds the route table).
package stub.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/** D: cart, orders (state rules), payment requests, pay for another, reserves, invoices, addresses, coupons, exchange codes. */
final class OrderApi {
    private OrderApi() {}

    static final Set<String> UNPAID = Set.of("ordered", "audit", "paying", "prepaying");
    static final Set<String> NOT_SHIPPED = Set.of("ordered", "audit", "paying", "payed");
    static final Set<String> CLOSED = Set.of("cancel", "finish", "receive");

    static void routes(StubServer s) {
        s.on("/api/cart/add", OrderApi::cartAdd);
        s.on("/api/cart/count", OrderApi::cartCount);
        s.on("/api/cart/list", r -> Env.ok(cart(r.st, r.user())));
        s.on("/api/cart/update", OrderApi::cartUpdate);
        s.on("/api/cart/delete", OrderApi::cartDelete);
        s.on("/api/order/submit", OrderApi::submit);
        s.on("/api/order/list", OrderApi::list);
        s.on("/api/order/detail", r -> Env.ok(out(r.st, order(r, r.user()))));
        s.on("/api/order/cancel", OrderApi::cancel);
        s.on("/api/order/delete", OrderApi::delete);
        s.on("/api/order/rebuy", OrderApi::rebuy);
        s.on("/api/order/receive", OrderApi::receive);
        s.on("/api/order/invoice", OrderApi::orderInvoice);
        s.on("/api/order/address", OrderApi::orderAddress);
        s.on("/api/order/count", OrderApi::counts);
        s.on("/api/pay/center", OrderApi::payCenter);
        s.on("/api/pay/web", r -> webPay(r, false));
        s.on("/api/pay/stage", r -> webPay(r, true));
        s.on("/api/pay/alipay", OrderApi::alipay);
        s.on("/api/pay/wechat", OrderApi::wechat);
        s.on("/api/pay/offline", OrderApi::offline);
        s.on("/api/pay/other/code", OrderApi::otherCode);
        s.on("/api/pay/other/verify", OrderApi::otherVerify);
        s.on("/api/reserve/list", OrderApi::reserves);
        s.on("/api/reserve/detail", r -> Env.ok(reserveOut(r.st, reserve(r, r.user()))));
        s.on("/api/reserve/cancel", OrderApi::reserveCancel);
        s.on("/api/reserve/delete", OrderApi::reserveDelete);
        s.on("/api/invoice/list", OrderApi::invoices);
        s.on("/api/invoice/save", OrderApi::invoiceSave);
        s.on("/api/address/list", r -> { Row u = r.user(); List<Row> out = new ArrayList<>(); for (Row a : addresses(r.st, u)) out.add(addressOut(r.st, a)); return Env.ok(out); });
        s.on("/api/address/save", OrderApi::addressSave);
        s.on("/api/address/delete", OrderApi::addressDelete);
        s.on("/api/coupon/list", OrderApi::coupons);
        s.on("/api/exchange", OrderApi::exchange);
    }

    // ---- cart ----

    static List<Row> cartLines(Store st, Row u) { return st.all("carts", c -> c.l("userId") == u.l("id")); }

    static void addToCart(Store st, Row u, Row p, Row sku, int num) {
        Row line = st.find("carts", c -> c.l("userId") == u.l("id") && c.l("skuId") == sku.l("skuId"));
        int have = line == null ? 0 : line.i("num");
        if (have + num > sku.i("stock")) throw Env.fail("库存不足");
        if (line == null) st.t("carts").add(Row.of("userId", u.l("id"), "skuId", sku.l("skuId"), "spuId", p.l("spuId"), "num", num, "checked", true, "time", st.now()));
        else { line.put("num", have + num); line.put("checked", true); }
    }

    static Object cartAdd(Req r) {
        Row u = r.user();
        long id = r.id("id", "skuId", "spuId");
        int num = (int) r.id("num", "number");
        if (num < 1) throw Env.fail("数量至少为1");
        Row sku = r.st.sku(id), p = sku != null ? r.st.productOfSku(id) : r.st.product(id);
        if (p == null) throw Env.notFound("商品");
        if (sku == null) {
            if (p.rows("skus").size() != 1) throw Env.fail("请选择商品规格");
            sku = p.rows("skus").get(0);
        }
        if (!p.b("onShelf")) throw Env.fail("该商品已下架");
        addToCart(r.st, u, p, sku, num);
        return Env.ok(Row.of("checkedNumber", checkedNumber(r.st, u)), "已加入购物车");
    }

    static int checkedNumber(Store st, Row u) { return cartLines(st, u).stream().filter(c -> c.b("checked")).mapToInt(c -> c.i("num")).sum(); }

    static Object cartCount(Req r) {
        Row u = r.userOpt();
        int all = u == null ? 0 : cartLines(r.st, u).stream().mapToInt(c -> c.i("num")).sum();
        return Env.ok(Row.of("checkedNumber", u == null ? 0 : checkedNumber(r.st, u), "totalNumber", all));
    }

    static Row cart(Store st, Row u) {
        List<Row> content = new ArrayList<>();
        double total = 0, retail = 0;
        for (Row c : cartLines(st, u)) {
            Row p = st.product(c.l("spuId")), s = st.sku(c.l("skuId"));
            double price = CatalogApi.unitPrice(p, s, u);
            // CartBean: bsProduct {id = sku id, spuId, name, imgs, skuProType 1 (opens by spu), stockNumber (0 off shelf)}, checked 0|1
            Row product = Row.of("id", s.l("skuId"), "spuId", p.l("spuId"), "name", p.s("name"), "imgs", CatalogApi.firstImg(p), "skuProType", 1,
                    "stockNumber", p.b("onShelf") ? s.i("stock") : 0);
            content.add(Row.of("bsProduct", product, "number", c.i("num"), "checked", c.b("checked") ? 1 : 0, "discountPrice", price,
                    "retailPrice", s.d("retail"), "skuAttr", CatalogApi.attr(p, s)));
            if (c.b("checked") && p.b("onShelf")) { total += price * c.i("num"); retail += s.d("retail") * c.i("num"); }
        }
        return Row.of("content", content, "totalPrice", Store.money(total), "totalRetailPrice", Store.money(retail), "totalAllDiscountPrice", Store.money(retail - total));
    }

    static Object cartUpdate(Req r) {
        Row u = r.user();
        long sku = r.id("skuId", "id");
        List<Row> lines = sku == 0 ? cartLines(r.st, u) : r.st.all("carts", c -> c.l("userId") == u.l("id") && c.l("skuId") == sku);
        if (lines.isEmpty()) throw Env.notFound("购物车商品");
        for (Row c : lines) {
            if (r.s("checked") != null) c.put("checked", r.b("checked"));
            if (r.s("num") != null && sku != 0) {
                int n = r.i("num", 1);
                if (n < 1) throw Env.fail("数量至少为1");
                if (n > r.st.sku(sku).i("stock")) throw Env.fail("库存不足");
                c.put("num", n);
            }
        }
        return Env.ok(cart(r.st, u));
    }

    static Object cartDelete(Req r) {
        Row u = r.user();
        List<String> ids = r.all("skuIds");
        ids.addAll(r.all("skuId"));
        if (ids.isEmpty()) throw Env.fail("缺少参数 skuIds");
        r.st.t("carts").removeIf(c -> c.l("userId") == u.l("id") && ids.contains(String.valueOf(c.l("skuId"))));
        return Env.ok(cart(r.st, u), "已删除");
    }

    // ---- orders ----

    static Row order(Req r, Row u) {
        long id = r.id("orderId", "id");
        Row o = r.st.byId("orders", "id", id);
        if (o == null || o.b("deleted") || (o.l("userId") != u.l("id") && !o.list("payers").contains(u.l("id")))) throw Env.notFound("订单");
        return o;
    }

    static double total(Row o) { return o.rows("lines").stream().mapToDouble(l -> l.d("price") * l.i("num")).sum(); }

    static Row out(Store st, Row o) {
        List<Row> lines = new ArrayList<>();
        int i = 0;
        for (Row l : o.rows("lines")) {
            Row p = st.productOfSku(l.l("skuId")), s = st.sku(l.l("skuId"));
            lines.add(Row.of("id", o.l("id") * 100 + (++i), "productId", l.l("skuId"), "spuId", p.l("spuId"), "name", p.s("name"), "imgs", CatalogApi.firstImg(p),
                    "productAttr", CatalogApi.attr(p, s), "number", l.i("num"), "price", l.d("price"), "discount_total_price", Store.money(l.d("price") * l.i("num")),
                    "integralDeduction", 0, "isGift", l.i("gift"), "skuProType", 1));
        }
        Row inv = o.row("invoice");
        return Row.of("id", o.l("id"), "orderNumber", o.s("orderNumber"), "state", o.s("state"), "kind", o.s("kind", "normal"),
                "createTime", st.time(o.l("createTime")), "payTime", st.time(o.l("payTime")), "finishTime", st.time(o.l("finishTime")),
                "payWay", o.s("payWay", UNPAID.contains(o.s("state")) ? "collect_app" : ""), "totalPrice", Store.money(total(o)), "dealPrice", o.d("dealPrice"), "activityPrice", 0,
                "couponDecuction", o.d("couponDeduction"), "totleIntegralDeduction", o.d("integralDeduction"), "remark", o.s("remark", ""),
                "consignee", o.s("consignee", ""), "mobileNumber", o.s("mobileNumber", ""), "address", o.s("address", ""),
                "expressCompanyNumber", o.s("expressCompanyNumber", ""), "expressNumber", o.s("expressNumber", ""), "logisticsState", o.s("logisticsState", ""),
                "bsLogistics", o.rows("logistics").stream().map(x -> Row.of("context", x.s("context"), "ftime", x.get("ftime") instanceof Number n ? st.time(n.longValue()) : x.s("ftime"))).toList(), "resInvoiceInfo", Row.of("type", inv.s("type", "no"), "invoiceTitle", inv.s("invoiceTitle", ""), "companyName", inv.s("companyName", "")),
                "orderList", lines);
    }

    static Row createOrder(Store st, Row u, String kind, List<Row> lines, Row address, String state) {
        Row o = Row.of("id", st.nextId(), "orderNumber", st.orderNumber("SO"), "userId", u.l("id"), "kind", kind, "state", state,
                "createTime", st.now(), "lines", lines, "couponDeduction", 0.0, "integralDeduction", 0.0, "invoice", Row.of("type", "no"),
                "logistics", new ArrayList<>(), "payers", new ArrayList<>());
        if (address != null) setAddress(st, o, address);
        o.put("dealPrice", Store.money(total(o)));
        st.t("orders").add(o);
        return o;
    }

    static void setAddress(Store st, Row o, Row a) {
        o.put("addressId", a.l("id"));
        o.put("consignee", a.s("consignee"));
        o.put("mobileNumber", a.s("mobileNumber"));
        o.put("address", st.regionText(a.l("areaId")) + " " + a.s("address"));
    }

    /** An order from skuId+num or from the checked cart lines; orderType 2 with ruleId: a reserve (submitReserve). */
    static Object submit(Req r) {
        Store st = r.st;
        Row u = r.user();
        List<Row[]> items = new ArrayList<>();   // {product, sku, num}
        long skuId = r.id("skuId");
        if (skuId > 0) {
            Row s = st.sku(skuId);
            if (s == null) throw Env.notFound("商品");
            items.add(new Row[]{st.productOfSku(skuId), s, Row.of("num", Math.max(1, r.i("num", 1)))});
        } else for (Row c : cartLines(st, u)) if (c.b("checked")) items.add(new Row[]{st.product(c.l("spuId")), st.sku(c.l("skuId")), Row.of("num", c.i("num"))});
        if (items.isEmpty()) throw Env.fail("请选择要购买的商品");
        long aid = r.id("addressId");
        Row a = aid > 0 ? st.find("addresses", x -> x.l("id") == aid && x.l("userId") == u.l("id")) : st.find("addresses", x -> x.l("userId") == u.l("id") && x.i("isDefault") == 1);
        if (a == null) throw Env.fail("请选择收货地址");
        if (r.i("orderType", 1) == 2) return submitReserve(r, u, items.get(0), a);
        double sum = 0;
        for (Row[] it : items) {
            if (!it[0].b("onShelf")) throw Env.fail(it[0].s("name") + " 已下架");
            if (it[1].i("stock") < it[2].i("num")) throw Env.fail(it[0].s("name") + " 库存不足");
            sum += CatalogApi.unitPrice(it[0], it[1], u) * it[2].i("num");
        }
        long cid = r.id("couponId");
        Row c = cid > 0 ? st.find("coupons", x -> x.l("id") == cid && x.l("userId") == u.l("id")) : null;
        if (cid > 0 && (c == null || c.b("used") || st.now() > c.l("endTime") || st.now() < c.l("startTime"))) throw Env.fail("优惠券不可用");
        if (c != null && sum < c.d("minAmount")) throw Env.fail("未达到优惠券使用门槛");
        Row invoice = Row.of("invoice", null);
        applyInvoice(st, u, invoice, r.s("invoice", "no"));
        List<Row> lines = new ArrayList<>();
        for (Row[] it : items) {
            it[1].put("stock", it[1].i("stock") - it[2].i("num"));
            lines.add(Row.of("skuId", it[1].l("skuId"), "num", it[2].i("num"), "price", CatalogApi.unitPrice(it[0], it[1], u)));
        }
        Row o = createOrder(st, u, "normal", lines, a, "paying");
        o.put("payWay", "collect_app");   // paid in the app: address and invoice stay changeable until paid
        o.put("remark", r.s("remark", ""));
        o.put("invoice", invoice.get("invoice"));
        if (c != null) {
            c.put("used", true);
            o.put("couponId", cid);
            o.put("couponDeduction", Math.min(c.d("amount"), total(o)));
            o.put("dealPrice", Store.money(total(o) - o.d("couponDeduction")));
        }
        if (skuId == 0) st.t("carts").removeIf(x -> x.l("userId") == u.l("id") && x.b("checked"));
        return Env.ok(Row.of("orderId", o.l("id"), "orderNumber", o.s("orderNumber"), "dealPrice", o.d("dealPrice"), "state", o.s("state")), "下单成功");
    }

    // the terms of a reserve rule: the reserve price is this share of the goods' price, the deposit this share of the reserve price
    static final double RESERVE_DISCOUNT = 0.93, RESERVE_DEPOSIT = 0.2;

    /** orderType 2: a reserve of one product under its reserve rule (ruleId), waiting for the deposit; orderId = the reserve id. */
    static Object submitReserve(Req r, Row u, Row[] item, Row a) {
        Store st = r.st;
        Row p = item[0], s = item[1];
        int num = item[2].i("num");
        if (p.l("reserveRuleId") == 0 || p.l("reserveRuleId") != r.id("ruleId")) throw Env.fail("请选择预定规则");
        double total = Store.money(CatalogApi.unitPrice(p, s, u) * num), deal = Store.money(total * RESERVE_DISCOUNT), first = Store.money(deal * RESERVE_DEPOSIT);
        Row x = Row.of("id", st.nextId(), "userId", u.l("id"), "reserveNumber", st.orderNumber("RS"), "spuId", p.l("spuId"), "skuId", s.l("skuId"), "num", num,
                "state", "prepaying", "ruleId", p.l("reserveRuleId"), "totalPrice", total, "dealPrice", deal, "firstPayPrice", first,
                "secondPayPrice", Store.money(deal - first), "depositProportion", RESERVE_DEPOSIT, "discountProportion", RESERVE_DISCOUNT, "createTime", st.now(),
                "consignee", a.s("consignee"), "mobileNumber", a.s("mobileNumber"), "address", st.regionText(a.l("areaId")) + " " + a.s("address"),
                "invoiceInfo", "不开发票", "remark", r.s("remark", ""));
        st.t("reserves").add(x);
        return Env.ok(Row.of("orderId", x.l("id"), "orderNumber", x.s("reserveNumber"), "dealPrice", first, "state", x.s("state")), "预订成功");
    }

    static void restock(Store st, Row o) {
        for (Row l : o.rows("lines")) { Row s = st.sku(l.l("skuId")); if (s != null) s.put("stock", s.i("stock") + l.i("num")); }
    }

    /** The user's orders, newest first; state = one state, or empty or "all" for all. */
    static Object list(Req r) {
        Row u = r.user();
        String state = r.s("state");
        List<Row> mine = r.st.all("orders", o -> o.l("userId") == u.l("id") && !o.b("deleted") && (state == null || state.equals("all") || state.equals(o.s("state"))));
        mine.sort(Comparator.comparingLong((Row o) -> o.l("createTime")).reversed());
        List<Row> out = new ArrayList<>();
        for (Row o : mine) out.add(out(r.st, o));
        return Env.ok(Env.page(out, r.page(), r.size(10), "list"));
    }

    static Object cancel(Req r) {
        Row o = order(r, r.user());
        if (!UNPAID.contains(o.s("state"))) throw Env.fail("当前订单状态不能取消");
        o.put("state", "cancel");
        o.put("cancelTime", r.st.now());
        restock(r.st, o);
        Row c = r.st.byId("coupons", "id", o.l("couponId"));
        if (c != null) c.put("used", false);
        return Env.ok(null, "订单已取消");
    }

    static Object delete(Req r) {
        Row o = order(r, r.user());
        if (!CLOSED.contains(o.s("state"))) throw Env.fail("只有已取消或已完成的订单可以删除");
        o.put("deleted", true);
        return Env.ok(null, "订单已删除");
    }

    static Object rebuy(Req r) {
        Row u = r.user(), o = order(r, u);
        for (Row l : o.rows("lines")) {
            Row p = r.st.productOfSku(l.l("skuId")), s = r.st.sku(l.l("skuId"));
            if (p == null || !p.b("onShelf") || s.i("stock") < l.i("num")) throw Env.fail(Env.REBUY, "商品信息已变更，请重新选购");
        }
        for (Row l : o.rows("lines")) addToCart(r.st, u, r.st.productOfSku(l.l("skuId")), r.st.sku(l.l("skuId")), l.i("num"));
        return Env.ok(Row.of("checkedNumber", checkedNumber(r.st, u)), "已加入购物车");
    }

    static Object receive(Req r) {
        Row o = order(r, r.user());
        if (!"deliver".equals(o.s("state"))) throw Env.fail("订单尚未发货");
        advance(r.st, o);
        return Env.ok(null, "已确认收货");
    }

    /** Moves an order one step along payed -> deliver -> receive -> finish (an exchange order with an address: ordered -> deliver). */
    static Row advance(Store st, Row o) {
        String s = o.s("state");
        long now = st.now();
        switch (s) {
            case "ordered" -> {
                if (!"exchange".equals(o.s("kind")) || o.s("address", "").isEmpty()) throw Env.fail("订单未支付或未填写地址");
                ship(st, o, now);
            }
            case "payed" -> ship(st, o, now);
            case "deliver" -> {
                o.put("state", "receive");
                o.put("logisticsState", "已签收");
                o.rows("logistics").add(0, Row.of("context", "快件已签收，签收人：本人", "ftime", st.time(now)));
            }
            case "receive" -> { o.put("state", "finish"); o.put("finishTime", now); }
            default -> throw Env.fail("订单状态 " + s + " 不能推进");
        }
        return o;
    }

    private static void ship(Store st, Row o, long now) {
        o.put("state", "deliver");
        o.put("expressCompanyNumber", "SF");
        o.put("expressNumber", "SF" + st.digits(12));
        o.put("logisticsState", "运输中");
        o.rows("logistics").add(0, Row.of("context", "商家已发货，顺丰速运揽收", "ftime", st.time(now)));
        o.rows("logistics").add(0, Row.of("context", "快件已到达转运中心", "ftime", st.time(now + 60_000)));
        MeApi.notify(st, o.l("userId"), 2, "订单已发货", "订单" + o.s("orderNumber") + "已由顺丰发出，运单号" + o.s("expressNumber"), o.l("id"));
    }

    static void applyInvoice(Store st, Row u, Row o, String type) {
        if (type.equals("no")) { o.put("invoice", Row.of("type", "no")); return; }
        int t = switch (type) { case "common" -> 1; case "vat" -> 2; default -> throw Env.fail("invoice 只能是 common、no、vat"); };
        Row inv = st.find("invoices", x -> x.l("userId") == u.l("id") && x.i("invoiceType") == t);
        if (inv == null) throw Env.fail("请先填写" + (t == 1 ? "普通" : "增值税") + "发票信息");
        if (inv.i("invoiceVerifiedStatus") == 1) throw Env.fail("当前发票正在审核中");
        if (inv.i("invoiceVerifiedStatus") == 2) throw Env.fail("当前发票审核不通过,请修改");
        o.put("invoice", Row.of("type", type, "invoiceId", inv.l("id"), "invoiceTitle", inv.s("invoiceCname"), "companyName", inv.s("invoiceCname")));
    }

    static Object orderInvoice(Req r) {
        Row u = r.user(), o = order(r, u);
        if (!NOT_SHIPPED.contains(o.s("state"))) throw Env.fail("订单已发货，不能修改发票");
        applyInvoice(r.st, u, o, r.need("invoice"));
        return Env.ok(out(r.st, o).get("resInvoiceInfo"), "发票信息已修改");
    }

    static Object orderAddress(Req r) {
        Row u = r.user(), o = order(r, u);
        if (!NOT_SHIPPED.contains(o.s("state"))) throw Env.fail("订单已发货，不能修改地址");
        long aid = r.needL("addressId");
        Row a = r.st.find("addresses", x -> x.l("id") == aid && x.l("userId") == u.l("id"));
        if (a == null) throw Env.notFound("收货地址");
        setAddress(r.st, o, a);
        return Env.ok(null, "收货地址已修改");
    }

    static Object counts(Req r) {
        Row u = r.user();
        Row c = Row.of("paying", 0, "audit", 0, "reserve", 0, "deliver", 0, "payed", 0);
        for (Row o : r.st.all("orders", o -> o.l("userId") == u.l("id") && !o.b("deleted")))
            if (c.containsKey(o.s("state"))) c.put(o.s("state"), c.i(o.s("state")) + 1);
        c.put("reserve", r.st.all("reserves", x -> x.l("userId") == u.l("id") && !x.b("deleted") && !Set.of("cancel", "finish").contains(x.s("state"))).size());
        return Env.ok(c);
    }

    // ---- payment ----

    /** What a pay request pays: {kind order|reserve, row, amount, number}; payType 1 order, 2 reserve deposit, 3 reserve balance. */
    static Row payable(Req r, Row u) {
        int type = r.i("payType", 1);
        if (type == 1) {
            Row o = order(r, u);
            if ("audit".equals(o.s("state"))) throw Env.fail("线下汇款审核中，请耐心等待");
            if (!"paying".equals(o.s("state"))) throw Env.fail("当前订单状态不能支付");
            return Row.of("kind", "order", "row", o, "amount", o.d("dealPrice"), "number", o.s("orderNumber"), "payType", 1);
        }
        if (type != 2 && type != 3) throw Env.fail("payType 只能是 1、2、3");
        Row x = reserve(r, u);
        String need = type == 2 ? "prepaying" : "arrive";
        if (!need.equals(x.s("state"))) throw Env.fail(type == 2 ? "当前预订单不需要支付定金" : "当前预订单不需要支付尾款");
        return Row.of("kind", "reserve", "row", x, "amount", type == 2 ? x.d("firstPayPrice") : x.d("secondPayPrice"), "number", x.s("reserveNumber"), "payType", type);
    }

    static void attempt(Row pay, String way) { ((Row) pay.get("row")).put("pendingPayWay", way); }

    static Object payCenter(Req r) {
        Row u = r.user(), p = payable(r, u);
        return Env.ok(Row.of("orderId", ((Row) p.get("row")).l("id"), "orderNumber", p.s("number"), "dealPrice", p.d("amount"),
                "sale", u.<String>list("roles").contains("sale"), "isSale", u.<String>list("roles").contains("sale"), "payType", p.i("payType")));
    }

    static Object webPay(Req r, boolean stage) {
        Row u = r.user(), p = payable(r, u);
        int times = stage ? r.i("installmentTimes", 0) : 1;
        if (stage && !Set.of(1, 3, 6, 9, 12, 18, 24).contains(times)) throw Env.fail("分期期数只能是1、3、6、9、12、18、24");   // StagePaymentAct's plans
        attempt(p, stage ? "stage" : "web");
        long id = ((Row) p.get("row")).l("id");
        String link = "{host}/stub/pay/result?orderId=" + id + "&payType=" + p.i("payType");
        String html = "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>收银台</title></head><body>"
                + "<h3>订单 " + p.s("number") + "</h3><p>应付金额：¥" + p.d("amount") + "</p>"
                + (stage ? "<p>分" + times + "期，每期 ¥" + Store.money(p.d("amount") / times) + "</p>" : "")
                + "<p><a id=\"pay\" href=\"" + link + "\">确认支付</a></p></body></html>";
        return Env.ok(Row.of("html", html));
    }

    static Object alipay(Req r) {
        Row u = r.user(), p = payable(r, u);
        attempt(p, "alipay");
        String biz = "{\"out_trade_no\":\"" + p.s("number") + "\",\"total_amount\":\"" + p.d("amount") + "\",\"subject\":\"汽配商城订单\"}";
        String unsigned = "app_id=stub&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + r.st.time(r.st.now()) + "&version=1.0";
        // The sign here is a plain SHA-256 hex digest of the unsigned string. Alipay's RSA2
        // sign_type means an SHA256withRSA signature made with the merchant's private key and sent
        // Base64-encoded, so this value only has the shape of a sign and would not verify at
        // Alipay.
        return Env.ok(unsigned + "&sign=" + java.util.HexFormat.of().formatHex(Store.digest("SHA-256", unsigned.getBytes(java.nio.charset.StandardCharsets.UTF_8))));
    }

    static Row wxPrePay(Store st, String number, double amount) {
        String nonce = st.hex(8), ts = String.valueOf(st.now() / 1000), prepay = "wx" + st.hex(12);
        // WeChat Pay's app sign is taken over the parameters sorted by name as key=value pairs
        // joined by &, with the merchant API key appended. This stub instead hashes a bare
        // concatenation of order number, amount, nonce, timestamp and prepay id with no key, so
        // the upper-cased MD5 only looks like a WeChat sign.
        String sign = java.util.HexFormat.of().formatHex(Store.digest("MD5", (number + amount + nonce + ts + prepay).getBytes(java.nio.charset.StandardCharsets.UTF_8))).toUpperCase();
        return Row.of("appid", "wxstub000000", "partnerid", "1900000000", "prepayid", prepay, "package", "Sign=WXPay", "packageValue", "Sign=WXPay",
                "noncestr", nonce, "timestamp", ts, "sign", sign, "outTradeNo", number, "amount", amount);
    }

    static Object wechat(Req r) {
        Row u = r.user(), p = payable(r, u);
        attempt(p, "wechat");
        return Env.ok(wxPrePay(r.st, p.s("number"), p.d("amount")));
    }

    static Object offline(Req r) {
        Row u = r.user(), p = payable(r, u), x = (Row) p.get("row");
        x.put("auditOf", x.s("state"));
        x.put("state", "audit");
        x.put("pendingPayWay", "offline");
        return Env.ok(null, "已提交线下汇款，请等待财务审核");
    }

    static Row payment(Store st, Row o) {
        return Row.of("collectCode", o.l("collectCode"), "orderId", o.l("id"), "orderNumber", o.s("orderNumber"), "invoice", !"no".equals(o.row("invoice").s("type", "no")),
                "dealPrice", o.d("dealPrice"), "expires", o.l("collectExpires"));
    }

    static Object otherCode(Req r) {
        Row u = r.user(), p = payable(r, u);
        if (!"order".equals(p.s("kind"))) throw Env.fail("预订单不支持代付");
        Row o = (Row) p.get("row");
        if (o.l("collectCode") == 0 || r.st.now() > o.l("collectExpires")) {
            long code = 100000 + r.st.rnd.nextInt(900000);
            while (r.st.byId("orders", "collectCode", code) != null) code = 100000 + r.st.rnd.nextInt(900000);
            o.put("collectCode", code);
            o.put("collectExpires", r.st.now() + 24 * 3_600_000L);
        }
        return Env.ok(payment(r.st, o));
    }

    static Object otherVerify(Req r) {
        Row u = r.user();
        long code = r.needL("code");
        Row o = r.st.find("orders", x -> x.l("collectCode") == code && !x.b("deleted"));
        if (o == null || r.st.now() > o.l("collectExpires")) throw Env.fail("代付码无效或已过期");
        if (!"paying".equals(o.s("state"))) throw Env.fail("该订单当前不需要支付");
        if (o.l("userId") != u.l("id") && !o.list("payers").contains(u.l("id"))) o.list("payers").add(u.l("id"));
        return Env.ok(payment(r.st, o));
    }

    /** The payment notification (only /__stub/pay/complete calls it): order or reserve becomes paid. */
    static Row complete(Store st, long id, int payType, String way) {
        Row o = st.byId("orders", "id", id);
        if (o != null && (payType == 0 || payType == 1)) {
            if (!"paying".equals(o.s("state")) && !"audit".equals(o.s("state"))) throw Env.fail("订单状态 " + o.s("state") + " 不能完成支付");
            o.put("state", "payed");
            o.put("payTime", st.now());
            o.put("payWay", way != null ? way : o.s("pendingPayWay", "alipay"));
            MeApi.notify(st, o.l("userId"), 2, "订单已支付", "订单" + o.s("orderNumber") + "已支付 ¥" + o.d("dealPrice"), o.l("id"));
            Row u = st.byId("users", "id", o.l("userId"));
            int points = (int) (o.d("dealPrice") / 10);
            if (points > 0 && u != null) {
                u.put("integral", u.i("integral") + points);
                st.t("integralRecords").add(Row.of("userId", u.l("id"), "createTime", st.now(), "integralChange", points, "remark", "订单" + o.s("orderNumber") + "赠送积分"));
            }
            return out(st, o);
        }
        Row x = st.byId("reserves", "id", id);
        if (x == null) throw Env.notFound("订单");
        String s = "audit".equals(x.s("state")) ? x.s("auditOf") : x.s("state");
        if (payType == 3 || (payType == 0 && "arrive".equals(s))) {
            if (!"arrive".equals(s)) throw Env.fail("预订单状态 " + x.s("state") + " 不能支付尾款");
            x.put("state", "payed"); x.put("secondPayTime", st.now()); x.put("secondPayway", way != null ? way : x.s("pendingPayWay", "alipay"));
        } else {
            if (!"prepaying".equals(s)) throw Env.fail("预订单状态 " + x.s("state") + " 不能支付定金");
            x.put("state", "prepayed"); x.put("firstPayTime", st.now()); x.put("firstPayway", way != null ? way : x.s("pendingPayWay", "alipay"));
        }
        return reserveOut(st, x);
    }

    // ---- reserves ----

    static Row reserve(Req r, Row u) {
        long id = r.id("reserveId", "orderId", "id");
        Row x = r.st.byId("reserves", "id", id);
        if (x == null || x.b("deleted") || x.l("userId") != u.l("id")) throw Env.notFound("预订单");
        return x;
    }

    static Object reserves(Req r) {
        Row u = r.user();
        List<Row> out = new ArrayList<>();
        List<Row> mine = r.st.all("reserves", x -> x.l("userId") == u.l("id") && !x.b("deleted"));
        mine.sort(Comparator.comparingLong((Row x) -> x.l("createTime")).reversed());
        for (Row x : mine) {
            Row p = r.st.product(x.l("spuId")), s = r.st.sku(x.l("skuId"));
            out.add(Row.of("id", x.l("id"), "name", p.s("name"), "img", CatalogApi.firstImg(p), "productAttr", CatalogApi.attr(p, s), "productNum", x.i("num"),
                    "totalPrice", x.d("totalPrice"), "dealPrice", x.d("dealPrice"), "state", x.s("state")));
        }
        return Env.ok(Env.page(out, r.page(), r.size(10), "advanceOrderBeans"));
    }

    static Row reserveOut(Store st, Row x) {
        Row p = st.product(x.l("spuId")), s = st.sku(x.l("skuId"));
        Row o = Row.of("id", x.l("id"), "reserveNumber", x.s("reserveNumber"), "imgs", CatalogApi.firstImg(p), "name", p.s("name"), "state", x.s("state"),
                "num", x.i("num"), "number", x.i("num"), "productId", x.l("skuId"), "spuId", x.l("spuId"), "productAttr", CatalogApi.attr(p, s),
                "firstPayway", x.s("firstPayway", ""), "secondPayway", x.s("secondPayway", ""), "invoiceInfo", x.s("invoiceInfo", "不开发票"),
                "consignee", x.s("consignee", ""), "address", x.s("address", ""), "mobileNumber", x.s("mobileNumber", ""), "telNumber", x.s("telNumber", ""),
                "remark", x.s("remark", ""), "preferentialWay", x.i("preferentialWay"), "payVersion", x.i("payVersion"), "couponAmount", x.d("couponAmount"));
        for (String k : new String[]{"totalPrice", "dealPrice", "backPrice", "firstPayPrice", "secondPayPrice", "depositProportion", "discountProportion"}) o.put(k, x.d(k));
        o.put("actualTotalPrice", Store.money(x.d("dealPrice") - x.d("couponAmount")));
        for (String k : new String[]{"createTime", "firstPayTime", "secondPayTime", "arriveTime", "caneclTime"}) o.put(k, x.l(k) > 0 ? (Object) x.l(k) : null);
        return o;
    }

    static Object reserveCancel(Req r) {
        Row x = reserve(r, r.user());
        if (!Set.of("prepaying", "prepayed", "audit").contains(x.s("state"))) throw Env.fail("当前预订单状态不能取消");
        if ("prepayed".equals(x.s("state"))) x.put("backPrice", x.d("firstPayPrice"));
        x.put("state", "cancel");
        x.put("caneclTime", r.st.now());
        return Env.ok(null, "预订单已取消");
    }

    static Object reserveDelete(Req r) {
        Row x = reserve(r, r.user());
        if (!Set.of("cancel", "finish").contains(x.s("state"))) throw Env.fail("只有已取消或已完成的预订单可以删除");
        x.put("deleted", true);
        return Env.ok(null, "预订单已删除");
    }

    // ---- invoices ----

    static final String[] INVOICE_FIELDS = {"invoiceCname", "invoiceTaxpayerIdcode", "invoiceRegisteredAddress", "invoiceRegisteredPhone",
            "invoiceBankName", "invoiceBankAccount", "invoiceContent", "invoiceModifyCertificationImg", "takerName", "takerAddress", "takerPhone"};

    static Row invoiceOut(Row inv, int type) {
        Row o = Row.of("id", inv == null ? 0 : inv.l("id"), "invoiceType", type, "invoiceVerifiedStatus", inv == null ? 0 : inv.i("invoiceVerifiedStatus"),
                "invoiceRejectReason", inv == null ? "" : inv.s("invoiceRejectReason", ""));
        for (String k : INVOICE_FIELDS) o.put(k, inv == null ? "" : inv.s(k, ""));
        return o;
    }

    /** D22: always two entries, [0] common, [1] VAT (id 0 when never saved). */
    static Object invoices(Req r) {
        Row u = r.user();
        List<Row> out = new ArrayList<>();
        for (int t = 1; t <= 2; t++) { int tt = t; out.add(invoiceOut(r.st.find("invoices", x -> x.l("userId") == u.l("id") && x.i("invoiceType") == tt), t)); }
        return Env.ok(out);
    }

    static Object invoiceSave(Req r) {
        Row u = r.user();
        int type = r.i("invoiceType", 0);
        if (type != 1 && type != 2) throw Env.fail("invoiceType 只能是 1（普通）或 2（增值税）");
        List<String> need = new ArrayList<>(List.of("invoiceCname"));
        if (type == 2) need.addAll(List.of("invoiceTaxpayerIdcode", "invoiceRegisteredAddress", "invoiceRegisteredPhone", "invoiceBankName", "invoiceBankAccount"));
        for (String k : need) if (r.s(k) == null) throw Env.fail("请填写 " + k);
        String tax = r.s("invoiceTaxpayerIdcode");
        if (tax != null && !tax.matches("[0-9A-Za-z]{15,20}")) throw Env.fail("纳税人识别号格式不正确");
        Row inv = r.st.find("invoices", x -> x.l("userId") == u.l("id") && x.i("invoiceType") == type);
        long id = r.id("id");
        if (id > 0 && (inv == null || inv.l("id") != id)) throw Env.notFound("发票");
        if (inv == null) { inv = Row.of("id", r.st.nextId(), "userId", u.l("id"), "invoiceType", type); r.st.t("invoices").add(inv); }
        for (String k : INVOICE_FIELDS) if (r.s(k) != null) inv.put(k, k.equals("invoiceModifyCertificationImg") ? AccountApi.img(r.s(k)) : r.s(k));
        inv.put("invoiceVerifiedStatus", type == 2 ? 1 : 3);   // the app's states: 0 never saved, 1 under review, 2 refused, 3 passed
        inv.put("invoiceRejectReason", "");
        return Env.ok(Row.of("id", inv.l("id")), type == 2 ? "增值税发票信息已提交，等待审核" : "发票信息已保存");
    }

    // ---- addresses ----

    static List<Row> addresses(Store st, Row u) {
        List<Row> l = st.all("addresses", a -> a.l("userId") == u.l("id"));
        l.sort(Comparator.comparingInt((Row a) -> -a.i("isDefault")));
        return l;
    }

    static Row addressOut(Store st, Row a) {
        return a.copy("id", "consignee", "mobileNumber", "telNumber", "address", "areaId", "isDefault").with("provinces", st.regionText(a.l("areaId")));
    }

    static Object addressSave(Req r) {
        Row u = r.user();
        Store st = r.st;
        int mode = r.i("editMode", r.id("id") > 0 ? 2 : 1);
        Row a;
        if (mode == 2) {
            long id = r.needL("id");
            a = st.find("addresses", x -> x.l("id") == id && x.l("userId") == u.l("id"));
            if (a == null) throw Env.notFound("收货地址");
        } else {
            if (addresses(st, u).size() >= 20) throw Env.fail("最多保存20个收货地址");
            a = Row.of("id", st.nextId(), "userId", u.l("id"), "isDefault", 0);
        }
        String name = r.s("consignee", a.s("consignee")), mobile = r.s("mobileNumber", a.s("mobileNumber")), addr = r.s("address", a.s("address"));
        long area = r.l("areaId", a.l("areaId"));
        if (name == null) throw Env.fail("请填写收货人");
        if (mobile == null || !mobile.matches("1\\d{10}")) throw Env.fail("手机号格式不正确");
        if (addr == null) throw Env.fail("请填写详细地址");
        Row region = st.byId("regions", "id", area);
        if (region == null || region.i("level") != 3) throw Env.fail("请选择所在地区");
        a.with("consignee", name).with("mobileNumber", mobile).with("address", addr).with("areaId", area).with("telNumber", r.s("telNumber", a.s("telNumber", "")));
        if (mode != 2) st.t("addresses").add(a);
        boolean def = r.s("isDefault") != null ? r.i("isDefault", 0) == 1 : a.i("isDefault") == 1;
        if (addresses(st, u).stream().noneMatch(x -> x != a && x.i("isDefault") == 1)) def = true;   // the only/first one is the default
        if (def) for (Row x : addresses(st, u)) x.put("isDefault", x == a ? 1 : 0);
        else a.put("isDefault", 0);
        return Env.ok(addressOut(st, a), mode == 2 ? "地址已修改" : "地址已添加");
    }

    static Object addressDelete(Req r) {
        Row u = r.user();
        long id = r.needL("id");
        Row a = r.st.find("addresses", x -> x.l("id") == id && x.l("userId") == u.l("id"));
        if (a == null) throw Env.notFound("收货地址");
        r.st.t("addresses").remove(a);
        List<Row> rest = addresses(r.st, u);
        if (a.i("isDefault") == 1 && !rest.isEmpty()) rest.get(0).put("isDefault", 1);
        return Env.ok(null, "地址已删除");
    }

    // ---- coupons, exchange ----

    static Object coupons(Req r) {
        Row u = r.user();
        long now = r.st.now();
        List<Row> ok = new ArrayList<>(), bad = new ArrayList<>();
        for (Row c : r.st.all("coupons", c -> c.l("userId") == u.l("id"))) {
            boolean valid = !c.b("used") && now <= c.l("endTime");
            Row o = c.copy("id", "actName", "actRangeName", "actTypeExtb", "img", "minAmount", "amount")
                    .with("startTime", r.st.day(c.l("startTime"))).with("endTime", r.st.day(c.l("endTime")))
                    .with("state", c.b("used") ? "used" : valid ? (now < c.l("startTime") ? "notStarted" : "usable") : "expired");
            (valid ? ok : bad).add(o);
        }
        return Env.ok(Row.of("available", ok, "invalids", bad));
    }

    static Object exchange(Req r) {
        Row u = r.user();
        String code = r.any("exchangeCode", "code");
        if (code == null) throw Env.fail("请输入兑换码");
        if (r.b("isQrCode")) code = code.replaceAll("^.*[=/]", "");
        String c0 = code;
        Row ex = r.st.find("exchangeCodes", x -> x.s("code").equalsIgnoreCase(c0));
        if (ex == null) throw Env.notFound("兑换码");
        if (ex.b("used")) throw Env.fail("兑换码已使用");
        if (r.st.now() > ex.l("expireTime")) throw Env.fail("兑换码已过期");
        Row s = r.st.sku(ex.l("skuId"));
        if (s == null || s.i("stock") < 1) throw Env.fail("兑换商品库存不足");
        s.put("stock", s.i("stock") - 1);
        ex.put("used", true);
        ex.put("usedBy", u.l("id"));
        Row o = createOrder(r.st, u, "exchange", new ArrayList<>(List.of(Row.of("skuId", s.l("skuId"), "num", 1, "price", 0.0, "gift", 1))), null, "ordered");
        return Env.ok(Row.of("orderId", o.l("id"), "orderNumber", o.s("orderNumber")), "兑换成功，请选择收货地址");
    }
}
