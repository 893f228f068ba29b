// Part of the stand-in for the app's server (stub.server.StubServer holds the route table).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** B: captcha, SMS, register, login, profile, merchant onboarding and certification, upload token. */
final class AccountApi {
    private AccountApi() {}

    static final String[] RECORD_FIELDS = {"invitationCode", "companyName", "legalPerson", "businessLicenseNumber", "businessLicenseImg",
            "shopImg", "contactPerson", "phoneNumber", "address", "areaId", "invoiceBankName", "invoiceBankAccount", "password"};
    static final String[] COMPANY_FIELDS = {"companyName", "legalPerson", "businessLicenseNumber", "businessLicenseImg", "shopImg",
            "contactPerson", "address", "areaId", "invoiceBankName", "invoiceBankAccount"};

    static void routes(StubServer s) {
        s.on("/api/captcha", AccountApi::captcha);
        s.on("/api/sms/send", AccountApi::smsSend);
        s.on("/api/register/sms", AccountApi::registerSms);
        s.on("/api/user/login", AccountApi::login);
        s.on("/api/user/login/union-id", AccountApi::unionLogin);
        s.on("/api/user/wechat/bind", AccountApi::wechatBind);
        s.on("/api/user/wechat/register", AccountApi::wechatRegister);
        s.on("/api/user/register", AccountApi::register);
        s.on("/api/user/logout", AccountApi::logout);
        s.on("/api/user/password/find", AccountApi::findPassword);
        s.on("/api/user/password/change", AccountApi::changePassword);
        s.on("/api/user/token/refresh", AccountApi::refresh);
        s.on("/api/user/info", r -> info(r.user()));
        s.on("/api/user/info/update", AccountApi::updateInfo);
        s.on("/api/user/avatar", AccountApi::avatar);
        s.on("/api/user/im-info", AccountApi::imInfo);
        s.on("/api/register-record/query", r -> recordByCode(r, true));
        s.on("/api/register-record/verify", r -> recordByCode(r, false));
        s.on("/api/register-record/save", AccountApi::recordSave);
        s.on("/api/register-record/submit", AccountApi::recordSubmit);
        s.on("/api/register-record/detail", AccountApi::recordDetail);
        s.on("/api/register-record/full-submit", AccountApi::recordFullSubmit);
        s.on("/api/register/merchant", AccountApi::registerMerchant);
        s.on("/api/ocr/business-license", AccountApi::ocr);
        s.on("/ocr/bizlicense", AccountApi::ocrBizLicense);
        s.on("/api/merchant/info", AccountApi::merchantInfo);
        s.on("/api/merchant/certify", AccountApi::certify);
        s.on("/__stub/wechat/authorize", AccountApi::wxAuthorize);
        s.on("/sns/oauth2/access_token", AccountApi::wxAccessToken);
        s.on("/sns/userinfo", AccountApi::wxUserInfo);
        s.on("/api/upload/token", r -> {
            String t = r.st.hex(16);
            r.st.uploadTokens.add(t);
            return Env.ok(Row.of("uptoken", t)).with("uptoken", t);
        });
    }

    // ---- codes ----

