// Part of the stand-in for the app's server (stub.server.StubServer holds the route table).
package stub.server;

import java.util.List;

/** Envelope {returnCode, returnMsg, data}, the codes of api.md 2.1, paging of api.md 2.2. */
final class Env {
    static final String OK = "000000", FAIL = "000001", NOT_FOUND = "000002",
            NOT_LOGGED_IN = "001018", TIMED_OUT = "001006",
            BAD_LOGIN = "002001", REGISTERED = "002002", BAD_SMS = "002003", BAD_CAPTCHA = "002004",
            REBUY = "110001";

    private Env() {}

    static Row ok(Object data) { return env(OK, "操作成功", data); }
    static Row ok(Object data, String msg) { return env(OK, msg, data); }
    static Row env(String code, String msg, Object data) { return Row.of("returnCode", code, "returnMsg", msg == null ? "" : msg, "data", data); }

    /** A business answer other than success: thrown by handlers, written as an envelope with HTTP 200. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code; final Object data;
        Fail(String code, String msg, Object data) { super(msg); this.code = code; this.data = data; }
    }
    static Fail fail(String msg) { return new Fail(FAIL, msg, null); }
    static Fail fail(String code, String msg) { return new Fail(code, msg, null); }
    static Fail notFound(String what) { return new Fail(NOT_FOUND, what + "不存在", null); }

    /** A non-envelope answer (image, html, apk, 404). */
    record Raw(int status, String type, byte[] body) {}

    /** The paged shape: page numbers are 1-based; a page past the end answers an empty list with the same totals. */
    static Row page(List<?> all, int page, int size, String key) {
        int total = all.size(), pages = (total + size - 1) / size;
        int from = Math.min(total, (page - 1) * size), to = Math.min(total, from + size);
        return Row.of("page", page, "currentPageNo", page, "totalPage", pages, "totalSize", total, "pageSize", size,
                "hasNext", page < pages, key, new java.util.ArrayList<>(all.subList(from, to)));
    }
}
