// Part of the stand-in for the app's server (stub.server.StubServer holds the route table).
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One record of the stand-in's state (and of its JSON answers): an ordered map with typed reads. */
final class Row extends LinkedHashMap<String, Object> {
    private static final long serialVersionUID = 1L;

    static Row of(Object... kv) {
        Row r = new Row();
        for (int i = 0; i + 1 < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    Row with(String k, Object v) { put(k, v); return this; }

    String s(String k) { Object v = get(k); return v == null ? null : v instanceof Double d && d == Math.rint(d) ? String.valueOf(d.longValue()) : String.valueOf(v); }
    String s(String k, String def) { String v = s(k); return v == null ? def : v; }
    long l(String k) { Object v = get(k); return v instanceof Number n ? n.longValue() : v == null || v.toString().isEmpty() ? 0 : Long.parseLong(v.toString()); }
    int i(String k) { return (int) l(k); }
    double d(String k) { Object v = get(k); return v instanceof Number n ? n.doubleValue() : v == null || v.toString().isEmpty() ? 0 : Double.parseDouble(v.toString()); }
    boolean b(String k) { Object v = get(k); return v instanceof Boolean x ? x : v != null && ("true".equals(v.toString()) || "1".equals(v.toString())); }

    Row row(String k) { Object v = get(k); if (v instanceof Row r) return r; Row r = new Row(); put(k, r); return r; }

    @SuppressWarnings("unchecked")
    <T> List<T> list(String k) { Object v = get(k); if (v instanceof List<?> l) return (List<T>) l; List<T> l = new ArrayList<>(); put(k, l); return l; }

    List<Row> rows(String k) { return list(k); }

    Row copy(String... keys) { Row r = new Row(); for (String k : keys) r.put(k, get(k)); return r; }

    /** Turns a parsed JSON tree (Map/List) into Rows and mutable lists. */
    static Object deep(Object o) {
        if (o instanceof Map<?, ?> m) { Row r = new Row(); m.forEach((k, v) -> r.put(String.valueOf(k), deep(v))); return r; }
        if (o instanceof List<?> l) { List<Object> out = new ArrayList<>(); for (Object x : l) out.add(deep(x)); return out; }
        return o;
    }
}
