// Stand-in for the app's server (the real backend can't be had): an in-process HTTP server on a loopback port.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's API (paths of unnamed.ReciteApi), the analytics collector ({@code /mobile.json}), the phone
 * re-binding page, images and the upgrade download, all with in-memory state. Answers use the envelope
 * {@code {"resultCode":{"code":C,"detail":"..."},"data":...}}; tests drive it through the public hooks.
 */
public final class BackendServer {
    private static final String COOKIE = "RECITE_UUID_TOKEN";
    private static final long DAY = 86_400_000L;
    private static final byte[] APK = "PK\u0003\u0004recite stand-in apk".getBytes(StandardCharsets.ISO_8859_1);
    private static final Map<String, String> VERBS = new HashMap<>();

    static {
        for (String p : new String[] {"account/login.json", "account/logout.json", "account/register.json",
                "account/modifyPwd.json", "account/modifyPwdByMobileVerifyCode.json", "user/setPlan.json",
                "user/queryNodeDetail.json", "mobile.json"}) {
            VERBS.put(p, "POST");
        }
        for (String p : new String[] {"account/getRegMobileVerifyCode.json", "account/getChangePwdSMS.json",
                "feedback/addFeedback.json", "feedback/showFAQs.json", "book/studyPhases.json", "book/subjects.json",
                "book/queryBooks.json", "user/setStudyPhase.json", "user/queryPlan.json", "user/queryNodesStatus.json",
                "user/queryBookChapters.json", "user/queryNextNodeDetail.json", "user/queryTest.json",
                "user/finishRecite.json", "user/finishReview.json", "user/finishTest.json", "ver/version.json",
                "time/query.json", "account/changeBind.html", "account/doChangeBind.html", "download/app.apk"}) {
            VERBS.put(p, "GET");
        }
    }

    /** One API answer: result code, readable detail and the {@code data} bean (or null). */
    record Reply(int code, String detail, Object data) {
    }

    private static final class Account {
        String userId;
        String mobileNo;
        String pwd;
        String phaseId;
    }

    private record Session(String userId, long expires) {
    }

    private record Sms(String code, long expires) {
    }

    private final Catalogue cat = new Catalogue();
    private final byte[] png;
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private final List<String> collected = new ArrayList<>();
    private final Set<String> failures = new HashSet<>();
    private final Map<String, String> dropped = new HashMap<>();
    private List<Object> faqs;
    private Study study;
    private long offset;
    private int nextUserId;
    private boolean imageCookieSeen;
    private int versionCode;
    private String versionName;
    private boolean versionForce;
    private String versionUrl;

