// Part of the stand-in for the app's server (stub.server.StubServer holds the route table).
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * All state of the stand-in, in memory, seeded from /stub/server/seed.json. Seed strings "@-3d", "@+2h", "@-30m"
 * become epoch milliseconds relative to the moment the seed is (re)loaded. Requests are served one at a time.
 */
final class Store {
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZONE);
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZONE);
    private static final Pattern REL = Pattern.compile("@([+-]?\\d+)([dhm]?)");

    final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .disableHtmlEscaping().serializeNulls().create();
    final SecureRandom rnd = new SecureRandom();
    final Path seedFile;
    boolean fixedCodes;

    Row db;                                          // every seeded collection, by name
    long offset, loadedAt, seq;
    final Map<String, Row> tokens = new HashMap<>();   // token -> {userId, revoked}
    final Map<String, Row> sms = new HashMap<>();      // mobile -> {code, expires, verifiedAt}
    final Map<String, String> captchas = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Set<String> uploadTokens = new HashSet<>();
    final Set<String> readNotices = new HashSet<>(), deletedNotices = new HashSet<>();  // "userId:noticeId"
    final Map<String, Integer> searchCounts = new HashMap<>();
    byte[] apk;
    String apkMd5;

    Store(Path seedFile) { this.seedFile = seedFile; reset(); }

    void reset() {
        offset = 0; loadedAt = System.currentTimeMillis(); seq = 100000;
        tokens.clear(); sms.clear(); captchas.clear(); uploads.clear(); uploadTokens.clear();
        readNotices.clear(); deletedNotices.clear(); searchCounts.clear();
        db = (Row) times(Row.deep(gson.fromJson(readSeed(), Object.class)));
        publishApk();
    }

    /** Builds the APK of the version record, the file /download serves and whose MD5 /api/app/version tells. */
    void publishApk() {
        Row v = db.row("version");
        apk = buildApk(v.i("appVersion"), v.s("versionName"));
        apkMd5 = HexFormat.of().formatHex(digest("MD5", apk));
    }

    private String readSeed() {
        try {
            if (seedFile != null) return Files.readString(seedFile);
            try (InputStream in = Store.class.getResourceAsStream("/stub/server/seed.json")) {
                if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Path p = Path.of("stubs/stub/server/seed.json");
            if (Files.exists(p)) return Files.readString(p);
            throw new IllegalStateException("seed /stub/server/seed.json not on the class path");
        } catch (IOException e) { throw new IllegalStateException(e); }
    }

    private Object times(Object o) {
        if (o instanceof Row r) { r.replaceAll((k, v) -> times(v)); return r; }
        if (o instanceof List<?> l) { @SuppressWarnings("unchecked") List<Object> m = (List<Object>) l; m.replaceAll(this::times); return m; }
        if (o instanceof String s && s.startsWith("@")) {
            Matcher m = REL.matcher(s);
            if (m.matches()) {
                long n = Long.parseLong(m.group(1).replace("+", ""));
                long unit = switch (m.group(2)) { case "d" -> 86_400_000L; case "h" -> 3_600_000L; case "m" -> 60_000L; default -> 1L; };
                return loadedAt + n * unit;
            }
        }
        return o;
    }

    long now() { return System.currentTimeMillis() + offset; }
    long nextId() { return ++seq; }
    String time(long ms) { return ms <= 0 ? "" : TIME.format(Instant.ofEpochMilli(ms)); }
    String day(long ms) { return ms <= 0 ? "" : DAY.format(Instant.ofEpochMilli(ms)); }
    String orderNumber(String prefix) { return prefix + DateTimeFormatter.ofPattern("yyyyMMdd").withZone(ZONE).format(Instant.ofEpochMilli(now())) + nextId(); }
    String digits(int n) { StringBuilder b = new StringBuilder(); for (int i = 0; i < n; i++) b.append(rnd.nextInt(10)); return b.toString(); }
    String hex(int bytes) { byte[] b = new byte[bytes]; rnd.nextBytes(b); return HexFormat.of().formatHex(b); }
    static double money(double d) { return Math.round(d * 100) / 100.0; }

    List<Row> t(String table) { return db.rows(table); }
    Row byId(String table, String key, long id) { for (Row r : t(table)) if (r.l(key) == id) return r; return null; }
    Row find(String table, Predicate<Row> p) { for (Row r : t(table)) if (p.test(r)) return r; return null; }
    List<Row> all(String table, Predicate<Row> p) { List<Row> out = new ArrayList<>(); for (Row r : t(table)) if (p.test(r)) out.add(r); return out; }
    Row must(String table, String key, long id, String what) { Row r = byId(table, key, id); if (r == null) throw Env.notFound(what); return r; }

    Row product(long spuId) { return byId("products", "spuId", spuId); }
    /** The product holding a sku. */
    Row productOfSku(long skuId) { for (Row p : t("products")) for (Row s : p.rows("skus")) if (s.l("skuId") == skuId) return p; return null; }
    Row sku(long skuId) { Row p = productOfSku(skuId); if (p != null) for (Row s : p.rows("skus")) if (s.l("skuId") == skuId) return s; return null; }
    Row brand(long id) { return byId("brands", "id", id); }
    Row user(String mobile) { return find("users", u -> mobile != null && mobile.equals(u.s("mobileNumber"))); }

    /** "省 市 区" for an area id (empty when unknown). */
    String regionText(long areaId) {
        List<String> names = new ArrayList<>();
        for (Row r = byId("regions", "id", areaId); r != null; r = byId("regions", "id", r.l("parentId"))) names.add(0, r.s("name"));
        return String.join(" ", names);
    }

    static byte[] digest(String alg, byte[] data) {
        try { return MessageDigest.getInstance(alg).digest(data); } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** A small, deterministic APK-shaped zip for the version check (its MD5 goes into the version record). */
    private static byte[] buildApk(int version, String name) {
        try (ByteArrayOutputStream bo = new ByteArrayOutputStream(); ZipOutputStream z = new ZipOutputStream(bo)) {
            for (String[] e : new String[][]{{"AndroidManifest.xml", "<manifest package=\"com.cn.bellatia\" versionCode=\"" + version + "\" versionName=\"" + name + "\"/>"},
                    {"classes.dex", "stand-in build " + version}, {"META-INF/MANIFEST.MF", "Manifest-Version: 1.0\n"}}) {
                ZipEntry ze = new ZipEntry(e[0]); ze.setTime(0); z.putNextEntry(ze); z.write(e[1].getBytes(StandardCharsets.UTF_8)); z.closeEntry();
            }
            z.finish();
            return bo.toByteArray();
        } catch (IOException e) { throw new IllegalStateException(e); }
    }
}