    static Object captcha(Req r) throws Exception {
        String token = r.need("captchaToken");
        String alphabet = "0123456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(alphabet.charAt(r.st.rnd.nextInt(alphabet.length())));
        r.st.captchas.put(token, code.toString());
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(242, 245, 250));
        g.fillRect(0, 0, 100, 40);
        Random rn = new Random(r.st.rnd.nextLong());
        g.setStroke(new BasicStroke(1.2f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(150 + rn.nextInt(90), 150 + rn.nextInt(90), 150 + rn.nextInt(90)));
            g.drawLine(rn.nextInt(100), rn.nextInt(40), rn.nextInt(100), rn.nextInt(40));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < 4; i++) {
            AffineTransform keep = g.getTransform();
            g.rotate((rn.nextDouble() - 0.5) * 0.5, 12 + i * 22, 20);
            g.setColor(new Color(rn.nextInt(110), rn.nextInt(110), rn.nextInt(110)));
            g.drawString(String.valueOf(code.charAt(i)), 4 + i * 23, 30);
            g.setTransform(keep);
        }
        g.dispose();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        return new Env.Raw(200, "image/png", bo.toByteArray());
    }

    static void checkCaptcha(Req r) {
        String token = r.need("captchaToken"), text = r.need("captcha");
        String code = r.st.captchas.get(token);
        if (code == null || !code.equalsIgnoreCase(text)) throw Env.fail(Env.BAD_CAPTCHA, "图形验证码错误");
        r.st.captchas.remove(token);
    }

    static String mobile(Req r, String... keys) {
        String m = r.any(keys);
        if (m == null) throw Env.fail("请输入手机号");
        if (!m.matches("1\\d{10}")) throw Env.fail("手机号格式不正确");
        return m;
    }

    static String sendCode(Store st, String mobile) {
        String code = st.fixedCodes ? "123456" : String.valueOf(100000 + st.rnd.nextInt(900000));  // no leading 0: some screens send it as a number
        st.sms.put(mobile, Row.of("code", code, "expires", st.now() + 5 * 60_000, "sentAt", st.now(), "verifiedAt", 0));
        return code;
    }

    static void checkCode(Store st, String mobile, String code) {
        Row c = st.sms.get(mobile);
        if (c == null || code == null || !code.equals(c.s("code")) || st.now() > c.l("expires"))
            throw Env.fail(Env.BAD_SMS, "短信验证码错误或已过期");
        c.put("verifiedAt", st.now());
    }

    static boolean recentlyVerified(Store st, String mobile) {
        Row c = st.sms.get(mobile);
        return c != null && c.l("verifiedAt") > 0 && st.now() - c.l("verifiedAt") < 30 * 60_000;
    }

    static Object smsSend(Req r) {
        String m = mobile(r, "mobileNumber", "mobilePhone");
        if (r.s("captchaToken") != null || r.s("captcha") != null) checkCaptcha(r);
        String bind = r.s("bindType", "");
        Row u = r.st.user(m);
        if ((bind.equals("1") || bind.equals("2")) && u == null) throw Env.fail(Env.NOT_FOUND, "该手机号未注册");
        if (bind.equals("3") && u != null) throw Env.fail(Env.REGISTERED, "该手机号已注册");
        sendCode(r.st, m);
        return Env.ok(null, "验证码已发送");
    }

    /** B3: with a captcha (consumer form, or scene=consumer) an existing mobile answers 002002. */
    static Object registerSms(Req r) {
        String m = mobile(r, "mobileNumber", "mobilePhone");
        boolean form = r.s("captcha") != null || r.s("captchaToken") != null || "consumer".equals(r.s("scene"));
        if (form) {
            checkCaptcha(r);
            if (r.st.user(m) != null) throw Env.fail(Env.REGISTERED, "该手机号已注册");
        }
        sendCode(r.st, m);
        Row u = r.st.user(m);
        boolean ecu = (u != null && u.b("ecu")) || r.st.db.list("ecuMobiles").contains(m);
        return Env.ok(Row.of("isEcu", ecu ? 1 : 0), "验证码已发送");
    }

    // ---- WeChat sign-in (stand-in for the WeChat app's authorisation and WeChat's web API, not the app's server) ----

    /** The WeChat app's part: the user agrees, a single-use code for that WeChat account comes back (unionId, nickname optional). */
    static Object wxAuthorize(Req r) {
        String union = r.s("unionId", "union-wx-" + r.st.hex(4));
        String nick = r.s("nickname", "微信用户" + union.substring(union.length() - 4));
        String code = r.st.hex(8);
        r.st.t("wechatGrants").add(Row.of("code", code, "unionId", union, "openId", "o" + HexFormat.of().formatHex(Store.digest("SHA-1",
                union.getBytes(StandardCharsets.UTF_8))).substring(0, 20), "nickname", nick, "used", false, "accessToken", ""));
        return Env.ok(Row.of("code", code, "unionId", union));
    }

    static Env.Raw wxJson(Req r, Row body) {
        return new Env.Raw(200, "application/json;charset=UTF-8", r.st.gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** sns/oauth2/access_token: a code is good once. */
    static Object wxAccessToken(Req r) {
        String code = r.s("code", "");
        Row g = r.st.find("wechatGrants", x -> x.s("code").equals(code));
        // Only the code and grant_type are checked in this stub; WeChat's endpoint also requires a
        // matching appid and secret.
        if (g == null || g.b("used") || !"authorization_code".equals(r.s("grant_type"))) return wxJson(r, Row.of("errcode", 40029, "errmsg", "invalid code"));
        g.put("used", true);
        g.put("accessToken", r.st.hex(16));
        return wxJson(r, Row.of("access_token", g.s("accessToken"), "expires_in", 7200, "refresh_token", r.st.hex(16), "openid", g.s("openId"),
                "scope", "snsapi_userinfo", "unionid", g.s("unionId")));
    }

    /** sns/userinfo: the profile of the account the access token was given for. */
    static Object wxUserInfo(Req r) {
        String token = r.s("access_token", "");
        // The token stays valid for good here, though expires_in says 7200; WeChat rejects it once
        // that many seconds have passed.
        Row g = r.st.find("wechatGrants", x -> !token.isEmpty() && x.s("accessToken").equals(token));
        if (g == null || !g.s("openId").equals(r.s("openid"))) return wxJson(r, Row.of("errcode", 40001, "errmsg", "invalid credential, access_token is invalid"));
        return wxJson(r, Row.of("openid", g.s("openId"), "nickname", g.s("nickname"), "sex", 0, "headimgurl", r.base() + "/img/wx-" + g.s("openId") + ".png",
                "unionid", g.s("unionId")));
    }

    // ---- accounts ----

    static Row newUser(Store st, String mobile, String password, int type) {
        if (password == null || !password.matches("\\w{6,16}")) throw Env.fail("密码应为6-16位字母、数字或下划线");
        long id = st.nextId();
        Row u = Row.of("id", id, "mobileNumber", mobile, "password", password, "userType", type,
                "name", "用户" + mobile.substring(7), "favicon", "{host}/img/avatar.png", "email", "", "phoneNumber", "",
                "invitationCode", (type == 2 ? "S" : "B") + id, "state", type == 1 ? "uncertified" : "new",
                "roles", new ArrayList<>(), "agent", false, "integral", 0, "tenantId", 0, "inviterUserId", 0, "createTime", st.now(),
                "member", Row.of("member", false, "memberType", "", "memberTime", 0));
        st.t("users").add(u);
        return u;
    }

    static Row session(Req r, Row u) {
        String t = r.st.hex(16);
        r.st.tokens.put(t, Row.of("userId", u.l("id"), "issued", r.st.now()));
        String reg = r.s("appRegistrationId");
        if (reg != null) u.put("appRegistrationId", reg);
        return Row.of("userId", u.l("id"), "userType", u.i("userType"), "appToken", t, "name", u.s("name"), "mobileNumber", u.s("mobileNumber"));
    }

    static Object login(Req r) {
        String name = r.any("username", "mobileNumber"), pwd = r.s("password");
        Row u = r.st.user(name);
        if (u == null || pwd == null || !pwd.equals(u.s("password"))) throw Env.fail(Env.BAD_LOGIN, "用户名或密码错误");
        if ("abort".equals(u.s("state"))) throw Env.fail("账号已停用");
        return Env.ok(session(r, u), "登录成功");
    }

    static Object unionLogin(Req r) {
        String union = r.need("unionId");
        Row u = r.st.find("users", x -> union.equals(x.s("unionId")));
        if (u == null) throw Env.fail(Env.NOT_FOUND, "该微信尚未绑定账号");
        return Env.ok(session(r, u), "登录成功");
    }

    static void attachWechat(Req r, Row u, String union) {
        Row other = r.st.find("users", x -> union.equals(x.s("unionId")));
        if (other != null && other != u) throw Env.fail("该微信已绑定其他账号");
        u.put("unionId", union);
        u.put("openId", r.s("openId"));
    }

    static Object wechatBind(Req r) {
        String m = mobile(r, "mobilePhone", "mobileNumber"), union = r.need("unionId");
        checkCode(r.st, m, r.any("smsCode", "validateCode"));
        Row u = r.st.user(m);
        if (u == null) throw Env.fail(Env.NOT_FOUND, "该手机号未注册");
        attachWechat(r, u, union);
        return Env.ok(session(r, u), "绑定成功");
    }

    static Object wechatRegister(Req r) {
        String m = mobile(r, "mobilePhone", "mobileNumber"), union = r.need("unionId");
        checkCode(r.st, m, r.any("smsCode", "validateCode"));
        if (r.st.user(m) != null) throw Env.fail(Env.REGISTERED, "该手机号已注册");
        if (r.st.find("users", x -> union.equals(x.s("unionId"))) != null) throw Env.fail("该微信已绑定其他账号");
        Row u = newUser(r.st, m, r.s("password"), 1);
        attachWechat(r, u, union);
        if (r.s("nickName") != null) u.put("name", r.s("nickName"));
        if (r.s("headUrl") != null) u.put("favicon", r.s("headUrl"));
        return Env.ok(session(r, u), "注册成功");
    }

    /** B8: the map form carries validateCode; the two-argument form relies on a code verified in the last 30 minutes. */
    static Object register(Req r) {
        String m = mobile(r, "mobileNumber", "phone", "username");
        String code = r.any("validateCode", "smsCode");
        if (code != null) checkCode(r.st, m, code);
        else if (!recentlyVerified(r.st, m)) throw Env.fail(Env.BAD_SMS, "请先验证手机号");
        if (r.st.user(m) != null) throw Env.fail(Env.REGISTERED, "该手机号已注册");
        Row u = newUser(r.st, m, r.s("password"), 1);
        return Env.ok(Row.of("userId", u.l("id")), "注册成功");
    }

    static Object logout(Req r) {
        r.user();
        r.st.tokens.get(r.token()).put("revoked", true);
        return Env.ok(null, "已退出登录");
    }

    static void revokeAll(Store st, long userId) { st.tokens.values().forEach(t -> { if (t.l("userId") == userId) t.put("revoked", true); }); }

    static Object findPassword(Req r) {
        String m = mobile(r, "mobilePhone", "mobileNumber");
        checkCode(r.st, m, r.any("smsCode", "validateCode"));
        Row u = r.st.user(m);
        if (u == null) throw Env.fail(Env.NOT_FOUND, "该手机号未注册");
        String p = r.s("password");
        if (p == null || !p.matches("\\w{6,16}")) throw Env.fail("密码应为6-16位字母、数字或下划线");
        u.put("password", p);
        revokeAll(r.st, u.l("id"));
        return Env.ok(null, "密码已重置，请重新登录");
    }

    static Object changePassword(Req r) {
        Row u = r.user();
        if (!u.s("password").equals(r.s("originalPwd"))) throw Env.fail(Env.BAD_LOGIN, "原密码错误");
        String p = r.s("newPassword");
        if (p == null || !p.matches("\\w{6,16}")) throw Env.fail("密码应为6-16位字母、数字或下划线");
        u.put("password", p);
        return Env.ok(null, "密码修改成功");
    }

    static Object refresh(Req r) {
        Row u = r.user();
        Row s = session(r, u);
        return Env.ok(Row.of("userType", String.valueOf(u.i("userType")), "userId", String.valueOf(u.l("id")), "appToken", s.s("appToken")));
    }

    static Object info(Row u) {
        return Env.ok(Row.of("name", u.s("name"), "favicon", u.s("favicon"), "mobileNumber", u.s("mobileNumber"),
                "phoneNumber", u.s("phoneNumber", ""), "email", u.s("email", ""), "invitationCode", u.s("invitationCode", "")));
    }

    static Object updateInfo(Req r) {
        Row u = r.user();
        String nick = r.s("nickName"), phone = r.s("phoneNumber"), email = r.s("email");
        if (nick == null && phone == null && email == null) throw Env.fail("请输入要修改的内容");
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw Env.fail("邮箱格式不正确");
        if (phone != null && !phone.matches("[\\d-]{7,20}")) throw Env.fail("电话格式不正确");
        if (nick != null) u.put("name", nick);
        if (phone != null) u.put("phoneNumber", phone);
        if (email != null) u.put("email", email);
        return Env.ok(null, "修改成功");
    }

    static Object avatar(Req r) {
        Row u = r.user();
        u.put("favicon", img(r.any("headImg", "url", "imgUrl")));
        if (u.s("favicon").isEmpty()) throw Env.fail("缺少参数 headImg");
        return Env.ok(Row.of("favicon", u.s("favicon")), "头像已更新");
    }

    static Object imInfo(Req r) {
        Row u = r.user();
        List<Row> data = new ArrayList<>();
        data.add(Row.of("key", "real_name", "value", u.s("name")));
        data.add(Row.of("key", "mobile_phone", "value", u.s("mobileNumber")));
        data.add(Row.of("key", "email", "value", u.s("email", "")));
        data.add(Row.of("key", "company", "value", u.s("companyName", "")));
        return Env.ok(Row.of("uid", "u" + u.l("id"), "data", data));
    }

    /** An uploaded image reference: full URLs stay, upload hashes become /img/ URLs. */
    static String img(String v) { return v == null ? "" : v.startsWith("http") || v.startsWith("{host}") ? v : "{host}/img/" + v; }

    // ---- merchant onboarding (register records) ----

    static Row record(Store st, String mobile, long userId, boolean create) {
        Row rec = st.find("registerRecords", x -> (mobile != null && mobile.equals(x.s("mobileNumber"))) || (userId > 0 && x.l("userId") == userId));
        if (rec == null && create) {
            rec = Row.of("id", st.nextId(), "mobileNumber", mobile, "userId", userId, "status", 0, "fields", new Row(),
                    "dataFields", new ArrayList<>(), "dataImgs", new ArrayList<>(), "messageStatus", "", "messageErrorInfo", "", "createTime", st.now());
            st.t("registerRecords").add(rec);
        }
        return rec;
    }

    static Row recordOut(Store st, Row rec) {
        Row f = rec.row("fields");
        Row o = Row.of("id", rec.l("id"), "status", rec.i("status"), "messageStatus", switch (rec.s("messageStatus", "")) {
                    case "audit" -> 1; case "refuse" -> 2; case "pass" -> 3; case "edit" -> 5; default -> 0; },
                "messageErrorInfo", rec.s("messageErrorInfo", ""), "mobileNumber", rec.s("mobileNumber"), "account", rec.s("mobileNumber"));
        // fields not filled in yet stay out (null), as the client checks
        for (String k : RECORD_FIELDS) if (!k.equals("password") && !k.equals("areaId") && f.get(k) != null) o.put(k, f.s(k));
        long area = f.l("areaId");
        Row a = st.byId("regions", "id", area), c = a == null ? null : st.byId("regions", "id", a.l("parentId")),
                p = c == null ? null : st.byId("regions", "id", c.l("parentId"));
        o.put("areaId", area);
        if (p != null) o.put("areaName", a.s("name"));
        if (p != null) o.put("citieName", c.s("name"));
        if (p != null) o.put("provincesName", p.s("name"));
        o.put("licenseNumberValid", validLicence(f.s("businessLicenseNumber")));
        o.put("dataFields", rec.rows("dataFields"));
        o.put("dataImgs", rec.rows("dataImgs"));
        return o;
    }

    static boolean validLicence(String n) { return n != null && n.matches("[0-9A-Za-z]{15}|[0-9A-Za-z]{18}"); }

    static Row seller(Store st, String code) {
        return st.find("users", u -> code.equalsIgnoreCase(u.s("invitationCode", "")) && (u.i("userType") == 2 || u.<String>list("roles").contains("sale")));
    }

    /** Checks one onboarding/certification field; the two messages contain 营业执照 and 邀请码 (the client looks for them). */
    static String field(Store st, String k, String v) {
        switch (k) {
            case "invitationCode", "sponsorInvitationCode" -> {
                if (v != null && !v.isEmpty() && seller(st, v) == null) throw Env.fail("邀请码不存在，请核对后重新填写");
            }
            case "businessLicenseNumber" -> {
                if (!validLicence(v)) throw Env.fail("营业执照注册号格式不正确，应为15位或18位");
            }
            case "password" -> {
                if (v == null || !v.matches("\\w{6,16}")) throw Env.fail("密码应为6-16位字母、数字或下划线");
            }
            case "areaId", "regionId" -> {
                Row a = v == null || !v.matches("\\d+") ? null : st.byId("regions", "id", Long.parseLong(v));
                if (a == null || a.i("level") != 3) throw Env.fail("请选择所在地区");
                return String.valueOf(a.l("id"));
            }
            case "businessLicenseImg", "shopImg" -> { return img(v); }
            default -> { }
        }
        return v == null ? "" : v;
    }

    static Object recordByCode(Req r, boolean create) {
        String m = mobile(r, "mobileNumber", "mobilePhone");
        checkCode(r.st, m, r.any("validateCode", "smsCode"));
        Row u = r.st.user(m);
        Row rec = record(r.st, m, 0, create);
        if (rec != null && u != null && rec.l("userId") == 0) rec.put("userId", u.l("id"));
        return Env.ok(rec != null ? recordOut(r.st, rec) : Row.of("id", 0, "status", 0, "mobileNumber", m, "account", m,
                "dataFields", List.of(), "dataImgs", List.of()));
    }

    static void editable(Row rec) {
        int s = rec.i("status");
        if (s != 0 && s != 2 && s != 5) throw Env.fail("资料审核中或已通过，不能修改");
    }

    static Object recordSave(Req r) {
        Row rec = r.st.must("registerRecords", "id", r.needL("id"), "注册记录");
        editable(rec);
        List<String[]> kv = new ArrayList<>();
        String json = r.s("dataJson");
        if (json != null) {
            JsonElement e = JsonParser.parseString(json);
            JsonArray a = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
            if (e.isJsonObject()) a.add(e);
            for (JsonElement x : a) {
                JsonObject o = x.getAsJsonObject();
                kv.add(new String[]{o.get("field").getAsString(), o.has("value") && !o.get("value").isJsonNull() ? o.get("value").getAsString() : ""});
            }
        } else if (r.s("field") != null) kv.add(new String[]{r.s("field"), r.s("value", "")});
        if (kv.isEmpty()) throw Env.fail("缺少参数 dataJson");
        Row f = rec.row("fields"), checked = new Row();
        for (String[] p : kv) {
            if (!List.of(RECORD_FIELDS).contains(p[0])) throw Env.fail("未知字段 " + p[0]);
            checked.put(p[0], field(r.st, p[0], p[1]));
        }
        f.putAll(checked);
        rec.rows("dataFields").removeIf(d -> checked.containsKey(d.s("field")));
        return Env.ok(recordOut(r.st, rec), "保存成功");
    }

    static Object recordSubmit(Req r) {
        Row rec = r.st.must("registerRecords", "id", r.id("id", "recordId"), "注册记录");
        editable(rec);
        Row f = rec.row("fields");
        Row u = r.st.user(rec.s("mobileNumber"));
        List<String> missing = new ArrayList<>();
        for (String k : new String[]{"companyName", "legalPerson", "businessLicenseNumber", "contactPerson", "areaId", "address"})
            if (f.s(k, "").isEmpty() || f.s(k).equals("0")) missing.add(k);
        if (u == null && f.s("password", "").isEmpty()) missing.add("password");
        if (!rec.rows("dataFields").isEmpty()) throw Env.fail("请先修改审核未通过的资料");
        if (!missing.isEmpty()) throw Env.fail("请完善资料：" + String.join(",", missing));
        rec.put("status", 1);
        rec.put("messageStatus", "audit");
        rec.put("submitTime", r.st.now());
        if (u == null) {   // the submission opens the seller's account, in review (the app logs in with it right after)
            u = newUser(r.st, rec.s("mobileNumber"), f.s("password"), 2);
            for (String k : COMPANY_FIELDS) if (!f.s(k, "").isEmpty()) u.put(k, k.equals("areaId") ? (Object) Long.parseLong(f.s(k)) : f.s(k));
            Row s = seller(r.st, f.s("invitationCode", ""));
            if (s != null) u.put("inviterUserId", s.l("id"));
        }
        if (u != null) { u.put("state", "authentication"); rec.put("userId", u.l("id")); }
        return Env.ok(recordOut(r.st, rec), "提交成功，请等待审核");
    }

    static int statusOf(Row u) {
        return switch (u.s("state", "")) { case "pass" -> 3; case "authentication" -> 1; case "refuse" -> 2; default -> 0; };
    }

    /** B21: the client sends the user id; the record of the logged-in user is answered (made from the account if none). */
    static Object recordDetail(Req r) {
        Row u = r.user();
        Row rec = record(r.st, u.s("mobileNumber"), u.l("id"), false);
        if (rec == null) {
            rec = record(r.st, u.s("mobileNumber"), u.l("id"), true);
            rec.put("userId", u.l("id"));
            rec.put("status", statusOf(u));
            for (String k : COMPANY_FIELDS) if (u.get(k) != null) rec.row("fields").put(k, u.s(k));
            Row inv = r.st.byId("users", "id", u.l("inviterUserId"));
            if (inv != null) rec.row("fields").put("invitationCode", inv.s("invitationCode"));
        }
        return Env.ok(recordOut(r.st, rec));
    }

    /** Stores certification data on the user and the record, state authentication (review: /__stub/register-record/review). */
    static Row certifyUser(Req r, Row u, Map<String, String> values) {
        for (Map.Entry<String, String> e : values.entrySet()) field(r.st, e.getKey(), e.getValue());
        Row rec = record(r.st, u.s("mobileNumber"), u.l("id"), true);
        rec.put("userId", u.l("id"));
        for (Map.Entry<String, String> e : values.entrySet()) {
            String k = e.getKey().equals("sponsorInvitationCode") ? "invitationCode" : e.getKey().equals("regionId") ? "areaId" : e.getKey();
            String v = field(r.st, e.getKey(), e.getValue());
            rec.row("fields").put(k, v);
            if (k.equals("invitationCode")) { Row s = v.isEmpty() ? null : seller(r.st, v); if (s != null) u.put("inviterUserId", s.l("id")); }
            else if (k.equals("areaId")) u.put("areaId", Long.parseLong(v));
            else if (!k.equals("password")) u.put(k, v);
        }
        rec.put("status", 1);
        rec.put("messageStatus", "audit");
        rec.put("dataFields", new ArrayList<>());
        u.put("state", "authentication");
        u.put("refuseText", "");
        u.put("refuseTextDetail", "");
        return rec;
    }

    static Map<String, String> pick(Req r, String... keys) {
        Map<String, String> m = new java.util.LinkedHashMap<>();
        for (String k : keys) { String v = r.s(k); if (v != null) m.put(k, v); }
        return m;
    }

    static void required(Map<String, String> m, String... keys) {
        List<String> missing = new ArrayList<>();
        for (String k : keys) if (m.get(k) == null) missing.add(k);
        if (!missing.isEmpty()) throw Env.fail("请完善资料：" + String.join(",", missing));
    }

    static Object recordFullSubmit(Req r) {
        Row u = r.user();
        Row rec = record(r.st, u.s("mobileNumber"), u.l("id"), false);
        if (rec != null && rec.i("status") != 0 && rec.i("status") != 2 && rec.i("status") != 5) editable(rec);
        Map<String, String> m = pick(r, "companyName", "legalPerson", "businessLicenseNumber", "address", "areaId", "invoiceBankName", "invoiceBankAccount", "invitationCode");
        String lic = r.any("businessLicense", "businessLicenseImg");
        if (lic != null) m.put("businessLicenseImg", lic);
        required(m, "companyName", "legalPerson", "businessLicenseNumber", "address", "areaId");
        return Env.ok(recordOut(r.st, certifyUser(r, u, m)), "提交成功，请等待审核");
    }

    static Object registerMerchant(Req r) {
        String m = mobile(r, "mobileNumber", "mobilePhone");
        checkCode(r.st, m, r.any("smsMessageCode", "validateCode", "smsCode"));
        if (r.st.user(m) != null) throw Env.fail(Env.REGISTERED, "该手机号已注册");
        Map<String, String> vals = pick(r, "sponsorInvitationCode", "companyName", "businessLicenseNumber", "legalPerson", "businessLicenseImg", "shopImg", "contactPerson", "address", "areaId", "regionId");
        required(vals, "companyName", "businessLicenseNumber", "legalPerson");
        for (Map.Entry<String, String> e : vals.entrySet()) field(r.st, e.getKey(), e.getValue());
        field(r.st, "password", r.s("password"));
        Row u = newUser(r.st, m, r.s("password"), 2);
        certifyUser(r, u, vals);
        if (r.s("appRegistrationId") != null) u.put("appRegistrationId", r.s("appRegistrationId"));
        return Env.ok(Row.of("userId", u.l("id")), "注册成功，请等待审核");
    }

    static Object ocr(Req r) {
        r.user();
        String url = r.any("imgUrl", "imageUrl", "url");
        if (url == null) throw Env.fail("缺少参数 imgUrl");
        List<Row> lic = r.st.t("licences");
        return Env.ok(lic.get(Math.floorMod(url.hashCode(), lic.size())));
    }

    /** The image-recognition service TestAct posts to (JSON {appid, url}): {code, message, data} outside the envelope. */
    static Object ocrBizLicense(Req r) {
        String url = r.s("url");
        Row out;
        if (url == null || url.isEmpty()) out = Row.of("code", 3, "message", "缺少参数 url", "data", null);
        else {
            List<Row> lic = r.st.t("licences");
            out = Row.of("code", 0, "message", "OK", "data", Row.of("appid", r.s("appid"), "url", url,
                    "signed", r.header("Authorization") != null, "licence", lic.get(Math.floorMod(url.hashCode(), lic.size()))));
        }
        return new Env.Raw(200, "application/json;charset=UTF-8", r.st.gson.toJson(out).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static Object merchantInfo(Req r) {
        Row u = r.user();
        Row inviter = r.st.byId("users", "id", u.l("inviterUserId"));
        Row o = Row.of("state", u.s("state"), "refuseText", u.s("refuseText", ""), "refuseTextDetail", u.s("refuseTextDetail", ""),
                "invitationCode", inviter == null ? "" : inviter.s("invitationCode"), "provinces", r.st.regionText(u.l("areaId")), "areaId", u.l("areaId"));
        for (String k : COMPANY_FIELDS) if (!k.equals("areaId")) o.put(k, u.s(k, ""));
        return Env.ok(o);
    }

    static Object certify(Req r) {
        Row u = r.user();
        if ("authentication".equals(u.s("state"))) throw Env.fail("认证资料审核中，请耐心等待");
        Map<String, String> m = pick(r, "sponsorInvitationCode", "legalPerson", "contactPerson", "companyName", "businessLicenseNumber",
                "address", "regionId", "businessLicenseImg", "shopImg");
        required(m, "legalPerson", "contactPerson", "companyName", "businessLicenseNumber", "address", "regionId", "businessLicenseImg");
        certifyUser(r, u, m);
        return Env.ok(null, "提交成功，请等待审核");
    }

    /** Debug review of a record (status 2 refuse with "field:message;..." errors, 3/4 approve, 5 editable again). */
    static Row review(Store st, Row rec, int status, String errors) {
        rec.put("status", status);
        Row u = st.user(rec.s("mobileNumber"));
        Row f = rec.row("fields");
        if (status == 2) {
            List<Row> df = new ArrayList<>();
            List<String> msgs = new ArrayList<>();
            for (String e : (errors == null || errors.isBlank() ? "companyName:资料不清晰" : errors).split(";")) {
                String[] p = e.split(":", 2);
                String msg = p.length > 1 ? p[1] : "资料有误";
                df.add(Row.of("id", st.nextId(), "field", p[0], "message", msg, "status", 1, "messageErrorInfo", msg, "invitationCode", f.s("invitationCode", "")));
                msgs.add(msg);
            }
            rec.put("dataFields", df);
            rec.put("messageStatus", "refuse");
            rec.put("messageErrorInfo", String.join("；", msgs));
            if (u != null) {
                u.put("state", "refuse"); u.put("refuseText", "认证资料审核未通过"); u.put("refuseTextDetail", String.join("；", msgs));
                MeApi.notify(st, u.l("id"), 1, "认证资料审核未通过", String.join("；", msgs), 0);
            }
        } else if (status == 3 || status == 4) {
            rec.put("messageStatus", "pass");
            rec.put("dataFields", new ArrayList<>());
            rec.put("messageErrorInfo", "");
            if (u == null) u = newUser(st, rec.s("mobileNumber"), f.s("password", "123456"), 2);
            for (String k : COMPANY_FIELDS) if (f.get(k) != null) u.put(k, k.equals("areaId") ? (Object) f.l(k) : f.s(k));
            Row s = f.s("invitationCode", "").isEmpty() ? null : seller(st, f.s("invitationCode"));
            if (s != null) u.put("inviterUserId", s.l("id"));
            u.put("userType", 2);
            u.put("state", "pass");
            u.put("refuseText", "");
            u.put("refuseTextDetail", "");
            rec.put("userId", u.l("id"));
            MeApi.notify(st, u.l("id"), 1, "认证审核通过", "您的商家认证已通过，可享受批发价", 0);
        } else if (status == 5) {
            rec.put("messageStatus", "edit");
        } else if (status == 1 || status == 0) {
            rec.put("messageStatus", status == 1 ? "audit" : "");
        } else throw Env.fail("status 只能是 0-5");
        return recordOut(st, rec);
    }
}
