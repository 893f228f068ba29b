// Part of the stand-in for the app's server (stub.server.StubServer holds the route table).
package stub.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** E: account index ("me" page), notices by type, read/delete, integral records. */
final class MeApi {
    private MeApi() {}

    static void routes(StubServer s) {
        s.on("/api/account/index", MeApi::index);
        s.on("/api/message/types", MeApi::types);
        s.on("/api/notice/list", MeApi::notices);
        s.on("/api/notice/read", r -> mark(r, true));
        s.on("/api/notice/delete", r -> mark(r, false));
        s.on("/api/integral/records", MeApi::integral);
    }

    /**
     * A notice for one user (order, review events). noticeShowType is the app's row layout (0 white, 1 blue, 2 with picture;
     * it has no other); noticeWay "Native" opens the screen of ordertype (99001 order), "H5" the announcementUrl.
     */
    static void notify(Store st, long userId, int typeId, String title, String text, long orderId) {
        st.t("notices").add(Row.of("noticeId", st.nextId(), "typeId", typeId, "userId", userId, "noticeTitle", title, "noticeDescribe", text, "noticeImg", "",
                "noticeShowType", orderId > 0 ? 2 : 0, "noticeWay", orderId > 0 ? "Native" : "H5", "publishTime", st.now(), "announcementUrl", "",
                "orderId", orderId, "ordertype", orderId > 0 ? 99001 : 0));
    }

    static Row memberInfo(Store st, Row u) {
        Row m = u.row("member");
        boolean active = m.b("member") && m.l("memberTime") > st.now();
        return Row.of("member", active, "memberType", active ? m.s("memberType", "") : "", "memberTime", active ? st.day(m.l("memberTime")) : "",
                "ar", false, "arTime", "", "memberICon", active ? "{host}/img/member-" + m.s("memberType") + ".png" : "");
    }

    static Object index(Req r) {
        Row u = r.user();
        Store st = r.st;
        long auctions = st.t("bids").stream().filter(b -> b.l("userId") == u.l("id")).map(b -> b.l("auctionId")).distinct().count();
        Row o = Row.of("favicon", u.s("favicon"), "name", u.s("name"), "state", u.s("state", "uncertified"), "mobileNumber", u.s("mobileNumber"),
                "phoneNumber", u.s("phoneNumber", ""), "email", u.s("email", ""), "invitationCode", u.s("invitationCode", ""),
                "favourite", st.all("favorites", f -> f.l("userId") == u.l("id")).size(), "integral", u.i("integral"), "operation", 0,
                "auction", auctions, "roles", u.list("roles"), "agent", u.b("agent"), "userType", u.i("userType"),
                "memberInfo", memberInfo(st, u), "provinces", st.regionText(u.l("areaId")), "areaId", u.l("areaId"),
                "refuseText", u.s("refuseText", ""), "refuseTextDetail", u.s("refuseTextDetail", ""));
        for (String k : AccountApi.COMPANY_FIELDS) if (!o.containsKey(k)) o.put(k, u.s(k, ""));
        List<Row> menus = new ArrayList<>();
        for (Row m : st.t("accountMenus")) if (m.i("userType") == 0 || m.i("userType") == u.i("userType")) menus.add(m.copy("id", "menuName", "menuUrl", "menuIcon", "menuPosition"));
        o.put("accountIndexMenu", menus);
        return Env.ok(o);
    }

    static List<Row> visible(Store st, Row u, long typeId) {
        List<Row> l = st.all("notices", n -> (n.l("userId") == 0 || n.l("userId") == u.l("id")) && (typeId == 0 || n.l("typeId") == typeId)
                && n.l("publishTime") <= st.now() && !st.deletedNotices.contains(u.l("id") + ":" + n.l("noticeId")));
        l.sort(Comparator.comparingLong((Row n) -> n.l("publishTime")).reversed());
        return l;
    }

    static Object types(Req r) {
        Row u = r.user();
        List<Row> out = new ArrayList<>();
        for (Row t : r.st.t("noticeTypes")) {
            List<Row> ns = visible(r.st, u, t.l("typeId"));
            long unread = ns.stream().filter(n -> !r.st.readNotices.contains(u.l("id") + ":" + n.l("noticeId"))).count();
            out.add(Row.of("typeId", t.l("typeId"), "name", t.s("name"), "iconImg", t.s("iconImg"),
                    "noticeTitle", ns.isEmpty() ? "暂无消息" : ns.get(0).s("noticeTitle"), "pushTime", ns.isEmpty() ? "" : r.st.time(ns.get(0).l("publishTime")),
                    "unreadCount", unread));
        }
        return Env.ok(out);
    }

    static Object notices(Req r) {
        Row u = r.user();
        List<Row> out = new ArrayList<>();
        for (Row n : visible(r.st, u, r.l("typeId", 0))) {
            Row o = n.copy("noticeId", "noticeTitle", "noticeDescribe", "noticeImg", "noticeShowType", "noticeWay", "announcementUrl", "orderId", "ordertype");
            o.put("publishTime", r.st.time(n.l("publishTime")));
            o.put("readWhether", r.st.readNotices.contains(u.l("id") + ":" + n.l("noticeId")) ? 1 : 0);
            o.put("typeId", n.l("typeId"));
            out.add(o);
        }
        return Env.ok(Env.page(out, r.page(), r.size(20), "datas"));
    }

    static Object mark(Req r, boolean read) {
        Row u = r.user();
        List<String> ids = r.all("noticesId");
        ids.addAll(r.all("noticeId"));
        if (ids.isEmpty()) throw Env.fail("缺少参数 noticesId");
        List<Row> mine = visible(r.st, u, 0);
        for (String id : ids) {
            if (mine.stream().noneMatch(n -> String.valueOf(n.l("noticeId")).equals(id))) throw Env.notFound("消息");
            (read ? r.st.readNotices : r.st.deletedNotices).add(u.l("id") + ":" + id);
        }
        return Env.ok(null, read ? "已读" : "消息已删除");
    }

    static Object integral(Req r) {
        Row u = r.user();
        String state = r.s("state");
        List<Row> out = new ArrayList<>();
        List<Row> recs = r.st.all("integralRecords", x -> x.l("userId") == u.l("id")
                && (state == null || (state.equals("plus") && x.l("integralChange") > 0) || (state.equals("minus") && x.l("integralChange") < 0)));
        recs.sort(Comparator.comparingLong((Row x) -> x.l("createTime")).reversed());
        for (Row x : recs) {
            long c = x.l("integralChange");
            out.add(Row.of("createTime", r.st.time(x.l("createTime")), "integralChange", (c > 0 ? "+" : "") + c, "remark", x.s("remark")));
        }
        return Env.ok(Env.page(out, r.page(), r.size(10), "records").with("integral", u.i("integral")));
    }
}