    private BackendServer() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/img.png")) {
            if (in == null) {
                throw new IllegalStateException("backend/img.png is not on the class path");
            }
            png = in.readAllBytes();
        }
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public static BackendServer start() {
        try {
            return new BackendServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---- hooks for tests and the start runner

    public synchronized void reset() {
        accounts.clear();
        sessions.clear();
        sms.clear();
        lastSms.clear();
        feedback.clear();
        collected.clear();
        failures.clear();
        dropped.clear();
        faqs = new ArrayList<>(cat.seed.getJSONArray("faqs"));
        study = new Study(cat);
        offset = 0;
        nextUserId = 10001;
        imageCookieSeen = false;
        JSONObject v = cat.seed.getJSONObject("version");
        setLatestVersion(v.getIntValue("code"), v.getString("name"), false, v.getString("url"));
    }

    public synchronized String lastSmsCode(String mobileNo) {
        return lastSms.get(mobileNo);
    }

    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized List<String> collected() {
        return new ArrayList<>(collected);
    }

    /** ver/version.json then offers this version to clients whose {@code v} is lower; a url starting with "/" is on this server. */
    public synchronized void setLatestVersion(int versionCode, String versionName, boolean force, String url) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.versionForce = force;
        this.versionUrl = url;
    }

    public synchronized void advanceDays(int days) {
        offset += days * DAY;
    }

    /** Answers HTTP 500 on this path (with or without the leading '/') until {@link #clearFailures()}. */
    public synchronized void failPath(String path) {
        failures.add(path.replaceFirst("^/+", ""));
    }

    /** A success on this path then answers without its data (key null) or without that key of its data, until reset. */
    public synchronized void dropData(String path, String key) {
        dropped.put(path, key);
    }

    public synchronized void clearFailures() {
        failures.clear();
    }

    /** Creates the account (or replaces its password and phase) and returns its userId; phaseId may be null. */
    public synchronized String addAccount(String mobileNo, String pwdHash, String phaseId) {
        Account a = accounts.get(mobileNo);
        if (a == null) {
            a = new Account();
            a.userId = String.valueOf(nextUserId++);
            a.mobileNo = mobileNo;
            accounts.put(mobileNo, a);
        }
        a.pwd = pwdHash;
        a.phaseId = phaseId;
        return a.userId;
    }

    /** True once an /img/ request came with the cookie of a live session. */
    public synchronized boolean imageCookieSeen() {
        return imageCookieSeen;
    }

    // ---- HTTP

    static Reply ok(Object data) {
        return new Reply(0, "成功", data);
    }

    static Reply fail(int code, String detail) {
        return new Reply(code, detail, null);
    }

    static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private long now() {
        return System.currentTimeMillis() + offset;
    }

    private LocalDate today() {
        return LocalDate.ofInstant(Instant.ofEpochMilli(now()), ZoneId.systemDefault());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI u = ex.getRequestURI();
            String path = ((u.getScheme() == null && u.getRawAuthority() != null ? u.getRawAuthority() + "/" : "") + u.getRawPath())
                    .replaceAll("/+", "/").replaceFirst("^/", "");
            Map<String, String> p = params(ex);
            synchronized (this) {
                String verb = path.matches("user/book/[^/]+\\.json") || path.startsWith("img/") ? "GET" : VERBS.get(path);
                if (failures.contains(path)) {
                    send(ex, 500, "text/plain; charset=utf-8", "forced failure".getBytes(StandardCharsets.UTF_8));
                } else if (verb == null) {
                    send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                } else if (!verb.equals(ex.getRequestMethod())) {
                    send(ex, 405, "text/plain; charset=utf-8", (path + " wants " + verb).getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("img/")) {
                    imageCookieSeen |= account(ex) != null;
                    send(ex, 200, "image/png", png);
                } else if (path.equals("download/app.apk")) {
                    send(ex, 200, "application/vnd.android.package-archive", APK);
                } else if (path.endsWith(".html")) {
                    page(ex, path, p);
                } else if (path.equals("mobile.json")) {
                    String data = p.get("data");
                    if (data != null) {
                        collected.add(data);
                    }
                    JSONObject code = data != null ? obj("code", 0) : obj("code", -7, "detail", "缺少参数 data");
                    send(ex, 200, "application/json; charset=utf-8",
                            JSON.toJSONString(obj("resultCode", code)).getBytes(StandardCharsets.UTF_8));
                } else {
                    Reply r = api(path, p, ex);
                    if (r.code() == 0 && dropped.containsKey(path)) {
                        JSONObject data = dropped.get(path) == null ? null : (JSONObject) ((JSONObject) JSON.toJSON(r.data())).clone();
                        if (data != null) {
                            data.remove(dropped.get(path));
                        }
                        r = ok(data);
                    }
                    String body = JSON.toJSONString(obj("resultCode", obj("code", r.code(), "detail", r.detail()), "data", r.data()),
                            SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
                    send(ex, 200, "application/json; charset=utf-8", body.replace("{HOME}", home(ex)).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Reply api(String path, Map<String, String> p, HttpExchange ex) {
        long now = now();
        switch (path) {
            case "account/login.json": {
                Account a = accounts.get(p.get("account"));
                if (a == null || !a.pwd.equals(p.get("pwd"))) {
                    return fail(-1, "账号或密码错误");
                }
                byte[] bytes = new byte[16];
                random.nextBytes(bytes);
                String token = HexFormat.of().formatHex(bytes);
                sessions.put(token, new Session(a.userId, now + 30 * DAY));
                ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token + "; Path=/; Max-Age=2592000");
                return ok(obj("userId", a.userId, "mobileNo", a.mobileNo,
                        "studyPhase", a.phaseId == null ? null : obj("id", a.phaseId, "name", cat.phaseName(a.phaseId))));
            }
            case "account/logout.json":
                sessions.remove(String.valueOf(token(ex)));
                return ok(null);
            case "account/getRegMobileVerifyCode.json":
                return sendCode(p.get("mobileNo"), "register", true);
            case "account/getChangePwdSMS.json":
                return sendCode(p.get("mobileNo"), "reset", false);
            case "account/register.json": {
                String m = p.get("mobileNo");
                if (accounts.containsKey(m)) {
                    return fail(-3, "该手机号已注册");
                }
                Reply bad = checkCode(m, "register", p.get("verifyCode"), p.get("pwd"));
                if (bad != null) {
                    return bad;
                }
                addAccount(m, p.get("pwd"), null);
                return ok(null);
            }
            case "account/modifyPwdByMobileVerifyCode.json": {
                Account a = accounts.get(p.get("mobileNo"));
                if (a == null) {
                    return fail(-3, "该手机号未注册");
                }
                Reply bad = checkCode(a.mobileNo, "reset", p.get("verifyCode"), p.get("newPwd"));
                if (bad != null) {
                    return bad;
                }
                a.pwd = p.get("newPwd");
                return ok(null);
            }
            case "feedback/addFeedback.json": {
                String content = p.get("content");
                if (content == null || content.isBlank()) {
                    return fail(-7, "反馈内容不能为空");
                }
                feedback.add(content);
                return ok(null);
            }
            case "feedback/showFAQs.json":
                return ok(obj("qas", faqs));
            case "book/studyPhases.json":
                return ok(obj("phases", cat.seed.get("phases")));
            case "book/subjects.json":
                return ok(obj("subjects", cat.seed.get("subjects")));
            case "book/queryBooks.json":
                return ok(obj("books", cat.books(p.get("studyPhase"), p.get("subject"))));
            case "time/query.json":
                return ok(obj("time", now));
            case "ver/version.json":
                return version(p.get("v"), home(ex));
            default:
                break;
        }
        Account a = account(ex);
        if (a == null) {
            return fail(-401, "请先登录");
        }
        String bookId = p.get("bookId");
        switch (path) {
            case "account/modifyPwd.json": {
                if (!a.pwd.equals(p.get("oldPwd"))) {
                    return fail(-1, "原密码错误");
                }
                String pwd = p.get("newPwd");
                if (pwd == null || pwd.isEmpty()) {
                    return fail(-7, "新密码不能为空");
                }
                a.pwd = pwd;
                return ok(null);
            }
            case "user/setStudyPhase.json":
                if (cat.phaseName(p.get("phaseId")) == null) {
                    return fail(-4, "学段不存在");
                }
                a.phaseId = p.get("phaseId");
                return ok(null);
            case "user/queryPlan.json":
                return study.queryPlan(a.userId, a.phaseId, p.get("subject"), today());
            case "user/setPlan.json":
                return study.setPlan(a.userId, bookId, p.get("chapters"), p.get("endDate"), today());
            case "user/queryBookChapters.json":
                return study.chapters(a.userId, bookId);
            case "user/queryNodesStatus.json":
                return study.status(a.userId, bookId);
            case "user/queryNodeDetail.json":
                return study.nodeDetail(a.userId, bookId, p.get("nodeId"));
            case "user/queryNextNodeDetail.json":
                return study.nextNode(a.userId, bookId);
            case "user/queryTest.json":
                return study.test(a.userId, bookId, p.get("testType"), today());
            case "user/finishRecite.json":
                return study.finish(a.userId, "recite", p, today());
            case "user/finishReview.json":
                return study.finish(a.userId, "review", p, today());
            case "user/finishTest.json":
                return study.finish(a.userId, "test", p, today());
            default:
                return study.book(path.substring("user/book/".length(), path.length() - ".json".length()));
        }
    }

    private Reply sendCode(String mobileNo, String purpose, boolean mustBeNew) {
        if (mobileNo == null || !mobileNo.matches("1\\d{10}")) {
            return fail(-7, "手机号格式不正确");
        }
        if (mustBeNew == accounts.containsKey(mobileNo)) {
            return fail(-3, mustBeNew ? "该手机号已注册" : "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        sms.put(mobileNo + "|" + purpose, new Sms(code, now() + 10 * 60_000L));
        lastSms.put(mobileNo, code);
        return ok(null);
    }

    /** Null when the code is right and the password given; the code is then used up. */
    private Reply checkCode(String mobileNo, String purpose, String code, String pwd) {
        Sms s = sms.get(mobileNo + "|" + purpose);
        if (s == null || !s.code().equals(code) || s.expires() < now()) {
            return fail(-2, "验证码错误或已过期");
        }
        if (pwd == null || pwd.isEmpty()) {
            return fail(-7, "密码不能为空");
        }
        sms.remove(mobileNo + "|" + purpose);
        return null;
    }

    private Reply version(String v, String home) {
        int client;
        try {
            client = Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return fail(-7, "版本号不正确");
        }
        boolean need = client < versionCode;
        String url = versionUrl != null && versionUrl.startsWith("/") ? home + versionUrl : versionUrl;
        String md5 = "";
        if ((home + "/download/app.apk").equals(url) || (url() + "/download/app.apk").equals(url)) {
            try {
                md5 = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(APK));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        return ok(obj("needUpgrade", need, "needForceUpgrade", need && versionForce, "versionName", versionName,
                "features", cat.seed.getJSONObject("version").get("features"), "url", url, "md5", md5,
                "round", versionCode, "times", 3));
    }

    /** The phone re-binding page; its form rebinds the logged-in account and redirects to bt://cmd&lt;phone&gt;. */
    private void page(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        Account a = account(ex);
        String message = "";
        if (path.equals("account/doChangeBind.html")) {
            String m = p.get("mobileNo");
            if (a == null) {
                message = "请先登录";
            } else if (m == null || !m.matches("1\\d{10}")) {
                message = "手机号格式不正确";
            } else if (accounts.containsKey(m) && accounts.get(m) != a) {
                message = "该手机号已被其他账号绑定";
            } else {
                accounts.remove(a.mobileNo);
                a.mobileNo = m;
                accounts.put(m, a);
                ex.getResponseHeaders().set("Location", "bt://cmd" + m);
                send(ex, 302, "text/plain; charset=utf-8", new byte[0]);
                return;
            }
        }
        String current = a == null ? "未登录" : a.mobileNo.substring(0, 3) + "****" + a.mobileNo.substring(7);
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>更换绑定手机</title></head><body><h3>更换绑定手机</h3><p>当前绑定：" + current + "</p>"
                + (message.isEmpty() ? "" : "<p style=\"color:red\">" + message + "</p>")
                + "<form action=\"/account/doChangeBind.html\" method=\"get\">"
                + "<input name=\"mobileNo\" type=\"tel\" maxlength=\"11\" placeholder=\"新手机号\"> "
                + "<button type=\"submit\">确定</button>"
                + "</form></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** This server's base as the client addressed it, so host-only cookies also go with image requests. */
    private String home(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host == null ? url() : "http://" + host;
    }

    private Account account(HttpExchange ex) {
        Session s = sessions.get(String.valueOf(token(ex)));
        if (s == null || s.expires() < now()) {
            return null;
        }
        return accounts.values().stream().filter(a -> a.userId.equals(s.userId())).findFirst().orElse(null);
    }

    private static String token(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String c : header.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> m = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), m);
        if ("POST".equals(ex.getRequestMethod())) {
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), m);
        }
        return m;
    }

    private static void parse(String s, Map<String, String> m) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }
}
